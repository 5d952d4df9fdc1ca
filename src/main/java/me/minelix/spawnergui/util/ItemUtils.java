/*
 * Resolves item display names and sell prices, sells single stacks or a spawner's whole stored
 * loot through the Vault economy, and reads the entity type of a spawner item. Two static maps
 * hold results across calls: display names keyed by ItemStack and unit prices keyed by Material.
 * sellSpawner drives the main path. It calls sellItem for each stored stack, and sellItem uses
 * getPrice and getDisplay. sellSpawner then totals the money per material, sends one message pair
 * for each material that sold and writes the unsold amounts back as the new loot.
 */
package me.minelix.spawnergui.util;

import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;

import me.minelix.spawnergui.SpawnerGUI;
import me.minelix.spawnergui.data.Config;
import me.minelix.spawnergui.data.files.MessagesConfigFile;
import me.minelix.spawnergui.data.pdc.SpawnerExtractor;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Material;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.ItemMeta;

public abstract class ItemUtils {
  /**
   * Holds the unit price for each material, filled lazily from Config; nothing in this class
   * removes entries, so a later price change is not seen for a material already cached.
   */
  private static final Map<Material, Double> itemPricesCache = new HashMap<>();
  /**
   * ItemStack equality includes the amount, so a stack of 3 and a stack of 5 of the same item are
   * cached as separate entries.
   */
  private static final Map<ItemStack, String> displayCache = new HashMap<>();

  public static boolean matchDisplay(ItemStack a, ItemStack b) {
    return getDisplay(a).equals(getDisplay(b));
  }

  public static boolean matchDisplay(ItemStack a, String b) {
    return getDisplay(a).equals(b);
  }

  public static boolean matchDisplay(String a, ItemStack b) {
    return a.equals(getDisplay(b));
  }

  public static String getDisplay(ItemStack item) {
    // A null item yields an empty string, so matchDisplay with a null side compares against "".
    if (item == null) return "";
    if (displayCache.containsKey(item)) return displayCache.get(item);

    ItemMeta itemMeta = item.getItemMeta();
    String display;
    if (itemMeta != null && itemMeta.hasDisplayName()) {
      display = itemMeta.getDisplayName();
    } else {
      // An item without a custom name falls back to its material name, e.g. DIAMOND_SWORD becomes
      // "diamond_sword" and then "Diamond Sword".
      display = StringUtils.capitalizeWords(item.getType().name().toLowerCase());
    }
    displayCache.put(item, display);

    return display;
  }

  public static double getPrice(ItemStack item) {
    // The cache stores a unit price and the amount is applied on every call, e.g. 2.5 per item
    // times 16 items gives 40.0.
    if (itemPricesCache.containsKey(item.getType()))
      return itemPricesCache.get(item.getType()) * item.getAmount();
    // The price looked up for this material, with 0.0 passed to Config.getOrDefault as the
    // fallback, is cached before the amount is applied.
    double price = Config.getOrDefault(Config.Spawners.itemPrices().get(item.getType()), 0.0);
    itemPricesCache.put(item.getType(), price);

    return price * item.getAmount();
  }

  public static boolean sellItem(Player p, ItemStack item, boolean feedback) {
    double price = getPrice(item);
    String display = getDisplay(item);
    // The deposit is the whole stack's price; messages go out only when the deposit succeeded and
    // feedback was requested.
    EconomyResponse res = SpawnerGUI.econ.depositPlayer(p, price);
    if (res.transactionSuccess() && feedback) {
      var messagesConfigFile = new MessagesConfigFile();
      // The placeholders take the stack amount, its display name and the total paid for the stack.
      String sellItemActionMessage =
          messagesConfigFile
              .get()
              .getString("Event.Item.ActionMessage.SellItems")
              .replaceAll("%loot.amount%", String.valueOf(item.getAmount()))
              .replaceAll("%loot.displayName%", display)
              .replaceAll("%loot.sold.totalmoney%", String.valueOf(price));
      String sellItemChatMessage =
          messagesConfigFile
              .get()
              .getString("Event.Item.ChatMessage.SellItems")
              .replaceAll("%loot.amount%", String.valueOf(item.getAmount()))
              .replaceAll("%loot.displayName%", display)
              .replaceAll("%loot.sold.totalmoney%", String.valueOf(price));

      ChatUtils.send(
          p,
          ChatUtils.Type.ACTION,
          Text.color(sellItemActionMessage));
      ChatUtils.send(p, ChatUtils.Type.CHAT, Text.color(sellItemChatMessage));
    }
    // Callers get the deposit result whether or not feedback was sent.
    return res.transactionSuccess();
  }

