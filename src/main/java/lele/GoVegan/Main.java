/*
 * Plugin entry point: on enable it logs to the console, looks up a Vault economy, writes the
 * default config if none exists, binds the vegan and govegan command executors, prepares
 * players.yml and registers the eating listener. It also owns the players file, a separate YAML
 * store that the command classes read and change. getplayers loads that store lazily,
 * reloadplayers rebuilds it and saveplayers writes it. setupEconomy fills a static provider field
 * that getEconomy returns.
 */
package lele.GoVegan;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import lele.GoVegan.Comandos.GoVeganCommand;
import lele.GoVegan.Comandos.MainCommand;
import lele.GoVegan.Eventos.EatEvent;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public String latestversion,nombre;
	/**
	 * Read during field initialization, so version and the name tag below are fixed at
	 * construction.
	 */
	PluginDescriptionFile pdffile = this.getDescription();
	public String version = pdffile.getVersion();
	/**
	 * Null until setupEconomy finds a provider; a later lookup that fails at the Vault or
	 * registration check returns false but leaves the stored value in place.
	 */
	private static Economy econ = null;
	/**
	 * Contents of players.yml; null until the first getplayers or reloadplayers call.
	 */
	private FileConfiguration players = null;
	private File playersFile = null;
	
	public String exclamation = ChatColor.translateAlternateColorCodes('&', "&e&l(&4&l!&e&l)");
	
	{ nombre = "[" + ChatColor.GREEN + pdffile.getName() + ChatColor.RESET + "]"; }
       
	
	public void onEnable() {
                Bukkit.getConsoleSender().sendMessage(this.nombre + ChatColor.GREEN + "Enabled." + ChatColor.YELLOW + " Version: " + this.version);
		Bukkit.getConsoleSender().sendMessage(this.nombre + "Thank you for using my plugin! MPGoVegan By veggiedev");
		Bukkit.getConsoleSender().sendMessage(this.nombre + "Please consider subscribing to my yt channel" + ChatColor.RED + " http://channel.example/govegan");
		// Only logs the outcome; commands call setupEconomy again on each use.
		if (setupEconomy() ) {
			Bukkit.getConsoleSender().sendMessage(nombre + ChatColor.GREEN + "Plugin VAULT found");
		} else {
			Bukkit.getConsoleSender().sendMessage(nombre + ChatColor.RED + "Plugin VAULT not found, disabling economy");
		}
		
		registrarconfig();
		registercommands();
		registerplayers();
		registerevents();
	}
		
     @Override
	public void onDisable() {
                Bukkit.getConsoleSender().sendMessage(this.nombre + ChatColor.RED + "Disabled." + ChatColor.YELLOW + " Version: " + this.version);
		Bukkit.getConsoleSender().sendMessage(this.nombre + "Thank you for using my plugin! GoVegan By veggiedev");
		Bukkit.getConsoleSender().sendMessage(this.nombre + "Please consider subscribing to my yt channel" + ChatColor.RED + " http://channel.example/govegan");
         }
     
     
	/**
	 * Returns true only when Vault is installed and a registered provider exists; the provider is
	 * stored in econ as a side effect.
	 */
	public boolean setupEconomy() {
		if ( getServer().getPluginManager().getPlugin("Vault") == null ) {
			return false;
		}
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        if(econ != null){
        	return true;
        }
        return false; 
	}
	
	public Economy getEconomy() {
		return econ;
	}
	
	public void registrarconfig() {
	    	File config = new File(this.getDataFolder(), "config.yml");
	        if (!config.exists()) {
	         // Runs only when config.yml is absent, copying the bundled defaults to disk; an
	         // existing file is left untouched.
	         this.getConfig().options().copyDefaults(true);
	         saveDefaultConfig();
	        }
	  }
	
	public void registerevents() {
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new EatEvent(this),this);
	}
	
	public void registercommands() {
		getCommand("vegan").setExecutor(new MainCommand(this));
		getCommand("govegan").setExecutor(new GoVeganCommand(this));
	}
	
	public FileConfiguration getplayers() {
		// The first access loads the file, so callers never get null here.
		if (players == null) reloadplayers();
		return players;
	}
	
	public void reloadplayers() {
	    // The File object is built only on the first load; later reloads reuse it.
	    if (players == null) {
	     playersFile = new File(this.getDataFolder(), "players.yml");
	    }
	    players = YamlConfiguration.loadConfiguration(playersFile);
	    try {
			Reader defConfigStream = new InputStreamReader(this.getResource("players.yml"), "UTF8");
			if (defConfigStream != null) {
				YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
				// Bundled players.yml values become defaults, so a key missing from the disk file
				// falls back to them.
				players.setDefaults(defConfig);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void saveplayers() {
		try {
			players.save(playersFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void registerplayers() {
	        playersFile = new File(this.getDataFolder(), "players.yml");
	        if (!playersFile.exists()) {
	          // Only when players.yml is absent: defaults are copied into the loaded config and
	          // then saved, which creates the file.
	          this.getplayers().options().copyDefaults(true);
	          saveplayers();
	        }
	}

    
}
