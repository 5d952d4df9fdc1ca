package me.minelix.spawnergui.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.minelix.spawnergui.TestServer;

import org.bukkit.Bukkit;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InteractionListenerTest {

    @BeforeAll
    static void start() throws Exception {
        TestServer.start();
        TestServer.run("sgui reload", "sgui stack 3", "join Steve", "Steve /sgui give Steve zombie 5", "Steve place 0 65 0");
    }

    static PlayerInventory inventory() {
        return Bukkit.getServer().getPlayer("Steve").getInventory();
    }

    @Test
    void stackAddsOneOrSneakingTheHeldStackUpToMaxStack() {
        TestServer.run("Steve select 0");
        assertTrue(TestServer.run("Steve use 0 65 0").contains("[Steve] §eAdded §61 §eto your spawner! Now §62"));
        assertEquals(3, inventory().getItem(0).getAmount());

        assertTrue(TestServer.run("Steve sneak", "Steve use 0 65 0", "Steve stand").contains("[Steve] §eAdded §61 §eto your spawner! Now §63"));
        assertEquals(2, inventory().getItem(0).getAmount());

        String full = TestServer.run("Steve use 0 65 0");
        assertTrue(full.contains("[Steve] §cThis spawner would then have too many spawners!"));
        assertTrue(full.contains("[Steve action bar] §cThis spawner would then have too many spawners!"));
        assertEquals(2, inventory().getItem(0).getAmount());
    }

    @Test
    void spawnersOfAnotherTypeAreRefused() {
        String printed = TestServer.run("Steve select 1", "Steve /sgui give Steve skeleton 1", "Steve use 0 65 0");

        assertTrue(printed.contains("[Steve action bar] §cSKELETON §4cannot be added to §cZOMBIE"));
        assertEquals(1, inventory().getItem(1).getAmount());
    }
}
