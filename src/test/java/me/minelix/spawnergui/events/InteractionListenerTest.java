/*
 * Tests right-clicking placed spawners on one shared server with max stack 3. Steve's zombie
 * spawner at 0 65 0 is stacked from his hand of four, and a spawner of another type is refused.
 * Alex opens the menu at 2 65 0 only with an empty hand, and the spawner counts as open until the
 * menu closes.
 */
package me.minelix.spawnergui.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.minelix.spawnergui.TestServer;
import me.minelix.spawnergui.data.pdc.SpawnerExtractor;

import org.bukkit.Bukkit;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InteractionListenerTest {

    @BeforeAll
    static void start() throws Exception {
        TestServer.start();
        TestServer.run("sgui stack 3", "sgui rareDrop 0", "join Steve", "join Alex", "Steve /sgui give Steve zombie 5", "Steve place 0 65 0");
    }

    static PlayerInventory inventory() {
        return Bukkit.getServer().getPlayer("Steve").getInventory();
    }

    @Test
    void stackAddsOneOrSneakingTheHeldStackUpToMaxStack() {
        TestServer.run("Steve select 0");
        // Without sneaking one spawner is added: the stack goes from 1 to 2 and the hand from 4 to
        // 3.
        assertTrue(TestServer.run("Steve use 0 65 0").contains("[Steve] §eAdded §61 §eto your spawner! Now §62"));
        assertEquals(3, inventory().getItem(0).getAmount());

        // Sneaking would add all three held, but max stack 3 leaves room for only one: stack 3,
        // hand 2.
        assertTrue(TestServer.run("Steve sneak", "Steve use 0 65 0", "Steve stand").contains("[Steve] §eAdded §61 §eto your spawner! Now §63"));
        assertEquals(2, inventory().getItem(0).getAmount());

        // At the maximum even one more is refused, in chat and on the action bar, and the hand
        // keeps its two.
        String full = TestServer.run("Steve use 0 65 0");
        assertTrue(full.contains("[Steve] §cThis spawner would then have too many spawners!"));
        assertTrue(full.contains("[Steve action bar] §cThis spawner would then have too many spawners!"));
        assertEquals(2, inventory().getItem(0).getAmount());
    }

    @Test
    void spawnersOfAnotherTypeAreRefused() {
        // Slot 1 is selected first, and the skeleton spawner lands there because slot 0 already
        // holds zombie spawners.
        String printed = TestServer.run("Steve select 1", "Steve /sgui give Steve skeleton 1", "Steve use 0 65 0");

        assertTrue(printed.contains("[Steve action bar] §cSKELETON §4cannot be added to §cZOMBIE"));
        assertTrue(printed.contains("[Steve] §cSKELETON §4cannot be added to §cZOMBIE"));
        assertEquals(1, inventory().getItem(1).getAmount());
    }

    @Test
    void openShowsTheMenuWithAnEmptyHandAndMarksTheSpawnerOpenUntilClosed() {
        // One spawn leaves one rotten flesh and 5 xp in storage for the menu to show.
        TestServer.run("Alex /sgui give Alex zombie 1", "Alex place 2 65 0", "spawn 2 65 0");

        assertFalse(TestServer.run("Alex sneak", "Alex use 2 65 0", "Alex stand").contains("opened"));
        assertFalse(TestServer.run("Alex hold bone", "Alex use 2 65 0").contains("opened"));
        // Only an empty hand opens the menu; sneaking or holding a bone does not.
        String menu = TestServer.run("Alex hold air", "Alex use 2 65 0");
        assertTrue(menu.contains("Alex opened \"§81 Zombie §8Spawners\""));
        assertTrue(menu.contains("11: 1 CHEST \"§6§lSPAWNER STORAGE\" [§f➤ 1 Rotten Flesh]"));
        // Storage shows 1 of the 10000 limit, which rounds down to 0%.
        assertTrue(menu.contains("13: 1 ZOMBIE_HEAD \"§e§l1 Zombie SPAWNERS\" [§f➤ Click to sell items and collect xp, §f➤ Storage: §e1 / 10000 §7(0%), §f➤ Rare Drop Rate: §7(0.0%)]"));
        assertTrue(menu.contains("15: 1 EXPERIENCE_BOTTLE \"§a§lCOLLECT XP\" [§f➤ 5 XP Points, ]"));
        // The open flag is the string true, not a boolean.
        assertEquals("true", spawner(2).getOpen());

        TestServer.run("Alex close");
        assertEquals("false", spawner(2).getOpen());
    }

    static SpawnerExtractor spawner(int x) {
        return SpawnerExtractor.of((CreatureSpawner) Bukkit.getServer().getWorld().getBlockAt(x, 65, 0).getState());
    }
}
