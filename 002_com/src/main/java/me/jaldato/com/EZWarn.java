/*
 * Handles /warn and /removewarn from players, keeping a per-player warning count in a YAML file in
 * the plugin's PlayerDatabase folder. onCommand first joins the arguments after the target name
 * into a reason, refuses non-player senders, then branches on the command name. Warning finds an
 * online player, creates or increments warnings.total in that file, and kicks or time-bans at set
 * totals. Removing decrements the same key. Both branches build the file path the same way from
 * the player's name and UUID, so they read and write one shared count.
 */
package me.jaldato.com;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class EZWarn extends JavaPlugin {
    /**
     * Only the removewarn branch writes this field. The warn branch declares a local of the same
     * name, so the field keeps just the last value removewarn produced.
     */
    int warningtotal;
@Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Arguments from index 1 on are joined with single spaces. For example, "/warn Steve spam
        // in chat" gives "spam in chat". With only a name, the reason is an empty string.
        StringBuilder sb = new StringBuilder();
        for(int i = 1; i < args.length; i++) {
            sb.append(args[i]);
            if(i < args.length - 1) {sb.append(" ");}
        }
        String reason = sb.toString();
        // Console senders are refused before any command is checked. Returning false makes Bukkit
        // show the usage text.
        if(!(sender instanceof Player)) {
            sender.sendMessage("you can only send this command as a player.");
            return false;
        }

        // This compares the command name, so an alias or /ezwarn:warn works as /warn does.
        if(command.getName().equalsIgnoreCase("warn")) {
            // The help text does not stop the flow. With no arguments, a sender without permission
            // also gets the denial message, and a permitted sender gets nothing more.
            if(args.length == 0) { sender.sendMessage(ChatColor.BOLD + "" + ChatColor.GOLD + "EZ Warn Version 2.5 by ExampleAuthor. To warn a player, type /warn 'player' 'reason'");}
            // hasPermission compares by this permission's name, so a fresh object each call
            // matches the node "warn.warner".
            Permission warner = new Permission("warn.warner");
            int warningtotal = 0;

            // Operators pass even without the node.
            if(!(sender.isOp() || sender.hasPermission(warner))) {
                sender.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[EZWarn] " + ChatColor.RED + ChatColor.DARK_RED  + "You do not have the right permission to warn other players.");
            } else {
                if(args.length >= 1) {
                    String prospect = args[0];
                    Player warnee = null;
                    for(Player player : Bukkit.getOnlinePlayers()) {
                        // The target is matched case-insensitively against either the account name
                        // or the display name. The first online match wins because of the break
                        // below.
                        if(player.getName().equalsIgnoreCase(prospect) || player.getDisplayName().equalsIgnoreCase(prospect)) {
                            warnee = player;
                            // The sender's confirmation goes out before the file is touched, so it
                            // is sent even if saving later fails.
                            if(args.length > 1) {
                                sender.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[EZWarn] "+ ChatColor.DARK_BLUE + "Player " + ChatColor.LIGHT_PURPLE + warnee.getName() + ChatColor.DARK_BLUE + " has been warned for reason: " + ChatColor.DARK_AQUA + reason + ". ");
                            } else if(args.length == 1) {
                                sender.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[EZWarn] "+ ChatColor.DARK_BLUE + "Player " + ChatColor.LIGHT_PURPLE + warnee.getName() + ChatColor.DARK_BLUE + " has been warned.");
                            }
                            String playerName = warnee.getName();
                            UUID uuid = warnee.getUniqueId();
                            // The data folder is looked up through the plugin manager by the name
                            // "EZWarn". The leading separator in the child is still resolved under
                            // that parent folder.
                            File userdata = new File(Bukkit.getServer().getPluginManager().getPlugin("EZWarn").getDataFolder(),File.separator + "PlayerDatabase");
                            // The file name is the account name immediately followed by the UUID,
                            // for example Steve plus the UUID plus ".yml". A renamed player
                            // therefore gets a new file and a count starting again from 1.
                            File f = new File(userdata, File.separator + playerName + uuid.toString() + ".yml");
                            FileConfiguration playerData = YamlConfiguration.loadConfiguration(f);
                            // First warning path: the total starts at 1 and no kick or ban
                            // threshold is checked here.
                            if(!(f.exists())) { /* user has no previous warning file --> create new one */
                                 warningtotal = 1;
                                 try {
                                     playerData.createSection("warnings");
                                     playerData.createSection("reasons");
                                     // The reason is stored under key "reasons.1", numbered by the
                                     // running total. It is only written on this first-warning
                                     // path.
                                     playerData.set(String.format("reasons.%s", warningtotal), reason);
                                     playerData.set("warnings.total",warningtotal);
                                     playerData.save(f);
                                } catch (IOException ex) {
                                      ex.printStackTrace();
                                }
                                    if(args.length > 1) {
                                        warnee.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[EZWarn] " + ChatColor.RED + "You have been warned by " + sender.getName() + " for: " + ChatColor.DARK_AQUA + reason + ". " + ChatColor.GOLD + "You now have " + warningtotal + " warning.");
                                    } else if(args.length == 1) {
                                        warnee.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[EZWarn] " + ChatColor.RED + "You have been warned by " + sender.getName() + ". " + ChatColor.GOLD + "You now have " + warningtotal + " warning.");
                                    }
                                sender.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[EZWarn] " + ChatColor.GOLD + warnee.getName() + " now has " + warningtotal + " warning.");
                            } else if(f.exists()) {
                                try {
                                    // The file is re-read from disk here so a malformed file
                                    // surfaces as InvalidConfigurationException and is reported
                                    // below.
                                    playerData.load(f);
                                    // getInt yields 0 when the key is missing, so an existing file
                                    // without a total becomes 1. Only the total is updated; the
                                    // reasons section is left unchanged.
                                    warningtotal = playerData.getInt("warnings.total") + 1;
                                    playerData.set("warnings.total", warningtotal);
                                    playerData.save(f);
                                } catch (IOException | InvalidConfigurationException ex) {
                                    ex.printStackTrace();
                                    sender.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[EZWarn] " + ChatColor.RED + "THe data file for this user has been corrupted. Please delete it from the Data folder now.");
                                    // Returning here skips the warned-player messages and the
                                    // not-found check after the loop.
                                    return true;
                                }
                                // The thresholds read the value just saved. Exactly 3 kicks, 4 does
                                // nothing, and every warning from 5 on bans again.
                                if (playerData.getInt("warnings.total") == 3) {
                                    warnee.kickPlayer(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[EZWarn] "+ ChatColor.RED + "You have received 3 warnings, therefore you are being kicked. At 5, you will be banned.");
                                } else if (playerData.getInt("warnings.total") >= 5) {
                                    // 120*60*1000 is 7,200,000 ms, which is two hours. The product
                                    // fits in an int before being added to the current time.
                                    Date date = new Date(System.currentTimeMillis() + 120*60*1000);
                                    // The ban is keyed on the player name with "EZWarn" as its
                                    // source. save() on the returned entry writes the ban list so
                                    // it persists.
                                    Bukkit.getBanList(BanList.Type.NAME).addBan(warnee.getName(), ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[EZWarn] "+ ChatColor.DARK_RED + "You have reached 5 or more warnings.", date, "EZWarn").save();
                                    // The kick comes after the ban is recorded, so the player
                                    // cannot rejoin before it expires. The warning messages below
                                    // are still sent after this kick.
                                    warnee.kickPlayer(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[EZWarn] "+ ChatColor.DARK_RED + "You have received " + warningtotal + " warnings, therefore you are banned for 2 hours");
                                }
                                if (args.length > 1) {
                                    warnee.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[EZWarn] " + ChatColor.RED + "You have been warned by " + sender.getName() + " for: " + ChatColor.DARK_AQUA + reason + ". " + ChatColor.GOLD + "You now have " + warningtotal + " warning.");
                                } else if (args.length == 1) {
                                    warnee.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[EZWarn] " + ChatColor.RED + "You have been warned by " + sender.getName() + ". " + ChatColor.GOLD + "You now have " + warningtotal + " warning.");
                                }
                                sender.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[EZWarn] " + ChatColor.GOLD + warnee.getName() + " now has " + warningtotal + " warning.");

                            } else {sender.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[EZWarn] " + ChatColor.RED + "THe data file for this user has been corrupted. Please delete it from the Data folder now.");}
                            // Only one player is warned per command, even if several names or
                            // display names match.
                            break;
                        }

                    }
                    // warnee stays null only when no online player matched, so offline players
                    // cannot be warned.
                    if(warnee == null) { sender.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[EZWarn] " + ChatColor.RED + "No user by that name was found.");}
                }}
        } else if(command.getName().equalsIgnoreCase("removewarn")) {
            Permission removewarn = new Permission("warn.removewarn");
            if (args.length == 0) {
                sender.sendMessage(ChatColor.DARK_PURPLE + ""+ ChatColor.BOLD+ "[EZWarn] "+ ChatColor.BOLD+ "" + ChatColor.GOLD + "To remove a warning, /removewarning [player]");
            }
            // Only exactly one argument acts. The permission check sits inside this test, so the
            // usage text above is shown to anyone, and extra arguments do nothing.
            if(args.length == 1) {
                if(sender.isOp() || sender.hasPermission(removewarn)) {
                    String prospectiveremovee = args[0];
                    Player warnee;
                    for(Player player : Bukkit.getOnlinePlayers()) {
                        // Unlike /warn, only the account name is matched, not the display name. No
                        // message is sent when nobody matches.
                        if(player.getName().equalsIgnoreCase(prospectiveremovee)) {
                            warnee = player;
                            String playerName = warnee.getName();
                            UUID uuid = warnee.getUniqueId();
                            File userdata = new File(Bukkit.getServer().getPluginManager().getPlugin("EZWarn").getDataFolder(),File.separator + "PlayerDatabase");
                            File f = new File(userdata,File.separator + playerName + uuid.toString() + ".yml");
                            FileConfiguration playerData = YamlConfiguration.loadConfiguration(f);
                            // A player with no file has never been warned, so there is nothing to
                            // decrement.
                            if(!(f.exists())) {
                                sender.sendMessage(ChatColor.DARK_PURPLE + ""+ ChatColor.BOLD+ "[EZWarn] "+ ChatColor.BOLD+ "" + ChatColor.GOLD + "User " + ChatColor.GREEN + warnee.getName() + ChatColor.BOLD + "" + ChatColor.GOLD +" has not been warned before.");
                                return true;
                            }
                            if(f.exists()) {
                                try {
                                    playerData.load(f);
                                    // A stored total of 0, or a missing key, which getInt also
                                    // reads as 0, stops here. The count is therefore never saved
                                    // below zero.
                                    if(playerData.getInt("warnings.total") == 0) {
                                        sender.sendMessage(ChatColor.DARK_PURPLE + ""+ ChatColor.BOLD+ "[EZWarn] "+ ChatColor.BOLD+ "" + ChatColor.GOLD + "This user has 0 warnings.");
                                        return true;
                                    } if (playerData.getInt("warnings.total") > 0) {
                                        // For example, a stored 3 becomes 2 and is saved. Recorded
                                        // reasons are not removed.
                                        warningtotal = playerData.getInt("warnings.total") - 1;
                                        playerData.set("warnings.total", warningtotal);
                                        playerData.save(f);
                                        sender.sendMessage(ChatColor.DARK_PURPLE + ""+ ChatColor.BOLD+ "[EZWarn] "+ ChatColor.BOLD+ "" + ChatColor.GOLD + "User " + warnee.getName() +" now has " + warningtotal + " warnings.");
                                        return true;
                                    }
                                } catch (IOException | InvalidConfigurationException ex) {
                                    ex.printStackTrace();
                                    sender.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + "[EZWarn] " + ChatColor.RED + "THe data file for this user has been corrupted. Please delete it from the Data folder now.");}
                            }}}
                } else { sender.sendMessage(ChatColor.DARK_PURPLE + ""+ ChatColor.BOLD+ "[EZWarn] "+ ChatColor.BOLD+ ChatColor.DARK_RED + "You do not have permission to use this command.");}
            }
        }

        else {
            // Returning false lets Bukkit show the usage text for any other command routed to this
            // plugin.
            return false;
        }
        // Handled commands return true even when nobody matched or permission was denied.
        return true;
    }
}
