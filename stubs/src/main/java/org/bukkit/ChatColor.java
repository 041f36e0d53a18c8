package org.bukkit;

/** Stand-in for the Bukkit API: the chat colours ItemSlots uses, as the game's colour codes. */
public enum ChatColor {
	DARK_BLUE('1'), AQUA('b'), LIGHT_PURPLE('d');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	public static String stripColor(String text) {
		return text.replaceAll("\u00A7.", "");
	}
}
