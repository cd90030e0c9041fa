// Stand-in for Vault's API (not the real Vault): the economy service that an economy plug-in registers.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {
	double getBalance(Player player);

	void withdrawPlayer(Player player, double amount);
}
