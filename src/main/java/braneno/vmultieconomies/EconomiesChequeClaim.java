/*
 * Pays out cheque items when a player right-clicks with one. On each interact event, readEconomies
 * walks every economy in the main config, then each .yml under the Economies folder, and calls
 * itemActions with that economy's configuration. itemActions accepts the held item only if its
 * "cheque" tag equals that economy's name. It then removes one item from the stack, adds the
 * stored "amount" to the player's balance in the shared player data and saves it.
 */
package braneno.vmultieconomies;

import de.tr7zw.nbtapi.NBTItem;

import java.io.File;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

import braneno.vmultieconomies.utils.HexColor;
import braneno.vmultieconomies.utils.NBTCheque;

public class EconomiesChequeClaim implements Listener {
    private final MultiEconomies main;

    public EconomiesChequeClaim(MultiEconomies main) {
        this.main = main;
    }

    /**
     * A single tag helper shared by every event this listener handles. It reads the "cheque" and
     * "amount" tags written by the cheque command.
     */
    NBTCheque nbtCheque = new NBTCheque();
    @EventHandler
    public void readEconomies(PlayerInteractEvent event) {
        FileConfiguration config = main.getConfig();
        File configFolder = new File(main.getDataFolder(), "Economies");

        for (String pathConfig : config.getConfigurationSection("Config.Economies").getKeys(false)) {
            itemActions(event, pathConfig, config);
        }

        for (File file : Objects.requireNonNull(configFolder.listFiles())) {
            if (file.isFile() && file.getName().endsWith(".yml")) {
                FileConfiguration fileEconomies = main.getEconomies(file.getName());

                for (String pathEconomies : fileEconomies.getConfigurationSection("Config.Economies").getKeys(false)) {
                    itemActions(event, pathEconomies, fileEconomies);
                }
            }
        }
    }
    /**
     * The balance is parsed before the action is checked. So every economy needs an entry under
     * "Players.<uuid>.<economy>" for this player, or parsing throws on any interaction, left
     * clicks included.
     */
    public void itemActions(PlayerInteractEvent event, String commandSection, FileConfiguration information) {
        FileConfiguration data = main.getPlayerdata();
        HexColor hexColor = new HexColor();

        String permissionPlayer = information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-cheque");
        String permissionNoPermission = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-no-permission").replaceAll("%economy_name%", commandSection));

        String chequeClaimed = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Cheque.economy-cheque-claimed"));

        String getUUID = String.valueOf(event.getPlayer().getUniqueId());
        float getBalance = Float.parseFloat(data.getString("Players." + getUUID + "." + commandSection));

        // Right-clicking air checks the item first, so only a matching cheque reaches the
        // permission check. The event is cancelled even when the permission is missing.
        if (event.getAction() == Action.RIGHT_CLICK_AIR) {

            ItemStack item = event.getItem();

            if (item == null || item.getType().equals(Material.AIR)) return;

            NBTItem nbt = new NBTItem(item);
            String key = nbtCheque.getChequeKey(item, "cheque");

            if (key == null || !key.equals(commandSection)) return;

            event.setCancelled(true);
            if (!event.getPlayer().hasPermission(permissionPlayer)) {
                if (!permissionNoPermission.equalsIgnoreCase("ignore"))
                    event.getPlayer().sendMessage(permissionNoPermission);
                return;
            }

            float amount = nbtCheque.getChequeAmount(item, "amount");

            // A matching cheque without an "amount" tag is cancelled but neither consumed nor
            // paid. For example, a stack of 3 cheques worth 5.0 on a balance of 2.0 leaves 2
            // cheques and stores 7.0.
            if (nbt.hasKey("amount")) {
                int itemAmount = item.getAmount();

                float addAmount = getBalance + amount;

                item.setAmount(itemAmount - 1);
                // The reduced stack is written back to the hand that triggered the event, main
                // hand or off hand.
                event.getPlayer().getInventory().setItem(event.getHand(), item);

                event.getPlayer().sendMessage(chequeClaimed.replaceAll("%economy_name%", commandSection).replaceAll("%amount%", String.valueOf(amount)));

                data.set("Players." + getUUID + "." + commandSection, addAmount);
                main.savePlayerdata();
            }

        } else if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {

            // On a block the permission is checked before the held item. A player without it gets
            // the no-permission message whatever they hold, and the event is not cancelled.
            if (event.getPlayer().hasPermission(permissionPlayer)) {

                ItemStack item = event.getItem();

                if (item == null || item.getType().equals(Material.AIR)) return;

                NBTItem nbt = new NBTItem(item);
                String key = nbtCheque.getChequeKey(item, "cheque");

                if (key == null || !key.equals(commandSection)) return;

                event.setCancelled(true);
                float amount = nbtCheque.getChequeAmount(item, "amount");

                if (nbt.hasKey("amount")) {
                    int itemAmount = item.getAmount();

                    float addAmount = getBalance + amount;

                    item.setAmount(itemAmount - 1);
                    event.getPlayer().getInventory().setItem(event.getHand(), item);

                    event.getPlayer().sendMessage(chequeClaimed.replaceAll("%economy_name%", commandSection).replaceAll("%amount%", String.valueOf(amount)));

                    data.set("Players." + getUUID + "." + commandSection, addAmount);
                    main.savePlayerdata();
                }

            } else {
                if (!permissionNoPermission.equalsIgnoreCase("ignore"))
                    event.getPlayer().sendMessage(permissionNoPermission);
            }
        }
    }
}
