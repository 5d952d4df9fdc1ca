/*
 * Exercises the sgui subcommands on one server shared by the class: settings written and read back
 * through Config.Plugin, a prefix that takes effect at once, give with its refusals, and tab
 * completion. The other checks use contains, so the prefix changed by one test does not disturb
 * them.
 */
package me.minelix.spawnergui.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.minelix.spawnergui.TestServer;
import me.minelix.spawnergui.data.Config;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SpawnerGUICommandsTest {

    @BeforeAll
    static void start() throws Exception {
        TestServer.start();
        // Steve sends player-only commands and Alex receives spawners. Bob is never joined, so
        // giving to him fails.
        TestServer.run("join Steve", "join Alex");
    }

    @Test
    void settingsAreWrittenUnderConfigPlugin() {
        assertTrue(TestServer.run("sgui stack 10").contains("§eSet the Spawner Max to 10"));
        TestServer.run("sgui storage 500", "sgui rareDrop 7", "sgui limit false");

        assertEquals(10, Config.Plugin.maxStack());
        assertEquals(500, Config.Plugin.maxSpawnerStorage());
        // The chance is read back as a double, so 7 becomes 7.0.
        assertEquals(7.0, Config.Plugin.rareDropChance());
        assertEquals(false, Config.Plugin.isStorageLimitEnabled());
        assertTrue(TestServer.run("sgui storage").contains("§cUsage: /sgui storage <amount>"));
        // A non-number is refused, and the stored 7.0 stays, as the next line checks.
        assertTrue(TestServer.run("sgui rareDrop lots").contains("§cInvalid"));
        assertEquals(7.0, Config.Plugin.rareDropChance());
    }

    @Test
    void prefixIsWrittenAndPutInUseAtOnce() {
        assertTrue(TestServer.run("sgui prefix").contains("§cUsage: /sgui prefix <prefix>"));
        // The trailing blank does not reach the config. The reply is already led by the coloured
        // new prefix, with no separator before the message.
        assertTrue(TestServer.run("sgui prefix &a[SG] ").contains("[console] §a[SG]§eSet the Prefix to §a[SG]"));
        assertEquals("&a[SG]", Config.Plugin.prefix());
        assertTrue(TestServer.run("sgui stack 12").startsWith("[console] §a[SG]§eSet the Spawner Max to 12"));
    }

    @Test
    void givePutsSpawnerItemsOfTheTypeInTheTargetsInventory() {
        // A line starting with a player name runs the command as that player.
        String printed = TestServer.run("Steve /sgui give Alex zombie 3");

        assertTrue(printed.contains("§eGave Alex 3 Zombie spawner(s)."));
        ItemStack given = Bukkit.getServer().getPlayer("Alex").getInventory().getItem(0);
        assertEquals(3, given.getAmount());
        assertEquals("§eZombie Spawner", given.getItemMeta().getDisplayName());
        BlockStateMeta meta = (BlockStateMeta) given.getItemMeta();
        // The spawned type is read from the item's block-state meta, not from its name.
        assertEquals(EntityType.ZOMBIE, ((CreatureSpawner) meta.getBlockState()).getSpawnedType());
        assertEquals(Material.SPAWNER, given.getType());
    }

    @Test
    void giveIsRefused() {
        // From the console, give is refused as player-only even though Alex exists.
        assertTrue(TestServer.run("sgui give Alex zombie").contains("§cThis command can only be used by players."));
        assertTrue(TestServer.run("Steve /sgui give Bob zombie").contains("§cPlayer not found: Bob"));
        assertTrue(TestServer.run("Steve /sgui give Alex dragon").contains("§cInvalid entity type: dragon"));
        // Player is an entity type yet is still refused, as is a zero amount below.
        assertTrue(TestServer.run("Steve /sgui give Alex player").contains("§cInvalid entity type: player"));
        assertTrue(TestServer.run("Steve /sgui give Alex zombie 0").contains("§cAmount must be a positive integer."));
        assertTrue(TestServer.run("Steve /sgui give Alex zombie x").contains("§cInvalid amount: x"));
        assertTrue(TestServer.run("Steve /sgui give").contains("§cUsage: /sgui give <player> <entityType> [amount]"));
    }

    @Test
    void tabCompletesSubcommandsPlayersAndTypes() {
        // The trailing space makes an empty last argument, which matches every first-position
        // option.
        assertTrue(TestServer.run("tab sgui ").contains("[tab] stack, storage, reload, rareDrop, give, limit, prefix"));
        // The second position offers the joined players.
        assertTrue(TestServer.run("tab sgui give ").contains("[tab] Steve, Alex"));
        assertTrue(TestServer.run("tab sgui give Alex zo").contains("[tab] zombie, zombified_piglin"));
        // The newline right after true shows that false was filtered out by the t prefix.
        assertTrue(TestServer.run("tab sgui limit t").contains("[tab] true\n"));
    }
}
