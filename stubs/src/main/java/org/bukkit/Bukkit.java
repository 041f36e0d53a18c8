package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for the Bukkit API: static access to the running stand-in server. */
public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static void setServer(Server running) {
		server = running;
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	/** As on a server, the world is changed on the main thread only: off it, a change throws. */
	public static void mainThreadOnly(String change) {
		if (!server.isPrimaryThread()) {
			throw new IllegalStateException("Asynchronous " + change + "!");
		}
	}
}
