/*
 * Handles the admin economy command. Console senders, and players holding vmultieconomies.admin,
 * can reload, set, add, remove or give an economy's currency to one or all online players, and can
 * grant permanent or timed boost multipliers. onCommand first answers reload, short argument lists
 * and the empty case with usage text. It then calls commands once for every economy key under
 * Config.Economies, in the main config and in each .yml file of the Economies folder. commands
 * acts only when the economy argument names its own section; booster and boosterCount turn a
 * player's stored perm-boost and temp-boost into the multiplier that add and addall apply.
 */
package braneno.vmultieconomies.GCommands;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import braneno.vmultieconomies.MultiEconomies;
import braneno.vmultieconomies.utils.Amount;
import braneno.vmultieconomies.utils.CooldownBooster;
import braneno.vmultieconomies.utils.HexColor;

/**
 * Implements CommandExecutor without keeping any state of its own besides the plugin and a
 * HexColor helper. Every configuration, player data, boosters and cooldown file is fetched from
 * the plugin at the moment a command runs.
 */
public class EconomiesGCommands implements CommandExecutor  {
    /**
     * Plugin whose getters supply the main config, the player data, the boosters and the cooldown
     * files. Its matching save methods persist each change right after it is made.
     */
    private final MultiEconomies main;
    /**
     * The constructor only keeps the plugin reference; nothing is loaded from disk until a command
     * arrives.
     */
    public EconomiesGCommands(MultiEconomies main) {
        this.main = main;
    }

    /**
     * Shared helper that the booster templates, the invalid-argument and offline-player templates,
     * and the admin booster replies pass through via hex before they are sent.
     */
    public HexColor hexColor = new HexColor();

