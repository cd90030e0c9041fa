// Stand-in for the Minecraft server (not the real one): it loads the plug-in that plugin.yml on the classpath names,
// reads console lines, hands commands to the plug-in's executors and fires eating events at its listeners.
// Unless started with --no-vault, it has Vault with an in-memory economy (a stand-in for an economy plug-in).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	final CommandSender console = this::print;
	private final File worldContainer;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Double> balances = new HashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final PluginDescriptionFile description;
	private final JavaPlugin plugin;

	/** Starts the server in the folder and enables the plug-in. */
	public Server(File worldContainer, PrintStream out, boolean vault) throws ReflectiveOperationException {
		this.worldContainer = worldContainer;
		this.out = out;
		Bukkit.server = this;
		if (vault) {
			pluginManager.addPlugin("Vault", new org.bukkit.plugin.Plugin() {});
			servicesManager.register(Economy.class, new Economy() {
				public double getBalance(Player player) {
					return balances.getOrDefault(player.getName(), 0.0);
				}

				public void withdrawPlayer(Player player, double amount) {
					balances.merge(player.getName(), -amount, Double::sum);
				}
			});
		}
		description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		description.getCommands().forEach((name, settings) -> {
			commands.put(name, plugin.getCommand(name));
			if (settings != null && settings.get("aliases") instanceof Iterable<?> aliases) {
				aliases.forEach(alias -> commands.put(String.valueOf(alias).toLowerCase(), plugin.getCommand(name)));
			}
		});
		pluginManager.addPlugin(description.getName(), plugin);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out, !Arrays.asList(args).contains("--no-vault"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && server.handle(line); line = in.readLine()) {
		}
		server.stop();
	}

	public File getWorldContainer() {
		return worldContainer;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	/** Prints a line without its colour codes. */
	public void print(String text) {
		out.println(text.replaceAll("\u00a7.", ""));
	}

	public boolean isPermittedByDefault(String permission) {
		Map<String, Object> settings = description.getPermissions().get(permission);
		// Only a default of true counts here, whereas Bukkit also reads op and not op as
		// permission defaults.
		return settings != null && "true".equals(String.valueOf(settings.get("default")));
	}

	/** The online player of that name; a name comes online when a line first names it. */
	public Player player(String name) {
		// Any name comes online on first use, unlike Bukkit, whose player lookups give null for a
		// name that is not online.
		return players.computeIfAbsent(name, Player::new);
	}

	/** Handles one console line; false for stop. */
	public boolean handle(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].equals("stop")) {
				return false;
			} else if (words.length == 3 && words[1].equals("eats")) {
				Material food = Material.valueOf(words[2].toUpperCase());
				PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(player(words[0]), new ItemStack(food));
				pluginManager.callEvent(event);
				print(words[0] + (event.isCancelled() ? " was stopped from eating " : " ate ") + food);
			} else if (words.length == 2 && words[0].equals("op")) {
				player(words[1]).setOp(true);
				print(words[1] + " is now an operator");
			} else if (words.length == 3 && words[0].equals("eco")) {
				print(words[1] + " has " + balances.merge(words[1], Double.parseDouble(words[2]), Double::sum));
			} else if (words.length > 1 && words[1].startsWith("/")) {
				dispatch(player(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			} else {
				dispatch(console, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		} catch (RuntimeException e) {
			print("Error: " + e);
		}
		return true;
	}

	private void dispatch(CommandSender sender, String label, String[] args) {
		Command command = commands.get(label.toLowerCase());
		if (command == null) {
			print("Unknown command: " + label);
		} else {
			// The executor's boolean result is ignored here, whereas Bukkit sends the usage from
			// plugin.yml when an executor returns false.
			command.execute(sender, label, args);
		}
	}

	/** Disables the plug-in. */
	public void stop() {
		plugin.onDisable();
	}
}
