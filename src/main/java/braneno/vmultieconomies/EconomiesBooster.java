/*
 * Handles every player command and checks it against each economy listed under Config.Economies,
 * both in the main config and in each .yml file of the Economies data folder. A command whose
 * first word is "/" plus an economy name is cancelled and routed to the boost, booster or
 * boosterall subcommand. Each economy's own section supplies its messages (colour-converted by
 * HexColor, with %economy_name% filled in) and the permission node. Multipliers are written per
 * player UUID and economy as temp-boost and perm-boost in the boosters file. Temporary grants also
 * write a start time and duration to the cooldown file, read back through CooldownBooster.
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
import braneno.vmultieconomies.utils.CooldownBooster;
import braneno.vmultieconomies.utils.HexColor;

/**
 * Registered as a Bukkit listener; it keeps no state besides the plugin reference and reads the
 * config, boosters and cooldown files again on every event.
 */
public class EconomiesBooster implements Listener {
    /**
     * Plugin instance that supplies the main config, data folder, per-file economy configs, the
     * boosters and cooldown files, and the methods that save those two files.
     */
    private final MultiEconomies main;

    public EconomiesBooster(MultiEconomies main) {
        this.main = main;
    }
    /**
     * Runs for every command any player sends, so each economy section is checked even when the
     * command belongs to something else.
     */
    @EventHandler
    public void readEconomies(PlayerCommandPreprocessEvent event){
        // Both the main config and every economy file must contain a Config.Economies section,
        // because getKeys is called on it directly.
        FileConfiguration config = main.getConfig();
        // The Economies folder must exist: listFiles gives null for a missing directory, and
        // requireNonNull then throws.
        File configFolder = new File(main.getDataFolder(), "Economies");

        //Economies defined in the main config
        for(String pathConfig : config.getConfigurationSection("Config.Economies").getKeys(false)){
            // Each top-level key, such as "gems", is both the command name ("/gems") and the path
            // segment used for that economy's messages and stored boosters.
            commands(event,pathConfig,config);
        }

        //Economies defined in the files of the Economies folder
        for (final File file : Objects.requireNonNull(configFolder.listFiles())) {
            // Subfolders and files without the .yml suffix are skipped.
            if (file.isFile() && file.getName().endsWith(".yml")) {
                // The economy config is fetched by its bare file name, for example "gems.yml", and
                // its sections are handled the same way as those in the main config.
                FileConfiguration fileEconomies = main.getEconomies(file.getName());
                for(String pathEconomies : fileEconomies.getConfigurationSection("Config.Economies").getKeys(false)){
                    commands(event,pathEconomies,fileEconomies);
                }
            }
        }
    }
    /**
     * Splits the raw command on single spaces and dispatches on the first two tokens. For example,
     * "/gems booster temp Steve 2 60s" gives six tokens: the economy command, the subcommand, the
     * mode, the target, the multiplier and the duration. The information config is whichever file
     * declared this economy, so messages and the permission node come from there, while boosters
     * are always stored in the shared boosters file.
     */
    public void commands(PlayerCommandPreprocessEvent event,String commandSection, FileConfiguration information){
        FileConfiguration booster = main.getBoosters();
        Player player = event.getPlayer();
        String getCommand = event.getMessage();
        // Splitting on a single space means doubled spaces produce empty tokens, which changes the
        // length checks below.
        String[] splitCommand = getCommand.split(" ");
        HexColor hexColor = new HexColor();
        // Permission node a sender needs to grant boosters; player.hasPermission checks it below.
        String permissionAdmin = information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-booster");
        // Every message is resolved before the command is matched, and replaceAll runs on each raw
        // value. Each of these keys must therefore exist in every economy section, or handling any
        // command will fail.
        String permissionNoPermission = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-no-permission").replaceAll("%economy_name%",commandSection));
        String economyUSENONE = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Booster.economy-booster-incorrect").replaceAll("%economy_name%",commandSection));
        String economyUSEALLNONE = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Booster.economy-boosterall-incorrect").replaceAll("%economy_name%",commandSection));
        String economyUSETEMP = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Booster.economy-booster-temp-incorrect").replaceAll("%economy_name%",commandSection));
        String economyUSEPERM = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Booster.economy-booster-perm-incorrect").replaceAll("%economy_name%",commandSection));
        String economyUSEALLTEMP = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Booster.economy-boosterall-temp-incorrect").replaceAll("%economy_name%",commandSection));
        String economyUSEALLPERM = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Booster.economy-boosterall-perm-incorrect").replaceAll("%economy_name%",commandSection));
        String economyBoosterToPlayerTemp = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Booster.economy-booster-to-player-temp").replaceAll("%economy_name%",commandSection));
        String economyBoosterToPlayerPerm = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Booster.economy-booster-to-player-perm").replaceAll("%economy_name%",commandSection));
        String economyToAdminTemp = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Booster.economy-booster-temp").replaceAll("%economy_name%",commandSection));
        String economyToAdminPerm = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Booster.economy-booster-perm").replaceAll("%economy_name%",commandSection));
        String economyAllToAdminTemp = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Booster.economy-boosterall-temp").replaceAll("%economy_name%",commandSection));
        String economyAllToAdminPerm = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Booster.economy-boosterall-perm").replaceAll("%economy_name%",commandSection));
        String economyInvalidArguments = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-invalid-arguments").replaceAll("%economy_name%",commandSection));
        String offlinePlayer = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-player-offline")).replaceAll("%economy_name%",commandSection);

        // A bare "/gems" is swallowed with no reply. Testing length 1 first keeps the later reads
        // of splitCommand[1] within the array.
        if(splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand.length == 1){
            event.setCancelled(true);
        } else if(splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand[1].equalsIgnoreCase("boost")) {
            if(splitCommand.length >= 2) {
                //Show the current boosters of the player
                event.setCancelled(true);
                // Used only to format the remaining temporary-boost time for %time%.
                CooldownBooster cooldown = new CooldownBooster(main);
                String boost = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-boost"));
                // Resolves the sender by their own name to get their UUID, the key under which
                // their boosters are stored.
                String getUUID = String.valueOf(Bukkit.getPlayer(event.getPlayer().getName()).getUniqueId());
                // The raw stored text of both entries fills %perm% and %temp%, so both must
                // already exist for this player and economy.
                String boosterPerm = booster.getString("Players." + getUUID + "." + commandSection + ".perm-boost");
                String boosterTemp = booster.getString("Players." + getUUID + "." + commandSection + ".temp-boost");
                // The literal message "ignore", compared without case, turns off that message
                // everywhere in this class.
                if (!boost.equalsIgnoreCase("ignore")) {
                    // %booster% is the perm and temp sum from boosterCount, and %time% comes from
                    // CooldownBooster.showCooldown.
                    event.getPlayer().sendMessage(boost
                            .replaceAll("%booster%", boosterCount(commandSection, event.getPlayer()))
                            .replaceAll("%economy_name%", commandSection)
                            .replaceAll("%time%",cooldown.showCooldown(event.getPlayer(),commandSection))
                            .replaceAll("%temp%",boosterTemp)
                            .replaceAll("%perm%",boosterPerm));
                }
            }
        }else if(splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand[1].equalsIgnoreCase("booster")) {
            // Every "booster" form is cancelled here, so the repeated setCancelled calls further
            // down have no extra effect.
            event.setCancelled(true);
            // "/gems booster" with no mode only prints the usage message.
            if(splitCommand.length == 2){
                //Use booster
                if(!economyUSENONE.equalsIgnoreCase("ignore")) {
                    event.getPlayer().sendMessage(economyUSENONE);
                }
            } else {
                // Temp form: /eco booster temp <player> <multiplier> <duration>. Three to five
                // tokens print usage; more than six are cancelled with no reply.
                if(splitCommand[2].equalsIgnoreCase("temp")){
                    //Use temp
                    if(splitCommand.length <= 5){
                        //Use booster temp
                        if(!economyUSETEMP.equalsIgnoreCase("ignore")) {
                            event.getPlayer().sendMessage(economyUSETEMP);
                        }
                    } else if (splitCommand.length == 6){
                        event.setCancelled(true);
                        // Only the sender's permission is checked, never the target's.
                        if (player.hasPermission(permissionAdmin)) {
                            if (splitCommand[0].equalsIgnoreCase("/" + commandSection) && (splitCommand[2].equalsIgnoreCase("temp"))) {
                                // Bukkit.getPlayer can match a name prefix, so the exact
                                // comparison further down decides whether the typed name really
                                // matches.
                                Player onlinePlayer = Bukkit.getPlayer(splitCommand[3]);
                                if(onlinePlayer == null){
                                    if(!offlinePlayer.equalsIgnoreCase("ignore")) {
                                        event.getPlayer().sendMessage(offlinePlayer);
                                    }
                                } else {
                                    String playerOnline = Bukkit.getPlayer(splitCommand[3]).getName();
                                    // For example, typing "Ste" can resolve to "Steve", but that
                                    // fails this equality check and gets the offline message.
                                    if(playerOnline.equalsIgnoreCase(splitCommand[3])){
                                        // Multiplier token: rejected if it contains '-', is
                                        // exactly "0" or "1", or fails Amount.isNumber. Duration
                                        // token: every 's' is removed before the number check, so
                                        // "60s" is tested as "60"; it is also rejected if it
                                        // contains '-' or is exactly "0".
                                        if(splitCommand[4].contains("-") || splitCommand[4].equalsIgnoreCase("0") || splitCommand[4].equalsIgnoreCase("1") || splitCommand[5].contains("-") || splitCommand[5].equalsIgnoreCase("0")
                                                || !Amount.isNumber(splitCommand[4]) || !Amount.isNumber(splitCommand[5].replaceAll("s",""))){
                                            if(!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                                event.getPlayer().sendMessage(economyInvalidArguments);
                                            }
                                        } else{
                                            // Cooldown file keyed the same way as the boosters
                                            // file: Players.<uuid>.<economy>.
                                            FileConfiguration cooldownBooster = main.getCooldown();
                                            CooldownBooster cooldown = new CooldownBooster(main);
                                            String pathtime = "Players." + onlinePlayer.getUniqueId() + "." + commandSection + ".time";
                                            // Both branches below write the same data. A new grant
                                            // always resets the start time and replaces the
                                            // duration, whatever temporary boost is already
                                            // running.
                                            if(cooldown.getCooldown(onlinePlayer,commandSection,information).equals("0")){
                                                // The current epoch millisecond is the start of the
                                                // boost. The duration is stored as the token with
                                                // its 's' characters removed, for example "60".
                                                long millis = System.currentTimeMillis();
                                                cooldownBooster.set(pathtime,millis);
                                                cooldownBooster.set("Players." + onlinePlayer.getUniqueId() + "." + commandSection + ".cooldown", splitCommand[5].replaceAll("s",""));
                                                // The cooldown values are set and saved before the
                                                // messages call getCooldown, so %time% is computed
                                                // after the new start and duration are in place.
                                                main.saveCooldown();
                                                String getUUID = String.valueOf(Bukkit.getPlayer(splitCommand[3]).getUniqueId());
                                                if (!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) {
                                                    Objects.requireNonNull(Bukkit.getPlayer(splitCommand[3])).sendMessage(economyBoosterToPlayerTemp.replaceAll("%booster%",splitCommand[4]).replaceAll("%time%",cooldown.getCooldown(onlinePlayer,commandSection,information)));
                                                }
                                                if (!economyToAdminTemp.equalsIgnoreCase("ignore")) {
                                                    event.getPlayer().sendMessage(economyToAdminTemp.replaceAll("%booster%",splitCommand[4]).replaceAll("%player%", splitCommand[3]).replaceAll("%time%",cooldown.getCooldown(onlinePlayer,commandSection,information)));
                                                }
                                                // Overwrites any earlier temporary multiplier. For
                                                // example, "2" is stored as the float 2.0 and then
                                                // saved.
                                                booster.set("Players." + getUUID + "." + commandSection + ".temp-boost",Float.parseFloat(splitCommand[4]));
                                                main.saveBoosters();
                                            } else {
                                                // Same writes, messages and save as the branch
                                                // above.
                                                long millis = System.currentTimeMillis();
                                                cooldownBooster.set(pathtime,millis);
                                                cooldownBooster.set("Players." + onlinePlayer.getUniqueId() + "." + commandSection + ".cooldown", splitCommand[5].replaceAll("s",""));
                                                main.saveCooldown();
                                                String getUUID = String.valueOf(Bukkit.getPlayer(splitCommand[3]).getUniqueId());
                                                if (!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) {
                                                    Objects.requireNonNull(Bukkit.getPlayer(splitCommand[3])).sendMessage(economyBoosterToPlayerTemp.replaceAll("%booster%",splitCommand[4]).replaceAll("%time%",cooldown.getCooldown(onlinePlayer,commandSection,information)));
                                                }
                                                if (!economyToAdminTemp.equalsIgnoreCase("ignore")) {
                                                    event.getPlayer().sendMessage(economyToAdminTemp.replaceAll("%booster%",splitCommand[4]).replaceAll("%player%", splitCommand[3]).replaceAll("%time%",cooldown.getCooldown(onlinePlayer,commandSection,information)));
                                                }
                                                booster.set("Players." + getUUID + "." + commandSection + ".temp-boost",Float.parseFloat(splitCommand[4]));
                                                main.saveBoosters();
                                            }
                                        }
                                    } else {
                                        // The name typed did not exactly match the resolved
                                        // player's name, so it is reported the same way as an
                                        // offline player.
                                        if(!offlinePlayer.equalsIgnoreCase("ignore")) {
                                            event.getPlayer().sendMessage(offlinePlayer);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Sender lacks the economy's booster permission node.
                            if (!permissionNoPermission.equalsIgnoreCase("ignore")) {
                                event.getPlayer().sendMessage(permissionNoPermission);
                            }
                        }
                    }
                } else if(splitCommand[2].equalsIgnoreCase("perm")) {
                    //use perm
                    if(splitCommand.length <= 4) {
                        // Perm form: /eco booster perm <player> <multiplier>. Three or four tokens
                        // print usage; more than five get no reply.
                        if(!economyUSEPERM.equalsIgnoreCase("ignore")) {
                            event.getPlayer().sendMessage(economyUSEPERM);
                        }
                    } else if(splitCommand.length == 5){
                        if (player.hasPermission(permissionAdmin)) {
                            // Prefix lookup followed by the exact name check, as in the temp form.
                            Player onlinePlayer = Bukkit.getPlayer(splitCommand[3]);
                            if(onlinePlayer == null){
                                if(!offlinePlayer.equalsIgnoreCase("ignore")) {
                                    event.getPlayer().sendMessage(offlinePlayer);
                                }
                            }else {
                                String playerOnline = Bukkit.getPlayer(splitCommand[3]).getName();
                                if(playerOnline.equalsIgnoreCase(splitCommand[3])){
                                    // A permanent multiplier is rejected only if it contains '-',
                                    // is exactly "0", or is not a number. Unlike the temp forms,
                                    // "1" is accepted here.
                                    if(splitCommand[4].contains("-") || splitCommand[4].equalsIgnoreCase("0") || !Amount.isNumber(splitCommand[4])){
                                        if(!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                            event.getPlayer().sendMessage(economyInvalidArguments);
                                        }
                                    } else {
                                        // Permanent grants write nothing to the cooldown file and
                                        // simply replace the stored perm-boost.
                                        String getUUID = String.valueOf(Bukkit.getPlayer(splitCommand[3]).getUniqueId());
                                        if (!economyBoosterToPlayerPerm.equalsIgnoreCase("ignore")) {
                                            Objects.requireNonNull(Bukkit.getPlayer(splitCommand[3])).sendMessage(economyBoosterToPlayerPerm.replaceAll("%booster%",splitCommand[4]));
                                        }
                                        if (!economyToAdminPerm.equalsIgnoreCase("ignore")) {
                                            event.getPlayer().sendMessage(economyToAdminPerm.replaceAll("%booster%",splitCommand[4]).replaceAll("%player%",splitCommand[3]));
                                        }
                                        // For example, "1.5" is stored as 1.5 and saved straight
                                        // away.
                                        booster.set("Players." + getUUID + "." + commandSection + ".perm-boost",Float.parseFloat(splitCommand[4]));
                                        main.saveBoosters();
                                    }
                                }else {
                                    if(!offlinePlayer.equalsIgnoreCase("ignore")) {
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
                }
            }
        } else if(splitCommand[0].equalsIgnoreCase("/" + commandSection) && splitCommand[1].equalsIgnoreCase("boosterall")) {
            // Every "boosterall" form is cancelled whatever its arguments.
            event.setCancelled(true);
            if(splitCommand.length == 2){
                //Use booster all
                if(!economyUSEALLNONE.equalsIgnoreCase("ignore")) {
                    event.getPlayer().sendMessage(economyUSEALLNONE);
                }
            } else if(splitCommand[2].equalsIgnoreCase("temp")) {
                // Temp-all form: /eco boosterall temp <multiplier> <duration>, with no target
                // player, so the argument indexes move one position left.
                if(splitCommand.length <= 4) {
                    //Use temp all
                    if(!economyUSEALLTEMP.equalsIgnoreCase("ignore")) {
                        event.getPlayer().sendMessage(economyUSEALLTEMP);
                    }
                } else if(splitCommand.length == 5){
                    event.setCancelled(true);
                    if (player.hasPermission(permissionAdmin)) {
                        if (splitCommand[0].equalsIgnoreCase("/" + commandSection) && (splitCommand[2].equalsIgnoreCase("temp"))) {
                            // The online players are copied into a list so the indexed loop below
                            // works on a fixed snapshot.
                            List<Player> playerGet = new ArrayList<>(Bukkit.getOnlinePlayers());
                            // Same rules as the single-player temp form, checking tokens 3 and 4:
                            // the multiplier may not be "0" or "1", and the duration has its 's'
                            // characters removed.
                            if (splitCommand[3].contains("-") || splitCommand[3].equalsIgnoreCase("0") || splitCommand[3].equalsIgnoreCase("1") || splitCommand[4].contains("-") || splitCommand[4].equalsIgnoreCase("0")
                                    || !Amount.isNumber(splitCommand[3]) || !Amount.isNumber(splitCommand[4].replaceAll("s",""))) {
                                if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                    event.getPlayer().sendMessage(economyInvalidArguments);
                                }
                            } else {
                                // Each online player is updated in turn, and the cooldown and
                                // boosters files are saved once per player inside the loop.
                                for (int o = 0; o < playerGet.size(); o++) {
                                    FileConfiguration cooldownBooster = main.getCooldown();
                                    // Position counted from 1. The sender's summary is sent only
                                    // when it equals the list size, i.e. once, for the last
                                    // player. With nobody online the loop does not run and the
                                    // sender gets no reply.
                                    int posPlayers = o + 1;
                                    // Looks the player up again by name to get the UUID used as
                                    // the storage key.
                                    Player onlinePlayer = Bukkit.getPlayer(playerGet.get(o).getName());
                                    assert onlinePlayer != null;
                                    String getUUID = String.valueOf(onlinePlayer.getUniqueId());
                                    CooldownBooster cooldown = new CooldownBooster(main);
                                    String pathtime = "Players." + playerGet.get(o).getUniqueId() + "." + commandSection + ".time";
                                    // As in the single-player form, both branches write the same
                                    // start time, duration and temporary multiplier.
                                    if(cooldown.getCooldown(playerGet.get(o),commandSection,information).equals("0")){
                                        long millis = System.currentTimeMillis();
                                        cooldownBooster.set(pathtime,millis);
                                        cooldownBooster.set("Players." + playerGet.get(o).getUniqueId() + "." + commandSection + ".cooldown", splitCommand[4].replaceAll("s",""));
                                        main.saveCooldown();
                                        if (!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) {
                                            Objects.requireNonNull(Bukkit.getPlayer(onlinePlayer.getName())).sendMessage(economyBoosterToPlayerTemp.replaceAll("%booster%",splitCommand[3]).replaceAll("%time%",cooldown.getCooldown(playerGet.get(o),commandSection,information)));
                                        }
                                        if (posPlayers == playerGet.size()) {
                                            if (!economyAllToAdminTemp.equalsIgnoreCase("ignore")) {
                                                event.getPlayer().sendMessage(economyAllToAdminTemp.replaceAll("%booster%",splitCommand[3]).replaceAll("%time%",cooldown.getCooldown(playerGet.get(o),commandSection,information)));
                                            }
                                        }
                                        // Replaces this player's temporary multiplier for the
                                        // economy with the value given.
                                        booster.set("Players." + getUUID + "." + commandSection + ".temp-boost", Float.parseFloat(splitCommand[3]));
                                        main.saveBoosters();
                                    } else {
                                        // Same writes, messages and save as the branch above.
                                        long millis = System.currentTimeMillis();
                                        cooldownBooster.set(pathtime,millis);
                                        cooldownBooster.set("Players." + playerGet.get(o).getUniqueId() + "." + commandSection + ".cooldown", splitCommand[4].replaceAll("s",""));
                                        main.saveCooldown();
                                        if (!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) {
                                            Objects.requireNonNull(Bukkit.getPlayer(onlinePlayer.getName())).sendMessage(economyBoosterToPlayerTemp.replaceAll("%booster%",splitCommand[3]).replaceAll("%time%",cooldown.getCooldown(playerGet.get(o),commandSection,information)));
                                        }
                                        if (posPlayers == playerGet.size()) {
                                            if (!economyAllToAdminTemp.equalsIgnoreCase("ignore")) {
                                                event.getPlayer().sendMessage(economyAllToAdminTemp.replaceAll("%booster%",splitCommand[3]).replaceAll("%time%",cooldown.getCooldown(playerGet.get(o),commandSection,information)));
                                            }
                                        }
                                        booster.set("Players." + getUUID + "." + commandSection + ".temp-boost", Float.parseFloat(splitCommand[3]));
                                        main.saveBoosters();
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
            } else if(splitCommand[2].equalsIgnoreCase("perm")) {
                // Perm-all form: /eco boosterall perm <multiplier>. Three tokens print usage; more
                // than four get no reply.
                if(splitCommand.length <= 3) {
                    //use perm all
                    if(!economyUSEALLPERM.equalsIgnoreCase("ignore")) {
                        event.getPlayer().sendMessage(economyUSEALLPERM);
                    }
                } else if(splitCommand.length == 4){
                    event.setCancelled(true);
                    if (player.hasPermission(permissionAdmin)) {
                        if (splitCommand[0].equalsIgnoreCase("/" + commandSection) && (splitCommand[2].equalsIgnoreCase("perm"))) {
                            // Snapshot of the online players taken at the moment the command is
                            // handled.
                            List<Player> playerGet = new ArrayList<>(Bukkit.getOnlinePlayers());
                            // Unlike the single-player perm form, this also rejects the exact
                            // value "1".
                            if (splitCommand[3].contains("-") || splitCommand[3].equalsIgnoreCase("0") || splitCommand[3].equalsIgnoreCase("1") || !Amount.isNumber(splitCommand[3])) {
                                if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                    event.getPlayer().sendMessage(economyInvalidArguments);
                                }
                            } else {
                                // Applies the same permanent multiplier to every player in the
                                // snapshot, saving the boosters file after each one.
                                for (int o = 0; o < playerGet.size(); o++) {
                                    int posPlayers = o + 1;
                                    Player onlinePlayer = Bukkit.getPlayer(playerGet.get(o).getName());
                                    assert onlinePlayer != null;
                                    String getUUID = String.valueOf(onlinePlayer.getUniqueId());
                                    if (!economyBoosterToPlayerPerm.equalsIgnoreCase("ignore")) {
                                        Objects.requireNonNull(Bukkit.getPlayer(onlinePlayer.getName())).sendMessage(economyBoosterToPlayerPerm.replaceAll("%booster%", splitCommand[3]));
                                    }
                                    // Sends the sender's summary once, when the last player in the
                                    // list has been handled.
                                    if (posPlayers == playerGet.size()) {
                                        if (!economyAllToAdminPerm.equalsIgnoreCase("ignore")) {
                                            event.getPlayer().sendMessage(economyAllToAdminPerm.replaceAll("%booster%", splitCommand[3]));
                                        }
                                    }
                                    // Overwrites each player's stored permanent multiplier for
                                    // this economy.
                                    booster.set("Players." + getUUID + "." + commandSection + ".perm-boost", Float.parseFloat(splitCommand[3]));
                                    main.saveBoosters();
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
    }
    /**
     * Adds the stored permanent and temporary multipliers for display. For example, perm "1.5" and
     * temp "2.0" give "3.5". Perm "0" with temp "2.0" returns "2.0", and perm "1.5" with temp "0"
     * returns "1.5". The checks compare text, so a stored "0.0" is not treated as zero, but it
     * still adds 0. The perm entry must exist, because equalsIgnoreCase is called on it directly.
     */
    public String boosterCount(String economy,Player player){
        FileConfiguration booster = main.getBoosters();
        String getUUID = String.valueOf(player.getUniqueId());
        String boosterTemp = booster.getString("Players." + getUUID + "." + economy + ".temp-boost");
        String boosterPerm = booster.getString("Players." + getUUID + "." + economy + ".perm-boost");
        // Zero checks are done on the raw strings before parsing, choosing between the sum, the
        // perm value alone or the temp value alone.
        if(!boosterPerm.equalsIgnoreCase("0")){
            if(!boosterTemp.equalsIgnoreCase("0")){
                float totalBooster = Float.parseFloat(boosterPerm) + Float.parseFloat(boosterTemp);
                return String.valueOf(totalBooster);
            } else {
                float totalBooster = Float.parseFloat(boosterPerm);
                return String.valueOf(totalBooster);
            }
        } else{
            assert boosterTemp != null;
            // With perm at "0", only the temporary value is parsed, so it must be present and
            // numeric.
            float totalBooster = Float.parseFloat(boosterTemp);
            return String.valueOf(totalBooster);
        }
    }

}
