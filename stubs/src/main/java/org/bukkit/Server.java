// Stand-in for the Minecraft server: its players, its one world, plugins, commands and services.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Server is a class here, while Bukkit's Server is an interface, and getWorld takes no name and
 * returns the single world, where Bukkit's getWorld looks a world up by name.
 */
public class Server {
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final World world = new World();

    public static void print(String line) {
        System.out.println(line);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public World getWorld() {
        return world;
    }

    /**
     * Only an exact name, in any case, finds a player here, while Bukkit's getPlayer also falls
     * back to an online player whose name starts with the given text.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public Player join(String name) {
        Player player = new Player(name, new Location(world, 0, 64, 0));
        players.put(name.toLowerCase(), player);
        print(name + " joined the game");
        return player;
    }

    /** Reads plugin.yml from a jar or a classes folder, as a server does, and loads its main class. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(name, new File("plugins", name), loader);
        addPlugin(plugin);
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        if (declared != null) declared.forEach((label, values) -> {
            Object aliases = values == null ? null : values.get("aliases");
            List<String> list = aliases instanceof List ? (List<String>) aliases
                    : aliases == null ? List.of() : List.of(aliases.toString());
            PluginCommand command = new PluginCommand(label);
            commands.put(label.toLowerCase(), command);
            list.forEach(alias -> commands.putIfAbsent(alias.toLowerCase(), command));
        });
        return plugin;
    }

    public void addPlugin(JavaPlugin plugin) {
        pluginManager.addPlugin(plugin);
    }

    public void enablePlugins() {
        for (Plugin plugin : pluginManager.getPlugins()) {
            print("[" + plugin.getName() + "] Enabling " + plugin.getName());
            ((JavaPlugin) plugin).onEnable();
        }
    }

    public void disablePlugins() {
        List<Plugin> plugins = pluginManager.getPlugins();
        Collections.reverse(plugins);
        for (Plugin plugin : plugins) {
            print("[" + plugin.getName() + "] Disabling " + plugin.getName());
            ((JavaPlugin) plugin).onDisable();
        }
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        String[] args = Arrays.stream(words, 1, words.length).filter(s -> !s.isEmpty()).toArray(String[]::new);
        return command.execute(sender, words[0], args);
    }

    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) return List.of();
        return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
