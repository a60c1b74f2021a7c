// Stand-in for the Bukkit API (not the real library): a player on the stand-in server.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final UUID uuid;
    private final String displayName;
    private boolean online = true;

    public Player(String name, UUID uuid, String displayName, boolean op, Set<String> permissions, PrintStream out) {
        super(name, op, permissions, out);
        this.uuid = uuid;
        this.displayName = displayName;
    }

    /** A player who has left hears nothing more. */
    @Override
    public void sendMessage(String message) {
        if (online) {
            super.sendMessage(message);
        }
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isOnline() {
        return online;
    }

    public void kickPlayer(String message) {
        online = false;
        out.println("[kicked " + getName() + "] " + message);
    }
}
