package org.bukkit.event.block;

/** Stand-in for the Bukkit API: the kind of click; the stand-in server sends right-clicks on blocks. */
public enum Action {
	RIGHT_CLICK_BLOCK
}
