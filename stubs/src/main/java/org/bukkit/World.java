// Stand-in for the Bukkit API's World: an item dropped on the ground is printed as "Dropped at <player>: <item>".
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
    public void dropItemNaturally(Location location, ItemStack item) {
        Bukkit.getServer().print("Dropped at " + location, item.toString());
    }
}
