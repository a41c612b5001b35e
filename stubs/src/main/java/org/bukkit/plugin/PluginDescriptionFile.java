// Stand-in for the Bukkit API's PluginDescriptionFile: what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.io.Reader;
import java.util.List;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;

public class PluginDescriptionFile {
    private final YamlConfiguration yml;

    public PluginDescriptionFile(Reader reader) { yml = YamlConfiguration.loadConfiguration(reader); }

    public String getName() { return yml.getString("name"); }
    public String getVersion() { return yml.getString("version"); }
    public String getMain() { return yml.getString("main"); }
    /**
     * Only the author key is read here, and a missing one makes List.of throw; Bukkit also reads
     * authors and gives an empty list.
     */
    public List<String> getAuthors() { return List.of(yml.getString("author")); }
    public Set<String> getCommands() { return yml.getConfigurationSection("commands").getKeys(false); }
}
