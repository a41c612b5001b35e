// Stand-in for the Bukkit API's PluginManager: the enabled plug-ins and the registered listeners, which it calls
// in order of priority, then of registration, all of them even after one cancelled the event.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private record Handler(JavaPlugin plugin, Listener listener, Method method, EventPriority priority) { }

    private final List<Handler> handlers = new ArrayList<>();
    private final Set<String> enabled = new HashSet<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1) {
                handlers.add(new Handler(plugin, listener, method, handler.priority()));
            }
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    public void callEvent(Object event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            // This stub never reads a handler's ignoreCancelled, so a cancelled event still
            // reaches every matching handler, unlike Bukkit, which skips handlers marked
            // ignoreCancelled once the event is cancelled.
            if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (InvocationTargetException e) {
                Bukkit.getServer().error("Could not pass event " + event.getClass().getSimpleName() + " to "
                        + handler.plugin().getDescription().getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public boolean isPluginEnabled(String name) { return enabled.contains(name); }
    public void setEnabled(String name) { enabled.add(name); }
}
