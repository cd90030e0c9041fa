// Stand-in for the server API (not the real server): the console or a player.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
