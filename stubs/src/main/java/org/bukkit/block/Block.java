package org.bukkit.block;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

/** Stand-in for the Bukkit API: one block of the world, with its data byte, sign lines and dispenser inventory. */
public class Block {

	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.AIR;
	private byte data;
	final String[] lines = {"", "", "", ""};
	final Inventory inventory = new Inventory(9);

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	/** A block of another type starts empty: no data, no lines, no contents. */
	public void setType(Material type) {
		Bukkit.mainThreadOnly("block change");
		if (type != this.type) {
			data = 0;
			Arrays.fill(lines, "");
			inventory.clear();
		}
		this.type = type;
		if (type == Material.REDSTONE_LAMP_ON) {
			world.lit(this);
		}
	}

	public byte getData() {
		return data;
	}

	/**
	 * applyPhysics is ignored in this stub; in Bukkit, true also applies physics to neighbouring
	 * blocks.
	 */
	public void setData(byte data, boolean applyPhysics) {
		Bukkit.mainThreadOnly("block change");
		this.data = data;
	}

	public BlockState getState() {
		if (type == Material.WALL_SIGN) {
			return new Sign(this);
		}
		if (type == Material.DISPENSER) {
			return new Dispenser(this);
		}
		return new BlockState(this);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	@Override
	public String toString() {
		return type + " at " + x + "," + y + "," + z;
	}
}
