/*
 * Handles the admin commands /<economy> remove <player> <amount> and /<economy> removeall <amount>
 * by checking every command a player types before the server runs it. For each command event,
 * readEconomies passes every economy key under Config.Economies to commands, both from the main
 * config and from each .yml file in the Economies folder. commands rebuilds that economy's
 * messages and compares the first word with /<economy>. Balances are floats stored in the shared
 * player data under Players.<uuid>.<economy>, and the data is saved after each change. A message
 * whose configured text is "ignore" (any case) is not sent.
 */
package braneno.vmultieconomies;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import braneno.vmultieconomies.utils.Amount;
import braneno.vmultieconomies.utils.HexColor;

/**
 * Listener holding the plugin instance, which it uses to reach the main config, the per-file
 * economy configs and the player data.
 */
public class EconomiesRemove implements Listener {
    private final MultiEconomies main;

    public EconomiesRemove(MultiEconomies main) {
        this.main = main;
    }


    /**
     * Fires for every command a player sends; each economy definition is tried in turn, and only
     * definitions whose key matches the command word act on it.
     */
    @EventHandler
    public void readEconomies(PlayerCommandPreprocessEvent event) {
        FileConfiguration config = main.getConfig();
        File EconomiesFolder = new File(main.getDataFolder(), "Economies");

        for (String Commands : config.getConfigurationSection("Config.Economies").getKeys(false)) {
            commands(event, Commands, config);
        }

        // listFiles returns null when the Economies folder is missing or is not a directory, so
        // requireNonNull throws a NullPointerException there instead of skipping the files.
        for (File file : Objects.requireNonNull(EconomiesFolder.listFiles())) {
            if (file.isFile() && file.getName().endsWith(".yml")) {
                // getEconomies is given the bare file name, for example gems.yml, and each key in
                // that file is handled exactly like a key of the main config.
                FileConfiguration configEco = main.getEconomies(file.getName());
                for (String Commands : configEco.getConfigurationSection("Config.Economies").getKeys(false)) {
                    commands(event, Commands, configEco);
                }
            }
        }
    }

