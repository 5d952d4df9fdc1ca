/*
 * Sets the default layout of the spawner GUI. For the XP item, the loot item and the spawner icon
 * it sets a display name, a slot and lore, and it also sets a material for the first two, then
 * saves. The percent-wrapped tokens are placeholders that getGui in SpawnerExtractor replaces when
 * it builds each item.
 */
package me.minelix.spawnergui.data.files;

import java.util.Arrays;

import me.minelix.spawnergui.data.ConfigFile;

import org.bukkit.Material;

public class GuiConfigFile extends ConfigFile {
    public GuiConfigFile() {
        super("GUI Config.yml");
    }

    @Override
    public void onFirstLoad() {
        get().set("spawner.xp.name", "&a&lCOLLECT XP");
        get().set("spawner.xp.material", Material.EXPERIENCE_BOTTLE.name());
        get().set("spawner.xp.slot", 15);
        get().set("spawner.xp.lore", Arrays.asList("&f➤ %spawner.xp% XP Points", ""));

        get().set("spawner.loot.name", "&6&lSPAWNER STORAGE");
        get().set("spawner.loot.material", Material.CHEST.name());
        get().set("spawner.loot.slot", 11);
        get().set("spawner.loot.lore", "&f➤ %spawner.loot.amount% %spawner.loot.name%");

        get().set("spawner.icon.name", "&e&l%spawner.stack% %spawner.type% SPAWNERS");
        get().set("spawner.icon.slot", 13);
        get().set("spawner.icon.lore", Arrays.asList(
                "&f➤ Click to sell items and collect xp",
                "&f➤ Storage: §e%currentAmount% / %maxCapacity% §7(%percentageFilled%%)",
                "&f➤ Rare Drop Rate: §7(%rareDropRate%%)"
        ));

        save();
    }
}
