/*
 * Lets a player turn part of their stored balance in one economy into physical items with
 * /<economy> withdraw <amount>. For each command event, readEconomies passes every economy from
 * the main config and from each .yml file in the Economies folder to commands. commands builds
 * that economy's item settings and messages, then acts only when the first word is /<economy>. The
 * whole-number part of the amount is subtracted from the balance at Players.<uuid>.<economy> in
 * the shared player data, and the data is saved. An item stack of that size, styled from
 * Items.EconomyItem, is then given to the player.
 */
package braneno.vmultieconomies;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import braneno.vmultieconomies.utils.Amount;
import braneno.vmultieconomies.utils.HexColor;

/**
 * Listener that keeps the plugin instance to reach configs and player data.
 */
public class EconomiesWithdraw implements Listener {
    private final MultiEconomies main;

    public EconomiesWithdraw(MultiEconomies main) {
        this.main = main;
    }

    /**
     * Runs for every command a player types; each economy is tried, and only those whose key
     * matches the command word act.
     */
    @EventHandler
    public void readEconomies(PlayerCommandPreprocessEvent event) {
        FileConfiguration config = main.getConfig();
        File economiesFolder = new File(main.getDataFolder(), "Economies");
        for (String Commands : config.getConfigurationSection("Config.Economies").getKeys(false)) {
            commands(event, Commands, config);
        }

        // listFiles returns null when the Economies folder is absent, so requireNonNull throws
        // instead of quietly skipping the files.
        for (File file : Objects.requireNonNull(economiesFolder.listFiles())) {
            if (file.isFile() && file.getName().endsWith(".yml")) {
                FileConfiguration configEco = main.getEconomies(file.getName());
                for (String Commands : configEco.getConfigurationSection("Config.Economies").getKeys(false)) {
                    commands(event, Commands, configEco);
                }
            }
        }
    }


