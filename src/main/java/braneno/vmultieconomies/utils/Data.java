/*
 * Gives each player who runs a command a zero balance entry, Players.<uuid>.<economy>, for every
 * economy named in the main config or in a .yml file of the Economies folder. readEconomies
 * gathers the names and dataRegister writes them into the shared playerdata configuration from
 * main, saving after each change. Balances already present are kept, because a value is written
 * only when the economy key is missing.
 */
package braneno.vmultieconomies.utils;

import java.io.File;
import java.util.Objects;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import braneno.vmultieconomies.MultiEconomies;

public class Data implements Listener {
    private final MultiEconomies main;
    public Data(MultiEconomies main) { this.main = main; }

    /**
     * When any command executes, register the player with every economy from the config and the economy files.
     * @param event Player
     */
    @EventHandler
    public void readEconomies ( PlayerCommandPreprocessEvent event ) {

        FileConfiguration config = main.getConfig();
        File folder = new File(main.getDataFolder(), "Economies");

        for ( String config_economies : config.getConfigurationSection("Config.Economies").getKeys(false) ) {
            dataRegister( event, config_economies );
        }
        // When the Economies folder is missing, listFiles returns null and requireNonNull throws
        // once the main config economies are done.
        for ( File file : Objects.requireNonNull(folder.listFiles()) ) {
            if ( file.isFile() && file.getName().endsWith(".yml") ) {
                FileConfiguration economies_file = main.getEconomies( file.getName() );
                for ( String config_economies : economies_file.getConfigurationSection("Config.Economies").getKeys(false) ) {
                    dataRegister( event, config_economies );
                }
            }
        }
    }

    /**
     * Register the player in the playerdata file with all its economies.
     * @param event .Player
     * @param economiesCommandPath .Economy name
     */
    public void dataRegister ( PlayerCommandPreprocessEvent event , String economiesCommandPath ) {

        FileConfiguration playerdata = main.getPlayerdata();

        Player user = event.getPlayer();
        String uuid = String.valueOf( user.getUniqueId() );

        // Setting the name first creates Players.<uuid>, so reading that section below never
        // returns null for this player.
        playerdata.set("Players." + uuid + ".name", event.getPlayer().getName() );
        main.savePlayerdata();

        for ( String playerUUID : playerdata.getConfigurationSection("Players").getKeys(false) ) {

            Set<String> smallPlayerdata = playerdata.getConfigurationSection("Players." + uuid).getKeys(false);

            // Both branches add the balance directly as a number, for example Players.<uuid>.gems
            // = 0. Because the key set is fetched again on every pass, only the first pass writes
            // and a stored balance is never reset.
            if ( playerUUID.contains( uuid ) ) {
                if ( !smallPlayerdata.contains(economiesCommandPath) ) {
                    playerdata.set("Players." + uuid + "." + economiesCommandPath, 0 );
                    main.savePlayerdata();
                }
            } else {
                playerdata.set("Players." + uuid + ".name", user.getName() );
                if ( !smallPlayerdata.contains(economiesCommandPath) ) {
                    playerdata.set("Players." + uuid + "." + economiesCommandPath, 0 );
                    main.savePlayerdata();
                }
            }
        }
    }

}
