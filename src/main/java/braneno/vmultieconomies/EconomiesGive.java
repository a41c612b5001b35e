/*
 * Handles the give and giveall subcommands of every configured economy by catching player commands
 * before they run. For each command, readEconomies walks each economy section in the main config
 * and then in each .yml file under the Economies data folder, calling commands once per economy
 * with that section's configuration. commands splits the message on spaces and reads that
 * economy's permission, messages and item settings. It acts only when the first word is the slash
 * plus the economy key. A give builds an item stack from the economy's configured material, name,
 * lore, glint and flags, then adds it to the target's inventory and drops any overflow at their
 * feet; giveall repeats this for each online player.
 */
package braneno.vmultieconomies;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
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
 * Holds only the plugin instance, through which it reads the main config, the data folder, the
 * per-file economy configs and the player data.
 */
public class EconomiesGive implements Listener {
    private final MultiEconomies main;
    public EconomiesGive(MultiEconomies main) {
        this.main = main;
    }





    /**
     * Runs for every command any player sends. The same event is offered to every economy in turn,
     * config.yml economies first, and any economy whose key matches the first word handles it.
     */
    @EventHandler
    public void readEconomies(PlayerCommandPreprocessEvent event) {
        FileConfiguration config = main.getConfig();
        // Objects.requireNonNull below throws a NullPointerException when listFiles returns null,
        // as it does when this folder is missing or is not a directory. By then the config.yml
        // economies have already been handled.
        File configFolder = new File(main.getDataFolder(), "Economies");




        /////////////////////////
        // CONFIG.YML ECONOMIES

        for(String pathConfig : config.getConfigurationSection("Config.Economies").getKeys(false)){
            commands(event, pathConfig, config);
        }
        ////////////////////////
        // ECONOMIES FOLDER

            for (File path : Objects.requireNonNull(configFolder.listFiles())) {
                // Only regular files ending in .yml are read. Each one needs a Config.Economies
                // section, because getKeys is called directly on what getConfigurationSection
                // returns.
                if (path.isFile() && path.getName().endsWith(".yml")) {
                    FileConfiguration economies = main.getEconomies(path.getName());
                    for(String pathEconomies : economies.getConfigurationSection("Config.Economies").getKeys(false)){
                        commands(event, pathEconomies, economies);
                    }
                }
            }
    }



