// Stand-in for Bukkit's InventoryView: a top inventory over the player's, addressed by raw slots.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {
    private final Player player;
    private final Inventory top;

    public InventoryView(Player player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public Player getPlayer() {
        return player;
    }

    public String getTitle() {
        return top.getTitle();
    }

    public Inventory getTopInventory() {
        return top;
    }

    public Inventory getBottomInventory() {
        return player.getInventory();
    }

    public Inventory getInventory(int rawSlot) {
        // A negative raw slot gives the top here; Bukkit returns null outside.
        return rawSlot < top.getSize() ? top : getBottomInventory();
    }

    /** Raw slots below the top inventory run over the player's storage rows, then the hotbar. */
    public int convertSlot(int rawSlot) {
        if (rawSlot < top.getSize()) return rawSlot;
        int slot = rawSlot - top.getSize();
        return slot < 27 ? slot + 9 : slot - 27;
    }

    public int countSlots() {
        return top.getSize() + getBottomInventory().getSize();
    }
}
