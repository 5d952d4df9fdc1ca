/*
 * Immutable pair of a material name and an amount, taken from an ItemStack or given directly,
 * which addLoot reads.
 */
package me.minelix.spawnergui.data.pdc;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class PdcStack {

    private final int amount;
    private final String type;

    public PdcStack(ItemStack stack) {
        this(stack.getType(), stack.getAmount());
    }

    public PdcStack(Material type, int amount) {
        this.amount = amount;
        this.type = type.name();
    }

    public String type() {
        return type;
    }

    public int amount() {
        return amount;
    }

    @Override
    public String toString() {
        // Formats as NAME:amount, for example BONE:3, with the name in the enum's upper case.
        return type + ":" + amount;
    }

}
