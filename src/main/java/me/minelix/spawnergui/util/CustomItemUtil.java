package me.minelix.spawnergui.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomItemUtil {

    /**
     * The display name and lore set here must match isCustomTool exactly, or a created pickaxe
     * will not be recognized.
     */
    public static ItemStack createCustomPickaxe() {
        ItemStack item = new ItemStack(Material.DIAMOND_PICKAXE);
        ItemMeta itemMeta = item.getItemMeta();
        itemMeta.setDisplayName("Spawner Breaker");// Spawner Breaker Name 
        List<String> lore = new ArrayList<>();
        lore.add("==============================");
        lore.add("Use this pickaxe to break spawners");
        lore.add("==============================");
        itemMeta.setLore(lore);

        // Set this many uses to the pickaxe.
        Damageable damageable = (Damageable) itemMeta;
        // 1561 - 1558 leaves 3 uses, which matches the durability <= 3 test in isCustomTool.
        damageable.setDamage(1558); // 1561 is the max durability of a diamond pickaxe
        item.setItemMeta(itemMeta);
        return item;
    }

    public static boolean isCustomTool(ItemStack item) {
        if (item.getType() == Material.DIAMOND_PICKAXE) {
            ItemMeta itemMeta = item.getItemMeta();

            if (itemMeta != null && itemMeta.hasDisplayName() && itemMeta.hasLore()) {
                String displayName = itemMeta.getDisplayName();

                if (displayName.equals("Spawner Breaker")) { // Display name 
                    List<String> lore = itemMeta.getLore();

                    // The first and third lines are equal, so this only checks that both lore
                    // texts are present somewhere, not their order or count.
                    if (lore.contains("==============================")
                            && lore.contains("Use this pickaxe to break spawners")
                            && lore.contains("==============================")) {  // lore 

                        int maxDurability = item.getType().getMaxDurability();
                        // Remaining uses: for a fresh breaker, 1561 - 1558 = 3; it keeps passing
                        // as it wears down.
                        int durability = maxDurability - item.getDurability();

                        // Check if the durability is less or equal to 3 (custom pickaxe breaks after 3 uses)
                        if (durability <= 3) {
                            return true; // It's your custom pickaxe with less or equal to 3 uses
                        }
                    }
                }
            }
        }

        return false; // It's not your custom pickaxe or it doesn't meet the criteria
    }
}
