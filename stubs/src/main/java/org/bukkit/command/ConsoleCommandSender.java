// Stand-in for the Bukkit API's ConsoleCommandSender: the server console, which holds every permission.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {
    public void sendMessage(String message) { Bukkit.getServer().print(getName(), message); }
    public String getName() { return "CONSOLE"; }
    public boolean hasPermission(String permission) { return true; }
}
