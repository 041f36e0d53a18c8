package org.bukkit;

/** Stand-in for the Bukkit API: the blocks of a machine and a few items to stake; AIR comes first, as id 0. */
public enum Material {
	AIR, STONE, DISPENSER, WALL_SIGN, LEVER, REDSTONE_LAMP_OFF, REDSTONE_LAMP_ON, IRON_INGOT, GOLD_INGOT, DIAMOND
}
