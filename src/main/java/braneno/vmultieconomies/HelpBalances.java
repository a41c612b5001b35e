/*
 * Turns chat commands named after each economy into balance and help replies, reading everything
 * fresh from YAML on every command. readEconomies gathers economy names from the keys under
 * Config.Economies in config.yml and in each .yml file in the Economies folder. It passes each
 * name, with the file it came from, to commands. commands checks whether the typed message belongs
 * to that economy. If so, it cancels the event, checks the configured permission and sends
 * configured, hex-coloured messages, taking balances and names from the shared player data.
 */
package braneno.vmultieconomies;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import braneno.vmultieconomies.utils.HexColor;

public class HelpBalances implements Listener {

    private final MultiEconomies main;

    public HelpBalances(MultiEconomies main) {
        this.main = main;
    }

    @SuppressWarnings("ConstantConditions")
    @EventHandler
    public void readEconomies( PlayerCommandPreprocessEvent event ) {

        FileConfiguration config = main.getConfig();
        File configFolder = new File(main.getDataFolder(), "Economies");

        // Each key directly under Config.Economies is an economy name, and that name is also the
        // command word, so a key Gems answers to /gems.
        for (String configSection : config.getConfigurationSection("Config.Economies").getKeys(false)) {
            commands(event, configSection, config);
        }

        // listFiles returns null when the Economies folder is absent, and requireNonNull turns
        // that into an exception; registerEconomies creates the folder when the plugin is enabled.
        for (File file : Objects.requireNonNull(configFolder.listFiles())) {
            if ((file.isFile()) && (file.getName().endsWith(".yml"))) {
                // getEconomies accepts the name with or without .yml, so Gems.yml loads
                // Economies/Gems.yml.
                FileConfiguration economy = main.getEconomies(file.getName());
                for (String configSection : economy.getConfigurationSection("Config.Economies").getKeys(false)) {
                    commands(event, configSection, economy);
                }
            }
        }
    }

