/*
 * Tests what a spawn cycle does to a stacked spawner on one shared server, with the storage limit
 * on at 8. No mob appears; instead stack × 5 exp and stack × 1 loot are stored, or rare-drop loot
 * at its chance. Each test sets its own rareDrop because the server is shared.
 */
package me.minelix.spawnergui.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Set;

import me.minelix.spawnergui.TestServer;
import me.minelix.spawnergui.data.pdc.SpawnerExtractor;

import org.bukkit.Bukkit;
import org.bukkit.block.CreatureSpawner;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SpawnerActionListenerTest {

    @BeforeAll
    static void start() throws Exception {
        TestServer.start();
        TestServer.run("sgui limit true", "sgui storage 8", "join Steve", "join Alex");
    }

    static void placeStackOfThree(String player, int x) {
        // Gives three, places one and adds the other two by a sneaking use, making a stack of 3.
        TestServer.run(player + " /sgui give " + player + " zombie 3", player + " place " + x + " 65 0", player + " sneak", player + " use " + x + " 65 0");
    }

    static SpawnerExtractor spawn(int x) {
        TestServer.run("spawn " + x + " 65 0");
        return SpawnerExtractor.of((CreatureSpawner) Bukkit.getServer().getWorld().getBlockAt(x, 65, 0).getState());
    }

    @Test
    void spawnStoresStackTimesExpAndLootInsteadOfAMob() {
        TestServer.run("sgui rareDrop 0");
        placeStackOfThree("Steve", 0);

        assertTrue(TestServer.run("spawn 0 65 0").contains("spawned no mob"));
        SpawnerExtractor spawner = spawn(0);
        // Two spawns at stack 3 give 2 × 3 × 5 = 30 exp and 6 flesh. A third would make 9, capped
        // at the limit of 8.
        assertEquals(30, spawner.getExp());
        assertEquals(Map.of("rotten_flesh", 6), spawner.getLoot());
        assertEquals(Map.of("rotten_flesh", 8), spawn(0).getLoot());
    }

    @Test
    void rareDropReplacesTheLootAtItsChance() {
        TestServer.run("sgui rareDrop 100");
        placeStackOfThree("Alex", 2);

        Map<String, Integer> loot = spawn(2).getLoot();
        assertEquals(1, loot.size());
        assertTrue(Set.of("iron_ingot", "carrot", "potato").containsAll(loot.keySet()));
        // At 100% the whole loot is one rare item, counted once per spawner in the stack.
        assertEquals(3, loot.values().iterator().next());
    }
}