    /**
     * Item settings and messages are read for every economy on every command, before the command
     * word is compared. A bad material or data value in any economy therefore throws for any
     * command at all.
     */
    public void commands(PlayerCommandPreprocessEvent event, String economyPath, FileConfiguration economies) {
        FileConfiguration data = main.getPlayerdata();
        Player thePlayer = event.getPlayer();
        String getCommand = event.getMessage();
        String[] getCommandSplit = getCommand.split(" ");
        HexColor hexc = new HexColor();


        // Material.valueOf needs the exact enum constant name and throws IllegalArgumentException
        // for anything else.
        Material materialItem = Material.valueOf(economies.getString("Config.Economies." + economyPath + ".Items.EconomyItem.material"));
        // Parsed as an int and narrowed to short when the stack is built.
        int itemShort = Integer.parseInt(economies.getString("Config.Economies." + economyPath + ".Items.EconomyItem.data"));
        String enchantedItem = economies.getString("Config.Economies." + economyPath + ".Items.EconomyItem.enchanted");

        String economy_inv_emptyR = hexc.hex(economies.getString("Config.Economies." + economyPath + ".Messages.Withdraw.economy-inv-empty"));
        String economy_inv_empty = economy_inv_emptyR.replaceAll("%economy_name%", economyPath);
        String economy_permissionPlayer = economies.getString("Config.Economies." + economyPath + ".Permissions.permission-economy-withdraw");

        String permissionNoPermission = hexc.hex(economies.getString("Config.Economies." + economyPath + ".Messages.Others.economy-no-permission").replaceAll("%economy_name%", economyPath));
        String economyUSE = hexc.hex(economies.getString("Config.Economies." + economyPath + ".Messages.Withdraw.economy-withdraw-incorrect")).replaceAll("%economy_name%", economyPath);
        String economyR = hexc.hex(economies.getString("Config.Economies." + economyPath + ".Messages.Withdraw.economy-withdraw"));
        String economy = economyR.replaceAll("%economy_name%", economyPath);
        String economyNotEnoughR = hexc.hex(economies.getString("Config.Economies." + economyPath + ".Messages.Others.economy-not-enough"));
        String economyNotEnough = economyNotEnoughR.replaceAll("%economy_name%", economyPath);

        // Only the value "false" applies the configured name or lore; any other value leaves the
        // item's default.
        String ignoreName = economies.getString("Config.Economies." + economyPath + ".Items.EconomyItem.ignore-name");
        String ignoreLore = economies.getString("Config.Economies." + economyPath + ".Items.EconomyItem.ignore-lore");
        String economyInvalidArguments = hexc.hex(economies.getString("Config.Economies." + economyPath + ".Messages.Others.economy-invalid-arguments").replaceAll("%economy_name%", economyPath));

        // A bare /<economy> is cancelled silently, which also keeps the index-1 check below from
        // running on a single word.
        if (getCommandSplit[0].equalsIgnoreCase("/" + economyPath) && getCommandSplit.length == 1){
            event.setCancelled(true);
        } else if (getCommandSplit[0].equalsIgnoreCase("/" + economyPath) && getCommandSplit[1].equalsIgnoreCase("withdraw")) {
            // Without an amount, a permitted player gets the usage text; the event is cancelled
            // only in that case.
            if (getCommandSplit.length == 2) {
                if (thePlayer.hasPermission(economy_permissionPlayer)) {
                    event.setCancelled(true);
                    if (!economyUSE.equalsIgnoreCase("ignore")) {
                        event.getPlayer().sendMessage(economyUSE);
                    }
                } else {
                    if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                        event.getPlayer().sendMessage(permissionNoPermission);
                    }
                }
            } else if (getCommandSplit.length == 3) {
                // Cancelled before the permission check, so the command never reaches the server.
                event.setCancelled(true);
                if (thePlayer.hasPermission(economy_permissionPlayer)) {


                    // Text that is not a number becomes 0, which the check below treats as
                    // invalid.
                    float amountFloat = Amount.isNumber(getCommandSplit[2]) ? Float.parseFloat(getCommandSplit[2]) : 0;

                    String uuidCheck = String.valueOf(event.getPlayer().getUniqueId());
                    // A player with no stored balance for this economy makes requireNonNull throw
                    // here.
                    float balanceFloatOrigin = Float.parseFloat(Objects.requireNonNull(data.getString("Players." + uuidCheck + "." + economyPath)));

                    // The amount is truncated to whole items; the balance left keeps its fraction
                    int balanceFloat = (int) balanceFloatOrigin;
                    int amountIntOrigin = (int) amountFloat;
                    // Example: a balance of 7.5 with an amount of 3.9 gives 3 items, a
                    // whole-number difference of 7 - 3 = 4, and a stored balance of 4.5.
                    int amountAmount = balanceFloat - amountIntOrigin;
                    amountFloat = balanceFloatOrigin - amountIntOrigin;
                    // Rejects a truncated amount that is zero or negative, so an amount of 0.5
                    // becomes 0 and is refused.
                    if (String.valueOf(amountIntOrigin).contains("-") || String.valueOf(amountIntOrigin).equalsIgnoreCase("0")) {
                        if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                            event.getPlayer().sendMessage(economyInvalidArguments);
                        }
                    } else if (amountAmount >= 0 && !getCommandSplit[2].contains("-")) {
                        List<String> itemMeta = new ArrayList<>();
                        // Goes ahead only when firstEmpty reports a slot that is neither -1 (no
                        // free slot) nor 36.
                        if (event.getPlayer().getInventory().firstEmpty() != 36 && event.getPlayer().getInventory().firstEmpty() != -1) {
                            // Tools, weapons and armour are detected by substrings of the enum
                            // name.
                            String material = String.valueOf(materialItem).toUpperCase();
                            ItemStack item = null;
                            // Tools, weapons and armour are created without a data value
                            if (material.contains("_SWORD")
                                    || material.contains("_AXE")
                                    || material.contains("_PICKAXE")
                                    || material.contains("_SHOVEL")
                                    || material.contains("_HOE")
                                    || material.contains("_HELMET")
                                    || material.contains("_CHESTPLATE")
                                    || material.contains("_LEGGINGS")
                                    || material.contains("_BOOTS")
                                    || material.contains("BOW")
                                    || material.contains("SHEARS")
                                    || material.contains("_ROD")
                                    || material.contains("CARROT_ON_A_STICK")
                                    || material.contains("FLINT_AND_STEEL")
                                    || material.contains("ELYTRA")
                            ){ item = new ItemStack(materialItem, amountIntOrigin); } else {item = new ItemStack(materialItem, amountIntOrigin, (short) itemShort); }
                            ItemMeta meta = item.getItemMeta();

                            if (ignoreName.equalsIgnoreCase("false")) {
                                String itemName = ChatColor.translateAlternateColorCodes('&', economies.getString("Config.Economies." + economyPath + ".Items.EconomyItem.name"));
                                meta.setDisplayName(itemName);
                            }
                            if (ignoreLore.equalsIgnoreCase("false")) {
                                // Each lore line has its & colour codes translated before it is
                                // added to the list set on the meta.
                                List<String> LoreItem = economies.getStringList("Config.Economies." + economyPath + ".Items.EconomyItem.lore");
                                for (int i = 0; i < LoreItem.size(); i++) {
                                    String line = ChatColor.translateAlternateColorCodes('&', LoreItem.get(i));
                                    itemMeta.add(line);
                                }
                                meta.setLore(itemMeta);
                            }
                            if (enchantedItem.equalsIgnoreCase("true")) {
                                // The LURE enchantment adds only the glint, because HIDE_ENCHANTS
                                // hides it from the tooltip.
                                meta.addEnchant(Enchantment.LURE, 1, true);
                                meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                            }
                            String hideAttributes = economies.getString("Config.Economies." + economyPath + ".Items.EconomyItem.attributes");
                            // The value "false" here hides the item's attribute lines.
                            if (hideAttributes.equalsIgnoreCase("false")) {
                                meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
                            }

                            item.setItemMeta(meta);
                            // The confirmation shows the truncated item count, not the text the
                            // player typed.
                            if (!economy.equalsIgnoreCase("ignore")) {
                                event.getPlayer().sendMessage(economy.replaceAll("%amount%", String.valueOf(amountIntOrigin)));
                            }
                            // The new balance is written and saved before the items are handed
                            // over.
                            data.set("Players." + uuidCheck + "." + economyPath, amountFloat);
                            main.savePlayerdata();

                            // what doesn't fit in the inventory falls at the player's feet
                            for (ItemStack leftOver : thePlayer.getInventory().addItem(item).values())
                                thePlayer.getWorld().dropItemNaturally(thePlayer.getLocation(), leftOver);
                        } else if (!economy_inv_empty.equalsIgnoreCase("ignore")) {
                            // Reached when the inventory has no usable empty slot. The balance is
                            // left unchanged.
                            event.getPlayer().sendMessage(economy_inv_empty);
                        }
                    } else if (!economyNotEnough.equalsIgnoreCase("ignore")) {
                        // Reached when the balance cannot cover the amount or the amount text
                        // contains a minus sign.
                        event.getPlayer().sendMessage(economyNotEnough);
                    }
                } else {
                    // The player lacks the withdraw permission; the event stays cancelled from
                    // above.
                    if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                        event.getPlayer().sendMessage(permissionNoPermission);
                    }
                }
            }
        }
    }
}
