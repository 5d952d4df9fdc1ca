/*
 * Runs the spawner menu and its paged storage view. onClick maps a slot in the main menu, whose
 * slots come from the GUI config, to one of three actions: open storage, claim XP, or sell through
 * ItemUtils.sellSpawner. In the storage view, fixed bottom-row buttons handle back, sell, paging
 * and take-all, and a click on any other top slot moves that stack to the player and subtracts it
 * from the stored loot. Pages are 45 stacks each. The page number is kept per player in
 * currentPages and cleared by onClose or after a take-all.
 */
package me.minelix.spawnergui.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.minelix.spawnergui.SpawnerGUI;
import me.minelix.spawnergui.data.files.GuiConfigFile;
import me.minelix.spawnergui.data.files.MessagesConfigFile;
import me.minelix.spawnergui.data.pdc.SpawnerExtractor;
import me.minelix.spawnergui.plugin.ItemPresets;
import me.minelix.spawnergui.util.ChatUtils;
import me.minelix.spawnergui.util.CustomItemUtil;
import me.minelix.spawnergui.util.ItemUtils;
import me.minelix.spawnergui.util.SoundUtils;
import me.minelix.spawnergui.util.Text;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Listens to clicks and closes on the spawner menu and its "§8Spawner Storage" loot view. Each
 * player viewing storage has a page index of their own.
 */
public class InventoryActionListener implements Listener {

    /**
     * Zero-based storage page per player. It is reset to 0 whenever that player closes a window
     * whose title contains " §8Spawner".
     */
    Map<UUID, Integer> currentPages = new HashMap<>();

