// Stand-in for Bukkit's EntityType: the mobs the plugin names, and the player, which no spawner makes.
package org.bukkit.entity;

public enum EntityType {
    BLAZE, CAVE_SPIDER, CHICKEN, COW, CREEPER, ENDER_DRAGON, ENDERMAN, GHAST, GIANT, IRON_GOLEM, MAGMA_CUBE,
    MUSHROOM_COW, OCELOT, PIG, SHEEP, SKELETON, SLIME, SPIDER, SQUID, STRAY, VILLAGER, WITHER, WITHER_SKELETON,
    ZOMBIE, ZOMBIFIED_PIGLIN, PLAYER(false);

    private final boolean spawnable;

    EntityType() {
        this(true);
    }

    EntityType(boolean spawnable) {
        this.spawnable = spawnable;
    }

    public boolean isSpawnable() {
        return spawnable;
    }

    public static EntityType fromName(String name) {
        for (EntityType type : values()) {
            // Matches constant names; Bukkit matches entity names instead.
            if (type.name().equalsIgnoreCase(name)) return type;
        }
        return null;
    }
}
