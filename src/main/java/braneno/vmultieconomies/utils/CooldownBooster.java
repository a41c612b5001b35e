package braneno.vmultieconomies.utils;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import braneno.vmultieconomies.MultiEconomies;

/**
 * Runs at LOWEST priority, before listeners of higher priority on the same command, so a booster
 * that ran out already counts as 0 when they act.
 */
public class CooldownBooster implements Listener {
    private final MultiEconomies main;
    public CooldownBooster(MultiEconomies main) { this.main = main; }

    /**
     * Before any command runs, end every temporary booster whose time is up.
     * @param event Player
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void endBoosters ( PlayerCommandPreprocessEvent event ) {

        FileConfiguration cooldown = main.getCooldown();
        FileConfiguration boosters = main.getBoosters();

        // Throws when the cooldown file has no Players section.
        for ( String uuid : cooldown.getConfigurationSection("Players").getKeys(false) ) {
            for ( String economy : cooldown.getConfigurationSection("Players." + uuid).getKeys(false) ) {
                String path = "Players." + uuid + "." + economy;
                String seconds = cooldown.getString(path + ".cooldown");

                // A cooldown of "0" means no booster is running. Resetting all three values to 0
                // keeps an ended booster from being reset again.
                if ( seconds != null && !seconds.equals("0") && millisLeft( uuid, economy ) <= 0 ) {
                    boosters.set(path + ".temp-boost", 0 );
                    cooldown.set(path + ".time", 0 );
                    cooldown.set(path + ".cooldown", 0 );
                    // Both files are saved at each reset, inside the loop.
                    main.saveBoosters();
                    main.saveCooldown();
                }
            }
        }
    }

    /**
     * The time left of the player's temporary booster in the economy.
     * @param player .Player
     * @param economy .Economy name
     * @param economyConfig .File of the economy
     * @return .Whole seconds followed by s, or "0" when no temporary booster is running
     */
    public String getCooldown ( Player player , String economy , FileConfiguration economyConfig ) {
        long left = millisLeft( String.valueOf( player.getUniqueId() ), economy );
        // Rounds up: 1500 ms left gives "2s" and 1 ms gives "1s", so "0s" never shows.
        return left > 0 ? (left + 999) / 1000 + "s" : "0";
    }

    /**
     * The time left of the player's temporary booster, for /<economy> boost.
     * @param player .Player
     * @param economy .Economy name
     * @return .As getCooldown
     */
    public String showCooldown ( Player player , String economy ) {
        return getCooldown( player, economy, main.getConfig() );
    }

    /**
     * time is the start in epoch milliseconds, and cooldown is a length in seconds that may be
     * fractional. A start of 1000000 with a cooldown of 2 ends at 1002000. A missing value counts
     * as ended.
     */
    private long millisLeft ( String uuid , String economy ) {
        FileConfiguration cooldown = main.getCooldown();
        String time = cooldown.getString("Players." + uuid + "." + economy + ".time");
        String seconds = cooldown.getString("Players." + uuid + "." + economy + ".cooldown");

        if ( time == null || seconds == null ) {
            return 0;
        }
        return Long.parseLong(time) + (long) (Float.parseFloat(seconds) * 1000) - System.currentTimeMillis();
    }
}
