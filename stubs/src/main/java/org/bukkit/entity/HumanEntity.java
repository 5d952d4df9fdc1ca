// Stand-in for Bukkit's HumanEntity: an entity with an inventory and an open view.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {
    protected final PlayerInventory inventory = new PlayerInventory();

    public HumanEntity(EntityType type, Location location) {
        super(type, location);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }
}
