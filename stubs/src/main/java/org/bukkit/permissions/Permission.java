// Stand-in for the Bukkit API (not the real library): a permission node such as warn.warner.
package org.bukkit.permissions;

public class Permission {
    private final String name;

    public Permission(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
