/*
 * Blocks vegan-listed players from eating configured forbidden foods and sends them a message. On
 * each consume event it checks the player's name against the players file, optionally broadcasts
 * the item's material for debugging, then cancels the event if that material is forbidden.
 */
package lele.GoVegan.Eventos;

import java.util.List;

import lele.GoVegan.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;

public class EatEvent implements Listener {
    private Main plugin;

    public EatEvent(final Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEat(final PlayerItemConsumeEvent event) {
        final FileConfiguration config = this.plugin.getConfig();
        final List<String> foods = config.getStringList("config.forbidden meals");
        final List<String> jugadores = this.plugin.getplayers().getStringList("players.vegans");
        // Matching uses exact, case-sensitive name equality, so non-listed players return before
        // any debug output.
        if (!jugadores.contains(event.getPlayer().getName())) {
            return;
        }
        if (config.getBoolean("config.debug")) {
            Bukkit.broadcastMessage("item name: " + event.getItem().getType().toString());
        }
        // The forbidden list must hold material enum names exactly, such as COOKED_BEEF.
        if (foods.contains(event.getItem().getType().toString())) {
            final String prefix = config.getString("config.prefix") + " ";
            final String cannoteat = config.getString("config.messages.cannot eat");
            event.setCancelled(true);
            // Ampersand codes in the prefix and message become colours.
            event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + cannoteat));
        }
    }
}
