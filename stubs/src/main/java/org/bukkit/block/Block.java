// Stand-in for Bukkit's Block: a material and, for a spawner, the spawner's stored state.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final Location location;
    private Material type = Material.AIR;
    private BlockState state;

    public Block(Location location) {
        this.location = location;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        this.state = type == Material.SPAWNER ? new CreatureSpawner(this) : null;
    }

    /** A copy: changes reach the block on update(). */
    public BlockState getState() {
        return state != null ? state.copy(this) : new BlockState(this, type);
    }

    void setState(BlockState state) {
        this.type = state.getType();
        this.state = state instanceof CreatureSpawner ? state.copy(this) : null;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }
}
