// Stand-in for Bukkit's YamlConfiguration: loads and dumps the sections through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options);
    }

    @Override
    public String saveToString() {
        return root.isEmpty() ? "" : yaml().dump(root);
    }

    public void loadFromString(String contents) {
        // A non-map document throws ClassCastException, not InvalidConfigurationException.
        Map<String, Object> map = yaml().load(contents);
        root = map == null ? new LinkedHashMap<>() : map;
    }

    /** A missing file gives an empty configuration, an unreadable one is logged, as on a server. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) try {
            config.loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Bukkit.getLogger().warning("Cannot load " + file + ": " + e);
        }
        return config;
    }
}
