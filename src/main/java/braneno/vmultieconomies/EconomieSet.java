/*
 * Handles the set and setall subcommands of every configured economy by listening to each command
 * a player types before the server runs it. readEconomies gathers economy names from the main
 * config and from each .yml file in the Economies data folder, then calls commands once per
 * economy with that economy's configuration. commands acts only when the first word is /<economy>.
 * Balances are written to main's player data under Players.<uuid>.<economy> as floats and saved
 * straight away, and APIEconomies reads them from there. Cancelling the event stops the server
 * from running the typed text as a command of its own.
 */
package braneno.vmultieconomies;

import java.io.File;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import braneno.vmultieconomies.utils.Amount;
import braneno.vmultieconomies.utils.HexColor;

public class EconomieSet implements Listener {
    private final MultiEconomies main;

    public EconomieSet(MultiEconomies main) {
        this.main = main;
    }

    /**
     * Runs for every command any player types, so the economy lists are read again each time.
     * Every configuration it reads must have a Config.Economies section, because
     * getConfigurationSection returns null for a missing one and getKeys is then called on that
     * null.
     */
    @SuppressWarnings("ConstantConditions")
    @EventHandler
    public void readEconomies(PlayerCommandPreprocessEvent event) {
        FileConfiguration config = main.getConfig();
        File configFolder = new File(main.getDataFolder(), "Economies");

        for (String pathConfig : config.getConfigurationSection("Config.Economies").getKeys(false)) {
            commands(event, pathConfig, config);
        }

        // listFiles returns null when the Economies folder is missing or unreadable, and
        // requireNonNull then throws, so the folder must exist before players type commands.
        // Subfolders and files not ending in .yml are skipped.
        for (File file : Objects.requireNonNull(configFolder.listFiles())) {
            if (file.isFile() && file.getName().endsWith(".yml")) {
                FileConfiguration fileEconomies = main.getEconomies(file.getName());

                for (String pathEconomies : fileEconomies.getConfigurationSection("Config.Economies").getKeys(false)) {
                    commands(event, pathEconomies, fileEconomies);
                }
            }
        }
    }

