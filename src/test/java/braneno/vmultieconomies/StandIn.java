package braneno.vmultieconomies;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.PlayerInventory;

/** The stand-in server in a folder of its own, with the plug-in loaded from its plugin.yml. */
class StandIn {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final Server server;
    final File dataFolder;
    final String started;

    /**
     * Each Server sets itself as Bukkit's server, so the Bukkit calls below reach the StandIn made
     * last.
     */
    StandIn(Path folder) throws Exception {
        server = new Server(folder.toFile(), new PrintStream(printed, true, StandardCharsets.UTF_8));
        server.start();
        dataFolder = new File(folder.toFile(), "plugins/V-MultiEconomies");
        started = printed.toString(StandardCharsets.UTF_8);
    }

    /** Types the console lines and gives back what the server printed for them. */
    String type(String... lines) {
        // Cleared first so that only the output of these lines comes back.
        printed.reset();
        for (String line : lines) server.line(line);
        return printed.toString(StandardCharsets.UTF_8);
    }

    String stop() {
        printed.reset();
        server.stop();
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** A value of a player's entry in a data file, as the plug-in saved it. */
    String data(String file, String player, String path) {
        // A name prefix also matches; an unknown name throws a NullPointerException.
        String uuid = String.valueOf(Bukkit.getPlayer(player).getUniqueId());
        // A file not yet saved reads as empty, giving null.
        return YamlConfiguration.loadConfiguration(new File(dataFolder, file)).getString("Players." + uuid + "." + path);
    }

    String balance(String player, String economy) {
        return data("playerdata.yml", player, economy);
    }

    PlayerInventory inventory(String player) {
        return Bukkit.getPlayer(player).getInventory();
    }
}
