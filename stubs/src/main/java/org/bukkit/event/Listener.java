// Stand-in for the server API (not the real server).
package org.bukkit.event;

public interface Listener {
}