    /**
     * Handles one economy against one typed message: the bare command shows the sender's own
     * balance, help shows a help list, and balance followed by a name shows another player's
     * balance. Any other message is left alone. A configured message equal to ignore, in any case,
     * is never sent.
     */
    public void commands( PlayerCommandPreprocessEvent event, String commandSection, FileConfiguration information ) {

        FileConfiguration playerdata = main.getPlayerdata();
        Player player = event.getPlayer();
        String getCommand = event.getMessage();
        // Splits on single spaces, so "/gems balance Steve" gives three parts, while a double
        // space adds an empty part and changes the count.
        String[] splitCommand = getCommand.split(" ");
        HexColor hexColor = new HexColor();

        String getUUIDP = String.valueOf(player.getUniqueId());

        // Every key read here must exist in the economy's section: getString returns null for a
        // missing path, and replaceAll is then called on that null.
        String helpADMIN = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-help-admin").replaceAll("%economy_name%", commandSection));
        String help = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-help").replaceAll("%economy_name%", commandSection));
        String perm = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-no-permission").replaceAll("%economy_name%", commandSection));

        String balancePERM = information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-balance").replaceAll("%economy_name%", commandSection);
        String balanceUSE = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-balance-other-incorrect").replaceAll("%economy_name%", commandSection));
        String balance = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-balance-other").replaceAll("%economy_name%", commandSection));
        String playerNoRegisted = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-player-not-registed").replaceAll("%economy_name%", commandSection));

        List<String> helpAdmin = information.getStringList("Config.Economies." + commandSection + ".Messages.Others.economy-help-admin");
        List<String> helpPlayer = information.getStringList("Config.Economies." + commandSection + ".Messages.Others.economy-help-player");
        List<String> getSpecificLine = new ArrayList<>();

        // Cancelling stops the server from also handling the message as an ordinary command once
        // this economy has claimed it.
        if (splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand.length == 1) {
            event.setCancelled(true);
            if (player.hasPermission(balancePERM)) {

            // The sender is matched against every UUID under Players; a sender with no entry gets
            // no reply at all.
            for (String getUUID : playerdata.getConfigurationSection("Players").getKeys(false)) {
                if (getUUID.equals(getUUIDP)) {
                    String balanceGet = playerdata.getString("Players." + getUUID + "." + commandSection);
                    // parseDouble throws if the stored balance is missing or not numeric.
                    double balanceCommas = Double.parseDouble(balanceGet);
                    NumberFormat CURRENCY_FORMAT = NumberFormat.getCurrencyInstance();
                    // The currency format follows the server's default locale and the dollar sign
                    // is then stripped, so 1234.5 under a US locale shows as 1,234.50.
                    String message = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-balance").replaceAll("%balance%", CURRENCY_FORMAT.format(balanceCommas).replace("$", "")).replaceAll("%economy_name%", commandSection));
                    if (!message.equalsIgnoreCase("ignore")) {
                        event.getPlayer().sendMessage(message);

                    }
                }
            }
            }else{
                if (!perm.equalsIgnoreCase("ignore")) {
                    event.getPlayer().sendMessage(perm);
                }
            }
        } else if ((getCommand.equalsIgnoreCase("/" + commandSection + " help")) && splitCommand.length == 2) {
            event.setCancelled(true);
            if (player.hasPermission(helpADMIN)) {
                // Lines are coloured and collected first, then sent with the economy name filled
                // in and coloured once more.
                for (int o = 0; o < helpAdmin.size(); o++) {
                    String helpLine = hexColor.hex(helpAdmin.get(o));
                    getSpecificLine.add(helpLine);
                }
                for (int i = 0; i < helpAdmin.size(); i++) {
                    event.getPlayer().sendMessage(hexColor.hex(getSpecificLine.get(i).replaceAll("%economy_name%", commandSection)));
                }
            } else {
                if (player.hasPermission(help)) {
                    if (player.hasPermission(helpADMIN)) {
                        for (int o = 0; o < helpAdmin.size(); o++) {
                            String helpLine = hexColor.hex(helpAdmin.get(o));
                            getSpecificLine.add(helpLine);
                        }
                        for (int i = 0; i < helpAdmin.size(); i++) {
                            event.getPlayer().sendMessage(hexColor.hex(getSpecificLine.get(i).replaceAll("%economy_name%", commandSection)));
                        }
                    } else {
                        // A player holding only the basic help permission gets the player list.
                        for (int o = 0; o < helpPlayer.size(); o++) {
                            String helpLine = hexColor.hex(helpPlayer.get(o));
                            getSpecificLine.add(helpLine);
                        }
                        for (int i = 0; i < helpPlayer.size(); i++) {
                            event.getPlayer().sendMessage(hexColor.hex(getSpecificLine.get(i).replaceAll("%economy_name%", commandSection)));
                        }
                    }
                } else {
                    if (!perm.equalsIgnoreCase("ignore")) {
                        event.getPlayer().sendMessage(hexColor.hex(perm));
                    }
                }
            }
        }
        else if (splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand[1].equalsIgnoreCase("balance")) {
        event.setCancelled(true);
        // With no player name given, the configured usage message is sent.
        if (splitCommand.length == 2) {
            if (player.hasPermission(balancePERM)) {
                event.setCancelled(true);
                if (!balanceUSE.equalsIgnoreCase("ignore")) {

                    event.getPlayer().sendMessage(balanceUSE.replaceAll("%economy_name%", commandSection));
                }
            }else{
                if (!perm.equalsIgnoreCase("ignore")) {
                    event.getPlayer().sendMessage(perm);
                }
            }
        }else if (splitCommand.length == 3) {
            event.setCancelled(true);
            if (player.hasPermission(balancePERM)) {
                event.setCancelled(true);
            // Copied into a list so that the index can show when the last entry has been checked.
            List<String> UUIDS = new ArrayList<>(playerdata.getConfigurationSection("Players").getKeys(false));
            for (int c = 0; c < UUIDS.size(); c++) {
                // pos counts the entries checked so far; with an empty Players section the loop
                // never runs and no reply is sent.
                int pos = c + 1;

                String name = playerdata.getString("Players." + UUIDS.get(c) + ".name");
                // Names are compared without case, and the first match wins because of the break
                // below.
                if (splitCommand[2].equalsIgnoreCase(name)) {
                    String balanceGet = playerdata.getString("Players." + UUIDS.get(c) + "." + commandSection);
                    double balanceCommas = Double.parseDouble(balanceGet);
                    NumberFormat CURRENCY_FORMAT = NumberFormat.getCurrencyInstance();
                    if (!balance.equalsIgnoreCase("ignore")) {
                        // %player% is filled with the name as typed, not as stored.
                        event.getPlayer().sendMessage(balance.replaceAll("%balance%", CURRENCY_FORMAT.format(balanceCommas).replace("$", "")).replace("%player%", splitCommand[2]));
                    }
                    break;
                }else {
                    // No match after checking the last registered player
                    if (pos == UUIDS.size()) {
                        if (!playerNoRegisted.equalsIgnoreCase("ignore")) {
                            event.getPlayer().sendMessage(playerNoRegisted.replace("%player%", splitCommand[2]));
                        }
                    }
                }
            }
            }else{
                if (!perm.equalsIgnoreCase("ignore")) {
                    event.getPlayer().sendMessage(perm);
                }
            }
        }
        }
    }
}
