package org.bukkit.event;

/** Stand-in for the Bukkit API: a class whose @EventHandler methods are registered. */
public interface Listener {
}
