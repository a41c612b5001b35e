// Stand-in for the Bukkit API's Player (with what it takes from OfflinePlayer, Entity and HumanEntity):
// a player on the stand-in server, with its permissions and inventory.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final String name;
    private final Set<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private final World world = new World();

    /** A player who holds the given permissions; "op" holds them all. */
    public Player(String name, Set<String> permissions) {
        this.name = name;
        this.permissions = permissions;
    }

    public String getName() { return name; }
    /** The offline-mode id, the same at every join. */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
    public boolean hasPermission(String permission) {
        // Here "op" grants every permission; a Bukkit operator still lacks those whose default is
        // false.
        return permissions.contains("op") || permissions.contains(permission.toLowerCase());
    }
    public void sendMessage(String message) { Bukkit.getServer().print(name, message); }
    /** Says the text as if typed: a text that starts with / runs as a command. */
    public void chat(String message) { Bukkit.getServer().chat(this, message); }
    public PlayerInventory getInventory() { return inventory; }
    public ItemStack getItemInHand() { return inventory.getItemInHand(); }
    public World getWorld() { return world; }
    public Location getLocation() { return new Location(name); }
}
