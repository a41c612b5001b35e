// Stand-in for the Bukkit API's Enchantment: the enchantment that the plug-in marks its items with.
package org.bukkit.enchantments;

public final class Enchantment {
    public static final Enchantment LURE = new Enchantment("LURE");

    private final String name;

    private Enchantment(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
