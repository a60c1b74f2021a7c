// Stand-in for the Bukkit API (not the real library): a loaded plug-in.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    File getDataFolder();
}