    /**
     * Returns true on every path, so Bukkit never falls back to printing the command's registered
     * usage; bad input is answered only by the plugin's own messages. Work happens in two stages:
     * first the usage and help text below, then the per-economy dispatch after the big branch. The
     * dispatch runs for every sender except a player lacking the admin permission.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] strings) {
        // Read once and passed to commands as the source for the economies defined in the main
        // config. If Config.Economies is absent, getConfigurationSection returns null and the loop
        // further down throws NullPointerException.
        FileConfiguration config = main.getConfig();

        // The console and player halves mirror each other. The console replies through
        // Bukkit.getConsoleSender and skips the permission test, while players must hold
        // vmultieconomies.admin.
        if(!(sender instanceof Player)) {
            // With no arguments the help block in the else branch is printed. The dispatch loop
            // still runs afterwards, but commands does nothing for an empty argument array.
            if(strings.length > 0) {
                // contains is case-sensitive while the later tests use equalsIgnoreCase. So
                // booster and boosterall take the other branch, but Booster or BOOSTER falls into
                // this chain, matches nothing here, and also matches nothing in commands,
                // producing no reply at all.
                if (!strings[0].contains("booster")) {
                    // The four reload calls run in this order, the main configuration first. The
                    // dispatch after this branch still calls commands for each section, which
                    // builds that section's message templates but acts on nothing for reload.
                    if(strings[0].equalsIgnoreCase("reload")) {
                        main.reloadConfig();
                        main.reloadPlayerdata();
                        main.reloadBoosters();
                        main.reloadEconomies();
                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8[&bV-MultiEconomies&8] &7Reloaded"));
                    }else if(strings[0].equalsIgnoreCase("set")) {
                        // These branches only print usage when too few words arrive; a complete
                        // command falls through silently and is carried out by commands. Example:
                        // set coins Steve has length 3, so usage is printed here, and commands
                        // ignores it because it needs exactly four words.
                        if(strings.length <= 3) {
                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme set <economy> <name> <amount>"));
                        }
                    }else if (strings[0].equalsIgnoreCase("setall")) {
                        // setall, economy and amount make three words, which is the full form; two
                        // or fewer print usage. Four or more words get neither usage here nor any
                        // action in commands, which requires exactly three.
                        if (strings.length <= 2) {
                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme setall <economy> <amount>"));
                        }
                    }else if (strings[0].equalsIgnoreCase("add")) {
                        // Same threshold as set. commands also demands exactly four words, so a
                        // fifth word makes the command do nothing and print no message.
                        if (strings.length <= 3) {
                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme add <economy> <name> <amount>"));
                        }
                    }else if (strings[0].equalsIgnoreCase("addall")) {
                        if (strings.length <= 2) {
                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme addall <economy> <amount>"));
                        }
                    }else if (strings[0].equalsIgnoreCase("remove")) {
                        if (strings.length <= 3) {
                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme remove <economy> <name> <amount>"));
                        }
                    }else if (strings[0].equalsIgnoreCase("removeall")) {
                        if (strings.length <= 2) {
                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme removeall <economy> <amount>"));
                        }
                    }else if (strings[0].equalsIgnoreCase("give")) {
                        if (strings.length <= 3) {
                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme give <economy> <name> <amount>"));
                        }
                    }else if (strings[0].equalsIgnoreCase("giveall")) {
                        if (strings.length <= 2) {
                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme giveall <economy> <amount>"));
                        }
                    }
                } else if(strings[0].equalsIgnoreCase("booster")) {
                    // strings[1] is indexed only after the one-word case is handled, which keeps
                    // the index in range.
                    if(strings.length == 1) {
                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8[&bV-MultiEconomies&8] &cUse: /vme booster perm/temp"));
                    }else if (strings[1].equalsIgnoreCase("temp")) {
                        // The timed form needs six words: booster, temp, economy, name, level and
                        // time. Five or fewer print usage, and commands acts only on exactly six.
                        if (strings.length <= 5) {
                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme booster temp <economy> <name> <level> <time in seconds>"));
                        }
                    } else if (strings[1].equalsIgnoreCase("perm")) {
                        // The permanent form needs five words: booster, perm, economy, name and
                        // level. commands acts only on exactly five.
                        if (strings.length <= 4) {
                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme booster perm <economy> <name> <level>"));
                        }
                    }
                } else if (strings[0].equalsIgnoreCase("boosterall")) {
                    if(strings.length == 1) {
                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8[&bV-MultiEconomies&8] &cUse: /vme boosterall perm/temp"));
                    }else if (strings[1].equalsIgnoreCase("temp")) {
                        // boosterall temp needs five words: boosterall, temp, economy, level and
                        // time.
                        if (strings.length <= 4) {
                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme boosterall temp <economy> <level> <time in seconds>"));
                        }
                    } else if(strings[1].equalsIgnoreCase("perm")) {
                        // boosterall perm needs four words: boosterall, perm, economy and level.
                        if (strings.length <= 3) {
                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme boosterall perm <economy> <level>"));
                        }
                    }
                }
            } else {
                // Each help line is sent separately. &8&m draws the dashes and the bullet struck
                // through in dark gray, &b colors the command text, and the lone &r lines act as
                // blank separators between command groups.
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m--------------------------------"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme reload"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&r"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme set <economy> <name> <amount>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme setall <economy> <amount>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&r"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme add <economy> <name> <amount>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme addall <economy> <amount>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&r"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme remove <economy> <name> <amount>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme removeall <economy> <amount>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&r"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme give <economy> <name> <amount>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme giveall <economy> <amount>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&r"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme booster perm <economy> <name> <level>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme booster temp <economy> <name> <level> <time in seconds>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme boosterall perm <economy> <level>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme boosterall temp <economy> <name> <time in seconds>"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&r"));
                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m--------------------------------"));
            }
        }else{
            // The cast follows from the instanceof test above; from here on, every reply goes to
            // this player rather than to the console.
            Player p = (Player) sender;
            // Players without vmultieconomies.admin get the refusal and an immediate return. That
            // is the only path that skips the per-economy dispatch below.
            if (p.hasPermission("vmultieconomies.admin")) {
                if(strings.length > 0) {
                    // Same decision chain as the console half, with identical word-count
                    // thresholds; only the recipient of the usage lines differs.
                    if (!strings[0].contains("booster")) {
                        if(strings[0].equalsIgnoreCase("reload")) {
                            main.reloadConfig();
                            main.reloadPlayerdata();
                            main.reloadBoosters();
                            main.reloadEconomies();
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8[&bV-MultiEconomies&8] &7Reloaded"));
                        }else if (strings[0].equalsIgnoreCase("set")) {
                            if (strings.length <= 3) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme set <economy> <name> <amount>"));
                            }
                        } else if (strings[0].equalsIgnoreCase("setall")) {
                            if (strings.length <= 2) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme setall <economy> <amount>"));
                            }
                        } else if (strings[0].equalsIgnoreCase("add")) {
                            if (strings.length <= 3) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme add <economy> <name> <amount>"));
                            }
                        } else if (strings[0].equalsIgnoreCase("addall")) {
                            if (strings.length <= 2) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme addall <economy> <amount>"));
                            }
                        } else if (strings[0].equalsIgnoreCase("remove")) {
                            if (strings.length <= 3) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme remove <economy> <name> <amount>"));
                            }
                        } else if (strings[0].equalsIgnoreCase("removeall")) {
                            if (strings.length <= 2) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme removeall <economy> <amount>"));
                            }
                        } else if (strings[0].equalsIgnoreCase("give")) {
                            if (strings.length <= 3) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme give <economy> <name> <amount>"));
                            }
                        } else if (strings[0].equalsIgnoreCase("giveall")) {
                            if (strings.length <= 2) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme giveall <economy> <amount>"));
                            }
                        }
                    } else if(strings[0].equalsIgnoreCase("booster")) {
                        // As on the console, strings[1] is read only after the one-word case is
                        // answered.
                        if(strings.length == 1) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8[&bV-MultiEconomies&8] &cUse: /vme booster perm/temp"));
                        }else if (strings[1].equalsIgnoreCase("temp")) {
                            if (strings.length <= 5) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme booster temp <economy> <name> <level> <time in seconds>"));
                            }
                        } else if (strings[1].equalsIgnoreCase("perm")) {
                            if (strings.length <= 4) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme booster perm <economy> <name> <level>"));
                            }
                        }
                    } else if (strings[0].equalsIgnoreCase("boosterall")) {
                        if(strings.length == 1) {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8[&bV-MultiEconomies&8] &cUse: /vme boosterall perm/temp"));
                        }else if (strings[1].equalsIgnoreCase("temp")) {
                            if (strings.length <= 4) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme boosterall temp <economy> <level> <time in seconds>"));
                            }
                        } else if (strings[1].equalsIgnoreCase("perm")) {
                            if (strings.length <= 3) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cUse: /vme boosterall perm <economy> <level>"));
                            }
                        }
                    }
                } else {
                    // The player sees the same help block the console gets, in the same order and
                    // formatting.
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m--------------------------------"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme reload"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&r"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme set <economy> <name> <amount>"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme setall <economy> <amount>"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&r"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme add <economy> <name> <amount>"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme addall <economy> <amount>"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&r"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme remove <economy> <name> <amount>"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme removeall <economy> <amount>"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&r"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme give <economy> <name> <amount>"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme giveall <economy> <amount>"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&r"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme booster perm <economy> <name> <level>"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme booster temp <economy> <name> <level> <time in seconds>"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme boosterall perm <economy> <level>"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m*&r &b/vme boosterall temp <economy> <name> <time in seconds>"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&r"));
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8&m--------------------------------"));
                }
            } else {
                // Refused players return here, before the economy loop, so commands never runs for
                // them through this method.
                p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8[&bV-MultiEconomies&8] &cYou don't have permissions."));
                return true;
            }
        }


        // Extra economy definitions live in an Economies folder inside the plugin's data folder.
        // listFiles returns null when that folder is missing or unreadable, and requireNonNull
        // then throws, so the folder must exist before any command is run.
        File configFolder = new File(main.getDataFolder(), "Economies");
        // Each direct key under Config.Economies is one economy, and commands is called for every
        // key. Only a key equal to the command's economy argument, ignoring case, does anything.
        // If the same name is defined both here and in a file, both calls act and the command is
        // applied twice.
        for (String pathConfig : config.getConfigurationSection("Config.Economies").getKeys(false)) {
            commands(sender, strings, pathConfig, config);
        }
        // Only plain files whose names end in .yml are used; subfolders and other files are
        // skipped.
        for (File file : Objects.requireNonNull(configFolder.listFiles())) {
            if (file.isFile() && file.getName().endsWith(".yml")) {
                FileConfiguration fileEconomies = main.getEconomies(file.getName());
                // Each file is fetched by file name through main.getEconomies and must contain its
                // own Config.Economies section, or getConfigurationSection returns null and this
                // loop throws.
                for (String pathEconomies : fileEconomies.getConfigurationSection("Config.Economies").getKeys(false)) {
                    commands(sender, strings, pathEconomies, fileEconomies);
                }
            }
        }
        // True even when no economy matched, so an unknown economy name gets no reply from Bukkit
        // either.
        return true;

    }

    /**
     * Carries out one economy's share of the command. Every branch first checks the exact word
     * count and that the economy argument equals commandSection ignoring case, so calls for other
     * economies fall through without output. Balances are written at Players.<uuid>.<economy> in
     * the player data, and multipliers at Players.<uuid>.<economy>.temp-boost or perm-boost in the
     * boosters file. Each write is saved right away.
     */
    public void commands(CommandSender sender, String[] strings, String commandSection, FileConfiguration information){
        // Player data keeps the balance at Players.<uuid>.<economy> and a name at
        // Players.<uuid>.name, which the give messages use. Several branches list the keys under
        // Players.<uuid>, so that section must exist for every player they reach.
        FileConfiguration data = main.getPlayerdata();
        // The boosters file holds the temp-boost and perm-boost levels that booster and
        // boosterCount read back when currency is added.
        FileConfiguration booster = main.getBoosters();

        // Permission node read from the economy's own section. Only the player-sent booster temp,
        // boosterall temp and boosterall perm forms test it.
        String permissionAdmin = information.getString("Config.Economies." + commandSection + ".Permissions.permission-economy-booster-give");
        // These templates are built on every call, whatever the subcommand, so each economy
        // section must define them. getString returns null for a missing key, and the chained
        // replaceAll then throws. %economy_name% is filled here, while %booster%, %time% and
        // %amount% are filled later for each target.
        String economyBoosterToPlayerTemp = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Booster.economy-booster-to-player-temp").replaceAll("%economy_name%", commandSection));
        String economyBoosterToPlayerPerm = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Booster.economy-booster-to-player-perm").replaceAll("%economy_name%", commandSection));
        String economyInvalidArguments = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-invalid-arguments").replaceAll("%economy_name%", commandSection));
        // A template whose final text is ignore, in any letter case, suppresses that message
        // wherever it is tested below. The test runs after placeholders are filled, so it matches
        // only a template that is ignore itself.
        String offlinePlayer = hexColor.hex(information.getString("Config.Economies." + commandSection + ".Messages.Others.economy-player-offline")).replaceAll("%economy_name%", commandSection);

        // Console half; replies go to Bukkit.getConsoleSender and no permission is checked.
        if(!(sender instanceof Player)) {
            if(strings.length > 0) {
                // Case-sensitive, as in onCommand, so only lower-case booster words reach the two
                // booster branches.
                if (strings[0].contains("booster")) {
                    if(strings[0].equalsIgnoreCase("booster")) {
                        // Exactly six words: booster temp <economy> <name> <level> <time>. Shorter
                        // input was already answered with usage by onCommand, and longer input is
                        // ignored.
                        if (strings.length == 6) {
                            // Word two selects temp, and word three must be this economy's key;
                            // otherwise this call leaves the command to the other economies.
                            if (commandSection.equalsIgnoreCase(strings[2]) && (strings[1].equalsIgnoreCase("temp"))) {
                                // Bukkit.getPlayer only finds online players and also accepts a
                                // leading part of a name. A null result is therefore reported with
                                // the offline template.
                                Player onlinePlayer = Bukkit.getPlayer(strings[3]);
                                if (onlinePlayer == null) {
                                    if(!offlinePlayer.equalsIgnoreCase("ignore")) {
                                        Bukkit.getConsoleSender().sendMessage(offlinePlayer);
                                    }
                                }else{
                                    String playerOnline = Bukkit.getPlayer(strings[3]).getName();
                                    // Rejects prefix matches. Example: typing Ste may return a
                                    // player named Steve, but Steve does not equal Ste, so the
                                    // else branch reports the player as offline.
                                    if (playerOnline.equalsIgnoreCase(strings[3])) {
                                        // A timed level must be a number other than 0 and 1 with
                                        // no minus sign. The time, after every letter s is
                                        // removed, must be a number other than 0. Example: level 2
                                        // and time 30s pass as 2 and 30; level 1, level -2 or time
                                        // 0 lead to the invalid-arguments message. Whether text
                                        // counts as a number is decided by Amount.isNumber.
                                        if (!strings[4].contains("-") && !strings[4].equalsIgnoreCase("0") && !strings[4].equalsIgnoreCase("1") && !strings[5].contains("-") && !strings[5].equalsIgnoreCase("0")
                                                && Amount.isNumber(strings[4]) && Amount.isNumber(strings[5].replaceAll("s", ""))) {

                                            // In the cooldown file, Players.<uuid>.<economy>.time
                                            // gets the start in epoch milliseconds, and .cooldown
                                            // gets the typed time with its s letters removed.
                                            FileConfiguration cooldownBooster = main.getCooldown();
                                            // A fresh CooldownBooster is built for each command.
                                            // getCooldown gets the target, this economy and its
                                            // configuration, and its text result is compared with
                                            // 0 to choose a branch.
                                            CooldownBooster cooldown = new CooldownBooster(main);
                                            String pathtime = "Players." + onlinePlayer.getUniqueId() + "." + commandSection + ".time";
                                            // Both outcomes of this test overwrite the stored
                                            // start, length and temp-boost the same way; they
                                            // differ only in the wording of the admin reply.
                                            if (cooldown.getCooldown(onlinePlayer, commandSection, information).equals("0")) {
                                                long millis = System.currentTimeMillis();
                                                cooldownBooster.set(pathtime, millis);
                                                cooldownBooster.set("Players." + onlinePlayer.getUniqueId() + "." + commandSection + ".cooldown", strings[5].replaceAll("s", ""));
                                                // Saved before any message is sent. The %time%
                                                // placeholder is then filled from a new getCooldown
                                                // call made after the new record is in place.
                                                main.saveCooldown();
                                                String getUUID = String.valueOf(Bukkit.getPlayer(strings[3]).getUniqueId());
                                                // Admin reply template. Its %booster%, %player% and
                                                // %time% are filled by the replaceAll chain that
                                                // sends it; replaceAll treats dollar signs and
                                                // backslashes in its replacement text as special.
                                                String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7Yo activated a temporal booster of &b%booster% &7for &b%time% &7to &b%player%&7.");
                                                if (!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) {
                                                    // The target is looked up by name again for the
                                                    // notice, and requireNonNull throws if the name no
                                                    // longer resolves.
                                                    Objects.requireNonNull(Bukkit.getPlayer(strings[3])).sendMessage(economyBoosterToPlayerTemp.replaceAll("%booster%",strings[4]).replaceAll("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information)));
                                                }
                                                Bukkit.getConsoleSender().sendMessage(messageAdmin.replaceAll("%booster%",strings[4]).replaceAll("%player%",strings[3]).replaceAll("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information)));
                                                // The level is stored as a Float parsed from the
                                                // argument. When add or addall runs later,
                                                // boosterCount adds it to any permanent level; for
                                                // example temp 2.0 with perm 3.0 gives a multiplier
                                                // of 5.0.
                                                booster.set("Players." + getUUID + "." + commandSection + ".temp-boost", Float.parseFloat(strings[4]));
                                                main.saveBoosters();

                                            } else{
                                                long millis = System.currentTimeMillis();
                                                cooldownBooster.set(pathtime, millis);
                                                cooldownBooster.set("Players." + onlinePlayer.getUniqueId() + "." + commandSection + ".cooldown", strings[5].replaceAll("s", ""));
                                                main.saveCooldown();
                                                String getUUID = String.valueOf(Bukkit.getPlayer(strings[3]).getUniqueId());
                                                String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7Yo activated a temporal booster of &bX%booster% &7for &b%time% &7to &b%player%&7.");
                                                if (!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) {
                                                    Objects.requireNonNull(Bukkit.getPlayer(strings[3])).sendMessage(economyBoosterToPlayerTemp.replaceAll("%booster%",strings[4]).replaceAll("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information)));
                                                }
                                                Bukkit.getConsoleSender().sendMessage(messageAdmin.replaceAll("%booster%",strings[4]).replaceAll("%player%",strings[3]).replaceAll("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information)));
                                                booster.set("Players." + getUUID + "." + commandSection + ".temp-boost", Float.parseFloat(strings[4]));
                                                main.saveBoosters();
                                            }
                                        }else {
                                            if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                                Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);
                                            }
                                        }
                                    }else{
                                        if(!offlinePlayer.equalsIgnoreCase("ignore")) {
                                            Bukkit.getConsoleSender().sendMessage(offlinePlayer);
                                        }
                                    }
                                }
                            }
                        } else if (strings.length == 5) {
                            // Exactly five words: booster perm <economy> <name> <level>; the same
                            // prefix and exact-name checks as the timed form follow.
                            if (commandSection.equalsIgnoreCase(strings[2]) && (strings[1].equalsIgnoreCase("perm"))) {
                                Player onlinePlayer = Bukkit.getPlayer(strings[3]);
                                if (onlinePlayer == null) {
                                    if(!offlinePlayer.equalsIgnoreCase("ignore")) {
                                        Bukkit.getConsoleSender().sendMessage(offlinePlayer);
                                    }
                                }else{
                                    String playerOnline = Bukkit.getPlayer(strings[3]).getName();
                                    if (playerOnline.equalsIgnoreCase(strings[3])) {
                                        // A permanent level only has to be a number other than 0
                                        // with no minus sign. Unlike the timed forms, 1 is
                                        // accepted here.
                                        if(!strings[4].contains("-") && !strings[4].equalsIgnoreCase("0") && Amount.isNumber(strings[4])) {
                                            String getUUID = String.valueOf(Bukkit.getPlayer(strings[3]).getUniqueId());
                                            String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7Yo activated a permanent booster of &bX%booster% &7to &b%player%&7.");
                                            if (!economyBoosterToPlayerPerm.equalsIgnoreCase("ignore")) {
                                                Objects.requireNonNull(Bukkit.getPlayer(strings[3])).sendMessage(economyBoosterToPlayerPerm.replaceAll("%booster%",strings[4]));
                                            }
                                            Bukkit.getConsoleSender().sendMessage(messageAdmin.replaceAll("%booster%",strings[4]).replaceAll("%player%",strings[3]));
                                            // Overwrites any earlier permanent level for this
                                            // economy; no cooldown record is written, so nothing
                                            // limits how long it lasts.
                                            booster.set("Players." + getUUID + "." + commandSection + ".perm-boost", Float.parseFloat(strings[4]));
                                            main.saveBoosters();
                                        }else {
                                            if(!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                                Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);
                                            }
                                        }
                                    }else{
                                        if(!offlinePlayer.equalsIgnoreCase("ignore")) {
                                            Bukkit.getConsoleSender().sendMessage(offlinePlayer);
                                        }
                                    }
                                }
                            }
                        }
                    } else if (strings[0].equalsIgnoreCase("boosterall")) {
                        // Five words: boosterall temp <economy> <level> <time>, with the level in
                        // strings[3] and the time in strings[4].
                        if (strings.length == 5) {
                            if (strings[1].equalsIgnoreCase("temp") && (commandSection.equalsIgnoreCase(strings[2]) && (strings[1].equalsIgnoreCase("temp")))) {
                                // The online players are copied into a list once. Players who join
                                // while the loop runs are not included.
                                List<Player> playerGet = new ArrayList<>(Bukkit.getOnlinePlayers());
                                if (!strings[3].contains("-") && !strings[3].equalsIgnoreCase("0") && !strings[3].equalsIgnoreCase("1") && !strings[4].contains("-") && !strings[4].equalsIgnoreCase("0")
                                        && Amount.isNumber(strings[3]) && Amount.isNumber(strings[4].replaceAll("s", ""))) {
                                    // Each player gets the same level and length and a start read
                                    // from the clock on their own turn. The cooldown and boosters
                                    // files are saved once per player inside the loop.
                                    for (int o = 0; o < playerGet.size(); o++) {
                                        FileConfiguration cooldownBooster = main.getCooldown();
                                        int posPlayers = o + 1;
                                        Player onlinePlayer = Bukkit.getPlayer(playerGet.get(o).getName());
                                        // Java assertions run only when the JVM is started with
                                        // -ea, so this line normally checks nothing. The name
                                        // lookup is expected to succeed because the player was
                                        // just listed as online.
                                        assert onlinePlayer != null;
                                        String getUUID = String.valueOf(onlinePlayer.getUniqueId());


                                        CooldownBooster cooldown = new CooldownBooster(main);
                                        String pathtime = "Players." + playerGet.get(o).getUniqueId() + "." + commandSection + ".time";
                                        if (cooldown.getCooldown(playerGet.get(o), commandSection, information).equals("0")) {
                                            long millis = System.currentTimeMillis();
                                            cooldownBooster.set(pathtime, millis);
                                            cooldownBooster.set("Players." + playerGet.get(o).getUniqueId() + "." + commandSection + ".cooldown", strings[4].replaceAll("s", ""));
                                            main.saveCooldown();
                                            if (!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) {
                                                Objects.requireNonNull(Bukkit.getPlayer(onlinePlayer.getName())).sendMessage(economyBoosterToPlayerTemp.replaceAll("%booster%",strings[3]).replaceAll("%time%",cooldown.getCooldown(playerGet.get(o), commandSection, information)));
                                            }
                                            // The admin reply is sent only when posPlayers equals
                                            // the snapshot size, which is the last player. With
                                            // nobody online the loop never runs, nothing is stored
                                            // and the console gets no reply.
                                            if (posPlayers == playerGet.size()) {
                                                String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7You activated a temporal booster of &bX%booster% &7to all connected players for &b%time%&7.");
                                                Bukkit.getConsoleSender().sendMessage(messageAdmin.replaceAll("%booster%",strings[3]).replaceAll("%time%",cooldown.getCooldown(playerGet.get(o), commandSection, information)));
                                            }
                                            // Each player's own temp-boost is replaced; permanent
                                            // levels are left untouched.
                                            booster.set("Players." + getUUID + "." + commandSection + ".temp-boost", Float.parseFloat(strings[3]));
                                            main.saveBoosters();
                                        } else {
                                            long millis = System.currentTimeMillis();
                                            cooldownBooster.set(pathtime, millis);
                                            cooldownBooster.set("Players." + playerGet.get(o).getUniqueId() + "." + commandSection + ".cooldown", strings[4].replaceAll("s", ""));
                                            main.saveCooldown();
                                            if (!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) {
                                                Objects.requireNonNull(Bukkit.getPlayer(onlinePlayer.getName())).sendMessage(economyBoosterToPlayerTemp.replaceAll("%booster%",strings[3]).replaceAll("%time%",cooldown.getCooldown(playerGet.get(o), commandSection, information)));
                                            }
                                            if (posPlayers == playerGet.size()) {
                                                String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7You activated a temporal booster of &bX%booster% &7to all connected players for &b%time%&7.");
                                                Bukkit.getConsoleSender().sendMessage(messageAdmin.replaceAll("%booster%",strings[3]).replaceAll("%time%",cooldown.getCooldown(playerGet.get(o), commandSection, information)));
                                            }
                                            booster.set("Players." + getUUID + "." + commandSection + ".temp-boost", Float.parseFloat(strings[3]));
                                            main.saveBoosters();
                                        }
                                    }
                                }else {
                                    if(!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                        Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);
                                    }
                                }
                            }
                        }else if (strings.length == 4) {
                            // Four words: boosterall perm <economy> <level>.
                            if (strings[1].equalsIgnoreCase("perm") && (commandSection.equalsIgnoreCase(strings[2]) && (strings[1].equalsIgnoreCase("perm")))) {
                                List<Player> playerGet = new ArrayList<>(Bukkit.getOnlinePlayers());
                                // The all-players permanent form rejects 1 as well as 0 and
                                // negatives, unlike the single-player permanent form.
                                if (!strings[3].contains("-") && !strings[3].equalsIgnoreCase("0") && !strings[3].equalsIgnoreCase("1") && Amount.isNumber(strings[3])) {
                                    for (int o = 0; o < playerGet.size(); o++) {
                                        int posPlayers = o + 1;
                                        Player onlinePlayer = Bukkit.getPlayer(playerGet.get(o).getName());
                                        assert onlinePlayer != null;
                                        String getUUID = String.valueOf(onlinePlayer.getUniqueId());
                                        if (!economyBoosterToPlayerPerm.equalsIgnoreCase("ignore")) {
                                            Objects.requireNonNull(Bukkit.getPlayer(onlinePlayer.getName())).sendMessage(economyBoosterToPlayerPerm.replaceAll("%booster%",strings[3]));
                                        }
                                        // As with the timed form, the single admin summary waits
                                        // for the last listed player.
                                        if (posPlayers == playerGet.size()) {
                                            String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7You activated a permanent booster of &bX%booster% &7to all connected players.");
                                            Bukkit.getConsoleSender().sendMessage(messageAdmin.replaceAll("%booster%",strings[3]));
                                        }
                                        booster.set("Players." + getUUID + "." + commandSection + ".perm-boost", Float.parseFloat(strings[3]));
                                        main.saveBoosters();
                                    }
                                }else {
                                    if(!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                        Bukkit.getConsoleSender().sendMessage(economyInvalidArguments);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if(strings[0].equalsIgnoreCase("set")) {
                        // Exactly four words: set <economy> <name> <amount>.
                        if (strings.length == 4 && commandSection.equalsIgnoreCase(strings[1])) {
                            Player player = Bukkit.getPlayer(strings[2]);
                            if (player == null) {
                                if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                    Bukkit.getConsoleSender().sendMessage(offlinePlayer);
                                }
                            } else {
                                // The name is looked up again. The case-insensitive exact
                                // comparison rules out a player found only by a prefix of their
                                // name.
                                String playerOnline = Bukkit.getPlayer(strings[2]).getName();
                                if (playerOnline.equalsIgnoreCase(strings[2])) {
                                    String getUUID = String.valueOf(Bukkit.getPlayer(strings[2]).getUniqueId());
                                    if (commandSection.equalsIgnoreCase(strings[1])) {
                                        // Float.parseFloat throws NumberFormatException for text
                                        // such as ten. A negative amount is parsed and stored as
                                        // given.
                                        float amount = Float.parseFloat(strings[3]);
                                        // The set template comes from Messages.Set, and
                                        // requireNonNull throws if it is missing. %amount% shows
                                        // the typed text, so 5 appears as 5 even though the stored
                                        // Float reads back as 5.0.
                                        String economySetToPlayerR = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Set.economy-message-to-player")));
                                        String economySetToPlayer = economySetToPlayerR.replaceAll("%economy_name%", commandSection).replaceAll("%amount%",strings[3]);
                                        // The player notice is sent before the data is written, so
                                        // a later failure in savePlayerdata would leave the
                                        // message already delivered.
                                        if (!economySetToPlayer.equalsIgnoreCase("ignore")) {
                                            player.sendMessage(economySetToPlayer);
                                        }
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You set the &b" + strings[1] + "&7 of &b" + strings[2] + "&7 to &b" + strings[3] + "&7."));


                                        // The old balance is simply replaced; savePlayerdata
                                        // writes the file immediately.
                                        data.set("Players." + getUUID + "." + commandSection, amount);
                                        main.savePlayerdata();
                                    }
                                } else {
                                    if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                        Bukkit.getConsoleSender().sendMessage(offlinePlayer);
                                    }
                                }
                            }
                        }
                    }else if(strings[0].equalsIgnoreCase("setall")) {
                        // Exactly three words: setall <economy> <amount>. It applies to every
                        // player online at this moment.
                        if (strings.length == 3 && commandSection.equalsIgnoreCase(strings[1])) {
                            // The snapshot fixes who is updated; the admin summary test below
                            // counts against the live online total instead.
                            List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
                            for(int o = 0; o < onlinePlayers.size(); o++) {
                                String getUUID = String.valueOf(Bukkit.getPlayer(onlinePlayers.get(o).getName()).getUniqueId());
                                // Lists the player's stored keys; a player without a
                                // Players.<uuid> section makes getConfigurationSection return null
                                // and getKeys throw, stopping the loop for everyone after them.
                                List<String> economies = new ArrayList<>(data.getConfigurationSection("Players." + getUUID).getKeys(false));
                                int posPlayers = o + 1;
                                for (int i = economies.size() - 1; i < economies.size(); i++) { // one pass: the economy is strings[1], not each key
                                    int pos = i + 1;
                                    if (commandSection.equalsIgnoreCase(strings[1])) {
                                        float amount = Float.parseFloat(strings[2]);
                                        String economySetToPlayerR = ChatColor.translateAlternateColorCodes('&', information.getString("Config.Economies." + commandSection + ".Messages.Set.economy-message-to-player"));
                                        String economySetToPlayer = economySetToPlayerR.replaceAll("%economy_name%", commandSection).replaceAll("%amount%", strings[2]);
                                        // pos always ends equal to economies.size(). With 3 keys,
                                        // i starts at 2 and pos is 3; with no keys, i starts at -1
                                        // and pos is 0. The test therefore reduces to whether this
                                        // is the last player.
                                        if((pos == economies.size()) && (posPlayers == Bukkit.getOnlinePlayers().size())) {
                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You set the &b" + strings[1] + "&7 of all online players to &b" + strings[2] +  "&7."));
                                        }
                                        if(!economySetToPlayer.equalsIgnoreCase("ignore")) {
                                            onlinePlayers.get(o).sendMessage(economySetToPlayer);
                                        }
                                        // Every online player's balance becomes the same amount
                                        // and is saved on that player's turn.
                                        data.set("Players." + getUUID + "." + commandSection, amount);
                                        main.savePlayerdata();
                                    } else{
                                        if((pos == economies.size()) && (posPlayers == Bukkit.getOnlinePlayers().size())) {
                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));
                                        }
                                    }
                                }
                            }
                        }
                    }else if(strings[0].equalsIgnoreCase("add")) {
                        // Exactly four words: add <economy> <name> <amount>; the amount is boosted
                        // before it is added.
                        if (strings.length == 4 && commandSection.equalsIgnoreCase(strings[1])) {
                            Player player = Bukkit.getPlayer(strings[2]);
                            if (player == null) {
                                if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                    Bukkit.getConsoleSender().sendMessage(offlinePlayer);
                                }
                            } else {
                                String playerOnline = Bukkit.getPlayer(strings[2]).getName();
                                if (playerOnline.equalsIgnoreCase(strings[2])) {
                                    String getUUID = String.valueOf(Bukkit.getPlayer(strings[2]).getUniqueId());
                                    if (commandSection.equalsIgnoreCase(strings[1])) {
                                        float amount = Float.parseFloat(strings[3]);
                                        // getString returns null when no balance is stored, and
                                        // Float.parseFloat(null) throws NullPointerException. The
                                        // player must therefore already have a balance in this
                                        // economy.
                                        String getBalance = data.getString("Players." + getUUID + "." + commandSection);
                                        // The boosted amount, not the typed one, is added.
                                        // Example: balance 100, add 50, perm-boost 2.0 and
                                        // temp-boost 0 gives booster 50 × 2.0 = 100, so 200.0 is
                                        // stored. The player message still shows 50.
                                        float balance = Float.parseFloat(getBalance) + booster(commandSection, player, amount);
                                        String economyAddToPlayerR = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Add.economy-message-to-player")));
                                        String economyAddToPlayer = economyAddToPlayerR.replaceAll("%economy_name%", commandSection).replaceAll("%amount%",strings[3]);
                                        if (!economyAddToPlayer.equalsIgnoreCase("ignore")) {
                                            // %booster% is filled from boosterCount. When the
                                            // player has no boost of either kind, it shows 0.0,
                                            // because boosterCount then parses the temp value 0.
                                            player.sendMessage(economyAddToPlayer.replaceAll("%booster%", boosterCount(commandSection, player)));
                                        }
                                        // The console line echoes the typed amount and the economy
                                        // argument as typed, not the boosted sum.
                                        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You added &b" + strings[3] + " &b" + strings[1] + "&7 to &b" + strings[2] + "&7."));
                                        data.set("Players." + getUUID + "." + commandSection, balance);
                                        main.savePlayerdata();
                                    }
                                } else {
                                    if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                        Bukkit.getConsoleSender().sendMessage(offlinePlayer);
                                    }
                                }
                            }
                        }
                    }else if(strings[0].equalsIgnoreCase("addall")) {
                        // Exactly three words: addall <economy> <amount>; each online player is
                        // processed in snapshot order.
                        if (strings.length == 3 && commandSection.equalsIgnoreCase(strings[1])) {
                            List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
                            for(int o = 0; o < onlinePlayers.size(); o++) {
                                String getUUID = String.valueOf(Bukkit.getPlayer(onlinePlayers.get(o).getName()).getUniqueId());
                                List<String> economies = new ArrayList<>(data.getConfigurationSection("Players." + getUUID).getKeys(false));
                                int posPlayers = o + 1;
                                for (int i = economies.size() - 1; i < economies.size(); i++) { // one pass: the economy is strings[1], not each key
                                    int pos = i + 1;
                                    if (commandSection.equalsIgnoreCase(strings[1])) {
                                        float amount = Float.parseFloat(strings[2]);
                                        String getBalance = data.getString("Players." + getUUID + "." + commandSection);
                                        // Each player's own boosts apply, so one addall can raise
                                        // balances by different amounts. Example: adding 10 gives
                                        // 10 to a player without boosts and 30.0 to one whose
                                        // combined multiplier is 3.0.
                                        float balance = Float.parseFloat(getBalance) + booster(commandSection, onlinePlayers.get(o), amount);
                                        String economyAddToPlayerR = ChatColor.translateAlternateColorCodes('&', information.getString("Config.Economies." + commandSection + ".Messages.Add.economy-message-to-player"));
                                        String economyAddToPlayer = economyAddToPlayerR.replaceAll("%economy_name%", commandSection).replaceAll("%amount%", strings[2]);
                                        if((pos == economies.size()) && (posPlayers == Bukkit.getOnlinePlayers().size())) {
                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You added &b" + strings[2] + " &b" + strings[1] + " &7to all online players."));
                                        }
                                        if(!economyAddToPlayer.equalsIgnoreCase("ignore")) {
                                            onlinePlayers.get(o).sendMessage(economyAddToPlayer.replaceAll("%booster%", boosterCount(commandSection, onlinePlayers.get(o))));
                                        }
                                        data.set("Players." + getUUID + "." + commandSection, balance);
                                        main.savePlayerdata();
                                    }
                                }
                            }
                        }
                    }else if(strings[0].equalsIgnoreCase("remove")) {
                        if (strings.length == 4 && commandSection.equalsIgnoreCase(strings[1])) {
                            // The same name is looked up twice: player receives the notice, and
                            // onlinePlayer is used for the null test.
                            Player player = Bukkit.getPlayer(strings[2]);
                            Player onlinePlayer = Bukkit.getPlayer(strings[2]);
                            if (onlinePlayer == null) {
                                if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                    Bukkit.getConsoleSender().sendMessage(offlinePlayer);
                                }
                            } else {
                                String playerOnline = Bukkit.getPlayer(strings[2]).getName();
                                String getUUID = String.valueOf(Bukkit.getPlayer(strings[2]).getUniqueId());
                                if (commandSection.equalsIgnoreCase(strings[1])) {
                                    if (playerOnline.equalsIgnoreCase(strings[2])) {
                                        float amount = Float.parseFloat(strings[3]);
                                        String getBalance = data.getString("Players." + getUUID + "." + commandSection);
                                        // Removal ignores boosts. A result below zero is clamped.
                                        // Example: balance 30, remove 50 gives -20, so the else
                                        // branch stores 0 and tells the player that 30 was
                                        // removed, which is the amount actually taken.
                                        float balance = Float.parseFloat(getBalance) - amount;
                                        if (balance >= 0) {
                                            String economyRemoveToPlayerR = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Remove.economy-message-to-player")));
                                            String economyRemoveToPlayer = economyRemoveToPlayerR.replaceAll("%economy_name%", commandSection).replaceAll("%amount%", strings[3]);


                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[3] + " &b" + strings[1] + "&7 from &b" + strings[2] + "&7."));
                                            if (!economyRemoveToPlayer.equalsIgnoreCase("ignore")) {
                                                player.sendMessage(economyRemoveToPlayer);
                                            }
                                            data.set("Players." + getUUID + "." + commandSection, balance);
                                            main.savePlayerdata();
                                        } else {
                                            String economyRemoveToPlayerR = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Remove.economy-message-to-player")));
                                            // In this clamped case %amount% becomes the balance
                                            // text from before the removal instead of the
                                            // requested amount.
                                            String economyRemoveToPlayer = economyRemoveToPlayerR.replaceAll("%economy_name%", commandSection).replaceAll("%amount%", getBalance);


                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[3] + " &b" + strings[1] + "&7 from &b" + strings[2] + "&7."));
                                            if (!economyRemoveToPlayer.equalsIgnoreCase("ignore")) {
                                                player.sendMessage(economyRemoveToPlayer);
                                            }
                                            // Stored as the integer 0 rather than a float. It
                                            // reads back as 0, which Float.parseFloat still
                                            // accepts on the next change.
                                            data.set("Players." + getUUID + "." + commandSection, 0);
                                            main.savePlayerdata();
                                        }
                                    } else {
                                        if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                            Bukkit.getConsoleSender().sendMessage(offlinePlayer);
                                        }
                                    }
                                }
                            }
                        }
                    }else if(strings[0].equalsIgnoreCase("removeall")) {
                        // Exactly three words: removeall <economy> <amount>.
                        if (strings.length == 3 && commandSection.equalsIgnoreCase(strings[1])) {
                            List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
                            for(int o = 0; o < onlinePlayers.size(); o++) {
                                String getUUID = String.valueOf(Bukkit.getPlayer(onlinePlayers.get(o).getName()).getUniqueId());
                                List<String> economies = new ArrayList<>(data.getConfigurationSection("Players." + getUUID).getKeys(false));
                                int posPlayers = o + 1;
                                for (int i = economies.size() - 1; i < economies.size(); i++) { // one pass: the economy is strings[1], not each key
                                    int pos = i + 1;
                                    if (commandSection.equalsIgnoreCase(strings[1])) {
                                        float amount = Float.parseFloat(strings[2]);
                                        String getBalance = data.getString("Players." + getUUID + "." + commandSection);
                                        // Same clamp as remove, applied per player. With amount
                                        // 20, a balance of 50 becomes 30.0, while a balance of 5
                                        // becomes 0 and that player is told their old balance
                                        // text.
                                        float balance = Float.parseFloat(getBalance) - amount;

                                        String economyRemoveToPlayerR = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Remove.economy-message-to-player")));
                                        // %amount% is left open here and filled in each branch:
                                        // with the requested amount when the balance covers it,
                                        // otherwise with the previous balance.
                                        String economyRemoveToPlayer = economyRemoveToPlayerR.replaceAll("%economy_name%", commandSection);
                                        if (balance >= 0) {
                                            if((pos == economies.size()) && (posPlayers == Bukkit.getOnlinePlayers().size())) {
                                                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[2] + " &b" + strings[1] + "&7 from all online players."));
                                            }
                                            if(!economyRemoveToPlayer.equalsIgnoreCase("ignore")) {
                                                onlinePlayers.get(o).sendMessage(economyRemoveToPlayer.replaceAll("%amount%", strings[2]));
                                            }
                                            data.set("Players." + getUUID + "." + commandSection, balance);
                                            main.savePlayerdata();
                                        } else {
                                            // The admin summary is the same in both branches, so
                                            // it reports the requested amount even when some
                                            // balances were clamped to zero.
                                            if((pos == economies.size()) && (posPlayers == Bukkit.getOnlinePlayers().size())) {
                                                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[2] + " &b" + strings[1] + "&7 from all online players."));
                                            }
                                            if(!economyRemoveToPlayer.equalsIgnoreCase("ignore")) {
                                                onlinePlayers.get(o).sendMessage(economyRemoveToPlayer.replaceAll("%amount%", getBalance));
                                            }
                                            data.set("Players." + getUUID + "." + commandSection, 0);
                                            main.savePlayerdata();
                                        }
                                    }
                                }
                            }
                        }
                    }else if(strings[0].equalsIgnoreCase("give")) {
                        // Exactly four words: give <economy> <name> <amount>. It hands out item
                        // stacks and does not change the stored balance.
                        if (strings.length == 4 && commandSection.equalsIgnoreCase(strings[1])) {
                            Player onlinePlayer = Bukkit.getPlayer(strings[2]);
                            if (onlinePlayer == null) {
                                if(!offlinePlayer.equalsIgnoreCase("ignore")) {
                                    Bukkit.getConsoleSender().sendMessage(offlinePlayer);
                                }
                            }else{
                                Player player = Bukkit.getPlayer(strings[2]);
                                String getUUID = String.valueOf(Bukkit.getPlayer(strings[2]).getUniqueId());
                                // firstEmpty is read before the item is built. It gives the index
                                // of the first empty slot, or -1 when there is none.
                                int playerGiveInv = Bukkit.getPlayer(strings[2]).getInventory().firstEmpty();
                                String playerOnline = Bukkit.getPlayer(strings[2]).getName();
                                if (commandSection.equalsIgnoreCase(strings[1])) {
                                    if (playerOnline.equalsIgnoreCase(strings[2])) {
                                        float amount = Float.parseFloat(strings[3]);
                                        // The cast truncates toward zero, so 10.7 yields 10 items
                                        // and 0.5 yields 0.
                                        int amountInt = (int) amount;
                                        String economyGiveToPlayerR = ChatColor.translateAlternateColorCodes('&', information.getString("Config.Economies." + commandSection + ".Messages.Give.economy-message-to-player"));
                                        String economyGiveToPlayer = economyGiveToPlayerR.replaceAll("%economy_name%", commandSection);
                                        // The item name and each lore line have their & codes
                                        // translated. getStringList returns an empty list when the
                                        // lore key is missing, which gives an item without lore.
                                        String itemName = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.name")));
                                        List<String> itemLore = information.getStringList("Config.Economies." + commandSection + ".Items.EconomyItem.lore");
                                        // Material.valueOf throws IllegalArgumentException when
                                        // the configured name is not a Material constant, and
                                        // NullPointerException when the key is absent.
                                        Material material = Material.valueOf(information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.material"));
                                        // The data value is parsed as an int and cast to short for
                                        // the three-argument ItemStack constructor. The cast wraps
                                        // values outside the short range, so 40000 becomes -25536.
                                        int materialShort = Integer.parseInt(Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.data")));
                                        String enchantedItem = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.enchanted");

                                        List<String> lore = new ArrayList<>();

                                        // Items are built only when firstEmpty is neither -1 nor
                                        // 36 and at most 2304 are requested. Any other case sends
                                        // the no-space line to the console, including an amount
                                        // above 2304.
                                        if (playerGiveInv != 36 && playerGiveInv != -1 && amountInt <= 2304) {
                                            ItemStack stack = new ItemStack(material, amountInt ,(short) materialShort);
                                            ItemMeta meta = stack.getItemMeta();
                                            meta.setDisplayName(itemName);
                                            for(int n = 0; n < itemLore.size(); n++) {
                                                String loreWC = ChatColor.translateAlternateColorCodes('&',itemLore.get(n));
                                                lore.add(loreWC);
                                            }
                                            meta.setLore(lore);
                                            // Adding the enchantment with the level limit ignored
                                            // and then setting HIDE_ENCHANTS makes the item glint
                                            // without listing an enchantment. Any value other than
                                            // true, in any letter case, leaves the item plain, and
                                            // a missing key throws.
                                            if(enchantedItem.equalsIgnoreCase("true")) {
                                                meta.addEnchant(Enchantment.LURE, 1, true);
                                                meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                            }
                                            stack.setItemMeta(meta);
                                            // The stored name fills %player%. If the template
                                            // contains %player% and no name is stored, replaceAll
                                            // is handed null and throws.
                                            String name = data.getString("Players." + getUUID + ".name");

                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have given &b" + strings[3] + " &b" + commandSection + "&7 items to &b" + strings[2]));

                                            if(!economyGiveToPlayer.equalsIgnoreCase("ignore")) {
                                                // %amount% shows the truncated count that was
                                                // actually built, while the console line above
                                                // echoes the typed amount.
                                                player.sendMessage(economyGiveToPlayer.replaceAll("%amount%", String.valueOf(amountInt)).replaceAll("%player%", name));
                                            }
                                            // addItem returns the parts that did not fit. Each is
                                            // dropped at the player's location, so an amount
                                            // larger than the free room ends up partly on the
                                            // ground rather than lost.
                                            for (ItemStack leftOver : player.getInventory().addItem(stack).values())
                                                player.getWorld().dropItemNaturally(player.getLocation(), leftOver);
                                        }else{
                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &c%player% has no space in his inventory.").replaceAll("%player%", player.getName()));
                                        }
                                    }else{
                                        if(!offlinePlayer.equalsIgnoreCase("ignore")) {
                                            Bukkit.getConsoleSender().sendMessage(offlinePlayer);
                                        }
                                    }
                                }
                            }
                        }
                    }else if(strings[0].equalsIgnoreCase("giveall")) {
                        if (strings.length == 3 && commandSection.equalsIgnoreCase(strings[1])) {
                            // Exactly three words: giveall <economy> <amount>. Each online player
                            // is handled separately.
                            List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
                            for(int o = 0; o < onlinePlayers.size(); o++) {
                                String getUUID = String.valueOf(Bukkit.getPlayer(onlinePlayers.get(o).getName()).getUniqueId());
                                List<String> economies = new ArrayList<>(data.getConfigurationSection("Players." + getUUID).getKeys(false));
                                int posPlayers = o + 1;
                                int playerGiveInv = Bukkit.getPlayer(onlinePlayers.get(o).getName()).getInventory().firstEmpty();
                                // The amount is parsed on each player's turn. Non-numeric text
                                // throws on the first player, before anyone receives items.
                                float amount = Float.parseFloat(strings[2]);
                                int amountInt = (int) amount;
                                // A fresh lore list per player, filled only when that player has
                                // room.
                                List<String> lore = new ArrayList<>();
                                for (int i = economies.size() - 1; i < economies.size(); i++) { // one pass: the economy is strings[1], not each key
                                    int pos = i + 1;
                                    if (commandSection.equalsIgnoreCase(strings[1])) {

                                        String economyGiveToPlayerR = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Give.economy-message-to-player")));
                                        String economyGiveToPlayer = economyGiveToPlayerR.replaceAll("%economy_name%", commandSection);
                                        String itemName = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.name")));
                                        List<String> itemLore = information.getStringList("Config.Economies." + commandSection + ".Items.EconomyItem.lore");
                                        Material material = Material.valueOf(information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.material"));
                                        int materialShort = Integer.parseInt(Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.data")));
                                        String enchantedItem = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.enchanted");

                                        // Unlike give, there is no 2304 cap here. A player without
                                        // a free slot is skipped while the others still receive
                                        // items.
                                        if (playerGiveInv != 36 && playerGiveInv != -1) {
                                            ItemStack stack = new ItemStack(material, amountInt, (short) materialShort);
                                            ItemMeta meta = stack.getItemMeta();
                                            meta.setDisplayName(itemName);
                                            for (int n = 0; n < itemLore.size(); n++) {
                                                String loreWC = ChatColor.translateAlternateColorCodes('&', itemLore.get(n));
                                                lore.add(loreWC);
                                            }
                                            meta.setLore(lore);
                                            if (enchantedItem.equalsIgnoreCase("true")) {
                                                meta.addEnchant(Enchantment.LURE, 1, true);
                                                meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                            }
                                            stack.setItemMeta(meta);


                                            if ((pos == economies.size()) && (posPlayers == Bukkit.getOnlinePlayers().size())) {
                                                Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have given &b" + strings[2] + " &b" + strings[1] + "&7 items to all online players."));
                                            }
                                            String name = data.getString("Players." + getUUID + ".name");
                                            if (!economyGiveToPlayer.equalsIgnoreCase("ignore")) {
                                                onlinePlayers.get(o).sendMessage(economyGiveToPlayer.replaceAll("%amount%", String.valueOf(amountInt)).replaceAll("%player%", name));
                                            }
                                            for (ItemStack leftOver : onlinePlayers.get(o).getInventory().addItem(stack).values())
                                                onlinePlayers.get(o).getWorld().dropItemNaturally(onlinePlayers.get(o).getLocation(), leftOver);
                                        } else {
                                            // Both console lines are sent once for every skipped
                                            // player, so they can repeat several times in one
                                            // giveall.
                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have given &b" + strings[2] + " &b" + strings[1] + "&7 items to all online players."));
                                            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cSome players didn't have an empty inventory and didn't receive their items"));
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }else{
            Player p = (Player) sender;
            // Through onCommand the sender has already passed this check; this else only answers a
            // sender that lacks the node.
            if (p.hasPermission("vmultieconomies.admin")) {
                if(strings.length > 0) {
                    if (strings[0].contains("booster")) {
                        if(strings[0].equalsIgnoreCase("booster")) {
                            if (strings.length == 6) {
                                // Besides the admin node, timed boosts from a player need the
                                // economy's configured permission. Without it this economy's call
                                // ends silently.
                                if (strings[1].equalsIgnoreCase("temp") && commandSection.equalsIgnoreCase(strings[2]) && p.hasPermission(permissionAdmin) && (strings[1].equalsIgnoreCase("temp"))) {
                                    Player onlinePlayer = Bukkit.getPlayer(strings[3]);
                                    if (onlinePlayer == null) {
                                        if(!offlinePlayer.equalsIgnoreCase("ignore")) {
                                            p.sendMessage(offlinePlayer);
                                        }
                                    }else{
                                        String playerOnline = Bukkit.getPlayer(strings[3]).getName();
                                        if (playerOnline.equalsIgnoreCase(strings[3])) {
                                            if (!strings[4].contains("-") && !strings[4].equalsIgnoreCase("0") && !strings[4].equalsIgnoreCase("1") && !strings[5].contains("-") && !strings[5].equalsIgnoreCase("0")
                                                && Amount.isNumber(strings[4]) && Amount.isNumber(strings[5].replaceAll("s", ""))) {

                                                FileConfiguration cooldownBooster = main.getCooldown();
                                                CooldownBooster cooldown = new CooldownBooster(main);
                                                String pathtime = "Players." + onlinePlayer.getUniqueId() + "." + commandSection + ".time";
                                                if (cooldown.getCooldown(onlinePlayer, commandSection, information).equals("0")) {
                                                    long millis = System.currentTimeMillis();
                                                    cooldownBooster.set(pathtime, millis);
                                                    cooldownBooster.set("Players." + onlinePlayer.getUniqueId() + "." + commandSection + ".cooldown", strings[5].replaceAll("s", ""));
                                                    main.saveCooldown();
                                                    String getUUID = String.valueOf(Bukkit.getPlayer(strings[3]).getUniqueId());
                                                    String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7Yo activated a temporal booster of &b%booster% &7for &b%time% &7to &b%player%&7.");
                                                    if (!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) {
                                                        Objects.requireNonNull(Bukkit.getPlayer(strings[3])).sendMessage(economyBoosterToPlayerTemp.replaceAll("%booster%",strings[4]).replaceAll("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information)));
                                                    }
                                                    // The admin reply goes to the sender p, while the
                                                    // boost notice goes to the target, who may be p.
                                                    p.sendMessage(messageAdmin.replaceAll("%booster%",strings[4]).replaceAll("%player%",strings[3]).replaceAll("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information)));
                                                    booster.set("Players." + getUUID + "." + commandSection + ".temp-boost", Float.parseFloat(strings[4]));
                                                    main.saveBoosters();
                                                } else{
                                                    long millis = System.currentTimeMillis();
                                                    cooldownBooster.set(pathtime, millis);
                                                    cooldownBooster.set("Players." + onlinePlayer.getUniqueId() + "." + commandSection + ".cooldown", strings[5].replaceAll("s", ""));
                                                    main.saveCooldown();
                                                    String getUUID = String.valueOf(Bukkit.getPlayer(strings[3]).getUniqueId());
                                                    String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7Yo activated a temporal booster of &b%booster% &7for &b%time% &7to &b%player%&7.");
                                                    if (!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) {
                                                        Objects.requireNonNull(Bukkit.getPlayer(strings[3])).sendMessage(economyBoosterToPlayerTemp.replaceAll("%booster%",strings[4]).replaceAll("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information)));
                                                    }
                                                    p.sendMessage(messageAdmin.replaceAll("%booster%",strings[4]).replaceAll("%player%",strings[3]).replaceAll("%time%", cooldown.getCooldown(onlinePlayer, commandSection, information)));
                                                    booster.set("Players." + getUUID + "." + commandSection + ".temp-boost", Float.parseFloat(strings[4]));
                                                    main.saveBoosters();
                                                }
                                            }else {
                                                if (!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                                    p.sendMessage(economyInvalidArguments);
                                                }
                                            }
                                        }else{
                                            if(!offlinePlayer.equalsIgnoreCase("ignore")) {
                                                p.sendMessage(offlinePlayer);
                                            }
                                        }
                                    }
                                }
                            } else if (strings.length == 5) {
                                // Five words: booster perm <economy> <name> <level>; this
                                // condition tests only the sub-mode and the economy name.
                                if (strings[1].equalsIgnoreCase("perm") && commandSection.equalsIgnoreCase(strings[2])) {
                                    Player onlinePlayer = Bukkit.getPlayer(strings[3]);
                                    if (onlinePlayer == null) {
                                        if(!offlinePlayer.equalsIgnoreCase("ignore")) {
                                            p.sendMessage(offlinePlayer);
                                        }
                                    }else{
                                        String playerOnline = Bukkit.getPlayer(strings[3]).getName();
                                        if (playerOnline.equalsIgnoreCase(strings[3])) {
                                            // The permanent check accepts 1. With no timed level,
                                            // a stored perm-boost of 1.0 gives booster a
                                            // multiplier of 1.0, so added amounts stay unchanged.
                                            if(!strings[4].contains("-") && !strings[4].equalsIgnoreCase("0") && Amount.isNumber(strings[4])) {
                                                String getUUID = String.valueOf(Bukkit.getPlayer(strings[3]).getUniqueId());
                                                String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7Yo activated a permanent booster of &b%booster% &7to &b%player%&7.");
                                                if (!economyBoosterToPlayerPerm.equalsIgnoreCase("ignore")) {
                                                    Objects.requireNonNull(Bukkit.getPlayer(strings[3])).sendMessage(economyBoosterToPlayerPerm.replaceAll("%booster%",strings[4]));
                                                }
                                                p.sendMessage(messageAdmin.replaceAll("%booster%",strings[4]).replaceAll("%player%",strings[3]));
                                                booster.set("Players." + getUUID + "." + commandSection + ".perm-boost", Float.parseFloat(strings[4]));
                                                main.saveBoosters();
                                            }else {
                                                if(!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                                    p.sendMessage(economyInvalidArguments);
                                                }
                                            }
                                        }else{
                                            if(!offlinePlayer.equalsIgnoreCase("ignore")) {
                                                p.sendMessage(offlinePlayer);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (strings[0].equalsIgnoreCase("boosterall")) {
                            if (strings.length == 5) {
                                // The same all-players timed boost as on the console, also gated
                                // by the economy's configured permission.
                                if (strings[1].equalsIgnoreCase("temp") && commandSection.equalsIgnoreCase(strings[2]) && p.hasPermission(permissionAdmin) && (strings[1].equalsIgnoreCase("temp"))) {
                                    List<Player> playerGet = new ArrayList<>(Bukkit.getOnlinePlayers());
                                    if (!strings[3].contains("-") && !strings[3].equalsIgnoreCase("0") && !strings[3].equalsIgnoreCase("1") && !strings[4].contains("-") && !strings[4].equalsIgnoreCase("0")
                                        && Amount.isNumber(strings[3]) && Amount.isNumber(strings[4].replaceAll("s", ""))) {
                                        for (int o = 0; o < playerGet.size(); o++) {
                                            FileConfiguration cooldownBooster = main.getCooldown();
                                            int posPlayers = o + 1;
                                            Player onlinePlayer = Bukkit.getPlayer(playerGet.get(o).getName());
                                            assert onlinePlayer != null;
                                            String getUUID = String.valueOf(onlinePlayer.getUniqueId());

                                            CooldownBooster cooldown = new CooldownBooster(main);
                                            String pathtime = "Players." + playerGet.get(o).getUniqueId() + "." + commandSection + ".time";
                                            if (cooldown.getCooldown(playerGet.get(o), commandSection, information).equals("0")) {
                                                long millis = System.currentTimeMillis();
                                                cooldownBooster.set(pathtime, millis);
                                                cooldownBooster.set("Players." + playerGet.get(o).getUniqueId() + "." + commandSection + ".cooldown", strings[4].replaceAll("s", ""));
                                                main.saveCooldown();
                                                if (!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) {
                                                    Objects.requireNonNull(Bukkit.getPlayer(onlinePlayer.getName())).sendMessage(economyBoosterToPlayerTemp.replaceAll("%booster%",strings[3]).replaceAll("%time%",cooldown.getCooldown(playerGet.get(o), commandSection, information)));
                                                }
                                                if (posPlayers == playerGet.size()) {
                                                    String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7You activated a temporal booster of &bX%booster% &7to all connected players for &b%time%&7.");
                                                    // Only the sender receives the summary, on the last
                                                    // listed player.
                                                    p.sendMessage(messageAdmin.replaceAll("%booster%",strings[3]).replaceAll("%time%",cooldown.getCooldown(playerGet.get(o), commandSection, information)));
                                                }
                                                booster.set("Players." + getUUID + "." + commandSection + ".temp-boost", Float.parseFloat(strings[3]));
                                                main.saveBoosters();
                                            } else {
                                                long millis = System.currentTimeMillis();
                                                cooldownBooster.set(pathtime, millis);
                                                cooldownBooster.set("Players." + playerGet.get(o).getUniqueId() + "." + commandSection + ".cooldown", strings[4].replaceAll("s", ""));
                                                main.saveCooldown();
                                                if (!economyBoosterToPlayerTemp.equalsIgnoreCase("ignore")) {
                                                    Objects.requireNonNull(Bukkit.getPlayer(onlinePlayer.getName())).sendMessage(economyBoosterToPlayerTemp.replaceAll("%booster%",strings[3]).replaceAll("%time%",cooldown.getCooldown(playerGet.get(o), commandSection, information)));
                                                }
                                                if (posPlayers == playerGet.size()) {
                                                    String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7You activated a temporal booster of &bX%booster% &7to all connected players for &b%time%&7.");
                                                    p.sendMessage(messageAdmin.replaceAll("%booster%",strings[3]).replaceAll("%time%",cooldown.getCooldown(playerGet.get(o), commandSection, information)));
                                                }
                                                booster.set("Players." + getUUID + "." + commandSection + ".temp-boost", Float.parseFloat(strings[3]));
                                                main.saveBoosters();
                                            }
                                        }
                                    }else {
                                        if(!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                            p.sendMessage(economyInvalidArguments);
                                        }
                                    }
                                }
                            }else if (strings.length == 4) {
                                // The all-players permanent form also needs the economy's
                                // configured permission when sent by a player.
                                if (strings[1].equalsIgnoreCase("perm") && commandSection.equalsIgnoreCase(strings[2]) && p.hasPermission(permissionAdmin) && (strings[1].equalsIgnoreCase("perm"))) {
                                    List<Player> playerGet = new ArrayList<>(Bukkit.getOnlinePlayers());
                                    if (!strings[3].contains("-") && !strings[3].equalsIgnoreCase("0") && !strings[3].equalsIgnoreCase("1") && Amount.isNumber(strings[3])) {
                                        for (int o = 0; o < playerGet.size(); o++) {
                                            int posPlayers = o + 1;
                                            Player onlinePlayer = Bukkit.getPlayer(playerGet.get(o).getName());
                                            assert onlinePlayer != null;
                                            String getUUID = String.valueOf(onlinePlayer.getUniqueId());
                                            if (!economyBoosterToPlayerPerm.equalsIgnoreCase("ignore")) {
                                                Objects.requireNonNull(Bukkit.getPlayer(onlinePlayer.getName())).sendMessage(economyBoosterToPlayerPerm.replaceAll("%booster%",strings[3]));
                                            }
                                            if (posPlayers == playerGet.size()) {
                                                String messageAdmin = hexColor.hex("&8[&bV-MultiEconomies&8] &7You activated a permanent booster of &bX%booster% &7to all connected players.");
                                                p.sendMessage(messageAdmin.replaceAll("%booster%",strings[3]));
                                            }
                                            booster.set("Players." + getUUID + "." + commandSection + ".perm-boost", Float.parseFloat(strings[3]));
                                            main.saveBoosters();
                                        }
                                    }else {
                                        if(!economyInvalidArguments.equalsIgnoreCase("ignore")) {
                                            p.sendMessage(economyInvalidArguments);
                                        }
                                    }
                                }
                            }
                        }
                    }else {
                        if(strings[0].equalsIgnoreCase("set")) {
                            // Exactly four words: set <economy> <name> <amount>, as on the
                            // console.
                            if(strings.length == 4 && commandSection.equalsIgnoreCase(strings[1])) {
                                Player player = Bukkit.getPlayer(strings[2]);
                                if (player == null) {
                                    if(!offlinePlayer.equalsIgnoreCase("ignore")) {
                                        p.sendMessage(offlinePlayer);
                                    }
                                }else{
                                    String playerOnline = Bukkit.getPlayer(strings[2]).getName();
                                    if (playerOnline.equalsIgnoreCase(strings[2])) {
                                        String getUUID = String.valueOf(Bukkit.getPlayer(strings[2]).getUniqueId());
                                        // Unlike the console path, this loops over the target's
                                        // stored keys, but the test inside does not depend on the
                                        // key. The first pass sets the balance and returns. With
                                        // no stored keys the loop never runs, so nothing is set
                                        // and no reply is sent.
                                        List<String> economies = new ArrayList<>(data.getConfigurationSection("Players." + getUUID).getKeys(false));
                                        for(int i = 0; i < economies.size(); i++) {
                                            int pos = i + 1;
                                            if (commandSection.equalsIgnoreCase(strings[1])) {
                                                float amount = Float.parseFloat(strings[3]);

                                                String economySetToPlayerR = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Set.economy-message-to-player")));
                                                String economySetToPlayer = economySetToPlayerR.replaceAll("%economy_name%", commandSection).replaceAll("%amount%",strings[3]);

                                                if (!economySetToPlayer.equalsIgnoreCase("ignore")) {
                                                    player.sendMessage(economySetToPlayer);
                                                }
                                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You set the &b" + strings[1] + "&7 of &b" + strings[2] + "&7 to &b" + strings[3] + "&7."));
                                                data.set("Players." + getUUID + "." + commandSection, amount);
                                                main.savePlayerdata();
                                                // return leaves only this commands call. onCommand
                                                // still calls the remaining economies, which ignore
                                                // the command because their names differ.
                                                return;
                                            }else{
                                                if(pos == economies.size()) {
                                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));
                                                }
                                            }
                                        }
                                    } else {
                                        if(!offlinePlayer.equalsIgnoreCase("ignore")) {
                                            p.sendMessage(offlinePlayer);
                                        }
                                    }
                                }
                            }
                        }else if(strings[0].equalsIgnoreCase("setall")) {
                            // Same three-word all-players set as on the console; replies go to the
                            // sender.
                            if(strings.length == 3 && commandSection.equalsIgnoreCase(strings[1])) {
                                List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
                                for(int o = 0; o < onlinePlayers.size(); o++) {
                                    String getUUID = String.valueOf(Bukkit.getPlayer(onlinePlayers.get(o).getName()).getUniqueId());
                                    List<String> economies = new ArrayList<>(data.getConfigurationSection("Players." + getUUID).getKeys(false));
                                    int posPlayers = o + 1;
                                    for (int i = economies.size() - 1; i < economies.size(); i++) { // one pass: the economy is strings[1], not each key
                                        int pos = i + 1;
                                        if (commandSection.equalsIgnoreCase(strings[1])) {
                                            float amount = Float.parseFloat(strings[2]);
                                            String economySetToPlayerR = ChatColor.translateAlternateColorCodes('&', information.getString("Config.Economies." + commandSection + ".Messages.Set.economy-message-to-player"));
                                            String economySetToPlayer = economySetToPlayerR.replaceAll("%economy_name%", commandSection).replaceAll("%amount%", strings[2]);
                                            if((pos == economies.size()) && (posPlayers == Bukkit.getOnlinePlayers().size())) {
                                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You set the &b" + strings[1] + "&7 of all online players to &b" + strings[2] +  "&7."));
                                            }
                                            if(!economySetToPlayer.equalsIgnoreCase("ignore")) {
                                                onlinePlayers.get(o).sendMessage(economySetToPlayer);
                                            }
                                            data.set("Players." + getUUID + "." + commandSection, amount);
                                            main.savePlayerdata();
                                        } else{
                                            if((pos == economies.size()) && (posPlayers == Bukkit.getOnlinePlayers().size())) {
                                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));
                                            }
                                        }
                                    }
                                }
                            }
                        }else if(strings[0].equalsIgnoreCase("add")) {
                            if(strings.length == 4 && commandSection.equalsIgnoreCase(strings[1])) {
                                Player player = Bukkit.getPlayer(strings[2]);
                                if (player == null) {
                                    if(!offlinePlayer.equalsIgnoreCase("ignore")) {
                                        p.sendMessage(offlinePlayer);
                                    }
                                }else{
                                    String playerOnline = Bukkit.getPlayer(strings[2]).getName();
                                    if (playerOnline.equalsIgnoreCase(strings[2])) {
                                        String getUUID = String.valueOf(Bukkit.getPlayer(strings[2]).getUniqueId());
                                        List<String> economies = new ArrayList<>(data.getConfigurationSection("Players." + getUUID).getKeys(false));
                                        for(int i = 0; i < economies.size(); i++) {
                                            int pos = i + 1;
                                            if (commandSection.equalsIgnoreCase(strings[1])) {
                                                String getBalance = data.getString("Players." + getUUID + "." + commandSection);
                                                // The typed amount is parsed inline and multiplied
                                                // by the target's boosts. A non-numeric amount
                                                // throws NumberFormatException before any message is
                                                // sent.
                                                float boost = booster(commandSection, player, Float.parseFloat(strings[3]));
                                                float balance = Float.parseFloat(getBalance) + boost;
                                                String economyAddToPlayerR = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Add.economy-message-to-player")));
                                                String economyAddToPlayer = economyAddToPlayerR.replaceAll("%economy_name%", commandSection).replaceAll("%amount%",strings[3]);
                                                if (!economyAddToPlayer.equalsIgnoreCase("ignore")) {
                                                    // The player notice built here fills only
                                                    // %economy_name% and %amount%.
                                                    player.sendMessage(economyAddToPlayer);
                                                }
                                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You added &b" + strings[3] + " &b" + strings[1] + "&7 to &b" + strings[2] + "&7."));
                                                data.set("Players." + getUUID + "." + commandSection, balance);
                                                main.savePlayerdata();
                                                // One pass suffices; returning ends this economy's
                                                // call after the first stored key.
                                                return;
                                            }else{
                                                if(pos == economies.size()) {
                                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));
                                                }
                                            }
                                        }
                                    } else {
                                        if(!offlinePlayer.equalsIgnoreCase("ignore")) {
                                            p.sendMessage(offlinePlayer);
                                        }
                                    }
                                }
                            }
                        }else if(strings[0].equalsIgnoreCase("addall")) {
                            // Same three-word all-players add as on the console; the summary goes
                            // to the sender.
                            if(strings.length == 3 && commandSection.equalsIgnoreCase(strings[1])) {
                                List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
                                for(int o = 0; o < onlinePlayers.size(); o++) {
                                    String getUUID = String.valueOf(Bukkit.getPlayer(onlinePlayers.get(o).getName()).getUniqueId());
                                    List<String> economies = new ArrayList<>(data.getConfigurationSection("Players." + getUUID).getKeys(false));
                                    int posPlayers = o + 1;
                                    for (int i = economies.size() - 1; i < economies.size(); i++) { // one pass: the economy is strings[1], not each key
                                        int pos = i + 1;
                                        if (commandSection.equalsIgnoreCase(strings[1])) {
                                            String getBalance = data.getString("Players." + getUUID + "." + commandSection);
                                            // Boosts are applied per player. If a later player has
                                            // no stored balance, the exception comes after earlier
                                            // players were already updated and saved.
                                            float boost = booster(commandSection, onlinePlayers.get(o), Float.parseFloat(strings[2]));
                                            float balance = Float.parseFloat(getBalance) + boost;
                                            String economySetToPlayerR = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Add.economy-message-to-player")));
                                            String economySetToPlayer = economySetToPlayerR.replaceAll("%economy_name%", commandSection).replaceAll("%amount%", strings[2]);
                                            if ((pos == economies.size()) && (posPlayers == Bukkit.getOnlinePlayers().size())) {
                                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You added &b" + strings[2] + " &b" + strings[1] + " &7to all online players."));
                                            }
                                            if (!economySetToPlayer.equalsIgnoreCase("ignore")) {
                                                onlinePlayers.get(o).sendMessage(economySetToPlayer);
                                            }


                                            data.set("Players." + getUUID + "." + commandSection, balance);
                                            main.savePlayerdata();
                                        } else {
                                            if ((pos == economies.size()) && (posPlayers == Bukkit.getOnlinePlayers().size())) {
                                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));
                                            }
                                        }
                                    }
                                }
                            }
                        }else if(strings[0].equalsIgnoreCase("remove")) {
                            if(strings.length == 4 && commandSection.equalsIgnoreCase(strings[1])) {
                                Player player = Bukkit.getPlayer(strings[2]);
                                Player onlinePlayer = Bukkit.getPlayer(strings[2]);
                                if (onlinePlayer == null) {
                                    if(!offlinePlayer.equalsIgnoreCase("ignore")) {
                                        p.sendMessage(offlinePlayer);
                                    }
                                }else{
                                    String playerOnline = Bukkit.getPlayer(strings[2]).getName();
                                    String getUUID = String.valueOf(Bukkit.getPlayer(strings[2]).getUniqueId());
                                    // A target whose Players.<uuid> section is missing makes this
                                    // line throw before any removal.
                                    List<String> economies = new ArrayList<>(data.getConfigurationSection("Players." + getUUID).getKeys(false));
                                    for(int i = 0; i < economies.size(); i++) {
                                        int pos = i + 1;
                                        if (commandSection.equalsIgnoreCase(strings[1])) {
                                            if (playerOnline.equalsIgnoreCase(strings[2])) {
                                                float amount = Float.parseFloat(strings[3]);
                                                String getBalance = data.getString("Players." + getUUID + "." + commandSection);
                                                // Example: a balance of 12.5 minus 2.5 leaves 10.0.
                                                // Removing 20 would go negative, so 0 is stored and
                                                // the player is told 12.5.
                                                float balance = Float.parseFloat(getBalance) - amount;
                                                if(balance >= 0) {
                                                    String economyRemoveToPlayerR = ChatColor.translateAlternateColorCodes('&',Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Remove.economy-message-to-player")));
                                                    String economyRemoveToPlayer = economyRemoveToPlayerR.replaceAll("%economy_name%", commandSection).replaceAll("%amount%", strings[3]);
                                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[3] + " &b" + strings[1] + "&7 from &b" + strings[2] + "&7."));
                                                    if(!economyRemoveToPlayer.equalsIgnoreCase("ignore")) {
                                                        player.sendMessage(economyRemoveToPlayer);
                                                    }
                                                    data.set("Players." + getUUID + "." + commandSection, balance);
                                                    main.savePlayerdata();
                                                }else {
                                                    String economyRemoveToPlayerR = ChatColor.translateAlternateColorCodes('&',Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Remove.economy-message-to-player")));
                                                    String economyRemoveToPlayer = economyRemoveToPlayerR.replaceAll("%economy_name%", commandSection).replaceAll("%amount%", getBalance);


                                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[3] + " &b" + strings[1] + "&7 from &b" + strings[2] + "&7."));
                                                    if(!economyRemoveToPlayer.equalsIgnoreCase("ignore")) {
                                                        player.sendMessage(economyRemoveToPlayer);
                                                    }
                                                    data.set("Players." + getUUID + "." + commandSection, 0);
                                                    main.savePlayerdata();
                                                }
                                            } else {
                                                if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                                    p.sendMessage(offlinePlayer);
                                                }
                                            }
                                            // Returning after the first pass covers both the
                                            // removal and the offline reply.
                                            return;
                                        }else{
                                            if(pos == economies.size()) {
                                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));
                                            }
                                        }
                                    }
                                }
                            }
                        }else if(strings[0].equalsIgnoreCase("removeall")) {
                            if(strings.length == 3 && commandSection.equalsIgnoreCase(strings[1])) {
                                List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
                                for(int o = 0; o < onlinePlayers.size(); o++) {
                                    String getUUID = String.valueOf(Bukkit.getPlayer(onlinePlayers.get(o).getName()).getUniqueId());
                                    List<String> economies = new ArrayList<>(data.getConfigurationSection("Players." + getUUID).getKeys(false));
                                    int posPlayers = o + 1;
                                    for (int i = economies.size() - 1; i < economies.size(); i++) { // one pass: the economy is strings[1], not each key
                                        int pos = i + 1;
                                        if (commandSection.equalsIgnoreCase(strings[1])) {
                                            float amount = Float.parseFloat(strings[2]);
                                            String getBalance = data.getString("Players." + getUUID + "." + commandSection);
                                            float balance = Float.parseFloat(getBalance) - amount;

                                            String economyRemoveToPlayerR = ChatColor.translateAlternateColorCodes('&', information.getString("Config.Economies." + commandSection + ".Messages.Remove.economy-message-to-player"));
                                            String economyRemoveToPlayer = economyRemoveToPlayerR.replaceAll("%economy_name%", commandSection);
                                            if (balance >= 0) {
                                                if((pos == economies.size()) && (posPlayers == Bukkit.getOnlinePlayers().size())) {
                                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[2] + " &b" + strings[1] + "&7 from all online players."));
                                                }
                                                if(!economyRemoveToPlayer.equalsIgnoreCase("ignore")) {
                                                    onlinePlayers.get(o).sendMessage(economyRemoveToPlayer.replaceAll("%amount%", strings[2]));
                                                }
                                                data.set("Players." + getUUID + "." + commandSection, balance);
                                                main.savePlayerdata();
                                            } else {
                                                if((pos == economies.size()) && (posPlayers == Bukkit.getOnlinePlayers().size())) {
                                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have removed &b" + strings[2] + " &b" + strings[1] + "&7 from all online players."));
                                                }
                                                if(!economyRemoveToPlayer.equalsIgnoreCase("ignore")) {
                                                    onlinePlayers.get(o).sendMessage(economyRemoveToPlayer.replaceAll("%amount%", getBalance));
                                                }
                                                data.set("Players." + getUUID + "." + commandSection, 0);
                                                main.savePlayerdata();
                                            }
                                        }else{
                                            if((pos == economies.size()) && (posPlayers == Bukkit.getOnlinePlayers().size())) {
                                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));
                                            }
                                        }
                                    }
                                }
                            }
                        }else if(strings[0].equalsIgnoreCase("give")) {
                            // Exactly four words: give <economy> <name> <amount>, with the same
                            // slot and 2304 limits as the console give.
                            if(strings.length == 4 && commandSection.equalsIgnoreCase(strings[1])) {
                                Player onlinePlayer = Bukkit.getPlayer(strings[2]);
                                if (onlinePlayer == null) {
                                    if(!offlinePlayer.equalsIgnoreCase("ignore")) {
                                        p.sendMessage(offlinePlayer);
                                    }
                                }else {
                                    Player player = Bukkit.getPlayer(strings[2]);
                                    String getUUID = String.valueOf(Bukkit.getPlayer(strings[2]).getUniqueId());
                                    int playerGiveInv = Bukkit.getPlayer(strings[2]).getInventory().firstEmpty();
                                    String playerOnline = Bukkit.getPlayer(strings[2]).getName();
                                    // Here the stored-keys loop also decides whether anything
                                    // happens. A target with no keys under Players.<uuid> receives
                                    // nothing, and the sender gets no reply.
                                    List<String> economies = new ArrayList<>(data.getConfigurationSection("Players." + getUUID).getKeys(false));
                                    for (int i = 0; i < economies.size(); i++) {
                                        int pos = i + 1;
                                        if (commandSection.equalsIgnoreCase(strings[1])) {
                                            if (playerOnline.equalsIgnoreCase(strings[2])) {
                                                float amount = Float.parseFloat(strings[3]);
                                                int amountInt = (int) amount;
                                                String economyGiveToPlayerR = ChatColor.translateAlternateColorCodes('&', information.getString("Config.Economies." + commandSection + ".Messages.Give.economy-message-to-player"));
                                                String economyGiveToPlayer = economyGiveToPlayerR.replaceAll("%economy_name%", commandSection);
                                                String itemName = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.name")));
                                                List<String> itemLore = information.getStringList("Config.Economies." + commandSection + ".Items.EconomyItem.lore");
                                                Material material = Material.valueOf(information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.material"));
                                                int materialShort = Integer.parseInt(Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.data")));
                                                String enchantedItem = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.enchanted");

                                                List<String> lore = new ArrayList<>();
                                                if (playerGiveInv != 36 && playerGiveInv != -1 && amountInt <= 2304) {
                                                    ItemStack stack = new ItemStack(material, amountInt, (short) materialShort);
                                                    ItemMeta meta = stack.getItemMeta();
                                                    meta.setDisplayName(itemName);
                                                    for (int n = 0; n < itemLore.size(); n++) {
                                                        String loreWC = ChatColor.translateAlternateColorCodes('&', itemLore.get(n));
                                                        lore.add(loreWC);
                                                    }
                                                    meta.setLore(lore);
                                                    if (enchantedItem.equalsIgnoreCase("true")) {
                                                        meta.addEnchant(Enchantment.LURE, 1, true);
                                                        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                                    }
                                                    stack.setItemMeta(meta);


                                                    String name = data.getString("Players." + getUUID + ".name");
                                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have given &b" + strings[3] + " &b" + commandSection + "&7 items to &b" + strings[2]));
                                                    if (!economyGiveToPlayer.equalsIgnoreCase("ignore")) {
                                                        player.sendMessage(economyGiveToPlayer.replaceAll("%amount%", String.valueOf(amountInt)).replaceAll("%player%", name));
                                                    }
                                                    for (ItemStack leftOver : player.getInventory().addItem(stack).values())
                                                        player.getWorld().dropItemNaturally(player.getLocation(), leftOver);
                                                } else {
                                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &c%player% has no space in his inventory.").replaceAll("%player%", player.getName()));
                                                }
                                            } else {
                                                if (!offlinePlayer.equalsIgnoreCase("ignore")) {
                                                    p.sendMessage(offlinePlayer);
                                                }
                                            }
                                            // Ends this call after the first pass whether items
                                            // were given, refused for space, or the name was only
                                            // a prefix match.
                                            return;
                                        } else {
                                            if (pos == economies.size()) {
                                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));
                                            }
                                        }
                                    }
                                }
                            }
                        }else if(strings[0].equalsIgnoreCase("giveall")) {
                            // Same three-word all-players give as on the console, with replies
                            // sent to the sender.
                            if(strings.length == 3 && commandSection.equalsIgnoreCase(strings[1])) {
                                List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
                                for(int o = 0; o < onlinePlayers.size(); o++) {
                                    String getUUID = String.valueOf(Bukkit.getPlayer(onlinePlayers.get(o).getName()).getUniqueId());
                                    List<String> economies = new ArrayList<>(data.getConfigurationSection("Players." + getUUID).getKeys(false));
                                    int posPlayers = o + 1;
                                    int playerGiveInv = Bukkit.getPlayer(onlinePlayers.get(o).getName()).getInventory().firstEmpty();
                                    float amount = Float.parseFloat(strings[2]);
                                    int amountInt = (int) amount;
                                    List<String> lore = new ArrayList<>();
                                    for (int i = economies.size() - 1; i < economies.size(); i++) { // one pass: the economy is strings[1], not each key
                                        int pos = i + 1;
                                        if (commandSection.equalsIgnoreCase(strings[1])) {
                                            String economyGiveToPlayerR = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Messages.Give.economy-message-to-player")));
                                            String economyGiveToPlayer = economyGiveToPlayerR.replaceAll("%economy_name%", commandSection);
                                            String itemName = ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.name")));
                                            List<String> itemLore = information.getStringList("Config.Economies." + commandSection + ".Items.EconomyItem.lore");
                                            Material material = Material.valueOf(information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.material"));
                                            int materialShort = Integer.parseInt(Objects.requireNonNull(information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.data")));
                                            String enchantedItem = information.getString("Config.Economies." + commandSection + ".Items.EconomyItem.enchanted");

                                            // Example: three players online, the second with no
                                            // free slot. The first and third get their stacks, the
                                            // sender gets the two-line notice once for the second,
                                            // and the summary after the third.
                                            if (playerGiveInv != 36 && playerGiveInv != -1) {
                                                ItemStack stack = new ItemStack(material, amountInt, (short) materialShort);
                                                ItemMeta meta = stack.getItemMeta();
                                                meta.setDisplayName(itemName);
                                                for (int n = 0; n < itemLore.size(); n++) {
                                                    String loreWC = ChatColor.translateAlternateColorCodes('&', itemLore.get(n));
                                                    lore.add(loreWC);
                                                }
                                                meta.setLore(lore);
                                                if (enchantedItem.equalsIgnoreCase("true")) {
                                                    meta.addEnchant(Enchantment.LURE, 1, true);
                                                    meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                                }
                                                stack.setItemMeta(meta);

                                                if ((pos == economies.size()) && (posPlayers == Bukkit.getOnlinePlayers().size())) {
                                                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have given &b" + strings[2] + " &b" + strings[1] + "&7 items to all online players."));
                                                }
                                                String name = data.getString("Players." + getUUID + ".name");
                                                if (!economyGiveToPlayer.equalsIgnoreCase("ignore")) {
                                                    onlinePlayers.get(o).sendMessage(economyGiveToPlayer.replaceAll("%amount%", String.valueOf(amountInt)).replaceAll("%player%", name));
                                                }
                                                for (ItemStack leftOver : onlinePlayers.get(o).getInventory().addItem(stack).values())
                                                    onlinePlayers.get(o).getWorld().dropItemNaturally(onlinePlayers.get(o).getLocation(), leftOver);
                                            } else {
                                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &7You have given &b" + strings[2] + " &b" + strings[1] + "&7 items to all online players."));
                                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cSome players didn't have an empty inventory and didn't receive their items"));
                                            }
                                        } else {
                                            if ((pos == economies.size()) && (posPlayers == Bukkit.getOnlinePlayers().size())) {
                                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&8[&bV-MultiEconomies&8] &cThis economy doesn't exist."));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }else{
                // Refusal for a sender without vmultieconomies.admin; through onCommand such
                // players are turned away earlier.
                p.sendMessage(ChatColor.translateAlternateColorCodes('&',"&8[&bV-MultiEconomies&8] &cYou don't have permissions."));
            }
        }
    }

    /**
     * Returns amount unchanged when both stored levels read as 0, otherwise amount times the level
     * sum from boosterCount. Example: perm 2.0, temp 3.0 and amount 10 give 10 × 5.0 = 50.0; perm
     * 2.0 with temp 0 gives 20.0. Both keys must exist, because a null from getString makes the
     * text comparison throw.
     */
    public float booster(String economy, Player player, float amount){
        FileConfiguration booster = main.getBoosters();
        float total;
        String getUUID = String.valueOf(player.getUniqueId());
        // Both levels are read as text. A Float written by the booster commands reads back as, for
        // example, 2.0, and only the literal text 0 is treated as no boost.
        String boosterTemp = booster.getString("Players." + getUUID + "." + economy + ".temp-boost");
        String boosterPerm = booster.getString("Players." + getUUID + "." + economy + ".perm-boost");
        // The && stops at the first test when perm is not 0, leaving the remaining cases to
        // boosterCount.
        if(boosterPerm.equalsIgnoreCase("0") && boosterTemp.equalsIgnoreCase("0")){
            total = amount;
        }else{
            // The multiplier comes back as text and is parsed again. Float.toString and
            // Float.parseFloat round-trip a float exactly, so this step loses nothing.
            total = amount * Float.parseFloat(boosterCount(economy, player));
        }
        return total;
    }

    /**
     * Combines the two levels by addition and returns the sum as text, for message placeholders
     * and for booster. Example: perm 0 and temp 2.0 give 2.0; perm 1.5 and temp 0 give 1.5; perm
     * 1.5 and temp 2.0 give 3.5.
     */
    public String boosterCount(String economy, Player player) {
        FileConfiguration booster = main.getBoosters();
        float totalBooster;
        String getUUID = String.valueOf(player.getUniqueId());
        String boosterTemp = booster.getString("Players." + getUUID + "." + economy + ".temp-boost");
        String boosterPerm = booster.getString("Players." + getUUID + "." + economy + ".perm-boost");
        if(boosterPerm.equalsIgnoreCase("0")) {
            // The assert is skipped unless assertions are enabled. A null temp value would then
            // reach Float.parseFloat and throw NullPointerException.
            assert boosterTemp != null;
            totalBooster = Float.parseFloat(boosterTemp);
            return String.valueOf(totalBooster);
        }else if(boosterTemp.equalsIgnoreCase("0")) {
            totalBooster = Float.parseFloat(boosterPerm);
            return String.valueOf(totalBooster);
        }else{
            // Both levels are set, so their sum is the multiplier; a perm of 2.0 and a temp of 3.0
            // yield 5.0, not 6.0.
            totalBooster = Float.parseFloat(boosterPerm) + Float.parseFloat(boosterTemp);
            return String.valueOf(totalBooster);
        }
    }
}
