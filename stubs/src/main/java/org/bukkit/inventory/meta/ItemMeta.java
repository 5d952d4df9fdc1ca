// Stand-in for Bukkit's ItemMeta: display name, lore, enchantments and persistent data.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private PersistentDataContainer container = new PersistentDataContainer();

    /** The meta that a stack of this material carries. */
    public static ItemMeta forType(Material type) {
        if (type == Material.SPAWNER) return new BlockStateMeta();
        if (type == Material.PLAYER_HEAD) return new SkullMeta();
        if (type.getMaxDurability() > 0) return new Damageable();
        return new ItemMeta();
    }

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public boolean hasEnchant(Enchantment enchantment) {
        return enchants.containsKey(enchantment);
    }

    /**
     * Ignores the restriction flag and answers true only for a new enchantment, while Bukkit
     * refuses an out-of-range level unless the flag is set and also answers true when a level
     * changes.
     */
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return enchants.put(enchantment, level) == null;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    /** What the stack shows beside its name and lore. */
    public String describe() {
        return enchants.isEmpty() ? "" : " " + enchants;
    }

    public String getAsString() {
        return "{name:" + displayName + ",lore:" + lore + ",enchants:" + enchants + ",data:" + container + "}";
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = getLore();
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.container = container.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
