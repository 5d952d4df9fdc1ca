/*
 * Wraps one YAML file in the plugin's data folder. The constructor reads the file and calls
 * onFirstLoad only when the file was absent. get exposes the loaded configuration for edits, and
 * save writes it back.
 */
package me.minelix.spawnergui.data;

import java.io.File;
import java.io.IOException;

import me.minelix.spawnergui.SpawnerGUI;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file in the plugin's data folder; onFirstLoad runs when the file does not exist yet.
 */
public abstract class ConfigFile {

    private final File file;
    private final FileConfiguration config;

    public ConfigFile(String fileName) {
        this.file = new File(SpawnerGUI.instance.getDataFolder(), fileName);
        boolean firstLoad = !file.exists();
        this.config = YamlConfiguration.loadConfiguration(file);
        // This runs from the superclass constructor after config is set, so an override can
        // already use get and save. Subclass field initialisers have not run yet, so the override
        // must not rely on its own fields.
        if (firstLoad) onFirstLoad();
    }

    public abstract void onFirstLoad();

    public FileConfiguration get() {
        return config;
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            // A failure is only logged: the caller is not told, and the in-memory values stay
            // unsaved.
            SpawnerGUI.log.severe("Could not save " + file + ": " + e.getMessage());
        }
    }
}
