package me.minelix.spawnergui.data;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;

/**
 * A utility class for accessing the configuration values of the SpawnerGUI plugin.
 */
public abstract class Config {

    private static final String path = "config.";

    /**
     * Returns the configuration object for the SpawnerGUI plugin.
     *
     * @return the configuration object
     */
    public static FileConfiguration get() {
        // A relative path, resolved against the server's working directory. It does not go through
        // the plugin data folder or Bukkit's cached config.
        File file = new File("plugins/SpawnerGUI/config.yml");
        // Each call parses the file again from disk, so every getter below re-reads config.yml and
        // sees edits made since the last call.
        return YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Returns the value or a default value if the value is null.
     *
     * @param value the value to check for null
     * @param def   the default value to return if the value is null
     * @return the value or the default value
     */
    public static <T> T getOrDefault(T value, T def) {
        return value != null ? value : def;
    }

    /**
     * A utility class for accessing the configuration values of the SpawnerGUI plugin's spawners.
     */
    public static class Spawners {

        /**
         * The path to the spawners section of the configuration.
         */
        private static final String path = Config.path + "spawners.";

        /**
         * Returns the experience value for a given entity type.
         *
         * @param type the entity type to get the experience value for
         * @return the experience value for the given entity type
         */
        public static int exp(EntityType type) {
            return get().getInt(path + type.name() + ".exp");
        }

        /**
         * Returns a list of loot items for a given entity type.
         *
         * @param type the entity type to get the loot items for
         * @return a list of loot items for the given entity type
         */
        public static List<Material> loot(EntityType type) {
            List<Material> list = new ArrayList<>();
            get().getStringList(path + type.name() + ".loot").forEach(s -> list.add(Material.valueOf(s.toUpperCase())));

            return list;
        }

        public static List<Material> rareLoot(EntityType type) {
            List<Material> list = new ArrayList<>();
            get().getStringList(path + type.name() + ".Rare-loot").forEach(s -> list.add(Material.valueOf(s.toUpperCase())));

            return list;
        }

        public static Map<Material, Double> itemPrices() {
            // This path resolves to "config.prices", because "config.spawners." with ".spawners"
            // removed is "config.".
            List<String> list = get().getStringList(path.replace(".spawners", "") + "prices");
            Map<Material, Double> map = new HashMap<>();

            list.forEach(s -> {
                // An entry without "=" throws ArrayIndexOutOfBoundsException. A repeated material
                // keeps the price from the last entry, for example "DIAMOND = 5000" gives DIAMOND
                // → 5000.0.
                s = s.replaceAll(" ", "");
                String[] stack = s.split("=");

                // Input format: DIAMOND = 5000
                map.put(Material.valueOf(stack[0].toUpperCase()), Double.parseDouble(stack[1]));
            });

            return map;
        }
    }

    /**
     * A utility class for accessing the configuration values of the SpawnerGUI plugin settings.
     */
    public static class Plugin {

        /**
         * The path to the plugin section of the configuration.
         */
        private static final String path = Config.path + "plugin.";

        /**
         * Returns the prefix for SpawnerGUI messages.
         *
         * @return the SpawnerGUI prefix
         */
        public static String prefix() {
            // Returns null when the key is missing, and callers then print "null" as the prefix.
            return get().getString(path + "prefix");
        }

        /**
         * Returns the configured maximum stack size.
         *
         * @return the configured maximum stack size
         */
        public static int maxStack() {
            // Missing keys read as 0; rareDropChance reads as 0.0 and isStorageLimitEnabled as
            // false.
            return get().getInt(path + "max-stack");
        }

        /**
         * Returns the chance of a rare drop occurring, as a percentage.
         *
         * @return the rare drop chance, as a percentage
         */
        public static double rareDropChance() {
            return get().getDouble(path + "rareDropChance");
        }

        /**
         * Returns the maximum amount of items that can be stored in a spawner in the SpawnerGUI.
         *
         * @return the maximum spawner storage for SpawnerGUI items
         */
        public static int maxSpawnerStorage() {
            return get().getInt(path + "maxSpawnerStorage");
        }

        /**
         * Returns whether or not storage limit is enabled in the plugin.
         *
         * @return true if storage limit is enabled, false otherwise
         */
        public static boolean isStorageLimitEnabled() {
            return get().getBoolean(path + "storageLimit");
        }

        public static String version() {
            return get().getString(path + "version");
        }

    }

}
