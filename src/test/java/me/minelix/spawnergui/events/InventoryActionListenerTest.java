/*
 * Tests clicks in the spawner menu, the paged storage view and the anvil on one shared server.
 * Each test has its own player and spawner x, so their states stay apart. place gives and places
 * one zombie spawner, then overwrites its storage, so each test starts from exactly the loot it
 * names. Rare drops are off, so spawns add only plain rotten flesh.
 */
package me.minelix.spawnergui.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import me.minelix.spawnergui.SpawnerGUI;
import me.minelix.spawnergui.TestServer;
import me.minelix.spawnergui.data.pdc.SpawnerExtractor;
import me.minelix.spawnergui.util.CustomItemUtil;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InventoryActionListenerTest {

    @BeforeAll
    static void start() throws Exception {
        TestServer.start();
        TestServer.run("sgui rareDrop 0", "join Steve", "join Alex", "join Bob", "join Carl", "join Dan");
    }

    static SpawnerExtractor spawner(int x) {
        return SpawnerExtractor.of((CreatureSpawner) Bukkit.getServer().getWorld().getBlockAt(x, 65, 0).getState());
    }

    /** Places a zombie spawner at x 65 0 with that loot stored, and leaves the player's hand empty. */
    static void place(String player, int x, Map<String, Integer> loot) {
        TestServer.run(player + " /sgui give " + player + " zombie 1", player + " place " + x + " 65 0");
        // Called after placing, so the map replaces whatever the new spawner holds.
        spawner(x).setLoot(loot, true);
    }

    static Inventory inventory(String player) {
        return Bukkit.getServer().getPlayer(player).getInventory();
    }

    @Test
    void menuClicksCollectExpSellAndOpenTheStorage() throws InterruptedException {
        place("Steve", 0, Map.of());
        // Two spawns at stack 1 store 2 rotten flesh and 10 exp before the menu opens.
        TestServer.run("spawn 0 65 0", "spawn 0 65 0", "Steve use 0 65 0");

        // Slot 15 pays out all 10 exp, and its lore redraws to 0.
        String xp = TestServer.run("Steve click 15");
        assertTrue(xp.contains("Steve got 10 exp"));
        assertTrue(xp.contains("[§f➤ 0 XP Points, ]"));

        // Slot 13 sells the 2 flesh at 1.0 each, emptying storage.
        String sold = TestServer.run("Steve click 13");
        assertTrue(sold.contains("[economy] deposited 2.0 to Steve"));
        assertTrue(sold.contains("Storage: §e0 / 10000"));

        // Waits 60 ms before a click that opens another inventory, as the back click in the paging
        // test also does.
        Thread.sleep(60);
        String storage = TestServer.run("Steve click 11");
        assertTrue(storage.contains("Steve opened \"§8Spawner Storage\""));
        assertTrue(storage.contains("[Steve sound] BLOCK_CHEST_OPEN 1.0 1.0"));
    }

    @Test
    void sellingPricesEachStackAndSellsUnpricedForNothing() {
        place("Alex", 2, Map.of("bone", 70, "diamond", 3));

        String sold = TestServer.run("Alex use 2 65 0", "Alex click 13");
        // Each stack is priced separately: 64 bones give 128.0 and 6 give 12.0, at 2.0 apiece. The
        // 3 unpriced diamonds are sold for 0.0, and the messages total per material.
        assertTrue(sold.contains("[economy] deposited 128.0 to Alex"));
        assertTrue(sold.contains("[economy] deposited 12.0 to Alex"));
        assertTrue(sold.contains("[economy] deposited 0.0 to Alex"));
        assertTrue(sold.contains("[Alex action bar] §6Sold 70 Bone §efor §a$140.0"));
        assertTrue(sold.contains("[Alex action bar] §6Sold 3 Diamond §efor §a$0.0"));
        assertTrue(sold.contains("[Alex] §6Sold 70 Bone §efor §a$140.0"));
        assertEquals(Map.of(), spawner(2).getLoot());

        Economy economy = SpawnerGUI.econ;
        // Swaps the static economy for one that refuses deposits over 100, so the 128.0 payment
        // for 64 bones fails.
        SpawnerGUI.econ = new Economy() {
            @Override
            public EconomyResponse depositPlayer(Player player, double amount) {
                return amount > 100 ? new EconomyResponse(false) : super.depositPlayer(player, amount);
            }
        };
        try {
            place("Alex", 8, Map.of("bone", 70, "diamond", 3));
            String refused = TestServer.run("Alex use 8 65 0", "Alex click 13");
            // Only paid stacks are reported and removed: the 6 bones and the diamonds go, and the
            // 64 bones stay.
            assertTrue(refused.contains("[Alex] §6Sold 6 Bone §efor §a$12.0"));
            assertTrue(refused.contains("[Alex] §6Sold 3 Diamond §efor §a$0.0"));
            assertEquals(Map.of("bone", 64), spawner(8).getLoot());
        } finally {
            // econ is static, so it is restored even when an assertion fails.
            SpawnerGUI.econ = economy;
        }
    }

    @Test
    void storagePagesTakesOneStackAndGoesBack() throws InterruptedException {
        // 45 × 64 + 10 = 2890 flesh fill slots 0 to 44 of page one with full stacks, leaving 10
        // for page two.
        place("Bob", 4, Map.of("rotten_flesh", 45 * 64 + 10));
        TestServer.run("Bob use 4 65 0");

        String first = TestServer.run("Bob click 11");
        assertTrue(first.contains("44: 64 ROTTEN_FLESH"));
        // Page one shows NEXT at slot 50; page two shows PREVIOUS at 48.
        assertTrue(first.contains("50: 1 ARROW \"§2§lNEXT\""));
        String second = TestServer.run("Bob click 50");
        assertTrue(second.contains("  0: 10 ROTTEN_FLESH"));
        assertTrue(second.contains("48: 1 ARROW \"§2§lPREVIOUS\""));
        // Dan opens another storage in between, yet Bob's PREVIOUS still leads back to his own
        // first page.
        place("Dan", 12, Map.of("bone", 1));
        TestServer.run("Dan use 12 65 0", "Dan click 11");
        assertTrue(TestServer.run("Bob click 48").contains("44: 64 ROTTEN_FLESH"));

        // Clicking a stored stack moves those 64 into Bob's slot 0 and takes them from storage,
        // leaving 44 × 64 + 10.
        TestServer.run("Bob click 0");
        assertEquals(new ItemStack(Material.ROTTEN_FLESH, 64), inventory("Bob").getItem(0));
        assertEquals(Map.of("rotten_flesh", 44 * 64 + 10), spawner(4).getLoot());

        Thread.sleep(60);
        // Slot 45 returns to the main menu with the enderman teleport sound.
        String back = TestServer.run("Bob click 45");
        assertTrue(back.contains("Bob opened \"§81 Zombie §8Spawners\""));
        assertTrue(back.contains("[Bob sound] ENTITY_ENDERMAN_TELEPORT 1.0 1.0"));
    }

    @Test
    void storageCollectsAllAndSellsAll() {
        // 37 × 64 + 6 = 2374 bones. Collecting all fills Carl's 36 slots with 2304 and leaves 70
        // stored.
        place("Carl", 6, Map.of("bone", 37 * 64 + 6));
        TestServer.run("Carl use 6 65 0", "Carl click 11");

        String collected = TestServer.run("Carl click 49");
        assertTrue(collected.contains("[Carl] §eObtained §f2304 §eitems from the spawner storage"));
        assertEquals(new ItemStack(Material.BONE, 64), inventory("Carl").getItem(35));
        assertEquals(Map.of("bone", 70), spawner(6).getLoot());

        // Carl's inventory is full, so he holds air before using the spawner, since only an empty
        // hand opens the menu.
        TestServer.run("Carl close", "Carl hold air", "Carl use 6 65 0", "Carl click 11");
        // Slot 53 sells all 70 stored bones, 128.0 plus 12.0, and returns to the main menu.
        String sold = TestServer.run("Carl click 53");
        assertTrue(sold.contains("[economy] deposited 128.0 to Carl"));
        assertTrue(sold.contains("[economy] deposited 12.0 to Carl"));
        assertTrue(sold.contains("Carl opened \"§81 Zombie §8Spawners\""));
    }

    @Test
    void anvilClicksAreCancelledWhileTheSpawnerBreakerLiesInTheFirstSlot() {
        TestServer.run("Steve hold anvil", "Steve place 10 65 0", "Steve hold air");
        assertTrue(TestServer.run("Steve use 10 65 0").contains("Steve opened \"Repair & Name\""));
        Inventory anvil = Bukkit.getServer().getPlayer("Steve").getOpenInventory().getTopInventory();

        // With the pickaxe from CustomItemUtil in the first anvil slot, a click on slot 5 is
        // cancelled; a plain diamond pickaxe there leaves the click alone.
        anvil.setItem(0, CustomItemUtil.createCustomPickaxe());
        assertTrue(TestServer.run("Steve click 5").contains("Steve clicked slot 5 (cancelled)"));
        anvil.setItem(0, new ItemStack(Material.DIAMOND_PICKAXE));
        assertFalse(TestServer.run("Steve click 5").contains("(cancelled)"));
    }
}
