package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the Bukkit API: hands each event to the @EventHandler methods registered for its type. */
public class PluginManager {

	private final Server server;
	private final List<Method> handlers = new ArrayList<>();
	private final List<Listener> owners = new ArrayList<>();

	public PluginManager(Server server) {
		this.server = server;
	}

	/**
	 * plugin is unused; Bukkit rejects one not enabled.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Public methods only; Bukkit also registers non-public handlers the class declares.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
					&& Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				handlers.add(method);
				owners.add(listener);
			}
		}
	}

	public void callEvent(Event event) {
		for (int i = 0; i < handlers.size(); i++) {
			if (handlers.get(i).getParameterTypes()[0].isInstance(event)) {
				try {
					handlers.get(i).invoke(owners.get(i), event);
				} catch (InvocationTargetException e) {
					server.report(e.getCause());
				} catch (IllegalAccessException e) {
					server.report(e);
				}
			}
		}
	}
}
