/*
 * Starts the plugin. onEnable stores the running instance in a static field, registers four event
 * listeners and the spawnerGUI command handler, and writes the default configuration files. It
 * then refreshes the shared message prefix, prepares item presets and looks up Vault's permission,
 * chat and economy services. The command class reads the static prefix and log fields from here.
 * econ, perms and chat stay null when no matching service is registered.
 */
package me.minelix.spawnergui;

import java.util.logging.Logger;

import me.minelix.spawnergui.commands.SpawnerGUICommands;
import me.minelix.spawnergui.data.Config;
import me.minelix.spawnergui.data.files.GuiConfigFile;
import me.minelix.spawnergui.data.files.MessagesConfigFile;
import me.minelix.spawnergui.events.BlockActionListener;
import me.minelix.spawnergui.events.InteractionListener;
import me.minelix.spawnergui.events.InventoryActionListener;
import me.minelix.spawnergui.events.SpawnerActionListener;
import me.minelix.spawnergui.plugin.ItemPresets;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class SpawnerGUI extends JavaPlugin implements Listener {
    /**
     * These are resolved when the class loads, so the Bukkit server must already be running by
     * then.
     */
    public static final PluginManager pm = Bukkit.getPluginManager();
    public static final ServicesManager sm = Bukkit.getServicesManager();
    public static final Logger log = Bukkit.getLogger();
    /**
     * Read when the class loads, and again once onEnable has written plugins/SpawnerGUI/config.yml;
     * the reload and prefix commands refresh it.
     */
    public static String prefix = Config.Plugin.prefix();
    public static SpawnerGUI instance;
    public static Economy econ = null;
    public static Permission perms = null;
    public static Chat chat = null;

    @Override
    public void onEnable() {
        // This is assigned before any other step in onEnable, so the later steps already see the
        // instance.
        instance = this;
        init();
        initConfig();
        prefix = Config.Plugin.prefix();
        ItemPresets.init();

        // The three lookups' boolean results are ignored. A missing service only leaves the
        // matching static field null.
        initPerms();
        initChat();
        initEcon();
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(prefix + " §l§f➤§c Disabling SpawnerGUI");
    }

    public void init() {
        pm.registerEvents(new BlockActionListener(), this);
        pm.registerEvents(new InteractionListener(), this);
        pm.registerEvents(new SpawnerActionListener(), this);
        pm.registerEvents(new InventoryActionListener(), this);
        // The executor and the tab completer are two separate SpawnerGUICommands objects. Each
        // holds only the plugin reference, so they behave alike.
        getCommand("spawnerGUI").setExecutor(new SpawnerGUICommands(this));
        getCommand("spawnerGUI").setTabCompleter(new SpawnerGUICommands(this));
    }

     private boolean initEcon() {
        // Only the economy lookup first checks that Vault is installed. Without Vault, econ keeps
        // its null value.
        if (pm.getPlugin("Vault") == null) return false;

        RegisteredServiceProvider<Economy> rsp = sm.getRegistration(Economy.class);
        if (rsp == null) return false;

        econ = rsp.getProvider();
        return econ != null;
    }

    private static boolean initChat() {
        // This reaches the services manager through Bukkit.getServer() rather than the cached sm,
        // but it is the same manager.
        RegisteredServiceProvider<Chat> chatProvider = Bukkit.getServer().getServicesManager().getRegistration(Chat.class);
        if (chatProvider != null) {
            chat = chatProvider.getProvider();
        }
        return chat != null;
    }

    private boolean initPerms() {
        RegisteredServiceProvider<Permission> rsp = sm.getRegistration(Permission.class);
        // perms stays null when no Permission provider is registered.
        if (rsp == null) return false;
        perms = rsp.getProvider();
        return perms != null;
    }

    private void initConfig() {
        getConfig().options().copyDefaults();
        // saveDefaultConfig copies the bundled config.yml into the data folder only when no file
        // exists there, so edited settings survive restarts.
        saveDefaultConfig();
        GuiConfigFile guiFile = new GuiConfigFile();
        guiFile.save();
        MessagesConfigFile messagesConfigFile = new MessagesConfigFile();
        messagesConfigFile.save();


    }

}
