// Stand-in for the server API (not the real server): the foods that the plug-in's config names, and a few that a vegan eats.
package org.bukkit;

public enum Material {
	APPLE, BREAD,
	BEEF, COOKED_BEEF, PORKCHOP, COOKED_PORKCHOP, CHICKEN, COOKED_CHICKEN, MUTTON, COOKED_MUTTON,
	RABBIT, COOKED_RABBIT, RABBIT_STEW, COD, COOKED_COD, SALMON, COOKED_SALMON
}
