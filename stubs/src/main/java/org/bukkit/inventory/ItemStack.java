// Stand-in for Bukkit's ItemStack: a material, an amount and a meta, equal by value.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** A copy of the meta, or null for air; changes reach the stack through setItemMeta. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) return null;
        return meta != null ? meta.clone() : ItemMeta.forType(type);
    }

    /**
     * This stub keeps any meta it is given and always answers true, while Bukkit answers false and
     * keeps the old meta when the meta does not suit the stack's material.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.clone();
        return true;
    }

    public short getDurability() {
        return getItemMeta() instanceof org.bukkit.inventory.meta.Damageable damageable ? (short) damageable.getDamage() : 0;
    }

    public boolean containsEnchantment(Enchantment enchantment) {
        return meta != null && meta.hasEnchant(enchantment);
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        ItemMeta itemMeta = getItemMeta();
        itemMeta.addEnchant(enchantment, level, true);
        setItemMeta(itemMeta);
    }

    private String metaString() {
        ItemMeta itemMeta = getItemMeta();
        return itemMeta == null ? "" : itemMeta.getAsString();
    }

    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && metaString().equals(other.metaString());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack stack && isSimilar(stack) && amount == stack.amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, metaString());
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }

    @Override
    public String toString() {
        ItemMeta itemMeta = getItemMeta();
        String text = amount + " " + type;
        if (itemMeta == null) return text;
        if (itemMeta.hasDisplayName()) text += " \"" + itemMeta.getDisplayName() + "\"";
        if (itemMeta.hasLore()) text += " " + itemMeta.getLore();
        return text + itemMeta.describe();
    }
}