  public static void sellSpawner(Player p, SpawnerExtractor extractor) {
    var messagesConfigFile = new MessagesConfigFile();
    Map<Material, Double> results = new HashMap<>();
    Map<String, Integer> unsold = new HashMap<>();
    extractor
        .getLootAsStacks()
        .forEach(
            i -> {
              // A stack whose deposit fails stays in storage and is left out of the totals.
              if (!sellItem(p, i, false)) {
                // Keyed by the lower-case material name, so it matches the loot map keys in the
                // second pass and can be handed back to setLoot.
                unsold.merge(i.getType().name().toLowerCase(), i.getAmount(), Integer::sum);
                return;
              }
              // getPrice is called again for the total, e.g. stacks of 64 and 10 bones at 0.5 add
              // up to 32.0 + 5.0 = 37.0.
              double total = results.getOrDefault(i.getType(), 0.0) + getPrice(i);
              results.put(i.getType(), total);
            });
    extractor
        .getLoot()
        .forEach(
            (s, i) -> {
              // Loot keys are expected to be material names; Material.valueOf below throws for any
              // other key. Materials with nothing sold get no message.
              if (!results.containsKey(Material.valueOf(s.toUpperCase()))) return;
              // The reported amount is what was stored minus what failed to sell, e.g. 74 stored
              // with a failed stack of 10 reports 64.
              i -= unsold.getOrDefault(s, 0);
              String display = StringUtils.capitalizeWords(s);
              String sellItemActionMessage =
                  messagesConfigFile
                      .get()
                      .getString("Event.Item.ActionMessage.SellItems")
                      .replaceAll("%loot.amount%", String.valueOf(i))
                      .replaceAll("%loot.displayName%", display)
                      .replaceAll(
                          "%loot.sold.totalmoney%",
                          String.valueOf(results.get(Material.valueOf(s.toUpperCase()))));
              String sellItemChatMessage =
                  messagesConfigFile
                      .get()
                      .getString("Event.Item.ChatMessage.SellItems")
                      .replaceAll("%loot.amount%", String.valueOf(i))
                      .replaceAll("%loot.displayName%", display)
                      .replaceAll(
                          "%loot.sold.totalmoney%",
                          String.valueOf(results.get(Material.valueOf(s.toUpperCase()))));

              ChatUtils.send(
                  p,
                  ChatUtils.Type.ACTION,
                  Text.color(sellItemActionMessage));
              ChatUtils.send(p, ChatUtils.Type.CHAT, Text.color(sellItemChatMessage));
            });
    // The sound is given as name/volume/pitch, parsed by SoundUtils.
    SoundUtils.playSound(p, "entity_experience_orb_pickup/10/2.7");
    // Only what was sold leaves the storage.
    extractor.setLoot(unsold, true);
  }

  public static EntityType getSpawnerType(ItemStack item) {
    // A non-spawner item throws IllegalArgumentException before any meta is read.
    Preconditions.checkArgument(item.getType() == Material.SPAWNER, "item type must be a spawner!");
    try {
      ItemMeta meta = item.getItemMeta();
      String nbt = meta.getAsString();
      // Takes the text between ShopGui:{EntityId:" and the next quote, e.g. zombie becomes ZOMBIE;
      // a missing tag or an unknown name throws and falls through to the block-state path.
      nbt = nbt.split("ShopGui:\\{EntityId:\"")[1].split("\"")[0].toUpperCase();
      return EntityType.valueOf(nbt);
    } catch (Exception ex) {
      // No ShopGui entity tag: read the type from the spawner's block state
      BlockStateMeta state = (BlockStateMeta) item.getItemMeta();
      // Exceptions in this fallback are not caught and reach the caller.
      SpawnerExtractor extractor = SpawnerExtractor.of((CreatureSpawner) state.getBlockState());
      return EntityType.valueOf(extractor.getType().toUpperCase());
    }
  }

  /**
   * True for any block material, spawners included.
   */
  public static boolean isPlaceable(ItemStack item) {
    Material itemType = item.getType();
    return itemType.isBlock();
  }
}
