// Stand-in for the Bukkit API (not the real library): whoever types a command; the server prints
// each message it receives.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.permissions.Permission;

public class CommandSender {
    protected final PrintStream out;
    private final String name;
    private final boolean op;
    private final Set<String> permissions;

    public CommandSender(String name, boolean op, Set<String> permissions, PrintStream out) {
        this.name = name;
        this.op = op;
        this.permissions = permissions;
        this.out = out;
    }

    public void sendMessage(String message) {
        out.println("[to " + name + "] " + message);
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(Permission permission) {
        return permissions.contains(permission.getName());
    }
}
