// Stand-in server's console: loads the plugins, then reads one line at a time and delivers it as
// a command, a player's action or a spawner's spawn (README.md lists the lines).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.Vault;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.SpawnerSpawnEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Console {
    private static final List<String> ACTIONS = List.of("hold", "select", "sneak", "stand", "place", "break", "use", "click", "close", "inventory");
    private final Server server;

    public Console(Server server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        List<File> plugins = jars == null ? List.of() : new ArrayList<>(Arrays.asList(jars));
        Console console = start(plugins);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line = in.readLine();
        while (line != null && console.handle(line)) line = in.readLine();
        if (line == null) console.stop();
    }

    /** Starts a server with Vault's stand-in, then loads and enables the given plugin jars or folders. */
    public static Console start(List<File> plugins) throws Exception {
        Server server = new Server();
        Bukkit.setServer(server);
        server.addPlugin(new Vault());
        for (File file : plugins) server.loadPlugin(file);
        server.enablePlugins();
        return new Console(server);
    }

    public void stop() {
        server.disablePlugins();
        Server.print("Server stopped");
    }

    /** Handles one console line; stop disables the plugins and answers false. */
    public boolean handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            if (words[0].isEmpty()) return true;
            if (words[0].equals("stop")) {
                stop();
                return false;
            }
            if (words[0].equals("tab")) {
                Server.print("[tab] " + String.join(", ", server.tabComplete(server.getConsoleSender(), line.stripLeading().substring(4))));
            } else if (words[0].equals("join")) {
                server.join(words[1]);
            } else if (words[0].equals("spawn")) {
                spawn(block(words, 1));
            } else if (words.length > 1 && (words[1].startsWith("/") || ACTIONS.contains(words[1]))) {
                Player player = server.getPlayer(words[0]);
                if (player == null) Server.print("Unknown player: " + words[0]);
                else act(player, words, line.trim());
            } else {
                server.dispatchCommand(server.getConsoleSender(), line.trim());
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Server.print("Missing an argument: " + line);
        } catch (NumberFormatException e) {
            Server.print("Not a number: " + e.getMessage());
        }
        return true;
    }

    private Block block(String[] words, int from) {
        return server.getWorld().getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    private boolean call(Event event) {
        server.getPluginManager().callEvent(event);
        return !event.isCancelled();
    }

    private void act(Player player, String[] words, String line) {
        PlayerInventory inventory = player.getInventory();
        String name = player.getName();
        if (words[1].startsWith("/")) {
            server.dispatchCommand(player, line.substring(line.indexOf('/') + 1));
            return;
        }
        switch (words[1]) {
            case "hold" -> hold(player, words);
            case "select" -> inventory.setHeldItemSlot(Integer.parseInt(words[2]));
            case "sneak", "stand" -> player.setSneaking(words[1].equals("sneak"));
            case "place" -> place(player, block(words, 2));
            case "break" -> {
                Block block = block(words, 2);
                Material type = block.getType();
                if (type == Material.AIR) {
                    Server.print("There is no block at " + block.getLocation());
                } else if (call(new BlockBreakEvent(block, player))) {
                    Server.print(name + " broke " + type + " at " + block.getLocation());
                    block.setType(Material.AIR);
                } else {
                    Server.print(name + "'s break at " + block.getLocation() + " was cancelled");
                }
            }
            case "use" -> {
                Block block = block(words, 2);
                ItemStack item = inventory.getItem(inventory.getHeldItemSlot());
                if (call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, item, block))
                        && block.getType() == Material.ANVIL) {
                    player.openInventory(new AnvilInventory());
                }
            }
            case "click" -> {
                InventoryView view = player.getOpenInventory();
                int slot = Integer.parseInt(words[2]);
                if (view == null || slot < 0 || slot >= view.countSlots()) {
                    Server.print(name + " has no slot " + slot + " open");
                } else {
                    boolean done = call(new InventoryClickEvent(view, slot));
                    Server.print(name + " clicked slot " + slot + (done ? "" : " (cancelled)"));
                }
            }
            case "close" -> {
                if (player.getOpenInventory() != null) Server.print(name + " closes \"" + player.getOpenInventory().getTitle() + "\"");
                player.closeInventory();
            }
            default -> {
                Server.print(name + "'s inventory, holding slot " + inventory.getHeldItemSlot() + ":");
                for (int slot = 0; slot < inventory.getSize(); slot++) {
                    if (inventory.getItem(slot) != null) Server.print("  " + slot + ": " + inventory.getItem(slot));
                }
            }
        }
    }

    private void hold(Player player, String[] words) {
        Material material = Material.getMaterial(words[2].toUpperCase());
        Enchantment enchantment = words.length > 3 ? Enchantment.getByName(words[3]) : null;
        if (material == null || (words.length > 3 && enchantment == null)) {
            Server.print("Unknown material or enchantment: " + String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
            return;
        }
        ItemStack item = material == Material.AIR ? null : new ItemStack(material);
        if (enchantment != null && item != null) item.addUnsafeEnchantment(enchantment, 1);
        player.getInventory().setItem(player.getInventory().getHeldItemSlot(), item);
    }

    /** Sets the held block, then fires the event; a cancelled place leaves the block and the hand as they were. */
    private void place(Player player, Block block) {
        ItemStack item = player.getItemInHand();
        if (!item.getType().isBlock() || item.getType() == Material.AIR || block.getType() != Material.AIR) {
            Server.print(player.getName() + " can't place " + item.getType() + " at " + block.getLocation());
            return;
        }
        Location at = block.getLocation();
        block.setType(item.getType());
        Block against = block.getWorld().getBlockAt((int) at.getX(), (int) at.getY() - 1, (int) at.getZ());
        if (call(new BlockPlaceEvent(block, against, player))) {
            item.setAmount(item.getAmount() - 1);
            Server.print(player.getName() + " placed " + block.getType() + " at " + at);
        } else {
            block.setType(Material.AIR);
            Server.print(player.getName() + "'s place at " + at + " was cancelled");
        }
    }

    private void spawn(Block block) {
        if (block.getType() != Material.SPAWNER) {
            Server.print("There is no spawner at " + block.getLocation());
            return;
        }
        CreatureSpawner spawner = (CreatureSpawner) block.getState();
        Location at = block.getLocation();
        LivingEntity mob = new LivingEntity(spawner.getSpawnedType(), new Location(at.getWorld(), at.getX(), at.getY() + 1, at.getZ()));
        if (call(new SpawnerSpawnEvent(mob, spawner))) {
            Server.print(mob.getType() + " spawned at " + mob.getLocation());
        } else {
            Server.print("The spawner at " + at + " spawned no mob");
        }
    }
}
