// Stand-in for Bukkit's Material: the materials the plugin, its config and the console use.
package org.bukkit;

public enum Material {
    AIR(true, 64, 0),
    STONE(true, 64, 0),
    DIRT(true, 64, 0),
    GRASS_BLOCK(true, 64, 0),
    ANVIL(true, 64, 0),
    CHEST(true, 64, 0),
    SPAWNER(true, 64, 0),
    PLAYER_HEAD(true, 64, 0),
    ZOMBIE_HEAD(true, 64, 0),
    DRAGON_HEAD(true, 64, 0),
    BARRIER(true, 64, 0),
    DIAMOND_PICKAXE(false, 1, 1561),
    IRON_PICKAXE(false, 1, 250),
    BOW(false, 1, 384),
    EXPERIENCE_BOTTLE(false, 64, 0),
    GOLD_INGOT(false, 64, 0),
    IRON_INGOT(false, 64, 0),
    GOLD_NUGGET(false, 64, 0),
    ARROW(false, 64, 0),
    SPECTRAL_ARROW(false, 64, 0),
    ROTTEN_FLESH(false, 64, 0),
    CARROT(false, 64, 0),
    POTATO(false, 64, 0),
    BONE(false, 64, 0),
    STRING(false, 64, 0),
    SPIDER_EYE(false, 64, 0),
    FERMENTED_SPIDER_EYE(false, 64, 0),
    BLAZE_ROD(false, 64, 0),
    ENDER_PEARL(false, 16, 0),
    DIAMOND(false, 64, 0);

    private final boolean block;
    private final int maxStackSize;
    private final short maxDurability;

    Material(boolean block, int maxStackSize, int maxDurability) {
        this.block = block;
        this.maxStackSize = maxStackSize;
        this.maxDurability = (short) maxDurability;
    }

    public boolean isBlock() {
        return block;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public short getMaxDurability() {
        return maxDurability;
    }

    /**
     * Exact-name lookup over the few constants listed here, so the name of a Bukkit material not
     * listed gives null, where Bukkit would return that material.
     */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