    /**
     * Checks one economy against one command. commandSection is the economy's key under
     * Config.Economies in information, and the command matches when its first word equals "/" plus
     * that key, ignoring case. Every message below is read and converted by HexColor before any
     * matching, so each of these keys must be present in the section, because replaceAll is called
     * on what getString returns.
     */
    public void commands(PlayerCommandPreprocessEvent event, String commandSection, FileConfiguration information) {
        FileConfiguration data = main.getPlayerdata();
        Player player = event.getPlayer();
        String getCommand = event.getMessage();
        // The message is split on single spaces, so "/gold give Steve 5" gives four parts; two
        // spaces in a row leave an empty part and change the count.
        String[] splitCommand = getCommand.split(" ");
        HexColor hexColor = new HexColor();


        // Material.valueOf needs the exact enum constant name and throws IllegalArgumentException
        // for anything else. The data entry must parse as an int.
        Material ECONOMY_ITEM_MATERIAL = Material.valueOf(information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.material"));
        int ECONOMY_ITEM_DATA = Integer.parseInt(information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.data"));


        // PERMISSIONS
        String PERMISSION_ADMIN = information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-give");


        // A message whose configured text is "ignore", in any case, is never sent, and every send
        // below checks for this first. %economy_name% is replaced with the section key here, while
        // %amount% and %player% are filled in at send time.
        String ECONOMY_NO_PERMISSION = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-no-permission").replaceAll("%economy_name%", commandSection));


        // GIVE
        String ECONOMY_GIVE_INCORRECT = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Give.economy-give-incorrect").replaceAll("%economy_name%", commandSection));
        String ECONOMY_GIVE_SENDER_R = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Give.economy-give"));
        String ECONOMY_GIVE_SENDER = ECONOMY_GIVE_SENDER_R.replaceAll("%economy_name%", commandSection);

        String ECONOMY_GIVE_TO_PLAYER_R = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Give.economy-message-to-player"));
        String ECONOMY_GIVE_TO_PLAYER = ECONOMY_GIVE_TO_PLAYER_R.replaceAll("%economy_name%", commandSection);

        String ECONOMY_ENCHANTED = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.enchanted");
        String ECONOMY_INV_EMPTY_R = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Give.economy-inv-empty"));
        String ECONOMY_INV_EMPTY = ECONOMY_INV_EMPTY_R.replaceAll("%economy_name%", commandSection);

        String ECONOMY_INV_EMPTY_SOME_PLAYERS_R = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Give.economy-inv-empty-some-players"));
        String ECONOMY_INV_EMPTY_SOME_PLAYERS = ECONOMY_INV_EMPTY_SOME_PLAYERS_R.replaceAll("%economy_name%", commandSection);

        // GIVEALL
        String ECONOMY_GIVE_ALL_INCORRECT = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Give.economy-give-all-incorrect").replaceAll("%economy_name%", commandSection));
        String ECONOMY_GIVE_ALL_R = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Give.economy-give-all"));
        String ECONOMY_GIVE_ALL = ECONOMY_GIVE_ALL_R.replaceAll("%economy_name%", commandSection);



        String ECONOMY_PLAYER_OFFLINE_R = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-player-offline"));
        String ECONOMY_PLAYER_OFFLINE = ECONOMY_PLAYER_OFFLINE_R.replaceAll("%economy_name%", commandSection);



        // The configured name or lore is applied only when these values are "false", in any case;
        // any other value leaves the item's default name or lore.
        String ignoreName = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.ignore-name");
        String ignoreLore = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.ignore-lore");



        String ECONOMY_INVALID_ARGUMENTS = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-invalid-arguments").replaceAll("%economy_name%", commandSection));





        //
        // GIVE
        // VERIFY IF THE COMMAND IS ONLY "/<economy>"
        if (splitCommand[0].equalsIgnoreCase("/"+commandSection) && splitCommand.length == 1){
            // A bare "/<economy>" is cancelled with no message. This branch also keeps the else
            // branch from reading splitCommand[1] when there is only one part.
            event.setCancelled(true);
        } else {
            //VERIFY IF THE COMMAND IS "GIVE" OR "GIVEALL"
            if (splitCommand[0].equalsIgnoreCase("/"+commandSection) && splitCommand[1].equalsIgnoreCase("give")){
                // Give takes exactly four parts: "/<economy> give <player> <amount>". Two or three
                // parts go to the usage branch below. Five or more match neither branch, so the
                // command is left uncancelled and no message is sent.
                if(splitCommand.length != 2 && splitCommand.length != 3){
                    if (splitCommand.length == 4){
                        // The command is cancelled before the permission check, so a four-part
                        // give is cancelled for players without the permission as well.
                        event.setCancelled(true);
                        if(player.hasPermission(PERMISSION_ADMIN)){
                            // Bukkit.getPlayer finds online players by name and can return a
                            // partial-name match. The exact-name comparison below is what turns
                            // away, for example, "Ste" when "Steve" is online.
                            Player OnlinePlayer = Bukkit.getPlayer(splitCommand[2]);

                            if (OnlinePlayer == null){
                                if (!ECONOMY_PLAYER_OFFLINE.equalsIgnoreCase("ignore")){
                                    event.getPlayer().sendMessage(ECONOMY_PLAYER_OFFLINE);
                                }
                            }
                            else{
                                // firstEmpty returns -1 when no slot is free. It is read once
                                // here, before anything is added, and tested further down.
                                int PlayerGiveInv = Bukkit.getPlayer(splitCommand[2]).getInventory().firstEmpty();
                                String playerOnline = Bukkit.getPlayer(splitCommand[2]).getName();
                                if (playerOnline.equalsIgnoreCase(splitCommand[2])){
                                    //if the amount is negative or 0
                                    if(splitCommand[3].contains("-") || splitCommand[3].equalsIgnoreCase("0") || !Amount.isNumber(splitCommand[3])){
                                        if (!ECONOMY_INVALID_ARGUMENTS.equalsIgnoreCase("ignore")){
                                            event.getPlayer().sendMessage(ECONOMY_INVALID_ARGUMENTS);
                                        }
                                    }
                                    else {
                                        // Only amounts that pass the check above reach this line.
                                        // The text is parsed as a float and then truncated toward
                                        // zero, so "2.7" becomes 2.7f and then 2 items.
                                        float floatGiveAmount = Float.parseFloat(splitCommand[3]);
                                        String playerGetUUID = String.valueOf(Bukkit.getPlayer(splitCommand[2]).getUniqueId());
                                        int intGiveAmount = (int) floatGiveAmount;

                                        // The sender's message uses the name stored under
                                        // Players.<uuid>.name in player data, not the live player
                                        // name.
                                        String playerName = data.getString("Players." + playerGetUUID + ".name");

                                        final List<String> lore = new ArrayList<>();

                                        // VERIFY IF THE INV IS FULL

                                        if ((PlayerGiveInv != 36 && PlayerGiveInv != -1) && intGiveAmount <= 2304){
                                            // Reached only when the target's first empty slot is
                                            // neither -1 nor 36 and the amount is at most 2304.
                                            // Otherwise the sender gets the inv-empty message
                                            // instead; for example, 3000 is refused even when the
                                            // inventory has free slots.
                                            ItemStack itemEconomy = null;
                                            String ECONOMY_ITEM_MATERIAL_CHECK = String.valueOf(ECONOMY_ITEM_MATERIAL).toUpperCase();
                                            // Materials whose name contains any of these
                                            // substrings are built without a data value; all
                                            // others get ECONOMY_ITEM_DATA as the short damage
                                            // argument. The match is by substring, so
                                            // DIAMOND_SWORD and BOW both take the first branch.
                                            if(ECONOMY_ITEM_MATERIAL_CHECK.contains("_SWORD")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("_AXE")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("_PICKAXE")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("_SHOVEL")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("_HOE")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("_HELMET")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("_CHESTPLATE")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("_LEGGINGS")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("_BOOTS")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("BOW")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("SHEARS")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("_ROD")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("CARROT_ON_A_STICK")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("FLINT_AND_STEEL")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("ELYTRA")){
                                                itemEconomy = new ItemStack(ECONOMY_ITEM_MATERIAL, intGiveAmount);
                                            }
                                            else{
                                                itemEconomy = new ItemStack(ECONOMY_ITEM_MATERIAL, intGiveAmount, (short) ECONOMY_ITEM_DATA);
                                            }
                                            ItemMeta itemEconomyMeta = itemEconomy.getItemMeta();




                                            if (ignoreName.equalsIgnoreCase("false")){
                                                String mainName = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.name");
                                                String mainNameWC = ChatColor.translateAlternateColorCodes('&', mainName);
                                                itemEconomyMeta.setDisplayName(mainNameWC);
                                            }
                                            // Each lore line has its "&" colour codes translated.
                                            // lore is a new list on every call, so lines never
                                            // carry over from an earlier command.
                                            if (ignoreLore.equalsIgnoreCase("false")){
                                                List<String> mainLore = information.getStringList("Config.Economies."+commandSection+".Items.EconomyItem.lore");
                                                for (int i = 0; i < mainLore.size(); i++) {
                                                    String line = mainLore.get(i);
                                                    lore.add(ChatColor.translateAlternateColorCodes('&', line));
                                                }
                                                itemEconomyMeta.setLore(lore);
                                            }



                                            // LURE at level 1 together with HIDE_ENCHANTS gives
                                            // the item the enchantment glint without listing the
                                            // enchantment. The true argument applies it regardless
                                            // of level restrictions.
                                            if (ECONOMY_ENCHANTED.equalsIgnoreCase("true")){
                                                itemEconomyMeta.addEnchant(Enchantment.LURE, 1, true);
                                                itemEconomyMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                            }
                                            String attributesEconomy = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.attributes");
                                            // Attribute lines are hidden only when attributes is
                                            // "false"; any other value leaves them visible.
                                            if (attributesEconomy.equalsIgnoreCase("false")){
                                                itemEconomyMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
                                            }
                                            itemEconomy.setItemMeta(itemEconomyMeta);

                                            // Both messages are sent before the item is added, and
                                            // %amount% shows the truncated integer, not the typed
                                            // text.
                                            if (!ECONOMY_GIVE_TO_PLAYER.equalsIgnoreCase("ignore")){
                                                Bukkit.getPlayer(splitCommand[2]).sendMessage(ECONOMY_GIVE_TO_PLAYER.replaceAll("%amount%", String.valueOf(intGiveAmount)));
                                            }
                                            if (!ECONOMY_GIVE_SENDER.equalsIgnoreCase("ignore")){
                                                event.getPlayer().sendMessage(ECONOMY_GIVE_SENDER.replaceAll("%amount%", String.valueOf(intGiveAmount)).replaceAll("%player%", playerName));
                                            }

                                            // what doesn't fit in the inventory falls at the player's feet
                                            for (ItemStack leftOver : OnlinePlayer.getInventory().addItem(itemEconomy).values())
                                                OnlinePlayer.getWorld().dropItemNaturally(OnlinePlayer.getLocation(), leftOver);
                                        }
                                        else if(!ECONOMY_INV_EMPTY.equalsIgnoreCase("ignore")){
                                            // Sent when the target had no usable empty slot or the
                                            // amount was over the cap. %player% again comes from
                                            // stored player data.
                                            event.getPlayer().sendMessage(ECONOMY_INV_EMPTY.replaceAll("%player%", playerName));
                                        }
                                    }
                                }
                                else{
                                    // Reached when the lookup found a player whose name is not the
                                    // typed one; this is reported the same way as an offline
                                    // player.
                                    if (!ECONOMY_PLAYER_OFFLINE.equalsIgnoreCase("ignore")){
                                        event.getPlayer().sendMessage(ECONOMY_PLAYER_OFFLINE);
                                    }
                                }

                            }
                        }
                        else{
                            // The command is already cancelled at this point, so a player without
                            // permission only sees this message.
                            if (!ECONOMY_NO_PERMISSION.equalsIgnoreCase("ignore")){
                                event.getPlayer().sendMessage(ECONOMY_NO_PERMISSION);
                            }
                        }
                    }
                }
                else {
                    // Handles two or three parts, where the player or the amount is missing. With
                    // the permission, the command is cancelled and the usage message is sent.
                    // Without it, only the no-permission message is sent and the command is not
                    // cancelled.
                    if(player.hasPermission(PERMISSION_ADMIN)){
                        event.setCancelled(true);
                        if (!ECONOMY_GIVE_INCORRECT.equalsIgnoreCase("ignore")){
                            event.getPlayer().sendMessage(ECONOMY_GIVE_INCORRECT);
                        }
                    }
                    else{
                        if (!ECONOMY_NO_PERMISSION.equalsIgnoreCase("ignore")){
                            event.getPlayer().sendMessage(ECONOMY_NO_PERMISSION);
                        }
                    }
                }
            }


            // ECONOMIES ALL
            else if(splitCommand[0].equalsIgnoreCase("/"+commandSection) && splitCommand[1].equalsIgnoreCase("giveall")){
                // "/<economy> giveall" with no amount follows the same rule as give's usage
                // branch: it is cancelled only when the sender has the permission.
                if(splitCommand.length == 2){
                    if(player.hasPermission(PERMISSION_ADMIN)){
                        event.setCancelled(true);
                        if (!ECONOMY_GIVE_ALL_INCORRECT.equalsIgnoreCase("ignore")){
                            event.getPlayer().sendMessage(ECONOMY_GIVE_ALL_INCORRECT);
                        }
                    }
                    else{
                        if (!ECONOMY_NO_PERMISSION.equalsIgnoreCase("ignore")){
                            event.getPlayer().sendMessage(ECONOMY_NO_PERMISSION);
                        }
                    }
                }
                else if(splitCommand.length == 3){
                    // "/<economy> giveall <amount>" is cancelled before the permission check, like
                    // a four-part give.
                    event.setCancelled(true);
                    if(player.hasPermission(PERMISSION_ADMIN)){
                        if(splitCommand[2].contains("-") || splitCommand[2].equalsIgnoreCase("0") || !Amount.isNumber(splitCommand[2])){
                            if (!ECONOMY_INVALID_ARGUMENTS.equalsIgnoreCase("ignore")){
                                event.getPlayer().sendMessage(ECONOMY_INVALID_ARGUMENTS);
                            }
                        }
                        else {
                            // Iterates over a copy of the online players taken once, so the sender
                            // is included and each player is handled separately. Unlike give,
                            // giveall has no upper limit on the amount.
                            List<Player> PlayerGive = new ArrayList<>(Bukkit.getOnlinePlayers());
                            for (int o = 0; o < PlayerGive.size(); o++) {

                                // Parsing is repeated for each player with the same result; for
                                // example, "5.9" gives 5 items to each player.
                                float floatGiveAmountAll = Float.parseFloat(splitCommand[2]);
                                // The UUID is fetched again by name through Bukkit.getPlayer and
                                // is used only to read that player's stored name.
                                String playerGetUUID = String.valueOf(Bukkit.getPlayer(PlayerGive.get(o).getName()).getUniqueId());
                                int intGiveAmountAll = (int) floatGiveAmountAll;

                                final List<String> lore = new ArrayList<>();


                                ItemStack itemEconomy = null;
                                // Applies the same free-slot rule as give, checked per player.
                                // Players with a usable slot receive the item, and the others are
                                // reported to the sender.
                                if ((PlayerGive.get(o).getInventory().firstEmpty() != 36) && PlayerGive.get(o).getInventory().firstEmpty() != -1){
                                    // Material enum names are already upper case, so these
                                    // substring checks match without the toUpperCase used in give.
                                    String ECONOMY_ITEM_MATERIAL_CHECK = String.valueOf(ECONOMY_ITEM_MATERIAL);
                                    if(ECONOMY_ITEM_MATERIAL_CHECK.contains("_SWORD")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("_AXE")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("_PICKAXE")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("_SHOVEL")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("_HOE")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("_HELMET")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("_CHESTPLATE")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("_LEGGINGS")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("_BOOTS")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("BOW")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("SHEARS")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("_ROD")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("CARROT_ON_A_STICK")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("FLINT_AND_STEEL")|| ECONOMY_ITEM_MATERIAL_CHECK.contains("ELYTRA")){
                                        itemEconomy = new ItemStack(ECONOMY_ITEM_MATERIAL, intGiveAmountAll);
                                    }
                                    else{
                                        itemEconomy = new ItemStack(ECONOMY_ITEM_MATERIAL, intGiveAmountAll, (short) ECONOMY_ITEM_DATA);
                                    }
                                    ItemMeta itemEconomyMeta = itemEconomy.getItemMeta();


                                    if (ignoreName.equalsIgnoreCase("false")){
                                        String mainName = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.name");
                                        String mainNameWC = ChatColor.translateAlternateColorCodes('&', mainName);
                                        itemEconomyMeta.setDisplayName(mainNameWC);
                                    }
                                    if (ignoreLore.equalsIgnoreCase("false")){
                                        List<String> mainLore = information.getStringList("Config.Economies."+commandSection+".Items.EconomyItem.lore");
                                        for (int i = 0; i < mainLore.size(); i++) {
                                            String line = mainLore.get(i);
                                            lore.add(ChatColor.translateAlternateColorCodes('&', line));
                                        }
                                        itemEconomyMeta.setLore(lore);
                                    }



                                    if (ECONOMY_ENCHANTED.equalsIgnoreCase("true")){
                                        itemEconomyMeta.addEnchant(Enchantment.LURE, 1, true);
                                        itemEconomyMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                    }
                                    String attributesEconomy = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.attributes");
                                    if (attributesEconomy.equalsIgnoreCase("false")){
                                        itemEconomyMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
                                    }

                                    itemEconomy.setItemMeta(itemEconomyMeta);

                                    String playerName = data.getString("Players." + playerGetUUID + ".name");


                                    if (!ECONOMY_GIVE_TO_PLAYER.equalsIgnoreCase("ignore")){
                                        Bukkit.getPlayer(PlayerGive.get(o).getName()).sendMessage(ECONOMY_GIVE_TO_PLAYER.replaceAll("%amount%", String.valueOf(intGiveAmountAll)));
                                    }
                                    if (!ECONOMY_GIVE_ALL.equalsIgnoreCase("ignore")){
                                        // The sender gets one giveall message per receiving
                                        // player, with %player% filled in from stored player data.
                                        event.getPlayer().sendMessage(ECONOMY_GIVE_ALL.replaceAll("%amount%", String.valueOf(intGiveAmountAll)).replaceAll("%player%", playerName));
                                    }

                                    // Leftovers from addItem are dropped at that player's own
                                    // location.
                                    for (ItemStack leftOver : PlayerGive.get(o).getInventory().addItem(itemEconomy).values())
                                        PlayerGive.get(o).getWorld().dropItemNaturally(PlayerGive.get(o).getLocation(), leftOver);
                                }
                                else{
                                    // For a player with no free slot, the giveall message is still
                                    // sent, but %player% is left unreplaced. The
                                    // inv-empty-some-players message follows, and that player gets
                                    // no item.
                                    if (!ECONOMY_GIVE_ALL.equalsIgnoreCase("ignore")){
                                        event.getPlayer().sendMessage(ECONOMY_GIVE_ALL.replaceAll("%amount%", String.valueOf(intGiveAmountAll)));
                                    }
                                    if(!ECONOMY_INV_EMPTY_SOME_PLAYERS.equalsIgnoreCase("ignore")){
                                        event.getPlayer().sendMessage(ECONOMY_INV_EMPTY_SOME_PLAYERS);
                                    }

                                }
                            }
                        }
                    }
                    else{
                        // The event was already cancelled above, so a sender without permission
                        // only receives this message.
                        if (!ECONOMY_NO_PERMISSION.equalsIgnoreCase("ignore")){
                            event.getPlayer().sendMessage(ECONOMY_NO_PERMISSION);
                        }
                    }
                }
            }
        }

    }
}
