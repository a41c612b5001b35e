/*
 * Handles the pay subcommand of every configured economy, moving an amount of a balance stored in
 * player data from the sender to another online player. readEconomies runs for every command and
 * calls commands once per economy section, first in the main config and then in each .yml file of
 * the Economies folder. commands acts only when the first word is the slash plus the economy key
 * and the second word is "pay". It then checks the permission, the target and the amount, and
 * rewrites both balances under Players.<uuid>.<economy>, saving player data after each write.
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

public class EconomiesPay implements Listener {
    private final MultiEconomies main;
    public EconomiesPay(MultiEconomies main) {
        this.main = main;
    }





    /**
     * Walks the economies in the same order as the give listener: config.yml first, then the
     * folder files. A missing folder makes requireNonNull throw after the config.yml economies are
     * handled.
     */
    @EventHandler
    public void readEconomies(PlayerCommandPreprocessEvent event) {
        FileConfiguration config = main.getConfig();
        File configFolder = new File(main.getDataFolder(), "Economies");




        /////////////////////////
        // CONFIG.YML ECONOMIES

        for(String pathConfig : config.getConfigurationSection("Config.Economies").getKeys(false)){
            commands(event, pathConfig, config);
        }
        ////////////////////////
        // ECONOMIES FOLDER

        for (File path : Objects.requireNonNull(configFolder.listFiles())) {
            if (path.isFile() && path.getName().endsWith(".yml")) {
                FileConfiguration economies = main.getEconomies(path.getName());
                for(String pathEconomies : economies.getConfigurationSection("Config.Economies").getKeys(false)){
                    commands(event, pathEconomies, economies);
                }
            }
        }

    }



    /**
     * Reads the pay permission and this economy's messages from its section. Each message key must
     * be present, because replaceAll is called on what getString returns, and a message set to
     * "ignore" is never sent.
     */
    public void commands(PlayerCommandPreprocessEvent event, String commandSection, FileConfiguration information) {
        FileConfiguration data = main.getPlayerdata();
        Player player = event.getPlayer();
        String getCommand = event.getMessage();
        String[] splitCommand = getCommand.split(" ");
        HexColor hexColor = new HexColor();




        // PERMISSIONS
        String PERMISSION_PLAYER = information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-pay");


        String ECONOMY_NO_PERMISSION = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-no-permission").replaceAll("%economy_name%", commandSection));


        // PAY
        String ECONOMY_PAY_INCORRECT = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Pay.economy-pay-incorrect").replaceAll("%economy_name%", commandSection));
        String ECONOMY_PAY_SENDER_R = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Pay.economy-pay-sender"));
        String ECONOMY_PAY_SENDER = ECONOMY_PAY_SENDER_R.replaceAll("%economy_name%", commandSection);

        String ECONOMY_PAY_RECEIVER_R = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Pay.economy-pay-receiver"));
        String ECONOMY_PAY_RECEIVER = ECONOMY_PAY_RECEIVER_R.replaceAll("%economy_name%", commandSection);

        String ECONOMY_NOT_ENOUGH_R = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-not-enough"));
        String ECONOMY_NOT_ENOUGH = ECONOMY_NOT_ENOUGH_R.replaceAll("%economy_name%", commandSection);

        String ECONOMY_PAY_YOURSELF_R = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Pay.economy-pay-yourself"));
        String ECONOMY_PAY_YOURSELF = ECONOMY_PAY_YOURSELF_R.replaceAll("%economy_name%", commandSection);

        String ECONOMY_PLAYER_OFFLINE_R = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-player-offline"));
        String ECONOMY_PLAYER_OFFLINE = ECONOMY_PLAYER_OFFLINE_R.replaceAll("%economy_name%", commandSection);




        String ECONOMY_INVALID_ARGUMENTS = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-invalid-arguments").replaceAll("%economy_name%", commandSection));






        //
        // PAY
        // VERIFY IF THE COMMAND IS ONLY "/<economy>"
        if(splitCommand[0].equalsIgnoreCase("/"+commandSection) && splitCommand.length == 1){
            // A bare "/<economy>" is cancelled silently, which also keeps the else branch from
            // reading a second part that does not exist.
            event.setCancelled(true);
        }
        else{
            //VERIFY IF THE COMMAND IS "PAY"
            if (splitCommand[0].equalsIgnoreCase("/"+commandSection) && splitCommand[1].equalsIgnoreCase("pay")){
                // Pay needs exactly four parts: "/<economy> pay <player> <amount>". Two or three
                // parts get the usage branch, while five or more match nothing and the command is
                // left uncancelled.
                if(splitCommand.length != 2 && splitCommand.length != 3){

                    // ECONOMIES PLAYER PAY
                    if (splitCommand.length == 4){
                        event.setCancelled(true);

                        //IF PERMISSION
                        if(player.hasPermission(PERMISSION_PLAYER)){
                            // Bukkit.getPlayer can match a partial name, so the exact-name
                            // comparison on the next lines rejects any lookup whose name differs
                            // from the typed one.
                            Player OnlinePlayer = Bukkit.getPlayer(splitCommand[2]);
                            if (OnlinePlayer == null){
                                if (!ECONOMY_PLAYER_OFFLINE.equalsIgnoreCase("ignore")){
                                    event.getPlayer().sendMessage(ECONOMY_PLAYER_OFFLINE);
                                }
                            }
                            else{
                                String playerOnline = Bukkit.getPlayer(splitCommand[2]).getName();
                                if (playerOnline.equalsIgnoreCase(splitCommand[2])){

                                    //if the amount is negative or 0
                                    if(splitCommand[3].contains("-") || splitCommand[3].equalsIgnoreCase("0") || !Amount.isNumber(splitCommand[3])){
                                        if (!ECONOMY_INVALID_ARGUMENTS.equalsIgnoreCase("ignore")){
                                            event.getPlayer().sendMessage(ECONOMY_INVALID_ARGUMENTS);
                                        }
                                    }
                                    else {
                                        // Self-payment is refused by comparing names
                                        // case-insensitively, before any balance is read.
                                        event.setCancelled(true);
                                        Player playerGetPlayer = Bukkit.getPlayer(splitCommand[2]);
                                        String playerGetPlayerName = Bukkit.getPlayer(splitCommand[2]).getName();
                                        if (playerGetPlayerName.equalsIgnoreCase(event.getPlayer().getName())){
                                            if (!ECONOMY_PAY_YOURSELF.equalsIgnoreCase("ignore")){
                                                event.getPlayer().sendMessage(ECONOMY_PAY_YOURSELF);
                                            }
                                        }
                                        else{
                                            // Both balances are read as text from
                                            // Players.<uuid>.<economy>, so each player needs an
                                            // entry that Double.parseDouble accepts. Both new
                                            // values are computed before the check. For example, a
                                            // sender with 10 paying 2.5 goes to 7.5, and a
                                            // receiver with 4 goes to 6.5.
                                            double DoublePayAmount = Double.parseDouble(splitCommand[3]);
                                            String senderUUID = String.valueOf(event.getPlayer().getUniqueId());
                                            String receiverUUID = String.valueOf(Bukkit.getPlayer(splitCommand[2]).getUniqueId());

                                            String Sender = data.getString("Players."+senderUUID + "."+commandSection);
                                            double senderWalletHave = Double.parseDouble(Sender) - DoublePayAmount;
                                            String Receiver = data.getString("Players."+receiverUUID+ "."+commandSection);
                                            double receiverWalletHave = Double.parseDouble(Receiver) + DoublePayAmount;





                                            // negated so that a NaN balance also counts as not enough
                                            if (!(senderWalletHave >= 0)){
                                                // For example, a sender with 2 paying 5 would end at
                                                // -3, so only the not-enough message is sent and
                                                // neither balance changes.
                                                if (!ECONOMY_NOT_ENOUGH.equalsIgnoreCase("ignore")){
                                                    event.getPlayer().sendMessage(ECONOMY_NOT_ENOUGH);
                                                }
                                            }
                                            else{

                                                //SENDER
                                                if (!ECONOMY_PAY_SENDER.equalsIgnoreCase("ignore")){
                                                    // %amount% shows the amount exactly as typed, such
                                                    // as "2.50", not the parsed double; %player% is the
                                                    // typed target name.
                                                    event.getPlayer().sendMessage(ECONOMY_PAY_SENDER.replaceAll("%player%", splitCommand[2]).replaceAll("%amount%", splitCommand[3]));
                                                }
                                                //RECEIVER
                                                if (!ECONOMY_PAY_RECEIVER.equalsIgnoreCase("ignore")){
                                                    playerGetPlayer.sendMessage(ECONOMY_PAY_RECEIVER.replaceAll("%amount%", splitCommand[3]).replaceAll("%player%", event.getPlayer().getName()));
                                                }


                                                // The messages go out before the balances are
                                                // written. The sender and receiver entries are set
                                                // separately, stored as doubles, and each set is
                                                // followed by its own save.
                                                data.set("Players."+senderUUID+ "."+commandSection, senderWalletHave);
                                                main.savePlayerdata();
                                                data.set("Players."+receiverUUID + "."+commandSection, receiverWalletHave);
                                                main.savePlayerdata();

                                            }
                                        }



                                    }

                                }
                                else{
                                    // A lookup that returned a player with a different name is
                                    // reported as an offline player.
                                    if (!ECONOMY_PLAYER_OFFLINE.equalsIgnoreCase("ignore")){
                                        event.getPlayer().sendMessage(ECONOMY_PLAYER_OFFLINE);
                                    }
                                }
                            }
                        }
                        else{
                            if (!ECONOMY_NO_PERMISSION.equalsIgnoreCase("ignore")){
                                event.getPlayer().sendMessage(ECONOMY_NO_PERMISSION);
                            }
                        }
                    }
                }
                else {
                    //IF PERMISSION
                    if(player.hasPermission(PERMISSION_PLAYER)){
                        // With two or three parts, the command is cancelled and the usage message
                        // is sent only when the sender has the pay permission. Without it, the
                        // no-permission message is sent and the command is not cancelled.
                        event.setCancelled(true);
                        if (!ECONOMY_PAY_INCORRECT.equalsIgnoreCase("ignore")){
                            event.getPlayer().sendMessage(ECONOMY_PAY_INCORRECT);
                        }
                    }
                    else{
                        if (!ECONOMY_NO_PERMISSION.equalsIgnoreCase("ignore")){
                            event.getPlayer().sendMessage(ECONOMY_NO_PERMISSION);
                        }
                    }
                }
            }

        }

    }
}
