// Stand-in for the Bukkit API's ItemStack: a stack of one material, with its meta and the NBT tags that NBT-API reads.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private final short durability;
    private ItemMeta meta;
    private Map<String, Object> tags = new LinkedHashMap<>();

    public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
        this.meta = type == Material.AIR ? null : new ItemMeta();
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public short getDurability() { return durability; }
    public int getEnchantmentLevel(Enchantment enchantment) { return meta == null ? 0 : meta.getEnchantLevel(enchantment); }
    public ItemMeta getItemMeta() { return meta == null ? null : meta.clone(); }
    /**
     * This always returns true and stores the meta, even on AIR, where Bukkit returns false.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    /** The stand-in's NBT compound of custom tags, which NBT-API's NBTItem reads and applies. */
    public Map<String, Object> getTags() { return tags; }

    /** The same item but for the amount: such stacks merge in an inventory. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && durability == other.durability
                && Objects.equals(meta, other.meta) && tags.equals(other.tags);
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = getItemMeta();
            copy.tags = new LinkedHashMap<>(tags);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return type + " x" + amount + (meta == null ? "" : " " + meta) + (tags.isEmpty() ? "" : " nbt=" + tags);
    }
}
