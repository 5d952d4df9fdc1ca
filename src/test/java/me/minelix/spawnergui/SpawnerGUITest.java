/*
 * Starts a fresh server and checks enabling end to end: the three YAML files exist, the economy
 * and permission hooks are set, a setting command and reload answer on the console, and stop
 * prints the disabling line.
 */
package me.minelix.spawnergui;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class SpawnerGUITest {

    @Test
    void enableWritesTheFilesAndHooksVaultAndStopDisables() throws Exception {
        TestServer.start();

        assertTrue(new File("plugins/SpawnerGUI/config.yml").isFile());
        assertTrue(new File("plugins/SpawnerGUI/GUI Config.yml").isFile());
        assertTrue(new File("plugins/SpawnerGUI/MessagesConfig.yml").isFile());
        assertNotNull(SpawnerGUI.econ);
        assertNotNull(SpawnerGUI.perms);
        // startsWith pins the default prefix at the very front of the reply.
        assertTrue(TestServer.run("sgui stack 5").startsWith("[console] §8[§eSpawnerGUI§8] §eSet the Spawner Max to 5"));
        assertTrue(TestServer.run("sgui reload").contains("SpawnerGUI plugin reloaded successfully."));
        assertTrue(TestServer.run("stop").contains("➤§c Disabling SpawnerGUI"));
    }
}
