// Stand-in for the Bukkit API's Material: AIR and the materials that the shipped economy files name.
package org.bukkit;

public enum Material {
    AIR, EMERALD, GOLD_NUGGET, PAPER
}
