// Stand-in for NBT-API's NBTItem: a copy of an item's custom NBT tags; applyNBT writes them onto an item.
package de.tr7zw.nbtapi;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class NBTItem {
    private final Map<String, Object> tags;

    public NBTItem(ItemStack item) { tags = new LinkedHashMap<>(item.getTags()); }

    public boolean hasKey(String key) { return tags.containsKey(key); }
    public void setString(String key, String value) { tags.put(key, value); }
    public String getString(String key) { return tags.containsKey(key) ? String.valueOf(tags.get(key)) : ""; }
    public void setFloat(String key, float value) { tags.put(key, value); }
    /** Any number tag as a float; 0 where there is none. */
    public float getFloat(String key) { return tags.get(key) instanceof Number number ? number.floatValue() : 0; }

    public void applyNBT(ItemStack item) {
        item.getTags().clear();
        item.getTags().putAll(tags);
    }
}