    /**
     * Compares the typed command with one economy's name. For set or setall it checks the
     * permission named in that economy's section, validates the target and amount, writes the new
     * balance and sends the configured messages. A message whose text is ignore, in any case, is
     * not sent.
     */
    @SuppressWarnings("ConstantConditions")
    public void commands(PlayerCommandPreprocessEvent event, String commandSection, FileConfiguration information) {
        FileConfiguration data = main.getPlayerdata();
        Player player = event.getPlayer();

        String getCommand = event.getMessage();
        // Splitting on single spaces means two spaces in a row give an empty argument, and that
        // changes the argument counts the branches below test.
        String[] splitCommand = getCommand.split(" ");

        HexColor hexColor = new HexColor();

        // Every message below is read and coloured for each economy on each command, even when the
        // command belongs to another economy; %economy_name% becomes the economy's key.
        String permissionAdmin = information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-set");

        String permissionNoPermission = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-no-permission")
                .replaceAll("%economy_name%", commandSection));
        String economyUSE = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Set.economy-set-incorrect")
                .replaceAll("%economy_name%", commandSection));
        String economy = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Set.economy-set"))
                .replaceAll("%economy_name%", commandSection);
        String economyToPlayer = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Set.economy-message-to-player"))
                .replaceAll("%economy_name%", commandSection);
        String economyAllUSE = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Set.economy-set-all-incorrect")
                .replaceAll("%economy_name%", commandSection));
        String economyAll = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Set.economy-set-all"))
                .replaceAll("%economy_name%", commandSection);
        String economyInvalidArguments = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-invalid-arguments")
                .replaceAll("%economy_name%", commandSection));
        String offlinePlayer = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-player-offline"))
                .replaceAll("%economy_name%", commandSection);

        // A bare /<economy> is only cancelled here, and this class sends nothing for it. Because
        // this branch takes the one-word case, the branches below can read splitCommand[1]; for
        // any other command their first test fails and short-circuits before that read.
        if (splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand.length == 1) {
            event.setCancelled(true);
        }
        else if (splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand[1].equalsIgnoreCase("set")) {
            // Two or three words, such as set or set <name> with no amount, are incomplete. An
            // admin gets the usage message and the command is cancelled, while anyone else gets
            // the no-permission message.
            if (splitCommand.length == 2 || splitCommand.length == 3) {
                if (player.hasPermission(permissionAdmin)) {
                    event.setCancelled(true);
                    if (!economyUSE.equalsIgnoreCase("ignore"))
                        event.getPlayer().sendMessage(economyUSE);
                }
                else {
                    if (!permissionNoPermission.equalsIgnoreCase("ignore"))
                        event.getPlayer().sendMessage(permissionNoPermission);
                }
            }
            else if (splitCommand.length == 4) {
                // Cancelled before the permission check, so a sender without permission gets only
                // the no-permission reply below.
                event.setCancelled(true);
                if (player.hasPermission(permissionAdmin)) {
                    Player setPlayer = Bukkit.getPlayer(splitCommand[2]);
                    // Bukkit.getPlayer also matches name prefixes, so require the exact name
                    if (setPlayer == null || !setPlayer.getName().equalsIgnoreCase(splitCommand[2])) {
                        if (!offlinePlayer.equalsIgnoreCase("ignore"))
                            event.getPlayer().sendMessage(offlinePlayer);
                    }
                    else if (splitCommand[3].contains("-") || !Amount.isNumber(splitCommand[3])) {
                        if (!economyInvalidArguments.equalsIgnoreCase("ignore"))
                            event.getPlayer().sendMessage(economyInvalidArguments);
                    }
                    else {
                        // The messages show the String.valueOf form of this float, so set Alex 25
                        // is reported as 25.0.
                        float balance = Float.parseFloat(splitCommand[3]);

                        // %player% takes the name as typed. The exact-name check above ignores
                        // case, so the reply keeps the typed spelling rather than the player's
                        // own.
                        if (!economy.equalsIgnoreCase("ignore"))
                            event.getPlayer().sendMessage(economy
                                    .replaceAll("%player%", splitCommand[2])
                                    .replaceAll("%amount%", String.valueOf(balance)));
                        if (!economyToPlayer.equalsIgnoreCase("ignore"))
                            setPlayer.sendMessage(economyToPlayer.replaceAll("%amount%", String.valueOf(balance)));

                        // The balance is stored only after both messages are sent, then saved at
                        // once through main.
                        data.set("Players." + setPlayer.getUniqueId() + "." + commandSection, balance);
                        main.savePlayerdata();
                    }
                }
                else {
                    if (!permissionNoPermission.equalsIgnoreCase("ignore"))
                        event.getPlayer().sendMessage(permissionNoPermission);
                }
            }
        }
        else if (splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand[1].equalsIgnoreCase("setall")) {
            // setall with no amount gives admins the usage message, the same rule as set without a
            // complete argument list.
            if (splitCommand.length == 2) {
                if (player.hasPermission(permissionAdmin)) {
                    event.setCancelled(true);
                    if (!economyAllUSE.equalsIgnoreCase("ignore"))
                        event.getPlayer().sendMessage(economyAllUSE);
                }
                else {
                    if (!permissionNoPermission.equalsIgnoreCase("ignore"))
                        event.getPlayer().sendMessage(permissionNoPermission);
                }
            }
            else if (splitCommand.length == 3) {
                event.setCancelled(true);
                if (!player.hasPermission(permissionAdmin)) {
                    if (!permissionNoPermission.equalsIgnoreCase("ignore"))
                        event.getPlayer().sendMessage(permissionNoPermission);
                }
                else if (splitCommand[2].contains("-") || !Amount.isNumber(splitCommand[2])) {
                    if (!economyInvalidArguments.equalsIgnoreCase("ignore"))
                        event.getPlayer().sendMessage(economyInvalidArguments);
                }
                else {
                    float balance = Float.parseFloat(splitCommand[2]);

                    // Only players online at this moment are set. Each player's message goes out
                    // before that player's balance is written, and the data is saved once after
                    // the loop. With Steve and Alex online, setall 7 leaves both at 7.0, as the
                    // tests expect.
                    for (Player playerAll : Bukkit.getOnlinePlayers()) {
                        if (!economyToPlayer.equalsIgnoreCase("ignore"))
                            playerAll.sendMessage(economyToPlayer.replaceAll("%amount%", String.valueOf(balance)));
                        data.set("Players." + playerAll.getUniqueId() + "." + commandSection, balance);
                    }
                    main.savePlayerdata();

                    // The admin's summary comes last, after every online player, the sender
                    // included, has received the per-player message.
                    if (!economyAll.equalsIgnoreCase("ignore"))
                        event.getPlayer().sendMessage(economyAll.replaceAll("%amount%", String.valueOf(balance)));
                }
            }
        }
    }
}
