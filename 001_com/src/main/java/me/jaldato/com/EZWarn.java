package me.jaldato.com;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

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
   * Holds the count from the most recent warning; it lives on the plugin instance and is shared by
   * every call, not kept per player.
   */
  int warningtotal;

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
	              
    
	
	if(!(sender instanceof Player))  { //checks to see if the sender is a CommandSender(console) or player.
		sender.sendMessage("you can only send this command as a player");
		// Returning false makes Bukkit also show the command's usage text.
		return false;
	}
	
	if(command.getName().equalsIgnoreCase("warn")) { //checks for the proper command, under any label.
		if(args.length == 0) {
			sender.sendMessage("EZ Warn Version 1.0. To warn a player, type /warn 'player' 'reason'");
		}
		
		Permission warner = new Permission("warn.warner");
		
		if(sender.isOp() || sender.hasPermission(warner)) {	//checks to see if the user is op or has permission (warn.warner)
			
			// The player name goes on, with or without a reason after it; with none, the help
			// above is all.
			if(args.length >= 1)  { //checks to see if the right arguments are present.
			String prospect = args[0]; //the name of the player to warn.
				
				
				// Only online players can be found, and the name match ignores case.
				for(Player player: Bukkit.getOnlinePlayers() ) { //checks for all players online
					if(player.getName().equalsIgnoreCase(prospect)) { //checks to see if the prospective player is online
						Player warnee = player; //assigns warnee to player for clarity's sake.
						sender.sendMessage(ChatColor.DARK_BLUE + "Player " + ChatColor.LIGHT_PURPLE + warnee.getName() + ChatColor.DARK_BLUE + " has been warned."); //sends message to warn
						
						String playerName = warnee.getName(); //assigns the warnee's name to this variable.
						UUID uuid = warnee.getUniqueId(); //Identifies warnee's UUID.
											
						File userdata = new File(Bukkit.getServer().getPluginManager().getPlugin("EZWarn").getDataFolder(), File.separator + "PlayerDatabase"); //location of the directory for player records
						// The file name is the player name joined directly to the UUID, e.g.
						// "Steve" + uuid + ".yml", so a renamed player gets a new file and starts
						// again at 1.
						File f = new File(userdata, File.separator + playerName + uuid.toString() + ".yml"); //location of a specific user's .yml.
						FileConfiguration playerData = YamlConfiguration.loadConfiguration(f); //Creates a file configuration from that .yml
											
						// loadConfiguration has already run, and a missing file gives an empty
						// configuration, so existence decides first warning or not.
						if(!f.exists()) { //determines if a file does not exist, for the first time warning
							warningtotal = 1; //first offense
								try {
									playerData.createSection("warnings"); //Creates a section
									playerData.set("warnings.total", warningtotal); //places in that section the warnings earned
									playerData.save(f); //saves the file
										} catch(IOException exception) {
											exception.printStackTrace();
									}
							warnee.sendMessage(ChatColor.RED + "You have been warned by " + sender.getName() + ". " + ChatColor.GOLD + "You now have " + warningtotal + " warning."); //Sends message to warnee.
							sender.sendMessage(ChatColor.GOLD + warnee.getName() + " now has 1 warning."); //sends message to warner
																							
							return true;
						}
						
						else if (f.exists()) { //check to make sure file exists
						try {
							playerData.load(f); //loads file
							// getInt gives 0 when the key is absent, so such a file moves to 1.
							warningtotal = playerData.getInt("warnings.total"); //searches to determine currwarnings
							warningtotal++; //increases warnings
							playerData.set("warnings.total", warningtotal); //redefines within the configuration the number of warnings
							playerData.save(f); //saves to data file
						} catch (IOException | InvalidConfigurationException exception) {
							exception.printStackTrace();						
							sender.sendMessage(ChatColor.RED + "THe data file for this user has been corrupted. Please delete it from the Data folder now.");
							return true;
						} 
				
							warnee.sendMessage(ChatColor.RED + "You have been warned by " + sender.getName() + ". " + ChatColor.GOLD + "You now have " + warningtotal + " warnings."); //messages to warnee
							sender.sendMessage(ChatColor.GOLD + warnee.getName() + " now has " + warningtotal + " warnings."); //messages to warner
						
						return true;
						}
						else
							sender.sendMessage(ChatColor.RED + "THe data file for this user has been corrupted. Please delete it from the Data folder now.");
			
					} 
				}
			}	
			
		} else
			sender.sendMessage(ChatColor.RED + "You do not have the right permission to warn other players.");	

	// Returning true stops Bukkit printing usage for handled /warn calls.
	return true;					
		}					 
	return false;
	
  }
}
