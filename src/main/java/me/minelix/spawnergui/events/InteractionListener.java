/*
 * Handles right-clicks on spawner blocks, either by stacking spawner items into the clicked
 * spawner or by opening its GUI. With a spawner item in hand whose type matches the block's stored
 * type, it adds one item, or the whole held stack when sneaking. The total is capped at
 * `Config.Plugin.maxStack()`, and exactly the amount added is taken from the hand. Otherwise it
 * opens the spawner GUI through `SpawnerExtractor` and sets the open flag to "true", which
 * `BlockActionListener` checks before allowing a break. Results go to the action bar and chat from
 * `MessagesConfigFile`, and exceptions are logged to the console.
 */
package me.minelix.spawnergui.events;

import me.minelix.spawnergui.SpawnerGUI;
import me.minelix.spawnergui.data.Config;
import me.minelix.spawnergui.data.files.MessagesConfigFile;
import me.minelix.spawnergui.data.pdc.SpawnerExtractor;
import me.minelix.spawnergui.util.ChatUtils;
import me.minelix.spawnergui.util.ItemUtils;
import me.minelix.spawnergui.util.SoundUtils;
import me.minelix.spawnergui.util.Text;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("ConstantConditions")
public class InteractionListener implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        final Player player = e.getPlayer();
        final Action action = e.getAction();
        final MessagesConfigFile messagesConfigFile = new MessagesConfigFile();

        try {
            // `getClickedBlock` can be null for clicks in the air. The condition below tests the
            // action first, so `block` is only dereferenced for `RIGHT_CLICK_BLOCK`.
            final Block block = e.getClickedBlock();
            final ItemStack item = e.getItem();

            // only right-clicks on a spawner block are handled
            if(!(action != Action.RIGHT_CLICK_BLOCK || block.getType() != Material.SPAWNER)) {
                final SpawnerExtractor extractor = SpawnerExtractor.of((CreatureSpawner) block.getState());

                // adding spawners to spawner block
                if (item != null && item.getType() == Material.SPAWNER) {
                    // The held spawner's type name is compared case-insensitively with the stored
                    // type string, so ZOMBIE matches "zombie".
                    final String comparing = ItemUtils.getSpawnerType(item).name();
                    if (!comparing.equalsIgnoreCase(extractor.getType())) {
                        // add actionMessage
                        String wrongTypeActionMessage = messagesConfigFile.get().getString("Event.InteractionListener.ActionMessage.wrongType")
                                .replaceAll("%on.hand.spawner%", comparing)
                                .replaceAll("%spawner.getType%", extractor.getType());

                        // add chatMessage
                        String wrongTypeChatMessage = messagesConfigFile.get().getString("Event.InteractionListener.ChatMessage.wrongType")
                                .replaceAll("%on.hand.spawner%", comparing)
                                .replaceAll("%spawner.getType%", extractor.getType());

                        ChatUtils.send(player, ChatUtils.Type.ACTION, Text.color(wrongTypeActionMessage));
                        ChatUtils.send(player, ChatUtils.Type.CHAT, Text.color(wrongTypeChatMessage));
                        SoundUtils.playSound(player, "block_note_block_pling/1/0.1");
                        return;
                    }

                    // A plain click adds one spawner. Sneaking tries to add the whole held stack.
                    int amount = 1;

                    if (player.isSneaking()) {
                        amount = item.getAmount();
                    }

                    final int max = Config.Plugin.maxStack();
                    final int stack = extractor.getStack();

                    // A spawner already at or above the cap takes no more, and the item in hand is
                    // left alone.
                    if (stack >= max) {
                        // add actionMessage

                        String tooManyActionMessage = messagesConfigFile.get().getString("Event.InteractionListener.ActionMessage.TooManySpawners");
                        // add TooManySpawners message
                        String tooManyChatMessage = messagesConfigFile.get().getString("Event.InteractionListener.ChatMessage.TooManySpawners");

                        ChatUtils.send(player, ChatUtils.Type.ACTION, Text.color(tooManyActionMessage));
                        ChatUtils.send(player, ChatUtils.Type.CHAT, Text.color(tooManyChatMessage));
                        SoundUtils.playSound(player, "block_note_block_pling/1/0.1");
                        return;
                    }

                    // The amount is clamped to the room left: with max 10, stack 7 and 5 held,
                    // only 3 are added.
                    amount = (amount + stack > max) ? max - stack : amount;

                    // Only the amount actually added is taken from the hand, so the remainder
                    // stays with the player.
                    item.setAmount(item.getAmount() - amount);

                    // The new stack is worked out from the value read after the cap check.
                    extractor.setStack(extractor.getStack() + amount, true);

                    // add actionMessage
                    String addedActionMessage = messagesConfigFile.get().getString("Event.InteractionListener.ActionMessage.addSpawners")
                            .replaceAll("%spawner.getStack%", String.valueOf(extractor.getStack()))
                            .replaceAll("%amount%", String.valueOf(amount));
                    // add addSpawners message
                    String addedChatMessage = messagesConfigFile.get().getString("Event.InteractionListener.ChatMessage.addSpawners")
                            .replaceAll("%spawner.getStack%", String.valueOf(extractor.getStack()))
                            .replaceAll("%amount%", String.valueOf(amount));

                    // These messages show the stack after adding and the clamped amount.
                    ChatUtils.send(player, ChatUtils.Type.ACTION, Text.color(addedActionMessage));
                    ChatUtils.send(player, ChatUtils.Type.CHAT, Text.color(addedChatMessage));
                    SoundUtils.playSound(player, "entity_item_pickup/1/10");
                    // Cancelling the interaction stops the held spawner item from also being
                    // placed as a block.
                    e.setCancelled(true);
                } else {
                    // opening spawner menu
                    if (player.isSneaking() || (item != null && !ItemUtils.isPlaceable(item)))
                        return;

                    // The GUI opens only while the flag is not "true", and setting it right after
                    // opening marks the spawner as being viewed.
                    if (!"true".equals(extractor.getOpen())) {
                        e.setCancelled(true);
                        extractor.openGui(player);
                        extractor.setOpen("true", true);
                        SoundUtils.playSound(player, "block_ender_chest_open/0.7/1.2");
                    } else {
                        // When the spawner is already marked open, the click is just cancelled and
                        // no second GUI is opened.
                        e.setCancelled(true);
                    }
                }
            }
        } catch (Exception ex) {
            // Failures such as a cast error or a missing message key are logged with the player's
            // name and rounded position.
            Bukkit.getConsoleSender().sendMessage(SpawnerGUI.prefix + " §l§f➤§c Unable to determine the creature type for the Spawner placed by \"§f" + player.getName() + "§c\" at coordinates §f" + Math.round(player.getLocation().getX()) + " " + Math.round(player.getLocation().getY()) + " " + Math.round(player.getLocation().getZ()));
        }
    }
}
