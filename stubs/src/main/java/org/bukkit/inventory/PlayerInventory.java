// Stand-in for the Bukkit API's PlayerInventory (with Inventory's members): 36 slots, the hand being the held slot,
// and the off hand.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
    /**
     * Every item stacks to 64 here, where Bukkit uses each material's own maximum, such as 1 for
     * tools.
     */
    private static final int MAX_STACK = 64;
    private final ItemStack[] slots = new ItemStack[36];
    private ItemStack offHand;
    private int heldSlot;

    /** The first slot without an item, or -1. */
    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (getItem(i) == null) return i;
        }
        return -1;
    }

    /** The item in a slot, or null where there is none. */
    public ItemStack getItem(int index) { return present(slots[index]); }

    public void clear(int index) { slots[index] = null; }

    /** Fills the stacks of the same item up to 64, then empty slots; gives back what didn't fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int n = 0; n < items.length; n++) {
            int amount = items[n].getAmount();
            for (int i = 0; i < slots.length && amount > 0; i++) {
                ItemStack slot = getItem(i);
                if (slot != null && slot.isSimilar(items[n]) && slot.getAmount() < MAX_STACK) {
                    int moved = Math.min(amount, MAX_STACK - slot.getAmount());
                    slot.setAmount(slot.getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int i = 0; i < slots.length && amount > 0; i++) {
                if (getItem(i) == null) {
                    slots[i] = items[n].clone();
                    slots[i].setAmount(Math.min(amount, MAX_STACK));
                    amount -= slots[i].getAmount();
                }
            }
            if (amount > 0) {
                ItemStack rest = items[n].clone();
                rest.setAmount(amount);
                leftOver.put(n, rest);
            }
        }
        return leftOver;
    }

    /** The held item; an empty hand holds AIR. */
    public ItemStack getItemInHand() {
        ItemStack item = getItem(heldSlot);
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    /** The item in a hand, or null where there is none. */
    public ItemStack getItem(EquipmentSlot hand) { return present(hand == EquipmentSlot.HAND ? slots[heldSlot] : offHand); }

    public void setItem(EquipmentSlot hand, ItemStack item) {
        if (hand == EquipmentSlot.HAND) slots[heldSlot] = item;
        else offHand = item;
    }
    public int getHeldItemSlot() { return heldSlot; }
    public void setHeldItemSlot(int slot) { heldSlot = slot; }

    private static ItemStack present(ItemStack item) {
        return item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item;
    }
}
