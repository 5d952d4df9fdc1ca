/*
 * Tests placing and breaking spawner blocks on one shared server. Each test has its own player and
 * its own x position along y 65, z 0, so their blocks and inventories never meet. Rare drops are
 * set to 0, so a spawn stores only plain loot and the sale amounts are fixed.
 */
package me.minelix.spawnergui.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.minelix.spawnergui.TestServer;
import me.minelix.spawnergui.data.pdc.SpawnerExtractor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BlockActionListenerTest {

    @BeforeAll
    static void start() throws Exception {
        TestServer.start();
        TestServer.run("sgui rareDrop 0", "join Steve", "join Alex", "join Bob");
    }

    static Block block(int x) {
        return Bukkit.getServer().getWorld().getBlockAt(x, 65, 0);
    }

    static PlayerInventory inventory(String player) {
        return Bukkit.getServer().getPlayer(player).getInventory();
    }

    @Test
    void placeSetsTheItemsTypeAndRefusesAgainstASpawner() {
        // Of two given spawners one is placed, so one stays in slot 0 and the block takes the
        // item's zombie type.
        TestServer.run("Alex /sgui give Alex zombie 2", "Alex place 0 65 0");

        assertEquals(EntityType.ZOMBIE, ((CreatureSpawner) block(0).getState()).getSpawnedType());
        assertEquals(1, inventory("Alex").getItem(0).getAmount());
        // Placing on top of the spawner is cancelled: the target block stays air and the held
        // spawner is not used up.
        assertTrue(TestServer.run("Alex place 0 66 0").contains("was cancelled"));
        assertEquals(Material.AIR, Bukkit.getServer().getWorld().getBlockAt(0, 66, 0).getType());
        assertEquals(1, inventory("Alex").getItem(0).getAmount());
    }

    @Test
    void breakDropsOneThenUpTo64SneakingAndTheLastSellsAndGivesExp() {
        // Placing one spawner leaves three in hand, and a sneaking use adds all three, making a
        // stack of four. One spawn cycle then stores loot and exp for that stack.
        TestServer.run("Steve /sgui give Steve zombie 4", "Steve place 2 65 0", "Steve sneak", "Steve use 2 65 0", "Steve stand", "spawn 2 65 0");
        int stack = 4;
        TestServer.run("Steve hold diamond_pickaxe silk_touch");

        // A plain silk-touch break drops one spawner and leaves the block standing with three.
        String one = TestServer.run("Steve break 2 65 0");
        assertTrue(one.contains("dropped at 2 65 0: 1 SPAWNER \"§eZombie Spawner\" (spawns ZOMBIE)"));
        assertTrue(one.contains("§eRemoved §61 §eto your spawner! Now §6" + (stack - 1)));
        assertEquals(Material.SPAWNER, block(2).getType());

        // Breaking while sneaking drops all three that remain. Since that empties the spawner, its
        // storage is paid out: one spawn at stack 4 gives 4 × 1.0 = 4.0 money and 4 × 5 = 20 exp.
        String rest = TestServer.run("Steve sneak", "Steve break 2 65 0", "Steve stand");
        assertTrue(rest.contains("dropped at 2 65 0: " + (stack - 1) + " SPAWNER \"§eZombie Spawner\""));
        assertTrue(rest.contains("[economy] deposited " + stack * 1.0 + " to Steve"));
        assertTrue(rest.contains("got " + stack * 5 + " exp"));
        assertEquals(Material.AIR, block(2).getType());
    }

    @Test
    void breakIsRefusedWithoutSilkTouchAndWhileTheMenuIsOpen() {
        TestServer.run("Bob /sgui give Bob zombie 2", "Bob place 4 65 0", "Bob place 6 65 0");
        // The open flag is set directly, as if a player were viewing the menu.
        SpawnerExtractor.of((CreatureSpawner) block(4).getState()).setOpen("true", true);
        TestServer.run("Bob hold diamond_pickaxe silk_touch");

        String open = TestServer.run("Bob break 4 65 0");
        assertTrue(open.contains("[Bob] §cSomeone is currently viewing the spawner! Try again later."));
        assertFalse(open.contains("dropped"));
        assertEquals(Material.SPAWNER, block(4).getType());

        // Without silk touch the break is refused with a hint, and nothing drops.
        String bare = TestServer.run("Bob hold iron_pickaxe", "Bob break 6 65 0");
        assertTrue(bare.contains("[Bob] §cTo pick up the spawner, you need a §f\"SILK TOUCH\"§c Enchanted"));
        assertFalse(bare.contains("dropped"));
    }
}
