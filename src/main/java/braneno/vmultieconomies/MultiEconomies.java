/*
 * Acts as the plugin's entry point. On enable it registers its event listeners and the vme command
 * executor, creates default data files, and hooks PlaceholderAPI and NBTAPI cheques when those
 * plugins are present. It also owns three YAML stores, for player data, booster data and booster
 * cooldowns, which share one pattern: register writes the bundled file if it is missing, get loads
 * lazily, reload reads the disk file with the bundled copy as defaults, and save writes memory
 * back to disk. Economy files are not cached, so each getEconomies call reads the file again.
 * Listeners reach all of this through the instance passed to their constructors.
 */
package braneno.vmultieconomies;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.Timer;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import braneno.vmultieconomies.GCommands.EconomiesGCommands;
import braneno.vmultieconomies.utils.BoosterCooldownData;
import braneno.vmultieconomies.utils.BoostersData;
import braneno.vmultieconomies.utils.CooldownBooster;
import braneno.vmultieconomies.utils.Data;
import braneno.vmultieconomies.utils.chat;

@SuppressWarnings({"NullableProblems", "IfCanBeSwitch", "unchecked", "CanBeFinal"})
public final class MultiEconomies extends JavaPlugin {
    // Cancelled in onDisable, which stops any tasks scheduled on it.
    Timer time = new Timer();
    public String version;
    public String rutaConfig;
    public chat chat;
    PluginDescriptionFile pdffile;

    // Reads the version from the plugin description at construction so that the enable and disable
    // messages can print it; the three YAML stores start as null and load on first use.
    public MultiEconomies() {
        this.chat = new chat();
        this.pdffile = this.getDescription();
        this.version = pdffile.getVersion();
        this.boosters = null;
        this.boostersFile = null;
        this.playerdata = null;
        this.playerdataFile = null;
        this.cooldownFile = null;
        this.cooldown = null;
    }

