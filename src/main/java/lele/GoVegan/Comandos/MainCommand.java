/*
 * Handles the vegan command: help lists the commands, reload rereads config.yml and the players
 * file from disk, and version prints the plugin version. Every message starts with the configured
 * prefix plus a space. Players need vegan.reload or vegan.version for those two subcommands, the
 * console skips the permission checks, and help needs no permission.
 */
package lele.GoVegan.Comandos;

import lele.GoVegan.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class MainCommand implements CommandExecutor {
	
	/**
	 * Owning plugin, source of the config, the file reloads and the version.
	 */
	private Main plugin;
	
	public MainCommand(Main plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		FileConfiguration config = plugin.getConfig();
		String prefix = config.getString("config.prefix") + " ";
		
		if (cmd.getName().equalsIgnoreCase("vegan")) {
			String noperm = config.getString("config.messages.no permission");
			// No arguments counts as help; the length test comes first, so args[0] is never read
			// from an empty array.
			if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
				// Player and console get the same five lines; only the recipient differs.
				if (sender instanceof Player) {
					Player player = (Player)sender;
					
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&6List of commands:"));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&f/vg help"));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&f/vg version"));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&f/vg reload"));
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&f/govegan (join/quit)"));	
					
				} else {
					Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&6List of commands:"));
					Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&f/vg help"));
					Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&f/vg version"));
					Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&f/vg reload"));
					Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&f/govegan (join/quit)"));
				}
			} else if (args[0].equalsIgnoreCase("reload")) {
				if (sender instanceof Player) {
					Player player = (Player)sender;
					
					if (player.hasPermission("vegan.reload")) {
						// Both reloads replace the in-memory copies with what is on disk, so edits
						// made to the files while the server runs take effect.
						plugin.reloadConfig();
						plugin.reloadplayers();
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aFiles reloaded"));
					} else {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noperm));
					}
				} else {
					plugin.reloadConfig();
					plugin.reloadplayers();
					Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aFiles reloaded"));
				}
			} else if (args[0].equalsIgnoreCase("version")) {
				if (sender instanceof Player) {
					Player player = (Player)sender;
					
					if (player.hasPermission("vegan.version")) {
						// plugin.version comes from the plugin description, read when Main was
						// constructed.
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&fVersion: " + plugin.version));
					} else {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noperm));
					}
				} else {
					Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&fVersion: " + plugin.version));
				}
			} else {
				if (sender instanceof Player) {
					Player player = (Player)sender;
					
					// Any other first argument ends here.
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cUnknown Command, try &e/vg help"));
				} else {
					Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cUnknown Command, try &e/vg help"));
				}
			}
		}
		
		// Always true, so Bukkit never shows usage text, even for unknown subcommands.
		return true;
	}

}
