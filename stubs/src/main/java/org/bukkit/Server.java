// Stand-in for a Bukkit (Spigot) Minecraft server, the host that the plug-in runs in. It loads the plug-in whose
// plugin.yml is on its class path, keeps the data folder at plugins/<name>/ under its working folder, and takes the
// part of the players and of the console from text lines (README.md lists them). It prints every message as
// "<receiver>: <text>", without colour codes. NBT-API and PlaceholderAPI count as installed.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final File worldContainer;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private JavaPlugin plugin;

    public Server(File worldContainer, PrintStream out) {
        this.worldContainer = worldContainer;
        this.out = out;
        // Each new Server takes the place of the last one in Bukkit, while Bukkit's own setServer
        // throws once a server has been set.
        Bukkit.setServer(this);
        pluginManager.setEnabled("NBTAPI");
        pluginManager.setEnabled("PlaceholderAPI");
    }

    /** Runs in the working folder, reading console lines until "stop" or the end of the input; then it shuts down. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.line(line);
        }
        server.stop();
        System.exit(0);
    }

    /** Loads the plug-in of the plugin.yml on the class path and enables it. */
    public void start() throws IOException, ReflectiveOperationException {
        try (Reader reader = new InputStreamReader(Server.class.getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
            PluginDescriptionFile description = new PluginDescriptionFile(reader);
            for (String name : description.getCommands()) commands.put(name.toLowerCase(), new PluginCommand(name));
            plugin = JavaPlugin.load(description);
            plugin.onEnable();
            pluginManager.setEnabled(description.getName());
        }
    }

    /**
     * Only the plug-in's onDisable runs here; Bukkit's disabling of a plug-in also unregisters its
     * listeners and cancels its tasks.
     */
    public void stop() { plugin.onDisable(); }

    /** Carries out one console line. */
    public void line(String line) {
        String[] words = line.trim().split(" +");
        String rest = line.trim().substring(words[0].length()).trim();
        Player player = players.get(words[0].toLowerCase());
        if (words[0].isEmpty()) return;
        if (words[0].equals("join") && words.length > 1) {
            HashSet<String> permissions = new HashSet<>();
            for (String permission : Arrays.copyOfRange(words, 2, words.length)) permissions.add(permission.toLowerCase());
            players.put(words[1].toLowerCase(), new Player(words[1], permissions));
            out.println(words[1] + " joined the game");
        } else if (words[0].equals("papi") && words.length > 1) {
            out.println(PlaceholderAPI.setPlaceholders(players.get(words[1].toLowerCase()), rest.substring(words[1].length()).trim()));
        } else if (player == null || rest.isEmpty()) {
            // Console lines go straight to the command here, with no ServerCommandEvent, which
            // Bukkit fires first for console commands.
            runCommand(console, line.trim().replaceFirst("^/", ""));
        } else if (words[1].equals("rightclick") && (words.length == 3 || words.length == 4 && words[3].equals("offhand"))) {
            Action action = words[2].equalsIgnoreCase("block") ? Action.RIGHT_CLICK_BLOCK : Action.RIGHT_CLICK_AIR;
            EquipmentSlot hand = words.length == 4 ? EquipmentSlot.OFF_HAND : EquipmentSlot.HAND;
            PlayerInteractEvent event = new PlayerInteractEvent(player, action, player.getInventory().getItem(hand), hand);
            pluginManager.callEvent(event);
            if (event.isCancelled()) out.println(player.getName() + "'s right-click was cancelled");
        } else if (words[1].equals("hold") && words.length == 3) {
            player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
        } else if (words[1].equals("swap")) {
            PlayerInventory inventory = player.getInventory();
            ItemStack held = inventory.getItem(EquipmentSlot.HAND);
            inventory.setItem(EquipmentSlot.HAND, inventory.getItem(EquipmentSlot.OFF_HAND));
            inventory.setItem(EquipmentSlot.OFF_HAND, held);
        } else if (words[1].equals("inventory")) {
            PlayerInventory inventory = player.getInventory();
            out.println(player.getName() + "'s inventory (holding slot " + inventory.getHeldItemSlot() + "):");
            for (int slot = 0; slot < 36; slot++) {
                if (inventory.getItem(slot) != null) out.println("  slot " + slot + ": " + ChatColor.stripColor(inventory.getItem(slot).toString()));
            }
            if (inventory.getItem(EquipmentSlot.OFF_HAND) != null) out.println("  off hand: " + ChatColor.stripColor(inventory.getItem(EquipmentSlot.OFF_HAND).toString()));
        } else {
            player.chat(rest);
        }
    }

    /** A player's chat line: a command goes through PlayerCommandPreprocessEvent, then, unless cancelled, runs. */
    public void chat(Player player, String message) {
        // A plain message is only printed and fires no chat event, unlike Bukkit, which fires
        // AsyncPlayerChatEvent for it.
        if (!message.startsWith("/")) {
            out.println("<" + player.getName() + "> " + message);
            return;
        }
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) runCommand(player, message.substring(1));
    }

    private void runCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        // Only a RuntimeException is caught here, and only its toString is printed; Bukkit wraps
        // any Throwable from a command, Errors included, and logs its stack trace.
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            error("Unhandled exception executing command '" + commandLine + "'", e);
        }
    }

    public void print(String receiver, String message) { out.println(receiver + ": " + ChatColor.stripColor(message)); }
    public void error(String message, Throwable cause) { out.println("[ERROR] " + message + ": " + cause); }

    public File getWorldContainer() { return worldContainer; }
    public PluginManager getPluginManager() { return pluginManager; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    /**
     * A modifiable copy here, while Bukkit gives an unmodifiable view of the online players.
     */
    public Collection<Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }
    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

    /** The player of that name, else the online player whose name starts with it (the shortest such name). */
    public Player getPlayer(String name) {
        Player found = players.get(name.toLowerCase());
        if (found != null) return found;
        for (Player player : players.values()) {
            if (player.getName().toLowerCase().startsWith(name.toLowerCase())
                    && (found == null || player.getName().length() < found.getName().length())) found = player;
        }
        return found;
    }
}
