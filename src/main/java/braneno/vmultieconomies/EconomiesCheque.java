/*
 * Turns an economy's balance into a physical cheque item when a player types "/<economy> cheque
 * <amount>". A command-preprocess listener looks up every economy name defined in the main config
 * and in each .yml file under the Economies data folder. It hands each matching command to
 * commands, together with the configuration that defined that economy. commands reads that
 * economy's item, message and permission settings, checks the amount against the stored balance,
 * then builds the tagged item, lowers the balance in the shared player data, saves it and gives
 * the item. The "cheque" and "amount" tags it writes are what the claim listener reads back.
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
import braneno.vmultieconomies.utils.NBTCheque;

public class EconomiesCheque implements Listener {
    /**
     * Plugin instance giving access to the main config, the per-file economy configs, the player
     * data and its save.
     */
    private final MultiEconomies main;

    public EconomiesCheque(MultiEconomies main) {
        this.main = main;
    }


    /**
     * Runs on every command a player sends. Splitting on single spaces leaves the slash on the
     * first token, so each economy name is compared as "/" plus the name, ignoring case. If the
     * same name is defined in more than one source, commands runs once for each match.
     */
    @EventHandler
    public void readEconomies(PlayerCommandPreprocessEvent event) {
        FileConfiguration config = main.getConfig();
        // Economies found here come from every file ending in .yml directly in this folder.
        // listFiles is wrapped in requireNonNull, so the folder must exist when a command arrives.
        File configFolder = new File(main.getDataFolder(), "Economies");

        String getCommand = event.getMessage();
        String[] splitCommand = getCommand.split(" ");

        // Economies defined in the main config are checked before those in the folder.
        for (String pathConfig : config.getConfigurationSection("Config.Economies").getKeys(false)) {
            String pathConfigWU = "/" + pathConfig;

            if (pathConfigWU.equalsIgnoreCase(splitCommand[0]))
                commands(event, pathConfig, config);
        }

        for (File file : Objects.requireNonNull(configFolder.listFiles())) {
            if (file.isFile() && file.getName().endsWith(".yml")) {
                FileConfiguration fileEconomies = main.getEconomies(file.getName());

                for (String pathEconomies : fileEconomies.getConfigurationSection("Config.Economies").getKeys(false)) {
                    String pathEconomiesWU = "/" + pathEconomies;

                    if (pathEconomiesWU.equalsIgnoreCase(splitCommand[0]))
                        commands(event, pathEconomies, fileEconomies);
                }
            }
        }
    }

    /**
     * Every message is looked up before any branch, with "%economy_name%" replaced by the economy
     * name. A message whose text equals "ignore" (in any case) is not sent, except the not-enough
     * message, which is always sent.
     */
    public void commands(PlayerCommandPreprocessEvent event, String commandSection, FileConfiguration information) {
        FileConfiguration data = main.getPlayerdata();
        Player player = event.getPlayer();
        String getCommand = event.getMessage();
        String[] splitCommand = getCommand.split(" ");
        NBTCheque nbtCheque = new NBTCheque();
        HexColor hexColor = new HexColor();

        // Material.valueOf needs the exact enum constant name, and the data value must parse as an
        // int. Both are read even when no cheque is made, so a bad value throws for every command
        // routed to this economy.
        Material material = Material.valueOf(information.getString("Config.Economies." + commandSection + ".Items.ChequeItem.material"));
        int materialShort = Integer.parseInt(Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Items.ChequeItem.data")));
        String enchantedItem = information.getString("Config.Economies." + commandSection + ".Items.ChequeItem.enchanted");
        String economyInvEmptyR = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Cheque.economy-inv-empty"));
        String economyInvEmpty = economyInvEmptyR.replaceAll("%economy_name%", commandSection);
        String permissionPlayer = information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-cheque");

        String permissionNoPermission = hexColor.hex(Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-no-permission")).replaceAll("%economy_name%", commandSection));
        String economyUSE = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Cheque.economy-cheque-incorrect")).replaceAll("%economy_name%", commandSection);
        String economyR = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Cheque.economy-cheque"));
        String economy = economyR.replaceAll("%economy_name%", commandSection);

        String economyNotEnoughR = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-not-enough"));
        String economyNotEnough = economyNotEnoughR.replaceAll("%economy_name%", commandSection);

        String economyInvalidArguments = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-invalid-arguments").replaceAll("%economy_name%", commandSection));

        String ignoreName = information.getString("Config.Economies." + commandSection + ".Items.ChequeItem.ignore-name");

        String ignoreLore = information.getString("Config.Economies." + commandSection + ".Items.ChequeItem.ignore-lore");


        // The bare "/<economy>" is cancelled with no reply. The else branch can read the second
        // token because commands is only called when the first token matched, so reaching it means
        // there are at least two tokens.
        if (splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand.length == 1) {
            event.setCancelled(true);

        } else if (splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand[1].equalsIgnoreCase("cheque")) {
            // With no amount, a player holding the permission gets the usage message and the
            // command is cancelled. Without the permission, only the no-permission message is sent
            // and the event is left uncancelled. Four or more tokens get no reply.
            if (splitCommand.length == 2) {
                assert permissionPlayer != null;
                if (player.hasPermission(permissionPlayer)) {
                    event.setCancelled(true);
                    if (!economyUSE.equalsIgnoreCase("ignore"))
                        event.getPlayer().sendMessage(economyUSE);

                } else {
                    if (!permissionNoPermission.equalsIgnoreCase("ignore"))
                        event.getPlayer().sendMessage(permissionNoPermission);
                }
            } else if (splitCommand.length == 3) {
                event.setCancelled(true);
                assert permissionPlayer != null;
                if (player.hasPermission(permissionPlayer)) {
                    // Text that Amount.isNumber rejects becomes 0, which the amountInt > 0 test
                    // below turns into the invalid-arguments message.
                    float amount = Amount.isNumber(splitCommand[2]) ? Float.parseFloat(splitCommand[2]) : 0;
                    float getBalance;
                    int balance;

                    String getUUID = String.valueOf(event.getPlayer().getUniqueId());
                    // The balance is stored as a float string under "Players.<uuid>.<economy>".
                    // Because of requireNonNull, a player with no entry for this economy makes the
                    // command throw.
                    getBalance = Float.parseFloat(Objects.requireNonNull(data.getString("Players." + getUUID + "." + commandSection)));
                    int balanceInt = (int) getBalance;
                    int amountInt = (int) amount;

                    // Only the whole part of the balance is compared with the amount, and the
                    // fractional part is kept. A balance of 10.7 with an amount of 5 gives 10 - 5
                    // = 5, so the cheque is allowed and 5.7 is stored.
                    balance = balanceInt - amountInt;
                    float balanceFloat = getBalance - amountInt;

                    // Only positive whole numbers are accepted. "5" passes, "2.5" fails because
                    // 2.5 differs from its truncation 2, and "-3" or "0" fail on the text checks.
                    if (!splitCommand[2].contains("-") && !splitCommand[2].equalsIgnoreCase("0")
                            && Float.isFinite(amount) && amount == amountInt && amountInt > 0) {
                        // An amount equal to the balance is allowed: a balance of 5.0 and an
                        // amount of 5 gives 0.
                        if (balance >= 0) {
                            List<String> lore = new ArrayList<>();

                            // firstEmpty returns -1 when the inventory has no free slot. In that
                            // case, or when it returns 36, the inventory message is sent and
                            // nothing is deducted.
                            if (event.getPlayer().getInventory().firstEmpty() != 36 && event.getPlayer().getInventory().firstEmpty() != -1) {

                                String m = String.valueOf(material).toUpperCase();

                                // Items with durability do not take the configured data value
                                ItemStack stack = null;
                                // The material name is matched by substring against these tool,
                                // weapon and armour name parts. Matching materials take the
                                // one-argument constructor, without the configured data value.
                                if (m.contains("_SWORD") || m.contains("_AXE") || m.contains("_PICKAXE") ||
                                        m.contains("_SHOVEL") || m.contains("_HOE") ||
                                        m.contains("_HELMET") || m.contains("_CHESTPLATE") ||
                                        m.contains("_LEGGINGS") || m.contains("_BOOTS") ||
                                        m.contains("BOW") || m.contains("SHEARS") || m.contains("_ROD") ||
                                        m.contains("CARROT_ON_A_STICK") || m.contains("FLINT_AND_STEEL") ||
                                        m.contains("ELYTRA")) {
                                    stack = new ItemStack(material, 1);

                                } else {
                                    stack = new ItemStack(material, 1, (short) materialShort);
                                }
                                ItemMeta meta = stack.getItemMeta();

                                // The name and lore are set only when their ignore flags read
                                // "false" in any case; any other value leaves the item's default.
                                // Here %amount% gets the float form, so an amount of 5 shows as
                                // "5.0".
                                if (ignoreName.equalsIgnoreCase("false")) {
                                    String itemName = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Items.ChequeItem.name")));
                                    assert meta != null;
                                    meta.setDisplayName(itemName.replaceAll("%amount%", String.valueOf(amount)));
                                }

                                assert ignoreLore != null;
                                if (ignoreLore.equalsIgnoreCase("false")) {
                                    List<String> itemLore = information.getStringList("Config.Economies." + commandSection + ".Items.ChequeItem.lore");

                                    for (int i = 0; i < itemLore.size(); i++) {
                                        String loreWC = ChatColor.translateAlternateColorCodes('&', itemLore.get(i));
                                        // Each lore line has its '&' colour codes translated, then
                                        // %player% replaced with the sender's name.
                                        lore.add(loreWC.replaceAll("%amount%", String.valueOf(amount)).replaceAll("%player%", event.getPlayer().getName()));
                                    }
                                    assert meta != null;
                                    meta.setLore(lore);
                                }

                                assert enchantedItem != null;
                                // A level-1 LURE enchantment hidden by HIDE_ENCHANTS gives the
                                // glint with no visible enchantment line. The true argument lifts
                                // the level restriction.
                                if (enchantedItem.equalsIgnoreCase("true")) {
                                    assert meta != null;
                                    meta.addEnchant(Enchantment.LURE, 1, true);
                                    meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                }

                                String hideAttributes = information.getString("Config.Economies." + commandSection + ".Items.ChequeItem.attributes");
                                assert hideAttributes != null;
                                if (hideAttributes.equalsIgnoreCase("false")) {
                                    assert meta != null;
                                    meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
                                }

                                stack.setItemMeta(meta);

                                if (!economy.equalsIgnoreCase("ignore"))
                                    event.getPlayer().sendMessage(economy.replaceAll("%amount%", String.valueOf(amountInt)));

                                // The claim listener identifies the cheque by a "cheque" tag equal
                                // to this economy name, and credits the float stored under
                                // "amount".
                                nbtCheque.setChequeKey(stack, "cheque", commandSection);
                                nbtCheque.setChequeAmount(stack, "amount", amount);

                                // The new balance is written and saved to disk before the item is
                                // handed over.
                                data.set("Players." + getUUID + "." + commandSection, balanceFloat);
                                main.savePlayerdata();

                                // The item goes into the inventory that was checked above for a
                                // free slot.
                                event.getPlayer().getInventory().addItem(stack);

                            } else {
                                if (!economyInvEmpty.equalsIgnoreCase("ignore"))
                                    event.getPlayer().sendMessage(economyInvEmpty);
                            }
                        } else {
                            event.getPlayer().sendMessage(economyNotEnough);
                        }
                    } else {
                        if (!economyInvalidArguments.equalsIgnoreCase("ignore"))
                            event.getPlayer().sendMessage(economyInvalidArguments);
                    }
                } else {
                    if (!permissionNoPermission.equalsIgnoreCase("ignore"))
                        event.getPlayer().sendMessage(permissionNoPermission);
                }
            }
        }
    }
}
