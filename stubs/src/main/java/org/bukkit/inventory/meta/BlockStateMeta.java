// Stand-in for Bukkit's BlockStateMeta: the spawner state that a spawner item carries.
package org.bukkit.inventory.meta;

import org.bukkit.block.BlockState;
import org.bukkit.block.CreatureSpawner;

public class BlockStateMeta extends ItemMeta {
    private BlockState state = new CreatureSpawner(null);

    public BlockState getBlockState() {
        return state.copy(null);
    }

    /**
     * Takes any state, while Bukkit rejects a state that does not suit the item's material.
     */
    public void setBlockState(BlockState state) {
        this.state = state.copy(null);
    }

    @Override
    public String describe() {
        return super.describe() + " (spawns " + ((CreatureSpawner) state).getSpawnedType() + ")";
    }

    @Override
    public String getAsString() {
        return super.getAsString() + "{state:" + state + "}";
    }

    @Override
    public BlockStateMeta clone() {
        BlockStateMeta copy = (BlockStateMeta) super.clone();
        copy.state = state.copy(null);
        return copy;
    }
}
