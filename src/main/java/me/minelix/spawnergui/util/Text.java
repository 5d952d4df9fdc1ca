/*
 * Turns &-colour codes into § codes, so &a[SG] becomes §a[SG].
 */
package me.minelix.spawnergui.util;

import net.md_5.bungee.api.ChatColor;

public abstract class Text {

    public static String color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
