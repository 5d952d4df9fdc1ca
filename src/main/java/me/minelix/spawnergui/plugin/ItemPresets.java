/*
 * Builds the plugin's fixed menu buttons and icons as static ItemStack constants, each a material
 * with a colour-coded name and one lore line made through an ItemBuilder chain. The stacks are
 * created once, during class initialization, and every caller then shares the same instances. They
 * cover selling all loot, paging forward and back, going back, collecting loot, an empty slot, and
 * the storage, XP and spawner icons.
 */
package me.minelix.spawnergui.plugin;

import me.minelix.spawnergui.data.builder.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Utility class to initialize items
 */
public abstract class ItemPresets {

  /*
   * Called to load the class so the presets get built
   */
  public static void init() {
  }

  public static final ItemStack GOLD_INGOT =
      new ItemBuilder()
          .material(Material.GOLD_INGOT)
          .name("§6§lSELL ALL")
          .lore("§f➤ Click to sell all mob drops!")
          .build();

  /**
   * Built with the same material, name and lore as ARROW_NEXT, but it is a separate ItemStack
   * instance.
   */
  public static final ItemStack ARROW =
      new ItemBuilder()
          .material(Material.ARROW)
          .name("§2§lNEXT")
          .lore("§f➤ Click to go forward a page")
          .build();

  public static final ItemStack ARROW_NEXT =
      new ItemBuilder()
          .material(Material.ARROW)
          .name("§2§lNEXT")
          .lore("§f➤ Click to go forward a page")
          .build();

  public static final ItemStack ARROW_PREVIOUS =
      new ItemBuilder()
          .material(Material.ARROW)
          .name("§2§lPREVIOUS")
          .lore("§f➤ Click to go backward a page")
          .build();

  public static final ItemStack BARRIER =
      new ItemBuilder()
          .material(Material.BARRIER)
          .name("§c§lBACK")
          .lore("§f➤ Click to go back")
          .build();

  public static final ItemStack SPECTRAL_ARROW =
      new ItemBuilder()
          .material(Material.SPECTRAL_ARROW)
          .name(
              "§e§lCOLLECT ALL")
          .lore("§f➤ Click to collect your loot from the storage")
          .build();

  /**
   * Built directly rather than through ItemBuilder, so this AIR stack carries no name or lore.
   */
  public static final ItemStack BLANK =
      new ItemStack(Material.AIR);

  public static final ItemStack ICON_LOOT =
      new ItemBuilder()
          .material(Material.CHEST)
          .name("§6§lSPAWNER STORAGE")
          .lore("§f➤ Storage")
          .build();

  public static final ItemStack ICON_XP =
      new ItemBuilder()
          .material(Material.EXPERIENCE_BOTTLE)
          .name("§a§lMOB EXP")
          .lore("§f➤ Exp")
          .build();

  public static final ItemStack ICON_HEAD =
      new ItemBuilder()
          .material(Material.SPAWNER)
          .name("§7§lMOB SPAWNER")
          .lore("§f➤ Mob Spawner")
          .build();
}