    /**
     * Cancels the click when the anvil's first slot holds a custom tool, then goes on to the menu
     * handling below. All values, including the stored page, are read before any branch, so the
     * paging arrows work from the page as it was before this click.
     */
    @EventHandler
    public void onClick(InventoryClickEvent e) {
        Inventory inv = e.getClickedInventory();
        Player p = (Player) e.getWhoClicked();
        String title = e.getView().getTitle();
        ItemStack item = e.getCurrentItem();
        int currentPage = currentPages.getOrDefault(p.getUniqueId(), 0);

        if (e.getInventory().getType() == InventoryType.ANVIL) {
            AnvilInventory anvilInv = (AnvilInventory) e.getInventory();
            ItemStack firstItem = anvilInv.getItem(0);

            if (firstItem != null && CustomItemUtil.isCustomTool(firstItem)) {
                e.setCancelled(true);
            }
        }

        // Clicks in the player's own inventory, or outside any inventory, are not handled.
        if (inv == null || inv.getType() == InventoryType.PLAYER) return;
        // Skips filler items whose display name is a single space.
        if (ItemUtils.matchDisplay(item, " ")) return;

        SpawnerExtractor extractor = SpawnerExtractor.getOpenedGui(p);
        GuiConfigFile guiFile = new GuiConfigFile();

        // With no spawner tied to this player's open menu there is nothing to act on.
        if (extractor == null) return;

        try{
            // The storage title "§8Spawner Storage" has no space before the §8, so it does not
            // match this check and falls through to the next branch.
            if (title.contains(" §8Spawner")) {
                if (e.getSlot() == guiFile.get().getInt("spawner.loot.slot")) {
                    openLootMenu(p, extractor);
                    SoundUtils.playSound(p, "ui_button_click/1/1", "block_chest_open/1/1");
                } else if (e.getSlot() == guiFile.get().getInt("spawner.xp.slot")) {
                    p.giveExp(extractor.getExp());
                    SoundUtils.playSound(p, "ui_button_click/1/1", "entity_player_levelup/1/1");
                    // Exp is zeroed only after it is given, and the menu is reopened so it shows
                    // the new total.
                    extractor.setExp(0, true);
                    extractor.openGui(p);
                } else if (e.getSlot() == guiFile.get().getInt("spawner.icon.slot")) {
                    // Sells first and then gives the stored exp, so the sell button also claims
                    // the XP.
                    ItemUtils.sellSpawner(p, extractor);
                    p.giveExp(extractor.getExp());
                    SoundUtils.playSound(p, "ui_button_click/1/1", "entity_player_levelup/1/1", "block_chest_open/1/1");
                    extractor.setExp(0, true);
                    extractor.openGui(p);

                }

            } else if (title.equals("§8Spawner Storage")) {
                // Each button checks both its slot and the material shown there, so a filler item
                // sitting in a button slot does nothing.
                if (e.getSlot() == 45 && item.getType() == Material.BARRIER) {
                    extractor.openGui(p);
                    SoundUtils.playSound(p, "ui_button_click/1/1", "entity_enderman_teleport/1/1");
                } else if (e.getSlot() == 53 && item.getType() == Material.GOLD_INGOT) {
                    ItemUtils.sellSpawner(p, extractor);
                    extractor.openGui(p);
                    SoundUtils.playSound(p, "ui_button_click/1/1", "entity_player_levelup/1/1");
                } else if (e.getSlot() == 50 && item.getType() == Material.ARROW && currentPage < getMaxPage(extractor)) {
                    // The pre-increment stores and shows the new page. The guard above stops it at
                    // getMaxPage, so with 100 stacks the pages are 0 to 2.
                    currentPages.put(p.getUniqueId(), ++currentPage);
                    lootNextPage(p, extractor, currentPage);
                    SoundUtils.playSound(p, "ui_button_click/1/1");
                } else if (e.getSlot() == 48 && item.getType() == Material.ARROW && currentPage > 0) {
                    currentPages.put(p.getUniqueId(), --currentPage);
                    lootNextPage(p, extractor, currentPage);
                    SoundUtils.playSound(p, "ui_button_click/1/1");
                } else if (e.getSlot() == 49 && item.getType() == Material.SPECTRAL_ARROW) {
                    fillPlayerInventory(p, extractor);
                    SoundUtils.playSound(p, "ui_button_click/1/1");
                } else {
                    // Only raw slots inside the top inventory count. The click is cancelled and
                    // the move is done here, so the stack cannot be dragged anywhere else.
                    if (e.getRawSlot() >= 0 && e.getRawSlot() < inv.getSize()) {
                        e.setCancelled(true);
                        if (item != null && item.getType() != Material.AIR) {

                            ItemStack takenItem = item.clone();

                            // The slot is cleared before the loot is updated and the stack handed
                            // over, so the stack is not left showing in the menu.
                            inv.setItem(e.getRawSlot(), null);

                            updateSpawnerStorage(extractor, takenItem);

                            // addItem returns the amounts that did not fit. These are dropped at
                            // the player's feet, so nothing is lost when the inventory is full.
                            Map<Integer, ItemStack> remainingItems = p.getInventory().addItem(takenItem);

                            if (!remainingItems.isEmpty()) {
                                for (ItemStack remainingItem : remainingItems.values()) {
                                    p.getWorld().dropItemNaturally(p.getLocation(), remainingItem);
                                }
                            }
                            SoundUtils.playSound(p, "entity_bat_takeoff/1/1");
                            p.updateInventory();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure while handling the click cancels it and is logged to the console with the
            // player's name, rounded coordinates and the exception. The exception is not rethrown.
            e.setCancelled(true);
            SpawnerGUI.log.warning("Menu click by " + p.getName() + " failed: " + ex);
            Bukkit.getConsoleSender().sendMessage(SpawnerGUI.prefix+" §l§f➤§c Unable to open GUI \"§l§f"+p.getName()+"§c\" at coordinates §f"+Math.round(p.getLocation().getX())+" "+Math.round(p.getLocation().getY())+" "+Math.round(p.getLocation().getZ()));
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        Player p = (Player) e.getPlayer();
        String title = e.getView().getTitle();
        SpawnerExtractor extractor = SpawnerExtractor.getOpenedGui(p);

        try {
            // Removing the entry makes the next storage view open at page 0. The spawner is also
            // marked as no longer open.
            if (title.contains(" §8Spawner")) {
                currentPages.remove(p.getUniqueId());
                extractor.setOpen("false", true);
            }
        } catch (Exception ex) {
            Bukkit.getConsoleSender().sendMessage(SpawnerGUI.prefix+" §l§f➤§c Unable to close GUI \"§l§f"+p.getName()+"§c\" at coordinates §f"+Math.round(p.getLocation().getX())+" "+Math.round(p.getLocation().getY())+" "+Math.round(p.getLocation().getZ()));
        }
    }

    /**
     * Fills all 54 slots with filler and lays out the loot. Stacks over 64 are split into 64-sized
     * chunks through addItem, so 150 becomes 64, 64 and 22. Other stacks go to slot i % 45. The
     * buttons are then placed and the window is opened. After that, lootNextPage reopens the view
     * at page 0.
     */
    private void openLootMenu(Player player, SpawnerExtractor extractor) {
        int currentPage = currentPages.getOrDefault(player.getUniqueId(), 0);
        Inventory lootMenu = Bukkit.createInventory(null, 54, "§8Spawner Storage");
        ItemStack blankItem = ItemPresets.BLANK;
        List<ItemStack> lootStacks = extractor.getLootAsStacks();
        int maxStackSize = 64;

        for (int i = 0; i < 54; i++) {
            lootMenu.setItem(i, blankItem);
        }

        int rows = 5;
        int maxSlots = rows * 9;

        for (int i = 0; i < lootStacks.size(); i++) {
            ItemStack lootStack = lootStacks.get(i);

            if (lootStack.getAmount() > maxStackSize) {
                int remainingAmount = lootStack.getAmount();
                while (remainingAmount > 0) {
                    int stackAmount = Math.min(remainingAmount, maxStackSize);
                    ItemStack stackItem = lootStack.clone();
                    stackItem.setAmount(stackAmount);
                    lootMenu.addItem(stackItem);
                    remainingAmount -= stackAmount;
                }
            } else {
                int slot = i % maxSlots;
                lootMenu.setItem(slot, lootStack);
            }
        }

        lootMenu.setItem(45, ItemPresets.BARRIER);
        lootMenu.setItem(49, ItemPresets.SPECTRAL_ARROW);
        // Slot 48 shows the previous arrow only from page 1 on. Slot 50 shows the next arrow only
        // while a later page exists.
        if (currentPage == 0) {
            lootMenu.setItem(48, ItemPresets.BLANK);
        } else if (currentPage >= 1) {
            lootMenu.setItem(48, ItemPresets.ARROW_PREVIOUS);
        }
        lootMenu.setItem(53, ItemPresets.GOLD_INGOT);
        if (currentPage< getMaxPage(extractor)) lootMenu.setItem(50, ItemPresets.ARROW_NEXT);

        player.openInventory(lootMenu);
        lootNextPage(player, extractor, 0);
    }


    /**
     * Works on a copy of the stored loot. Each entry whose key names a Material,
     * case-insensitively, is pushed into the player's inventory. Keys that match no Material are
     * left untouched.
     */
    private void fillPlayerInventory(Player player, SpawnerExtractor extractor) {
        Map<String, Integer> loot = new HashMap<>(extractor.getLoot());
        PlayerInventory inventory = player.getInventory();
        int totalItems = 0;

        List<String> itemsToRemove = new ArrayList<>();

        for (Map.Entry<String, Integer> entry : loot.entrySet()) {
            String itemName = entry.getKey();
            int amount = entry.getValue();

            Material material = Material.getMaterial(itemName.toUpperCase());
            if (material != null) {
                ItemStack itemStack = new ItemStack(material, amount);
                Map<Integer, ItemStack> remainingItems = inventory.addItem(itemStack);

                int remainingAmount = 0;
                for (ItemStack remainingItem : remainingItems.values()) {
                    remainingAmount += remainingItem.getAmount();
                }

                // Counts only what actually fit. For example, 200 bone with 50 left over adds 150
                // to the total and keeps 50 in storage.
                totalItems += (amount - remainingAmount);

                if (remainingAmount > 0) {
                    loot.put(itemName, remainingAmount);
                } else {
                    itemsToRemove.add(itemName);
                }
            }
        }

        // Finished entries are collected during the loop and removed afterwards, so the entry set
        // is not changed while it is being iterated.
        for (String itemName : itemsToRemove) {
            loot.remove(itemName);
        }

        player.updateInventory();
        extractor.setLoot(loot, true);

        MessagesConfigFile messagesConfigFile = new MessagesConfigFile();

        // The message templates are read and the count is filled in even when it is zero, but they
        // are sent only when something was taken.
        String lootTakenActionMessage = messagesConfigFile.get().getString("Event.InventoryAction.ActionMessage.obtainFromStorage").replaceAll("%totalItems%", String.valueOf(totalItems));
        String lootTakenChatMessage = messagesConfigFile.get().getString("Event.InventoryAction.ChatMessage.obtainFromStorage").replaceAll("%totalItems%", String.valueOf(totalItems));

        if (totalItems != 0) {
            ChatUtils.send(player, ChatUtils.Type.ACTION, Text.color(lootTakenActionMessage));
            ChatUtils.send(player, ChatUtils.Type.CHAT, Text.color(lootTakenChatMessage));
        }

        // Resets the player to page 0 before the storage view is rebuilt.
        currentPages.remove(player.getUniqueId());
        openLootMenu(player, extractor);
        lootNextPage(player, extractor, 0);
    }

    /**
     * Builds a fresh 54-slot storage window for one page and opens it. This replaces whatever view
     * the player had open.
     */
    private void lootNextPage(Player player, SpawnerExtractor extractor, int currentPage) {
        Inventory lootMenu = Bukkit.createInventory(null, 54, "§8Spawner Storage");
        List<ItemStack> lootStacks = extractor.getLootAsStacks();

        ItemStack blankItem = ItemPresets.BLANK;
        for (int i = 0; i < 54; i++) {
            lootMenu.setItem(i, blankItem);
        }

        // Page n covers stack indices n*45 up to, but not including, (n+1)*45. The end is clamped
        // to the list size, so page 1 of 60 stacks shows indices 45 to 59.
        int startIndex = currentPage * 45;
        int endIndex = Math.min(startIndex + 45, lootStacks.size());

        for (int i = startIndex; i < endIndex; i++) {
            ItemStack itemStack = lootStacks.get(i);
            lootMenu.addItem(itemStack);
        }

        lootMenu.setItem(45, ItemPresets.BARRIER);
        lootMenu.setItem(49, ItemPresets.SPECTRAL_ARROW);
        if (currentPage == 0) {
            lootMenu.setItem(48, ItemPresets.BLANK);
        } else if (currentPage >= 1) {
            lootMenu.setItem(48, ItemPresets.ARROW_PREVIOUS);
        }
        lootMenu.setItem(53, ItemPresets.GOLD_INGOT);
        if (currentPage< getMaxPage(extractor)) lootMenu.setItem(50, ItemPresets.ARROW_NEXT);

        player.openInventory(lootMenu);
    }

    /**
     * Returns the last valid zero-based page: ceil(size / 45) - 1. For 46 stacks that is
     * ceil(1.02) - 1 = 1. For no stacks it is -1, so the next arrow never appears.
     */
    private int getMaxPage(SpawnerExtractor extractor) {
        List<ItemStack> lootStacks = extractor.getLootAsStacks();
        int maxSlots = 45;
        return (int) Math.ceil((double) lootStacks.size() / maxSlots) - 1;
    }

    /**
     * Takes the removed stack's amount off the loot entry keyed by its lowercase material name. If
     * the count reaches zero or below, the entry is removed. If the material has no entry, the
     * loot is not saved again.
     */
    private void updateSpawnerStorage(SpawnerExtractor extractor, ItemStack takenItem) {
        Map<String, Integer> loot = new HashMap<>(extractor.getLoot());

        int amountTaken = takenItem.getAmount();
        Material takenMaterial = takenItem.getType();
        String takenItemName = takenMaterial.name().toLowerCase();

        if (loot.containsKey(takenItemName)) {
            int remainingAmount = loot.get(takenItemName) - amountTaken;
            if (remainingAmount <= 0) {
                loot.remove(takenItemName);
            } else {
                loot.put(takenItemName, remainingAmount);
            }
            extractor.setLoot(loot, true);
        }
    }
}
