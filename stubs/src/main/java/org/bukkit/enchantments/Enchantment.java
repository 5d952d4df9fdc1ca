// Stand-in for Bukkit's Enchantment: the enchantments that the plugin and the console name.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

public class Enchantment {
    private static final Map<String, Enchantment> byName = new LinkedHashMap<>();
    public static final Enchantment SILK_TOUCH = new Enchantment("SILK_TOUCH");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
        byName.put(name, this);
    }

    public static Enchantment getByName(String name) {
        return byName.get(name.toUpperCase());
    }

    @Override
    public String toString() {
        return name;
    }
}
