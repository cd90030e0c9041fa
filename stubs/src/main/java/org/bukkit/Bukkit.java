// Stand-in for the server API (not the real server): the static door to the running stand-in Server.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}

	public static void broadcastMessage(String message) {
		server.print("[Broadcast] " + message);
	}
}
