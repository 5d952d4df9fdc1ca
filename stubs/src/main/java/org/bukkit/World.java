// Stand-in for Bukkit's World: blocks by position (air where none was set) and items dropped.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
    private final Map<String, Block> blocks = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, k -> new Block(new Location(this, x, y, z)));
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        // Only prints; no item entity appears, while Bukkit returns one.
        Server.print("dropped at " + location + ": " + item);
    }
}
