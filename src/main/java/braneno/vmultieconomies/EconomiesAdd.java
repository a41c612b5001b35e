/*
 * Handles the add and addall subcommands of each configured economy by catching raw player
 * commands before they are dispatched. readEconomies matches the first word against every economy
 * key in the main config and in each .yml file of the Economies folder, then passes the matching
 * section to commands. commands reads that section's permission and message templates, checks the
 * arguments, applies the recipient's booster and writes the new balance to the shared player data
 * file. booster and boosterCount read the same boosters file: the first scales the amount, the
 * second gives the multiplier text shown in messages. A message configured as "ignore" is not
 * sent.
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

public class EconomiesAdd implements Listener {
    /**
     * Plugin instance that supplies the main config, the per-file economy configs, player data and
     * boosters.
     */
    private final MultiEconomies main;

    public EconomiesAdd(MultiEconomies main) {
        this.main = main;
    }

    /**
     * Runs for every command a player types, including commands this plugin re-issues itself, so
     * each economy whose key matches gets its own call to commands.
     */
    @SuppressWarnings("ConstantConditions")
    @EventHandler
    public void readEconomies(PlayerCommandPreprocessEvent event) {
        FileConfiguration config = main.getConfig();
        File configFolder = new File(main.getDataFolder(), "Economies");

        String getCommand = event.getMessage();
        // Element 0 is the command word with its leading slash, for example "/gold" from "/gold
        // add Steve 10".
        String[] splitCommand = getCommand.split(" ");

        // Economy keys are the direct children of Config.Economies, and matching ignores case, so
        // key "Gold" accepts "/gold".
        for (String pathConfig : config.getConfigurationSection("Config.Economies").getKeys(false)) {
            String pathConfigWU = "/" + pathConfig;

            if (pathConfigWU.equalsIgnoreCase(splitCommand[0])) {
                commands(event, pathConfig, config);
            }
        }

        // listFiles returns null when the Economies folder is missing or is not a directory, and
        // requireNonNull then throws, so this folder must exist.
        for (File file : Objects.requireNonNull(configFolder.listFiles())) {
            if (file.isFile() && file.getName().endsWith(".yml")) {
                FileConfiguration fileEconomies = main.getEconomies(file.getName());

                for (String pathEconomies : fileEconomies.getConfigurationSection("Config.Economies").getKeys(false)) {
                    String pathEconomiesWU = "/" + pathEconomies;

                    if (pathEconomiesWU.equalsIgnoreCase(splitCommand[0])) {
                        commands(event, pathEconomies, fileEconomies);
                    }
                }
            }
        }
    }

    /**
     * Expects commandSection to be an economy key and information to be the config that defines
     * it; every path below is built under Config.Economies.<commandSection>.
     */
    @SuppressWarnings("ConstantConditions")
    public void commands(PlayerCommandPreprocessEvent event, String commandSection, FileConfiguration information) {
        FileConfiguration data = main.getPlayerdata();
        Player player = event.getPlayer();

        String getCommand = event.getMessage();
        String[] splitCommand = getCommand.split(" ");

        HexColor hexColor = new HexColor();

        // A player with this one permission may use both add and addall.
        String permissionAdmin = information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-add");

        // Templates are colour-converted and have %economy_name% filled in once here; per-player
        // placeholders are filled in later when the message is sent.
        String permissionNoPermission = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-no-permission")
                .replaceAll("%economy_name%",  commandSection));
        String economyUSE = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Add.economy-add-incorrect")
                .replaceAll("%economy_name%",  commandSection));
        String economyR = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Add.economy-add"));
        String economy = economyR.replaceAll("%economy_name%",  commandSection);
        String economyToPlayerR = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Add.economy-message-to-player"));
        String economyToPlayer = economyToPlayerR.replaceAll("%economy_name%", commandSection);
        String economyAllUSE = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Add.economy-add-all-incorrect")
                .replaceAll("%economy_name%",  commandSection));
        String economyAllR = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Add.economy-add-all"));
        String economyAll = economyAllR.replaceAll("%economy_name%",  commandSection);
        String economyInvalidArguments = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-invalid-arguments")
                .replaceAll("%economy_name%",  commandSection));
        String offlinePlayerR = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-player-offline"));
        String offlinePlayer = offlinePlayerR.replaceAll("%economy_name%",  commandSection);

        // A bare "/gold" is only cancelled here, so this class sends no reply for it; with at
        // least two words, splitCommand[1] is safe to read in the branches below.
        if (splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand.length == 1) {
            event.setCancelled(true);
        }
        else if (splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand[1].equalsIgnoreCase("add")) {
            // "/gold add" and "/gold add Steve" lack an amount, so an allowed player gets the
            // usage message.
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
                // With exactly four words the command is cancelled before the permission check, so
                // the server does not process it whatever happens next.
                event.setCancelled(true);
                if (player.hasPermission(permissionAdmin)) {
                    // Bukkit.getPlayer can match on a name prefix; null means no online player
                    // matches.
                    Player boostPlayer = Bukkit.getPlayer(splitCommand[2]);
                    if (boostPlayer == null) {
                        if (!offlinePlayer.equalsIgnoreCase("ignore"))
                            event.getPlayer().sendMessage(offlinePlayer);
                    }
                    else {
                        String playerOnline = Objects.requireNonNull(Bukkit.getPlayer(splitCommand[2])).getName();
                        // Requires the online player's full name to equal the typed name, ignoring
                        // case, so a prefix such as "Ste" matching "Steve" gets the offline
                        // message instead.
                        if (playerOnline.equalsIgnoreCase(splitCommand[2])) {
                            // Rejects any amount containing "-", the literal "0" and anything
                            // Amount.isNumber refuses; other values, such as "0.5", pass.
                            if (splitCommand[3].contains("-") || splitCommand[3].equalsIgnoreCase("0") || !Amount.isNumber(splitCommand[3])) {
                                if (!economyInvalidArguments.equalsIgnoreCase("ignore"))
                                    event.getPlayer().sendMessage(economyInvalidArguments);
                            }
                            else {
                                String getUUID = String.valueOf(Bukkit.getPlayer(splitCommand[2]).getUniqueId());
                                Player getPlayer = Bukkit.getPlayer(splitCommand[2]);
                                // Balances are stored as strings under Players.<uuid>.<economy> in
                                // player data; the value is read as text and parsed below.
                                String getBalance = data.getString("Players." + getUUID + "." + commandSection);

                                // Boost is applied to the typed amount before it is added: with
                                // amount 10 and a total multiplier of 1.5 the player gains 15.0.
                                float booster = booster(commandSection, boostPlayer, Float.parseFloat(splitCommand[3]));
                                float balance = Float.parseFloat(getBalance) + booster;

                                if (!economy.equalsIgnoreCase("ignore")) {
                                    // %amount% shows the boosted value, not the typed one, and
                                    // %booster% shows the multiplier text from boosterCount.
                                    event.getPlayer().sendMessage(economy
                                            .replaceAll("%player%", splitCommand[2])
                                            .replaceAll("%amount%", String.valueOf(booster))
                                            .replaceAll("%booster%", boosterCount(commandSection, boostPlayer)));
                                }

                                if (!economyToPlayer.equalsIgnoreCase("ignore")) {
                                    getPlayer.sendMessage(economyToPlayer
                                            .replaceAll("%amount%", String.valueOf(booster))
                                            .replaceAll("%booster%", boosterCount(commandSection, boostPlayer)));
                                }
                                // Stored back as a float, then the player data file is saved at
                                // once.
                                data.set("Players." + getUUID + "." + commandSection, balance);
                                main.savePlayerdata();
                            }
                        }
                        else {
                            if (!offlinePlayer.equalsIgnoreCase("ignore"))
                                event.getPlayer().sendMessage(offlinePlayer);
                        }
                    }
                }
                else {
                    if (!permissionNoPermission.equalsIgnoreCase("ignore"))
                        event.getPlayer().sendMessage(permissionNoPermission);
                }
            }
        }
        else if (splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand[1].equalsIgnoreCase("addall")) {
            // "/gold addall" without an amount gets the usage message when permitted.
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
                // Cancelled before the permission check, as with add.
                event.setCancelled(true);
                if (player.hasPermission(permissionAdmin)) {
                    for (Player playerAll : Bukkit.getOnlinePlayers()) {
                        // The amount is checked inside the loop; on a bad amount the break stops
                        // after one error message and gives nothing to anyone. With nobody online,
                        // no check or message happens.
                        if (splitCommand[2].contains("-") || splitCommand[2].equalsIgnoreCase("0") || !Amount.isNumber(splitCommand[2])) {
                            if (!economyInvalidArguments.equalsIgnoreCase("ignore"))
                                event.getPlayer().sendMessage(economyInvalidArguments);
                            break;
                        }
                        else {
                            String getUUID = String.valueOf(playerAll.getUniqueId());
                            String getBalance = data.getString("Players." + getUUID + "." + commandSection);

                            // Each player's own boosters apply, so one addall can give different
                            // amounts; the sender gets one confirmation per online player.
                            float booster = booster(commandSection, playerAll, Float.parseFloat(splitCommand[2]));
                            float balance = Float.parseFloat(getBalance) + booster;

                            if (!economyAll.equalsIgnoreCase("ignore")) {
                                event.getPlayer().sendMessage(economyAll
                                        .replaceAll("%amount%", String.valueOf(booster))
                                        .replaceAll("%booster%", boosterCount(commandSection, playerAll)));
                            }

                            if (!economyToPlayer.equalsIgnoreCase("ignore")) {
                                playerAll.sendMessage(economyToPlayer
                                        .replaceAll("%amount%", String.valueOf(booster))
                                        .replaceAll("%booster%", boosterCount(commandSection, playerAll)));
                            }
                            data.set("Players." + getUUID + "." + commandSection, balance);
                            // Player data is saved once per player credited, not once per command.
                            main.savePlayerdata();
                        }
                    }
                }
                else {
                    if (!permissionNoPermission.equalsIgnoreCase("ignore"))
                        event.getPlayer().sendMessage(permissionNoPermission);
                }
            }
        }
    }

    /**
     * Returns amount unchanged only when both the temp and perm entries are the literal "0";
     * otherwise it multiplies by boosterCount, for example 10 × (1.5 + 0.5) = 20.0.
     */
    public float booster(String economy, Player player, float amount) {
        FileConfiguration booster = main.getBoosters();
        String getUUID = String.valueOf(player.getUniqueId());

        String boosterTemp = booster.getString("Players." + getUUID + "." + economy + ".temp-boost");
        String boosterPerm = booster.getString("Players." + getUUID + "." + economy + ".perm-boost");

        float total;

        if (boosterPerm.equalsIgnoreCase("0") && boosterTemp.equalsIgnoreCase("0")) {
            total = amount;
        }
        else {
            total = amount * Float.parseFloat(boosterCount(economy, player));
        }
        return total;
    }

    /**
     * Returns the multiplier as text: temp when perm is "0", perm when temp is "0", otherwise
     * their sum. With perm "1.5" and temp "0" it gives "1.5"; with both "0" it gives "0.0", which
     * is what %booster% then shows.
     */
    public String boosterCount(String economy, Player player) {
        FileConfiguration booster = main.getBoosters();
        String getUUID = String.valueOf(player.getUniqueId());

        String boosterTemp = booster.getString("Players." + getUUID + "." + economy + ".temp-boost");
        String boosterPerm = booster.getString("Players." + getUUID + "." + economy + ".perm-boost");
        float totalBooster;

        if (boosterPerm.equalsIgnoreCase("0")) {
            assert boosterTemp != null;
            totalBooster = Float.parseFloat(boosterTemp);
            return String.valueOf(totalBooster);
        }
        else {
            if (boosterTemp.equalsIgnoreCase("0")) {
                totalBooster = Float.parseFloat(boosterPerm);
                return String.valueOf(totalBooster);

            }
            else {
                // Both boosts add together rather than multiply: perm 2 and temp 1.5 give 3.5.
                totalBooster = Float.parseFloat(boosterPerm) + Float.parseFloat(boosterTemp);
                return String.valueOf(totalBooster);
            }
        }
    }
}
