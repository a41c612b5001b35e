// Stand-in for the Bukkit API's Configuration: the root section, with the defaults that its missing values fall back to.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

public class Configuration extends ConfigurationSection {
    /**
     * getValues returns this live map; Bukkit returns a copy.
     */
    final Map<String, Object> values = new LinkedHashMap<>();
    private Configuration defaults;

    public Configuration getDefaults() { return defaults; }
    public void setDefaults(Configuration defaults) { this.defaults = defaults; }

    /** The configuration's own values, nested maps for sections. */
    public Map<String, Object> getValues(boolean deep) { return values; }
}
