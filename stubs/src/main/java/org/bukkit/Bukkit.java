// Stand-in for the Bukkit API's Bukkit class: the static calls that the plug-in makes, handed to the stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static Server server;

    public static Server getServer() { return server; }
    /**
     * This replaces an earlier server, where Bukkit throws on a second one.
     */
    public static void setServer(Server server) { Bukkit.server = server; }
    public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }
    public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
    public static Player getPlayer(String name) { return server.getPlayer(name); }
    public static PluginManager getPluginManager() { return server.getPluginManager(); }
}
