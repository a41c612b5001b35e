/*
 * Seeds a booster record for each player who runs a command, with zeroed temp-boost and perm-boost
 * values under Players.<uuid>.<economy>. Economy names come from the main config and from every
 * .yml file in the Economies folder. readEconomies hands each name to dataRegister, which writes
 * into the shared boosters configuration from main and saves after each change. Boost values
 * already stored are never reset, because entries are only created when the economy key is
 * missing.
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

public class BoostersData implements Listener {
    private final MultiEconomies main;
    public BoostersData(MultiEconomies main) { this.main = main; }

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
        // listFiles returns null when the folder is absent, so requireNonNull throws after the
        // main config economies have already been handled.
        for ( File file : Objects.requireNonNull(folder.listFiles()) ) {
            if ( file.isFile() && file.getName().endsWith(".yml") ) {
                FileConfiguration economies_file = main.getEconomies( file.getName() );
                // Each file must have a Config.Economies section, since getConfigurationSection
                // returns null otherwise and the loop would throw.
                for ( String config_economies : economies_file.getConfigurationSection("Config.Economies").getKeys(false) ) {
                    dataRegister( event, config_economies );
                }
            }
        }
    }

    /**
     * Register the player in the boosters file with all its economies.
     * @param event .Player
     * @param economiesCommandPath .Economy name
     */
    public void dataRegister ( PlayerCommandPreprocessEvent event , String economiesCommandPath ) {

        FileConfiguration boostersdata = main.getBoosters();

        Player user = event.getPlayer();
        String uuid = String.valueOf( user.getUniqueId() );

        // The name is written before any lookup, so the Players.<uuid> section already exists when
        // its keys are read.
        boostersdata.set("Players." + uuid + ".name", event.getPlayer().getName() );
        main.saveBoosters();

        for ( String playerUUID : boostersdata.getConfigurationSection("Players").getKeys(false) ) {

            Set<String> smallPlayerdata = boostersdata.getConfigurationSection("Players." + uuid).getKeys(false);

            // Either branch creates both boost entries only when the economy key is absent. For
            // example, economy gems gives Players.<uuid>.gems.temp-boost = 0 and perm-boost = 0 on
            // the first pass, and later passes see the key and skip.
            if ( playerUUID.contains( uuid ) ) {
                if ( !smallPlayerdata.contains(economiesCommandPath) ) {
                    boostersdata.set("Players." + uuid + "." + economiesCommandPath + ".temp-boost", 0 );
                    boostersdata.set("Players." + uuid + "." + economiesCommandPath + ".perm-boost", 0 );
                    main.saveBoosters();
                }
            } else {
                boostersdata.set("Players." + uuid + ".name", user.getName() );
                if ( !smallPlayerdata.contains(economiesCommandPath) ) {
                    boostersdata.set("Players." + uuid + "." + economiesCommandPath + ".perm-boost", 0 );
                    boostersdata.set("Players." + uuid + "." + economiesCommandPath + ".temp-boost", 0 );
                    main.saveBoosters();
                }
            }
        }
    }

}
