// Stand-in for Bukkit's BlockState: a copy of a block's material, written back by update().
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class BlockState {
    private final Block block;
    private final Material type;

    public BlockState(Block block, Material type) {
        this.block = block;
        this.type = type;
    }

    public BlockState copy(Block block) {
        return new BlockState(block, type);
    }

    public Block getBlock() {
        return block;
    }

    public Material getType() {
        return type;
    }

    public World getWorld() {
        return block.getWorld();
    }

    public Location getLocation() {
        return block.getLocation();
    }

    /** Writes this state to its block; a state with no block (an item's) has nothing to write. */
    public boolean update() {
        if (block == null) return false;
        // Writes even over a changed block; Bukkit's unforced update() returns false then.
        block.setState(this);
        return true;
    }
}
