// Stand-in for the Bukkit API (not the real library): the server's name bans, kept in
// banned-players.yml so that they outlast a restart.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class BanList {
    public enum Type { NAME }

    private final Map<String, Entry> bans = new LinkedHashMap<>();
    private final File file;

    @SuppressWarnings("unchecked")
    BanList(File file) throws IOException {
        this.file = file;
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                Map<String, Map<String, Object>> saved = new Yaml().load(reader);
                saved.values().forEach(ban -> new Entry((String) ban.get("target"), (String) ban.get("reason"),
                        (Date) ban.get("expires"), (String) ban.get("source")).put());
            }
        }
    }

    /**
     * Unlike Bukkit, where addBan puts the ban in force at once, this stub only builds the entry;
     * it takes effect and is written only when save() is called.
     */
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

        private void put() {
            bans.put(target.toLowerCase(), this);
        }

        /** Puts the ban in force and writes the list. */
        public void save() {
            put();
            Map<String, Map<String, Object>> saved = new LinkedHashMap<>();
            bans.forEach((name, ban) -> saved.put(name, Map.of("target", ban.target, "reason", ban.reason,
                    "expires", ban.expires, "source", ban.source)));
            try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
                new Yaml().dump(saved, writer);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
