// Stand-in for the Bukkit API's FileConfiguration: a configuration that is saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.Configuration;

public abstract class FileConfiguration extends Configuration {
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    public FileConfigurationOptions options() { return options; }

    public abstract String saveToString();

    public void save(File file) throws IOException {
        File folder = file.getAbsoluteFile().getParentFile();
        if (folder != null) folder.mkdirs();
        Files.writeString(file.toPath(), saveToString(), StandardCharsets.UTF_8);
    }
}
