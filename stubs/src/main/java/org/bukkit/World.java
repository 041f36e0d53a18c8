package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the Bukkit API: the server's one world, its blocks and the items dropped in it. */
public class World {

	private final Server server;
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	private final Map<Block, Long> litAt = new HashMap<>();
	private final Random random = new Random();

	World(Server server) {
		this.server = server;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z));
	}

	public void dropItem(Location location, ItemStack item) {
		Bukkit.mainThreadOnly("entity add");
		server.print("dropped " + item + " at " + location.toVector());
	}

	public void dropItemNaturally(Location location, ItemStack item) {
		dropItem(new Location(this, location.getBlockX() + 0.25 + random.nextDouble() / 2, location.getBlockY(),
				location.getBlockZ() + 0.25 + random.nextDouble() / 2), item);
	}

	/** Called by a lamp that was switched on: nothing powers it here, so it goes dark 4 ticks later. */
	public void lit(Block lamp) {
		litAt.put(lamp, server.getScheduler().getCurrentTick());
	}

	void tick(long now) {
		litAt.entrySet().removeIf(entry -> {
			if (now - entry.getValue() < 4) {
				return false;
			}
			if (entry.getKey().getType() == Material.REDSTONE_LAMP_ON) {
				entry.getKey().setType(Material.REDSTONE_LAMP_OFF);
			}
			return true;
		});
	}
}
