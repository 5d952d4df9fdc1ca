/*
 * Sends text to a player in one of four ways, chosen by Type: plain chat, the action bar (legacy
 * colour codes converted with TextComponent), a title with an empty subtitle, or chat preceded by
 * the plugin prefix.
 */
package me.minelix.spawnergui.util;

import me.minelix.spawnergui.SpawnerGUI;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public abstract class ChatUtils {

    public static void send(Player p, Type type, String content) {
        switch (type) {
            case CHAT -> p.sendMessage(content);

            case ACTION ->
                    p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(content));

            case TITLE -> title(p, content, "");

            case PREFIXED -> p.sendMessage(SpawnerGUI.prefix + content);
        }
    }

    public static void title(Player p, String main, String sub) {
        // Timings are in ticks: 20 fade-in, 80 stay and 20 fade-out, about six seconds at 20 ticks
        // per second.
        p.sendTitle(main, sub, 20, 80, 20);
    }

    public enum Type {
        CHAT, ACTION, TITLE, PREFIXED
    }
}
