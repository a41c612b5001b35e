// Stand-in for the Bukkit API's ConfigurationSection: a part of a configuration, addressed by dotted paths.
// A value missing from the configuration falls back to its defaults; the keys are its own.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    private final Configuration root;
    private final String prefix;

    ConfigurationSection() {
        this.root = (Configuration) this;
        this.prefix = "";
    }

    private ConfigurationSection(Configuration root, String prefix) {
        this.root = root;
        this.prefix = prefix;
    }

    public Object get(String path) {
        Object value = find(root.values, prefix + path);
        Configuration defaults = root.getDefaults();
        return value == null && defaults != null ? defaults.get(prefix + path) : value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        // Every element becomes a string here, while Bukkit keeps only strings and primitive
        // wrappers and skips the others.
        if (get(path) instanceof List<?> values) {
            for (Object value : values) list.add(String.valueOf(value));
        }
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map ? new ConfigurationSection(root, prefix + path + ".") : null;
    }

    /** The keys right below this section, in their order. */
    public Set<String> getKeys(boolean deep) {
        // deep is ignored, so only the keys right below are given; with deep true Bukkit lists
        // every nested path, and with copyDefaults on it adds the defaults' keys too.
        Set<String> keys = new LinkedHashSet<>();
        Object own = prefix.isEmpty() ? root.values : find(root.values, prefix.substring(0, prefix.length() - 1));
        if (own instanceof Map<?, ?> map) {
            for (Object key : map.keySet()) keys.add(String.valueOf(key));
        }
        return keys;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = (prefix + path).split("\\.");
        Map<String, Object> node = root.values;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof Map)) node.put(keys[i], new LinkedHashMap<String, Object>());
            node = (Map<String, Object>) node.get(keys[i]);
        }
        if (value == null) node.remove(keys[keys.length - 1]);
        else node.put(keys[keys.length - 1], value);
    }

    private static Object find(Map<String, Object> values, String path) {
        Object node = values;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map<?, ?> map)) return null;
            node = map.get(key);
        }
        return node;
    }
}
