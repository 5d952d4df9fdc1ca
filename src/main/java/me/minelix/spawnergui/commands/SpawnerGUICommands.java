/*
 * Handles the /spawnerGUI command and its tab completion. onCommand picks a subcommand by its
 * first argument. It writes settings such as max stack, storage limit, storage size, rare-drop
 * chance and prefix into the main config file and saves it, reloads the configuration, or hands a
 * spawner of a chosen entity type to a player. Any exception thrown along the way, such as a
 * missing first argument or a non-numeric number, is caught once at the end, logged, and answered
 * with a short Invalid message. onTabComplete suggests subcommand names, value hints, online
 * player names and spawnable entity types.
 */
package me.minelix.spawnergui.commands;

import static me.minelix.spawnergui.SpawnerGUI.prefix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.minelix.spawnergui.SpawnerGUI;
import me.minelix.spawnergui.data.Config;
import me.minelix.spawnergui.data.builder.TabComplBuilder;
import me.minelix.spawnergui.data.files.MainConfigFile;
import me.minelix.spawnergui.data.pdc.SpawnerExtractor;
import me.minelix.spawnergui.util.StringUtils;
import me.minelix.spawnergui.util.Text;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SpawnerGUICommands implements TabExecutor {
    /**
     * The plugin instance is used to reload its configuration and to reach the server for player
     * lookups.
     */
    private final SpawnerGUI plugin;

    public SpawnerGUICommands(SpawnerGUI plugin) {
        this.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments at all, args[0] throws ArrayIndexOutOfBoundsException. The catch at
        // the end handles it and sends the Invalid reply.
        try {
            // A fresh MainConfigFile is created on every command, even for subcommands that never
            // touch it, such as give.
            MainConfigFile config = new MainConfigFile();
            // Process the command
            switch (args[0]) {
                case "stack" -> {
                    if (args.length < 2) {
                        sender.sendMessage(Text.color(prefix + "&cUsage: /sgui stack <amount>"));
                        return true;
                    }
                    // A non-integer such as "abc" throws NumberFormatException, which the outer
                    // catch handles. Zero and negative values are stored unchanged.
                    int input = Integer.parseInt(args[1]);
                    config.get().set("config.plugin.max-stack", input);
                    config.save();
                    sender.sendMessage(Text.color(prefix + "&eSet the Spawner Max to " + input));
                }
                case "limit" -> {
                    if (args.length < 2) {
                        sender.sendMessage(Text.color(prefix + "&cUsage: /sgui limit <value> "));
                        return true;
                    }
                    // parseBoolean yields true only for "true" in any letter case. Inputs like
                    // "yes", "1" or a typo all store false.
                    boolean input = Boolean.parseBoolean(args[1]);
                    config.get().set("config.plugin.storageLimit", input);
                    config.save();
                    // The two messages differ only in the colour of the echoed value: &a for true,
                    // &c for false.
                    if (input) {
                        sender.sendMessage(Text.color(prefix + "&eSet the Storage limit to &a" + input));
                    } else {
                        sender.sendMessage(Text.color(prefix + "&eSet the Storage limit to &c" + input));
                    }
                }
                case "reload" -> {
                    try {
                        // reloadConfig refreshes the plugin's cached configuration. The prefix
                        // must then be re-read separately, because Config.Plugin.prefix loads the
                        // file from disk and the shared field would otherwise keep the old text.
                        plugin.reloadConfig();
                        prefix = Config.Plugin.prefix();
                        sender.sendMessage(Text.color(prefix + "&aSpawnerGUI plugin reloaded successfully."));
                    } catch (Exception e) {
                        sender.sendMessage(Text.color(prefix + "&cFailed to reload the plugin. Please check the server console for errors."));
                    }
                }
                case "storage" -> {
                    if (args.length < 2) {
                        sender.sendMessage(Text.color(prefix + "&cUsage: /sgui storage <amount>"));
                        return true;
                    }
                    int input = Integer.parseInt(args[1]);
                    config.get().set("config.plugin.maxSpawnerStorage", input);
                    config.save();
                    sender.sendMessage(Text.color(prefix + "&eSet the Max Spawner Storage to " + input));
                }
                case "rareDrop" -> {
                    if (args.length < 2) {
                        sender.sendMessage(Text.color(prefix + "&cUsage: /sgui rareDrop <Percent>"));
                        return true;
                    }
                    // The chance is stored as a whole number, for example 5 for 5%, while
                    // Config.Plugin.rareDropChance reads it back as a double. An input like "2.5"
                    // fails parseInt and ends in the outer catch.
                    int input = Integer.parseInt(args[1]);
                    config.get().set("config.plugin.rareDropChance", input);
                    config.save();
                    sender.sendMessage(Text.color(prefix + "&eMade the Rare Drop Chance to " + input + "%"));
                }
                case "prefix" -> {
                    if (args.length < 2) {
                        sender.sendMessage(Text.color(prefix + "&cUsage: /sgui prefix <prefix>"));
                        return true;
                    }
                    // Everything after the subcommand is rejoined with single spaces, so /sgui
                    // prefix &6[Spawner] &r stores "&6[Spawner] &r".
                    String input = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
                    config.get().set("config.plugin.prefix", input);
                    config.save();
                    // Assigning through the static import updates SpawnerGUI.prefix itself, so
                    // every later message uses the new text without a reload.
                    prefix = input;
                    sender.sendMessage(Text.color(prefix + "&eSet the Prefix to " + input));
                }
                case "give" -> {
                    // Only the sender must be a player. The receiver is named in args[1] and is
                    // looked up among online players.
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(Text.color(prefix + "&cThis command can only be used by players."));
                        return true;
                    }
                    // This accepts give, a player and a type, plus an optional amount. For
                    // example, /sgui give Steve zombie 16 has four arguments.
                    if (args.length < 3 || args.length > 4) {
                        sender.sendMessage(Text.color(prefix + "&cUsage: /sgui give <player> <entityType> [amount]"));
                        return true;
                    }

                    Player targetPlayer = plugin.getServer().getPlayer(args[1]);
                    if (targetPlayer == null) {
                        sender.sendMessage(Text.color(prefix + "&cPlayer not found: " + args[1]));
                        return true;
                    }

                    // The type name is upper-cased before the lookup. Unknown names and types
                    // whose isSpawnable is false are rejected.
                    EntityType entityType = EntityType.fromName(args[2].toUpperCase());
                    if (entityType == null || !entityType.isSpawnable()) {
                        sender.sendMessage(Text.color(prefix + "&cInvalid entity type: " + args[2]));
                        return true;
                    }
                    int amount = 1;
                    if (args.length == 4) {
                        try {
                            amount = Integer.parseInt(args[3]);
                            // Here break leaves the switch and skips the item, so an amount of 0
                            // or -3 gives nothing and the method still returns true.
                            if (amount <= 0) {
                                sender.sendMessage(Text.color(prefix + "&cAmount must be a positive integer."));
                                break;
                            }
                        } catch (NumberFormatException e) {
                            sender.sendMessage(Text.color(prefix + "&cInvalid amount: " + args[3]));
                            return true;
                        }
                    }

                    ItemStack spawnerItem = new ItemStack(Material.SPAWNER);
                    // The entity type is written onto the single item before its amount is raised,
                    // so the whole stack carries that type.
                    SpawnerExtractor.setSpawnerItemNBT(spawnerItem, entityType);
                    spawnerItem.setAmount(amount);
                    targetPlayer.getInventory().addItem(spawnerItem);
                    // For /sgui give Steve zombie 16, this sends a message with Steve, 16 and
                    // "zombie" passed through capitalizeWords.
                    sender.sendMessage(Text.color("%s&eGave %s %d %s spawner(s)."
                            .formatted(prefix, targetPlayer.getName(), amount, StringUtils.capitalizeWords(entityType.name().toLowerCase()))));
                }
                // Subcommand names match case-sensitively, so "Reload" lands here even though tab
                // completion compares case-insensitively.
                default -> sender.sendMessage(Text.color(prefix + "&cUnknown Command!"));
            }
        } catch (Exception e) {
            // The full command line is logged with the exception, for example "/sgui stack abc
            // failed: java.lang.NumberFormatException: ...", before a terse reply goes to the
            // sender.
            SpawnerGUI.log.warning("/" + label + " " + String.join(" ", args) + " failed: " + e);
            sender.sendMessage(Text.color(prefix + "&cInvalid"));
        }
        // The method always returns true, so Bukkit never prints a plugin.yml usage text. Each
        // branch sends its own usage line instead.
        return true;
    }

    /**
     * Handles tab completions for the Spawner command in Minecraft.
     *
     * @param sender  the source of the command (e.g., player, console)
     * @param command the command that was executed
     * @param label   the alias used to execute the command
     * @param args    the arguments passed to the command
     * @return a list of tab completions for the given arguments
     */
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {

        TabComplBuilder tabComplBuilder = new TabComplBuilder(sender, command, label, args);

        // args.length counts the word currently being typed, so 1 means the subcommand itself is
        // still being entered.
        if (args.length == 1) {
            tabComplBuilder.add(1, new String[]{"stack", "storage", "reload", "rareDrop", "give", "limit", "prefix"});
        } else if (args.length == 2) {
            if (args[0].equalsIgnoreCase("stack") ||
                    args[0].equalsIgnoreCase("storage")) {
                tabComplBuilder.add(2, new String[]{"Amount"});
            } else if (args[0].equalsIgnoreCase("rareDrop")) {
                tabComplBuilder.add(2, new String[]{"Percent"});
            } else if (args[0].equalsIgnoreCase("give")) {
                List<String> onlinePlayers = new ArrayList<>();
                for (Player player : plugin.getServer().getOnlinePlayers()) {
                    onlinePlayers.add(player.getName());
                }

                // Names are read at completion time, so only players who are online then are
                // suggested.
                tabComplBuilder.add(2, onlinePlayers.toArray(new String[0]));
            } else if (args[0].equalsIgnoreCase("limit")) {
                tabComplBuilder.add(2, new String[]{"true", "false"});
            } else if (args[0].equalsIgnoreCase("prefix")) {
                tabComplBuilder.add(2, new String[]{"<prefix>"});
            }
        } else if (args.length == 3) {
            if (args[0].equalsIgnoreCase("give")) {
                List<String> entityTypes = new ArrayList<>();
                for (EntityType entityType : EntityType.values()) {
                    if (entityType.isSpawnable()) {
                        // Names are suggested in lower case. onCommand upper-cases them again
                        // before calling EntityType.fromName.
                        entityTypes.add(entityType.name().toLowerCase());
                    }
                }

                tabComplBuilder.add(3, entityTypes.toArray(new String[0]));
            }
        }

        // The builder received the original arguments at construction and produces the final list.
        // Nothing is added for a fourth argument.
        return tabComplBuilder.build();
    }
}
