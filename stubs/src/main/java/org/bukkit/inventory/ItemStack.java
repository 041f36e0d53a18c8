package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in for the Bukkit API: a stack of one material. */
public class ItemStack {

	private final Material type;
	private final int amount;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public int getTypeId() {
		return type.ordinal();
	}

	@Override
	public String toString() {
		return amount + " " + type;
	}
}
