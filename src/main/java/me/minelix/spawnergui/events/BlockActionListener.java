/*
 * Gives spawner blocks their creature type when placed, and turns breaking a spawner into taking
 * spawners off its stack. On place, the entity type is copied from the block state stored in the
 * held spawner item onto the new block. Placing a spawner against another spawner is refused. On
 * break, the player needs Silk Touch or a bypass permission, and the break is refused while the
 * spawner's open flag is "true". Otherwise `SpawnerExtractor.drop` removes spawners, and the block
 * stays unless the stack runs out. Feedback goes to the action bar and chat from
 * `MessagesConfigFile`, and any exception is logged to the console with the player's rounded
 * coordinates.
 */
package me.minelix.spawnergui.events;

import me.minelix.spawnergui.SpawnerGUI;
import me.minelix.spawnergui.data.files.MessagesConfigFile;
import me.minelix.spawnergui.data.pdc.SpawnerExtractor;
import me.minelix.spawnergui.util.ChatUtils;
import me.minelix.spawnergui.util.HotbarUtils;
import me.minelix.spawnergui.util.ItemUtils;
import me.minelix.spawnergui.util.SoundUtils;
import me.minelix.spawnergui.util.Text;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;

@SuppressWarnings("deprecation")
public class BlockActionListener implements Listener {

    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        final Block block = e.getBlockPlaced();
        final Block against = e.getBlockAgainst();
        final Player player = e.getPlayer();