    /**
     * Splits the raw message on single spaces, so "/gems remove Steve 5" gives four tokens. All
     * messages for this economy are loaded and coloured before the command word is compared, so
     * every call reads each message path of every economy.
     */
    public void commands(PlayerCommandPreprocessEvent event, String economyPath, FileConfiguration Economies) {
        FileConfiguration data = main.getPlayerdata();
        Player thePlayer = event.getPlayer();
        String getCommand = event.getMessage();
        String[] getCommandSplit = getCommand.split(" ");
        HexColor hexc = new HexColor();




        // One permission node gates both remove and removeall for this economy.
        String economy_permissionAdmin = Economies.getString("Config.Economies." + economyPath + ".Permissions.permission-economy-remove");





        // The %economy_name% placeholder is filled with the economy key in every message, in some
        // lines before hex colouring and in others after it.
        String permissionNoPermission = hexc.hex(Economies.getString("Config.Economies." + economyPath + ".Messages.Others.economy-no-permission").replaceAll("%economy_name%", economyPath));
        String economyUSE = hexc.hex(Economies.getString("Config.Economies." + economyPath + ".Messages.Remove.economy-remove-incorrect")).replaceAll("%economy_name%", economyPath);
        String economyR = hexc.hex(Economies.getString("Config.Economies." + economyPath + ".Messages.Remove.economy-remove"));
        String economy = economyR.replaceAll("%economy_name%", economyPath);
        String economyToPlayerR = hexc.hex(Economies.getString("Config.Economies." + economyPath + ".Messages.Remove.economy-message-to-player"));
        String economyToPlayer = economyToPlayerR.replaceAll("%economy_name%", economyPath);
        String economyAllUSE = hexc.hex(Economies.getString("Config.Economies." + economyPath + ".Messages.Remove.economy-remove-all-incorrect").replaceAll("%economy_name%", economyPath));
        String economyAllR = hexc.hex(Economies.getString("Config.Economies." + economyPath + ".Messages.Remove.economy-remove-all"));
        String economyAll = economyAllR.replaceAll("%economy_name%", economyPath);

        String offlinePlayerR = hexc.hex(Economies.getString("Config.Economies." + economyPath + ".Messages.Others.economy-player-offline"));
        String offlinePlayer = offlinePlayerR.replaceAll("%economy_name%", economyPath);
        String economyInvalidArguments = hexc.hex(Economies.getString("Config.Economies." + economyPath + ".Messages.Others.economy-invalid-arguments").replaceAll("%economy_name%", economyPath));


        // A bare /<economy> is cancelled here with no reply. This branch also keeps the checks
        // below on token index 1 from running on a one-word command.
        if (getCommandSplit[0].equalsIgnoreCase("/" + economyPath) && getCommandSplit.length == 1) {
            event.setCancelled(true);
        } else if (getCommandSplit[0].equalsIgnoreCase("/" + economyPath) && getCommandSplit[1].equalsIgnoreCase("remove")) {
            // Four words run the removal. Two or three words fall to the usage branch below, and
            // any other length is left untouched.
            if (getCommandSplit.length != 2 && getCommandSplit.length != 3) {
                if (getCommandSplit.length == 4) {
                event.setCancelled(true);
                if (thePlayer.hasPermission(economy_permissionAdmin)){
                   // Bukkit.getPlayer only returns online players, so a null result means the
                   // named target is offline or unknown.
                   Player playerOnline = Bukkit.getPlayer(getCommandSplit[2]);
                    if (playerOnline == null){
                         if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                             event.getPlayer().sendMessage(offlinePlayer);
                         }
                     } else {
                        // Bukkit.getPlayer also matches name prefixes, so require the exact name
                        String realName = Bukkit.getPlayer(getCommandSplit[2]).getName();
                        if (realName.equalsIgnoreCase(getCommandSplit[2])) {
                        // The amount is rejected if it contains a minus sign, is exactly "0", or
                        // fails Amount.isNumber.
                        if (getCommandSplit[3].contains("-") || getCommandSplit[3].equalsIgnoreCase("0") || !Amount.isNumber(getCommandSplit[3])){
                            if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                event.getPlayer().sendMessage(economyInvalidArguments);
                            }
                        } else {
                            float removeFloat = Float.parseFloat(getCommandSplit[3]);
                            String checkUUID = String.valueOf(Bukkit.getPlayer(getCommandSplit[2]).getUniqueId());
                            Player getPlayer = Bukkit.getPlayer(getCommandSplit[2]);

                            // The stored balance is parsed without a null check, so the target
                            // needs an existing entry for this economy; Float.parseFloat(null)
                            // throws.
                            String balanceGet = data.getString("Players." + checkUUID + "." + economyPath);

                            float balanceFloat = Float.parseFloat(balanceGet);

                                // Example: a balance of 10 with an amount of 3 gives 7, which is
                                // stored. An amount of 12 gives -2, so the balance stays unchanged
                                // and the not-enough message is sent instead.
                                float removeAmountFloat = balanceFloat - removeFloat;

                            if (removeAmountFloat >= 0) {
                                if (!economy.equalsIgnoreCase("ignore")) {
                                    event.getPlayer().sendMessage(economy.replaceAll("%player%", getCommandSplit[2]).replaceAll("%amount%", getCommandSplit[3]));
                                }
                                if (!economyToPlayer.equalsIgnoreCase("ignore")) {
                                    getPlayer.sendMessage(economyToPlayer.replaceAll("%amount%", getCommandSplit[3]));
                                }
                                data.set("Players." + checkUUID + "." + economyPath, removeAmountFloat);
                                main.savePlayerdata();
                            } else {
                                // The balance string is read again so it can fill %amount% in the
                                // not-enough message.
                                balanceGet = data.getString("Players." + checkUUID + "." + economyPath);
                                String economyRemoveNE = hexc.hex(Economies.getString("Config.Economies." + economyPath + ".Messages.Remove.economy-remove-not-enough")).replaceAll("%economy_name%", economyPath).replaceAll("%amount%", balanceGet).replaceAll("%player%", getCommandSplit[2]);
                                if (!economyRemoveNE.equalsIgnoreCase("ignore")) {
                                    event.getPlayer().sendMessage(economyRemoveNE);
                                }
                            }


                        }
                    } else {
                            if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                event.getPlayer().sendMessage(offlinePlayer);
                            }
                    }
                }
            } else {
                    if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                        event.getPlayer().sendMessage(permissionNoPermission);
                    }
                }
                }
            } else if (thePlayer.hasPermission(economy_permissionAdmin)){
                event.setCancelled(true);
                if (!economyUSE.equalsIgnoreCase("ignore")) {
                    event.getPlayer().sendMessage(economyUSE);
                }
            } else {
                if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                    event.getPlayer().sendMessage(permissionNoPermission);
                }
            }
        } else if (getCommandSplit[0].equalsIgnoreCase("/" + economyPath) && getCommandSplit[1].equalsIgnoreCase("removeall")) {
            // With no amount given, a permitted sender gets the usage text.
            if (getCommandSplit.length == 2){
                if (thePlayer.hasPermission(economy_permissionAdmin)){
                    event.setCancelled(true);
                    if (!economyAllUSE.equalsIgnoreCase("ignore")) {
                        event.getPlayer().sendMessage(economyAllUSE);
                    }
                } else {
                    if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                        event.getPlayer().sendMessage(permissionNoPermission);
                    }

                }

            } else if (getCommandSplit.length == 3){
                // A three-word command is cancelled before the permission check, so it never
                // reaches the server whatever the outcome.
                event.setCancelled(true);
                if (thePlayer.hasPermission(economy_permissionAdmin)){
                    if (getCommandSplit[2].contains("-") || getCommandSplit[2].equalsIgnoreCase("0") || !Amount.isNumber(getCommandSplit[2])){
                        if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                            event.getPlayer().sendMessage(economyInvalidArguments);
                        }
                    } else {
                    event.getPlayer().sendMessage(economyAll.replaceAll("%amount%", getCommandSplit[2]));
                    // Copies the online players into a list so that the index and list.size() stay
                    // fixed for the whole loop.
                    List<Player> list = new ArrayList<>(Bukkit.getOnlinePlayers());
                    // Set once any player could not afford the amount; it is never reset inside
                    // the loop.
                    boolean notEnough = false;
                    for (int i = 0; i < list.size(); i++){
                        // One-based position of the current player, which equals list.size() only
                        // on the last iteration.
                        int getPlayers = i + 1;
                        String checkUUIDPlayer = String.valueOf(list.get(i).getUniqueId());

                        float removeFloat = Float.parseFloat(getCommandSplit[2]);
                        String getBalance = data.getString("Players." + checkUUIDPlayer + "." + economyPath);
                        // a player who hasn't typed a command yet has no balance stored
                        float getFloat = getBalance == null ? 0 : Float.parseFloat(getBalance);
                        float amountFloat = getFloat - removeFloat;
                        // Example: balances of 5 and 2 with an amount of 3. The first player drops
                        // to 2 and is saved; the second keeps 2 and sets notEnough. The data file
                        // is saved after each charged player.
                        if (amountFloat >= 0) {
                            if (!economyToPlayer.equalsIgnoreCase("ignore")) {
                                list.get(i).sendMessage(economyToPlayer.replaceAll("%amount%", getCommandSplit[2]));
                            }
                            data.set("Players." + checkUUIDPlayer + "." + economyPath, amountFloat);
                            main.savePlayerdata();
                        } else {
                            notEnough = true;
                        }
                        // The summary is sent once, on the last iteration, if any player was
                        // skipped. With nobody online the loop body never runs and nothing is
                        // sent.
                        if (notEnough && getPlayers == list.size()){
                            String economyRemoveAllNE = hexc.hex(Economies.getString("Config.Economies." + economyPath + ".Messages.Remove.economy-remove-not-enough-some-players")).replaceAll("%economy_name%", economyPath);

                            if (!economyRemoveAllNE.equalsIgnoreCase("ignore")) {
                                event.getPlayer().sendMessage(economyRemoveAllNE);
                            }
                        }
                    }
                }

                } else {
                    if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                        event.getPlayer().sendMessage(permissionNoPermission);
                    }
                }
            }
        }
    }
}
