package org.bukkit.block;

/** Stand-in for the Bukkit API: a block's state, as getState hands it out. */
public class BlockState {

	protected final Block block;

	BlockState(Block block) {
		this.block = block;
	}
}
