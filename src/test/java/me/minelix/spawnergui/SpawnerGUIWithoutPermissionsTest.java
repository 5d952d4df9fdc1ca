/*
 * Checks that enabling succeeds with an economy but no permission service. A Vault subclass
 * registers only Economy, so the plugin sets econ and leaves perms null.
 */
package me.minelix.spawnergui;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class SpawnerGUIWithoutPermissionsTest {

    @Test
    void enableHooksTheEconomyWhenNoPermissionServiceIsRegistered() throws Exception {
        // Builds its own server instead of using TestServer, so this Vault replaces the one that
        // registers both services.
        Server server = new Server();
        Bukkit.setServer(server);
        server.addPlugin(new Vault() {
            @Override
            public void onEnable() {
                getServer().getServicesManager().register(Economy.class, new Economy(), this);
            }
        });
        server.loadPlugin(new File(SpawnerGUI.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        server.enablePlugins();

        assertNotNull(SpawnerGUI.econ);
        assertNull(SpawnerGUI.perms);
    }
}
