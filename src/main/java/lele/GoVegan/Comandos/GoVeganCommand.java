/*
 * Handles the govegan command, which lets a player join or leave a vegan list kept in the plugin's
 * players file, optionally charging a fee through a Vault economy. onCommand checks the
 * subcommand, permission, list membership and balance, then hands off to setVegan or removeVegan.
 * Those two update the list, save it at once, send the configured messages and shift the player's
 * max health and walk speed by configured amounts. Both helpers rely on the caller having checked
 * membership first.
 */
package lele.GoVegan.Comandos;

import java.util.List;

import lele.GoVegan.Main;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.attribute.Attribute;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class GoVeganCommand implements CommandExecutor {
	
	/**
	 * Owning plugin, used for the config, the players file, saving and the economy.
	 */
	private Main plugin;
	
	public GoVeganCommand(Main plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Adds the player by name to players.vegans and saves the file before sending any message, so
	 * the entry is already on disk if a later step throws. It does not check for an existing
	 * entry, so a second call would store the name twice.
	 */
	public void setVegan(Player player) {
		FileConfiguration config = plugin.getConfig();
		FileConfiguration players = plugin.getplayers();
		List<String> vegans = players.getStringList("players.vegans");	
		String prefix = config.getString("config.prefix");
		String gotvegan = config.getString("config.messages.you got vegan");
		
		vegans.add(player.getName());
		players.set("players.vegans", vegans);
		plugin.saveplayers();
	
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + gotvegan));
		if ( config.getBoolean("config.broadcasts.enabled") ) {
			Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("config.broadcasts.got vegan").replace("%player%", player.getName())));
		}
		String path = "config.attributes.on join";
		if (config.contains(path + ".HP")) {
			int hp = config.getInt(path + ".HP");
			// Reads the current max-health value, which includes any modifiers, adds HP and writes
			// the sum back as the base: 20 with HP 4 gives a base of 24, and a negative HP lowers
			// it.
			player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue() + hp);
		}
		if (config.contains(path + ".speed")) {
			// The configured speed is divided by 10 before adding, then the sum is clamped to
			// 0.1..1: a walk speed of 0.2 with speed 2 becomes 0.4, and with speed -3 the result
			// 0.2 - 0.3 = -0.1 is raised to 0.1.
			double speed = (config.getDouble(path + ".speed") / 10);
			double tot = player.getWalkSpeed() + speed;
			if (tot > 1) {
				tot = 1;
			} else if (tot < 0.1) {
				tot = 0.1;
			}
			player.setWalkSpeed((float) tot);
		}
			
	}
	
	/**
	 * Mirrors setVegan but reads the on leave attributes; List.remove drops only the first
	 * matching name and leaves the list unchanged if the name is absent.
	 */
	public void removeVegan(Player player) {
		FileConfiguration config = plugin.getConfig();
		FileConfiguration players = plugin.getplayers();
		List<String> vegans = players.getStringList("players.vegans");
		String prefix = config.getString("config.prefix");
		String quitvegan = config.getString("config.messages.quited vegan");
		
		vegans.remove(player.getName());
		players.set("players.vegans", vegans);
		plugin.saveplayers();
		
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + quitvegan));
		if ( config.getBoolean("config.broadcasts.enabled") ) {
			Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("config.broadcasts.quit vegan").replace("%player%", player.getName())));
		}
		
		String path = "config.attributes.on leave";
		if (config.contains(path + ".HP")) {
			int hp = config.getInt(path + ".HP");
			player.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(player.getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue() + hp);
		}
		if (config.contains(path + ".speed")) {
			double speed = (config.getDouble(path + ".speed") / 10);
			double tot = player.getWalkSpeed() + speed;
			if (tot > 1) {
				tot = 1;
			} else if (tot < 0.1) {
				tot = 0.1;
			}
			player.setWalkSpeed((float) tot);
		}
		
	}
	
	/**
	 * Only the first argument is read. Join needs govegan.join and the player must not be listed;
	 * quit needs govegan.quit and the player must be listed. Always returns true, so Bukkit never
	 * prints the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		FileConfiguration config = plugin.getConfig();
		String prefix = config.getString("config.prefix") + " ";
		
		if (cmd.getName().equalsIgnoreCase("govegan")) {
			if (sender instanceof Player) {
				Player player = (Player)sender;
				
				if (args.length > 0) {
					FileConfiguration players = plugin.getplayers();
					String noperm = config.getString("config.messages.no permission");
					if (args[0].equalsIgnoreCase("join")) {
						if (player.hasPermission("govegan.join")) {
							// setupEconomy runs on every command and refreshes the provider; when
							// Vault or a provider is missing, or economy is off in config, joining
							// is free.
							if (plugin.setupEconomy() && config.getBoolean("config.economy.enabled")) {
								Economy econ = plugin.getEconomy();
								double price = config.getDouble("config.economy.price to turn vegan");
								
								if (!players.getStringList("players.vegans").contains(player.getName())) {
									// A balance equal to the price is enough: with price 50 and
									// balance 50, the 50 is withdrawn and the player joins.
									if (price <= econ.getBalance(player)) {
										econ.withdrawPlayer(player, price);
										setVegan(player);
									} else {
										String nomoney = config.getString("config.messages.not enough money");
										// %amount% shows the price as a double, such as 50.0.
										player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + nomoney.replace("%amount%", price + "")));
									}
								} else {
									player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("config.messages.already vegan")));
								}
								
							} else {
								if (!players.getStringList("players.vegans").contains(player.getName())) {
									setVegan(player);
								} else {
									player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("config.messages.already vegan")));
								}
							}
						} else {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noperm));
						}
					
					} else if (args[0].equalsIgnoreCase("quit")) {
						
						if (player.hasPermission("govegan.quit")) {
							if (players.getStringList("players.vegans").contains(player.getName())) {
								
								// Membership is checked before charging, so a player who is not
								// listed is never billed the quitting fee.
								if (plugin.setupEconomy() && config.getBoolean("config.economy.enabled")) {
									Economy econ = plugin.getEconomy();
									double price = config.getDouble("config.economy.fee for quitting vegan");
									
									if (price <= econ.getBalance(player)) {
										econ.withdrawPlayer(player, price);
										removeVegan(player);
									} else {
										String nomoney = config.getString("config.messages.not enough money");
										player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + nomoney.replace("%amount%", price + "")));
									}	
								} else {
									removeVegan(player);
								} 			 
							} else {
								if (players.getStringList("players.vegans").contains(player.getName())) {
									removeVegan(player);
								} else {
									player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("config.messages.not vegan")));
								}
							}
						} else {
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noperm));
						}
					} else {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cUse: &f/govegan (join/quit)"));
					}
				} else {
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cUse: &f/govegan (join/quit)"));
				}
			} else {
				Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cThat command can only be sent in-game"));
			}
		}
		
		return true;
	}
	
}
