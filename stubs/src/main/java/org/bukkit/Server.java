// Stand-in for the Minecraft server (not the real one): it loads the plug-in named by plugin.yml on
// the classpath and reads console lines from standard input:
//   join NAME [op] [nick=DISPLAYNAME] [PERMISSION...]   NAME comes online
//   NAME: /COMMAND ARGS...                              that online player types a command
//   /COMMAND ARGS...                                    the console types a command
// A command may also be typed as /PLUGIN:COMMAND, e.g. /ezwarn:warn.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BanList banList;
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final PrintStream out;
    private final CommandSender console;
    private final JavaPlugin plugin;

    /** Loads the plug-in, with its data folder at plugins/NAME under folder, and prints to out. */
    @SuppressWarnings("unchecked")
    public Server(File folder, PrintStream out) throws Exception {
        this.out = out;
        banList = new BanList(new File(folder, "banned-players.yml"));
        console = new CommandSender("CONSOLE", true, Set.of(), out);
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.setDataFolder(new File(new File(folder, "plugins"), name));
        ((Map<String, Map<String, String>>) description.get("commands"))
                .forEach((command, entry) -> {
                    commands.put(command, new Command(command, entry.get("usage")));
                    commands.put(name.toLowerCase() + ":" + command, commands.get(command));
                });
        pluginManager.register(name, plugin);
        Bukkit.setServer(this);
        out.println("[server] " + name + " " + description.get("version") + " enabled, commands: " + commands.keySet());
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).collect(Collectors.toList());
    }

    /**
     * The type is ignored: this stub has one ban list, while Bukkit keeps a separate list for each
     * type.
     */
    public BanList getBanList(BanList.Type type) {
        return banList;
    }

    /** Carries out one console line. */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("join") && words.length > 1) {
            join(words[1], Arrays.copyOfRange(words, 2, words.length));
        } else if (words[0].startsWith("/")) {
            dispatch(console, line.trim().substring(1));
        } else if (words[0].endsWith(":") && words.length > 1 && words[1].startsWith("/")) {
            String name = words[0].substring(0, words[0].length() - 1);
            Player player = players.get(name.toLowerCase());
            if (player == null || !player.isOnline()) {
                out.println("[server] " + name + " is not online.");
            } else {
                dispatch(player, line.substring(line.indexOf('/') + 1));
            }
        } else if (!line.isBlank()) {
            out.println("[server] Type: join NAME [op] [nick=DISPLAYNAME] [PERMISSION...], NAME: /COMMAND ARGS..., or /COMMAND ARGS...");
        }
    }

    private void join(String name, String[] options) {
        BanList.Entry ban = banList.banOf(name);
        if (ban != null) {
            out.println("[refused " + name + "] banned by " + ban.source + " until " + ban.expires + ": " + ban.reason);
            return;
        }
        boolean op = false;
        String displayName = name;
        Set<String> permissions = new HashSet<>();
        for (String option : options) {
            if (option.equals("op")) {
                op = true;
            } else if (option.startsWith("nick=")) {
                displayName = option.substring(5);
            } else {
                permissions.add(option);
            }
        }
        // The UUID an offline-mode server gives this name, so records follow the name across runs.
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        players.put(name.toLowerCase(), new Player(name, uuid, displayName, op, permissions, out));
        out.println("[joined " + name + "] " + uuid);
    }

    private void dispatch(CommandSender sender, String typed) {
        String[] words = typed.trim().split("\\s+");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else if (!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.getUsage());
        }
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        Server server = new Server(new File("."), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.handle(line);
        }
    }
}
