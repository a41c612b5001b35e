// Stand-in for the Bukkit API's YamlConfiguration: reads and writes the configuration as YAML through snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) return new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot load " + file, e);
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        // Malformed YAML makes snakeyaml's exception come out of this call, while Bukkit logs it
        // and returns an empty configuration.
        if (new Yaml().load(reader) instanceof Map<?, ?> map) config.load("", map);
        return config;
    }

    private void load(String path, Map<?, ?> map) {
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (entry.getValue() instanceof Map<?, ?> child) {
                set(path + entry.getKey(), new LinkedHashMap<String, Object>());
                load(path + entry.getKey() + ".", child);
            } else {
                set(path + entry.getKey(), entry.getValue());
            }
        }
    }

    /** The YAML text of the values; with copyDefaults on, the missing defaults are copied in first. */
    @Override
    public String saveToString() {
        if (options().copyDefaults() && getDefaults() != null) addMissing(getValues(false), getDefaults().getValues(false));
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return getValues(false).isEmpty() ? "" : new Yaml(options).dump(getValues(false));
    }

    @SuppressWarnings("unchecked")
    private static void addMissing(Map<String, Object> target, Map<String, Object> defaults) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            if (entry.getValue() instanceof Map) {
                if (!(target.get(entry.getKey()) instanceof Map)) target.put(entry.getKey(), new LinkedHashMap<String, Object>());
                addMissing((Map<String, Object>) target.get(entry.getKey()), (Map<String, Object>) entry.getValue());
            } else {
                target.putIfAbsent(entry.getKey(), entry.getValue());
            }
        }
    }
}
