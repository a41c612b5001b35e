// Stand-in for the Bukkit API's EquipmentSlot: the two hands a player clicks with.
package org.bukkit.inventory;

/**
 * Unlike Bukkit's EquipmentSlot, this stub has no armour slots.
 */
public enum EquipmentSlot {
    HAND, OFF_HAND
}
