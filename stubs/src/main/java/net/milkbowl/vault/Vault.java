// Stand-in for the Vault plugin: registers its Economy and Permission services when enabled.
package net.milkbowl.vault;

import java.io.File;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
    public Vault() {
        init("Vault", new File("plugins", "Vault"), null);
    }

    @Override
    public void onEnable() {
        ServicesManager services = getServer().getServicesManager();
        // Unlike Vault, always registers an economy.
        services.register(Economy.class, new Economy(), this);
        services.register(Permission.class, new Permission(), this);
    }
}
