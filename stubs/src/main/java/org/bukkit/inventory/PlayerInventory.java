// Stand-in for Bukkit's PlayerInventory: 36 slots, of which 0 to 8 are the hotbar.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
    private int heldItemSlot;

    public PlayerInventory() {
        super(36, InventoryType.PLAYER, "Inventory");
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        // No 0 to 8 check here; Bukkit throws.
        this.heldItemSlot = slot;
    }

    /** The very stack in the held slot, or air when it is empty. */
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldItemSlot);
        return item != null ? item : new ItemStack(Material.AIR);
    }
}
