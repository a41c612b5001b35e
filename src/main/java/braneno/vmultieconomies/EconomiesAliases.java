/*
 * Lets each economy be reached through extra command names listed in its config. For every economy
 * in the main config and in each .yml file of the Economies folder, readEconomies calls commands,
 * which compares the typed command word with that economy's aliases. When one matches, the typed
 * command is cancelled and the player re-issues it under the economy's own name through
 * Player.chat. Because chat with a leading slash runs the text as a command, the rewritten command
 * passes through command preprocessing again and reaches the economy's handlers there.
 */
package braneno.vmultieconomies;

import java.io.File;
import java.util.List;
import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class EconomiesAliases implements Listener {
    private final MultiEconomies main;

    public EconomiesAliases(MultiEconomies main) {
        this.main = main;
    }

    /**
     * Unlike a matcher that filters by command word first, this calls commands for every economy;
     * the alias check happens inside.
     */
    @SuppressWarnings("ConstantConditions")
    @EventHandler
    public void readEconomies(PlayerCommandPreprocessEvent event) {
        FileConfiguration config = main.getConfig();
        File configFolder = new File(main.getDataFolder(), "Economies");

        for (String pathConfig : config.getConfigurationSection("Config.Economies").getKeys(false)) {
            commands(event, pathConfig, config);
        }

        // Throws if the Economies folder cannot be listed.
        for (File file : Objects.requireNonNull(configFolder.listFiles())) {
            if (file.isFile() && file.getName().endsWith(".yml")) {
                FileConfiguration fileEconomies = main.getEconomies(file.getName());

                for (String pathEconomies : fileEconomies.getConfigurationSection("Config.Economies").getKeys(false)) {
                    commands(event, pathEconomies, fileEconomies);
                }
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    public void commands(PlayerCommandPreprocessEvent event, String economies, FileConfiguration information) {

        String optionAliases = information.getString("Config.Economies." + economies + ".aliases");
        List<String> commandAliases= information.getStringList("Config.Economies." + economies + ".command-aliases");

        String getCommand = event.getMessage();
        // Limit 2 keeps all arguments in splitCommand[1] untouched, for example "/coins add Steve
        // 5" becomes "/coins" and "add Steve 5".
        String[] splitCommand = getCommand.split(" ", 2);

        // The aliases entry must read "true", ignoring case; an alias list alone has no effect.
        if (optionAliases.equalsIgnoreCase("true")) {
            for (int i = 0; i < commandAliases.size(); i++) {
                String aliasCommand = commandAliases.get(i);
                // Matches an alias that was written with its slash in the config; the rest of the
                // message, including its leading space, is kept: "/coins add Steve 5" becomes
                // "/Gold add Steve 5" for economy "Gold".
                if (aliasCommand.equalsIgnoreCase(splitCommand[0])) {
                    event.setCancelled(true);
                    event.getPlayer().chat("/" + economies + getCommand.substring(splitCommand[0].length()));
                }
                else if (splitCommand[0].equalsIgnoreCase("/" + aliasCommand) && splitCommand.length == 1) {
                    // Alias written without a slash and no arguments: re-issued as just
                    // "/<economy>".
                    event.setCancelled(true);
                    event.getPlayer().chat("/" + economies);
                }
                else if (splitCommand[0].equalsIgnoreCase("/" + aliasCommand) && splitCommand.length > 1) {
                    // Alias without a slash followed by arguments: the arguments are joined back
                    // with one space.
                    event.setCancelled(true);
                    event.getPlayer().chat("/" + economies + " " + splitCommand[1]);
                }
            }
        }
    }
}
