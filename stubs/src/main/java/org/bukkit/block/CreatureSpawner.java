// Stand-in for Bukkit's CreatureSpawner: the spawned type, delays, counts, ranges and persistent data.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * CreatureSpawner is a class here, while Bukkit's is an interface; copy carries every value and a
 * copied data container to the new block.
 */
public class CreatureSpawner extends BlockState {
    private EntityType spawnedType = EntityType.PIG;
    private int minSpawnDelay = 200;
    private int maxSpawnDelay = 800;
    private int spawnCount = 4;
    private int spawnRange = 4;
    private int maxNearbyEntities = 6;
    private int requiredPlayerRange = 16;
    private PersistentDataContainer container = new PersistentDataContainer();

    public CreatureSpawner(Block block) {
        super(block, Material.SPAWNER);
    }

    @Override
    public CreatureSpawner copy(Block block) {
        CreatureSpawner copy = new CreatureSpawner(block);
        copy.spawnedType = spawnedType;
        copy.minSpawnDelay = minSpawnDelay;
        copy.maxSpawnDelay = maxSpawnDelay;
        copy.spawnCount = spawnCount;
        copy.spawnRange = spawnRange;
        copy.maxNearbyEntities = maxNearbyEntities;
        copy.requiredPlayerRange = requiredPlayerRange;
        copy.container = container.copy();
        return copy;
    }

    public EntityType getSpawnedType() {
        return spawnedType;
    }

    public void setSpawnedType(EntityType spawnedType) {
        this.spawnedType = spawnedType;
    }

    /**
     * These setters take any value, while Bukkit rejects a minimum delay above the maximum, and a
     * maximum of zero or less or below the minimum.
     */
    public void setMinSpawnDelay(int minSpawnDelay) {
        this.minSpawnDelay = minSpawnDelay;
    }

    public void setMaxSpawnDelay(int maxSpawnDelay) {
        this.maxSpawnDelay = maxSpawnDelay;
    }

    public void setSpawnCount(int spawnCount) {
        this.spawnCount = spawnCount;
    }

    public void setSpawnRange(int spawnRange) {
        this.spawnRange = spawnRange;
    }

    public void setMaxNearbyEntities(int maxNearbyEntities) {
        this.maxNearbyEntities = maxNearbyEntities;
    }

    public void setRequiredPlayerRange(int requiredPlayerRange) {
        this.requiredPlayerRange = requiredPlayerRange;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return container;
    }

    @Override
    public String toString() {
        return "spawner of " + spawnedType + " every " + minSpawnDelay + "-" + maxSpawnDelay + " ticks, " + spawnCount
                + " within " + spawnRange + ", max " + maxNearbyEntities + " nearby, player within "
                + requiredPlayerRange + ", data " + container;
    }
}
