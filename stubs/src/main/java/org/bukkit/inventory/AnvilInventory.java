// Stand-in for Bukkit's AnvilInventory: the three slots of an anvil.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class AnvilInventory extends Inventory {
    public AnvilInventory() {
        super(3, InventoryType.ANVIL, "Repair & Name");
    }
}
