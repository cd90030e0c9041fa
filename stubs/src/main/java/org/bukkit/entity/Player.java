// Stand-in for the server API (not the real server): an online player, who starts with max health 20 and walk speed 0.2.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final AttributeInstance maxHealth = new AttributeInstance(20);
	private float walkSpeed = 0.2f;
	private boolean op;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	/** An operator has every permission; another player those whose default in plugin.yml is true. */
	public boolean hasPermission(String permission) {
		return op || Bukkit.getServer().isPermittedByDefault(permission);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public AttributeInstance getAttribute(Attribute attribute) {
		return maxHealth;
	}

	public float getWalkSpeed() {
		return walkSpeed;
	}

	public void setWalkSpeed(float walkSpeed) {
		this.walkSpeed = walkSpeed;
	}
}
