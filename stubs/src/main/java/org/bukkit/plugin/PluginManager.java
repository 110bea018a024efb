// Stand-in for the Bukkit API (not the real library): finds @EventHandler methods and calls them for each event.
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

public class PluginManager {
	private final Server server;
	private final List<Handler> handlers = new ArrayList<>();

	private record Handler(JavaPlugin plugin, Listener listener, Method method) {
	}

	public PluginManager(Server server) {
		this.server = server;
	}

	/**
	 * No check that the plug-in is enabled; Bukkit throws for a disabled one.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Only public methods are scanned; Bukkit also registers non-public handlers declared in
		// the listener's class.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				handlers.add(new Handler(plugin, listener, method));
			}
		}
	}

	/** A handler that throws is logged and the others still run. */
	public void callEvent(Event event) {
		for (Handler h : new ArrayList<>(handlers)) {
			if (!h.method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				server.log("Could not pass event " + event.getEventName() + " to " + h.plugin.getDescription().getName());
				e.getCause().printStackTrace();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public void unregisterAll(JavaPlugin plugin) {
		handlers.removeIf(h -> h.plugin == plugin);
	}

	public void disablePlugin(JavaPlugin plugin) {
		server.disablePlugin(plugin);
	}
}