        try {
            // If the held item's meta is not a `BlockStateMeta`, the cast below throws. The catch
            // block then logs it, and the placement is not cancelled.
            final ItemStack item = HotbarUtils.getItemInHand(player);
            if(block.getType() == Material.SPAWNER) {
                // Right-clicking a spawner with a spawner item is treated as stacking by
                // `InteractionListener`, so no second block is placed here.
                if(against.getType() == Material.SPAWNER) {
                    e.setCancelled(true);
                } else {
                    final CreatureSpawner s = (CreatureSpawner) block.getState();
                    final BlockStateMeta bsm = (BlockStateMeta) item.getItemMeta();
                    final SpawnerExtractor extractor = SpawnerExtractor.of((CreatureSpawner) bsm.getBlockState());
                    // The stored type string is upper-cased to match `EntityType` constant names,
                    // so "zombie" becomes ZOMBIE. An unknown name makes `valueOf` throw, which
                    // ends in the catch block.
                    s.setSpawnedType(EntityType.valueOf(extractor.getType().toUpperCase()));
                    // A `BlockState` is a snapshot, so without `update()` the new spawned type
                    // would never reach the world.
                    s.update();
                    SoundUtils.playSound(player, "entity_player_levelup/1/10");
                }
            }
        } catch (Exception ex) {
            Bukkit.getConsoleSender().sendMessage(SpawnerGUI.prefix + " §l§f➤§c Unable to determine the creature type for the Spawner placed by \"§l§f" + player.getName() + "§c\" at coordinates §f" + Math.round(player.getLocation().getX()) + " " + Math.round(player.getLocation().getY()) + " " + Math.round(player.getLocation().getZ()));
        }
    }

    @EventHandler
    public void onBreak(BlockBreakEvent e) {
        final Block block = e.getBlock();
        final Player player = e.getPlayer();
        // A fresh messages file object is made for each break event, and every message below is
        // read through its `get()`.
        final MessagesConfigFile messagesConfigFile = new MessagesConfigFile();

        try {
            if(block.getType() == Material.SPAWNER) {
                // Holding a Silk Touch item or having the bypass permission is enough to go on.
                // Only when both are missing does the player get the missing-enchant messages and
                // handling stops.
                if(!player.getItemInHand().containsEnchantment(Enchantment.SILK_TOUCH) && !player.hasPermission("SpawnerGUI.bypass.pickaxe")) {
                    String noEnchantActionMessage = messagesConfigFile.get().getString("Event.BlockAction.ActionBarMessage.missingEnchant");
                    String noEnchantChatMessage = messagesConfigFile.get().getString("Event.BlockAction.ChatMessage.missingEnchant");

                    ChatUtils.send(player, ChatUtils.Type.ACTION, Text.color(noEnchantActionMessage));
                    ChatUtils.send(player, ChatUtils.Type.CHAT, Text.color(noEnchantChatMessage));
                    return;
                }

                final SpawnerExtractor extractor = SpawnerExtractor.of((CreatureSpawner) block.getState());
                // The open flag is a string set by `InteractionListener` when the GUI opens. Any
                // value other than "true", including null, counts as closed.
                if(!"true".equals(extractor.getOpen())) {
                    // This count is only used in the messages. It is taken before the drop: a
                    // sneaking player sees up to 64 of the current stack (stack 100 gives 64,
                    // stack 10 gives 10), otherwise 1.
                    int dropAmount = player.isSneaking() ? Math.min(extractor.getStack(), 64) : 1;

                    // How many spawners `drop` removes for a sneaking player is decided inside
                    // `drop`, so the stack is read again afterwards.
                    extractor.drop(1, player.isSneaking());

                    final int stack = extractor.getStack();

                    // While any spawner remains, the break is cancelled so the block stays. If the
                    // last one is removed (stack 1, not sneaking, gives 0), the spawner is passed
                    // to `sellSpawner`, the block is cleared and the extractor's exp is given to
                    // the player.
                    if(stack >= 1) {
                        e.setCancelled(true);
                    } else {
                        ItemUtils.sellSpawner(player, extractor);
                        block.setType(Material.AIR);
                        player.giveExp(extractor.getExp());
                    }

                    // add actionMessage
                    String removeActionMessage = messagesConfigFile.get().getString("Event.BlockAction.ActionBarMessage.removingSpawner")
                            .replaceAll("%drop.Amount%", String.valueOf(dropAmount))
                            .replaceAll("%spawner.getStack%", String.valueOf(extractor.getStack()));

                    // add chatMessage
                    String removeChatMessage = messagesConfigFile.get().getString("Event.BlockAction.ChatMessage.removingSpawner")
                            .replaceAll("%drop.Amount%", String.valueOf(dropAmount))
                            .replaceAll("%spawner.getStack%", String.valueOf(extractor.getStack()));

                    // Both messages carry `dropAmount` and the stack as it is after the drop.
                    // `replaceAll` reads each placeholder as a regex, where `%` is literal and
                    // each dot matches any character.
                    ChatUtils.send(player, ChatUtils.Type.ACTION, Text.color(removeActionMessage));
                    ChatUtils.send(player, ChatUtils.Type.CHAT, Text.color(removeChatMessage));
                    SoundUtils.playSound(player, "entity_item_pickup/1/0.5");
                } else {
                    // Breaking is blocked while the spawner's GUI is marked open, so a viewed
                    // spawner cannot be removed.
                    e.setCancelled(true);

                    String viewingActionMessage = messagesConfigFile.get().getString("Event.BlockAction.ActionBarMessage.onBreakViewingSpawner");
                    String viewingChatMessage = messagesConfigFile.get().getString("Event.BlockAction.ChatMessage.onBreakViewingSpawner");

                    ChatUtils.send(player, ChatUtils.Type.ACTION, Text.color(viewingActionMessage));
                    ChatUtils.send(player, ChatUtils.Type.CHAT, Text.color(viewingChatMessage));
                    SoundUtils.playSound(player, "entity_villager_no/1/1");
                }
            }
        } catch (Exception ex) {
            // Any exception from the steps above, such as a failed cast, is logged here instead of
            // being passed on.
            Bukkit.getConsoleSender().sendMessage(SpawnerGUI.prefix + " §l§f➤§c Unable to determine the creature type for the Spawner broke by \"§l§f" + player.getName() + "§c\" at coordinates §f" + Math.round(player.getLocation().getX()) + " " + Math.round(player.getLocation().getY()) + " " + Math.round(player.getLocation().getZ()));
        }
    }
}
