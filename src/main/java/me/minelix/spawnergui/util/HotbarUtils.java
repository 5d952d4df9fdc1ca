/*
 * Returns the item in a player's main hand; the off hand is never read.
 */
package me.minelix.spawnergui.util;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class HotbarUtils {

    public static ItemStack getItemInHand(Player p) {
        return p.getInventory().getItemInMainHand();
    }
}