    public void onEnable() {
        // Listeners are registered before the data files are set up; HelpBalances, for one, reads
        // configuration only inside its handler, which runs after onEnable returns.
        getServer().getPluginManager().registerEvents(new Data(this), this);
        getServer().getPluginManager().registerEvents(new BoostersData(this), this);
        getServer().getPluginManager().registerEvents(new BoosterCooldownData(this), this);
        getServer().getPluginManager().registerEvents(new EconomiesAdd(this), this);
        getServer().getPluginManager().registerEvents(new EconomieSet(this), this);
        getServer().getPluginManager().registerEvents(new EconomiesRemove(this), this);
        getServer().getPluginManager().registerEvents(new EconomiesPay(this), this);
        getServer().getPluginManager().registerEvents(new EconomiesWithdraw(this), this);
        getServer().getPluginManager().registerEvents(new EconomiesItem(this), this);
        getServer().getPluginManager().registerEvents(new EconomiesGive(this), this);
        getServer().getPluginManager().registerEvents(new EconomiesAliases(this), this);
        getServer().getPluginManager().registerEvents(new HelpBalances(this), this);
        getServer().getPluginManager().registerEvents(new EconomiesBooster(this), this);
        getServer().getPluginManager().registerEvents(new CooldownBooster(this), this);
        // Each file step writes the bundled default only when the file is absent, so edits made on
        // the server are kept.
        this.registerConfig();
        this.registerPlayerdata();
        this.registerBoosters();
        this.registerCommands();
        this.registerEconomies();
        this.registerCooldown();

        // PlaceholderAPI support is optional and is registered only if that plugin is enabled at
        // this moment.
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            new APIEconomies(this).register();
        }
        // The cheque listeners depend on NBTAPI; without it they are skipped and a console warning
        // is printed instead.
        if (Bukkit.getPluginManager().isPluginEnabled("NBTAPI")) {
        getServer().getPluginManager().registerEvents(new EconomiesCheque(this), this);
        getServer().getPluginManager().registerEvents(new EconomiesChequeClaim(this), this);
        }else{this.chat.consoleMessage("&8[&bV-MultiEconomies&8] &cYou don't have the NBTAPI plugin on your server. Cheques won't work.");
            }
        this.chat.consoleMessage("&8[&bV-MultiEconomies&8] &bHas been enabled. Version: &f" + this.version);
        this.chat.consoleMessage("&8[&bV-MultiEconomies&8] &bCreated by Quill Harrow");
    }

    public void onDisable() {
        // Stops the Timer's thread so that its tasks do not outlive the plugin.
        this.time.cancel();
        this.chat.consoleMessage("&8[&bV-MultiEconomies&8] &bHas been disabled. Version: &f" + this.version);
        this.chat.consoleMessage("&8[&bV-MultiEconomies&8] &bCreated by Quill Harrow");
    }

    public void registerCommands() {
        // requireNonNull makes enabling fail if vme is not declared in the plugin description.
        Objects.requireNonNull(this.getCommand("vme")).setExecutor(new EconomiesGCommands(this));

    }

    // Copies the bundled config.yml with its defaults only on first run, and records the file path
    // in rutaConfig.
    public void registerConfig() {
        File config = new File(this.getDataFolder(), "config.yml");
        this.rutaConfig = config.getPath();
        if (!config.exists()) {
            this.getConfig().options().copyDefaults(true);
            this.saveConfig();
        }

    }

    private FileConfiguration playerdata = null;
    private File playerdataFile;

    // Loads on first access, so callers get a usable configuration even before registerPlayerdata
    // has run.
    public FileConfiguration getPlayerdata() {
        if (this.playerdata == null) {
            this.reloadPlayerdata();
        }

        return this.playerdata;
    }

    // Reads playerdata.yml from disk and sets the bundled copy beneath it as defaults, so keys
    // missing on disk still resolve. The file handle is set only when nothing is loaded yet, and
    // any unsaved changes in memory are discarded.
    public void reloadPlayerdata() {
        if (this.playerdata == null) {
            this.playerdataFile = new File(this.getDataFolder(), "playerdata.yml");
        }

        this.playerdata = YamlConfiguration.loadConfiguration(this.playerdataFile);
        // requireNonNull throws if the plugin jar does not contain playerdata.yml.
        Reader defConfigStream = new InputStreamReader(Objects.requireNonNull(this.getResource("playerdata.yml")), StandardCharsets.UTF_8);
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            this.playerdata.setDefaults(defConfig);
        }

    }

    // An IOException is printed and swallowed, so callers carry on with the data in memory while
    // the disk copy stays as it was.
    public void savePlayerdata() {
        try {
            this.playerdata.save(this.playerdataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // Sets the file handle before getPlayerdata runs so that the reload uses it; copyDefaults
    // turns the bundled defaults into real values so that save writes them out.
    public void registerPlayerdata() {
        this.playerdataFile = new File(this.getDataFolder(), "playerdata.yml");
        if (!this.playerdataFile.exists()) {
            this.getPlayerdata().options().copyDefaults(true);
            this.savePlayerdata();
        }

    }

    private FileConfiguration boosters = null;
    private File boostersFile;

    // Same lazy load as getPlayerdata, backed by boostersdata.yml.
    public FileConfiguration getBoosters() {
        if (this.boosters == null) {
            this.reloadBoosters();
        }

        return this.boosters;
    }

    public void reloadBoosters() {
        if (this.boosters == null) {
            this.boostersFile = new File(this.getDataFolder(), "boostersdata.yml");
        }

        this.boosters = YamlConfiguration.loadConfiguration(this.boostersFile);
        Reader defConfigStream = new InputStreamReader(Objects.requireNonNull(this.getResource("boostersdata.yml")), StandardCharsets.UTF_8);
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            this.boosters.setDefaults(defConfig);
        }

    }

    // Swallows an IOException in the same way as savePlayerdata.
    public void saveBoosters() {
        try {
            this.boosters.save(this.boostersFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // Writes boostersdata.yml from the bundled defaults only when it does not exist yet.
    public void registerBoosters() {
        this.boostersFile = new File(this.getDataFolder(), "boostersdata.yml");
        if (!this.boostersFile.exists()) {
            this.getBoosters().options().copyDefaults(true);
            this.saveBoosters();
        }

    }

    // Strips .yml and appends it again, so Gems and Gems.yml both give Economies/Gems.yml. Each
    // call reads the file anew with no defaults, so edits on disk show up on the next call, and
    // this class never saves changes made to the result.
    public FileConfiguration getEconomies( String economy ) {
        File file = new File(this.getDataFolder(), "Economies/" + economy.replace(".yml", "") + ".yml");
        return YamlConfiguration.loadConfiguration(file);
    }

    // Acts only when the Economies folder does not exist yet; otherwise it does nothing.
    public void reloadEconomies() {
        File configFolder = new File(this.getDataFolder(), "Economies");
        if (!configFolder.exists()) {
            configFolder.mkdir();



            for (File file : Objects.requireNonNull(configFolder.listFiles())) {
                if ((file.isFile()) && (file.getName().endsWith(".yml"))) {
                this.saveResource("Economies/" + file.getName(), false);
                }
            }

        }
    }
    // Creates the Economies folder and copies the bundled Gems.yml only on first run, so a folder
    // that already exists, even an empty one, gets no default economy.
    public void registerEconomies() {
        File configFolder = new File(this.getDataFolder(), "Economies");
        if (!configFolder.exists()) {
            configFolder.mkdir();
            this.saveResource("Economies/Gems.yml", false);
            }
        }

    private FileConfiguration cooldown = null;
    private File cooldownFile;

    // Same lazy load as getPlayerdata, backed by boosterscooldown.yml.
    public FileConfiguration getCooldown() {
        if (this.cooldown == null) {
            this.reloadCooldown();
        }

        return this.cooldown;
    }

    // The bundled boosterscooldown.yml must be in the jar, or requireNonNull throws during the
    // reload.
    public void reloadCooldown() {
        if (this.cooldown == null) {
            this.cooldownFile = new File(this.getDataFolder(), "boosterscooldown.yml");
        }

        this.cooldown = YamlConfiguration.loadConfiguration(this.cooldownFile);
        Reader defConfigStream = new InputStreamReader(Objects.requireNonNull(this.getResource("boosterscooldown.yml")), StandardCharsets.UTF_8);
        if (defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            this.cooldown.setDefaults(defConfig);
        }

    }

    public void saveCooldown() {
        try {
            this.cooldown.save(this.cooldownFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // Writes boosterscooldown.yml from the bundled defaults only when it is missing.
    public void registerCooldown() {
        this.cooldownFile = new File(this.getDataFolder(), "boosterscooldown.yml");
        if (!this.cooldownFile.exists()) {
            this.getCooldown().options().copyDefaults(true);
            this.saveCooldown();
        }

    }
}
