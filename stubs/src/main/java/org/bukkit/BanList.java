// Stand-in for the Bukkit API (not the real library): the server's list of name bans, kept in memory.
package org.bukkit;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BanList {
    public enum Type { NAME }

    final Map<String, Entry> bans = new HashMap<>();

    public Entry addBan(String target, String reason, Date expires, String source) {
        return new Entry(target, reason, expires, source);
    }

    /** The ban in force on this name now, or null. */
    Entry banOf(String name) {
        Entry ban = bans.get(name.toLowerCase());
        return ban != null && ban.expires.after(new Date()) ? ban : null;
    }

    public class Entry {
        final String target;
        final String reason;
        final Date expires;
        final String source;

        Entry(String target, String reason, Date expires, String source) {
            this.target = target;
            this.reason = reason;
            this.expires = expires;
            this.source = source;
        }

        /** Puts the ban in force. */
        public void save() {
            bans.put(target.toLowerCase(), this);
        }
    }
}
