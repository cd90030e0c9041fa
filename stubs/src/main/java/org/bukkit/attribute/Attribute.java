// Stand-in for the server API (not the real server): the attribute that the plug-in changes.
package org.bukkit.attribute;

public enum Attribute {
	GENERIC_MAX_HEALTH
}
