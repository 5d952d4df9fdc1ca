// Stand-in for Bukkit's NamespacedKey: a plugin's namespace and a key, equal by value.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public record NamespacedKey(String namespace, String key) {
    public NamespacedKey(Plugin plugin, String key) {
        // Key kept as given; Bukkit lowercases it and rejects invalid characters.
        this(plugin.getName().toLowerCase(), key);
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
