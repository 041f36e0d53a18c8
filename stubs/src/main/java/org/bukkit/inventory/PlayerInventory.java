package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in for the Bukkit API: the player's hand; an empty hand holds AIR. */
public class PlayerInventory {

	private ItemStack hand = new ItemStack(Material.AIR, 1);

	public ItemStack getItemInHand() {
		return hand;
	}

	public void setItemInHand(ItemStack item) {
		hand = item;
	}
}
