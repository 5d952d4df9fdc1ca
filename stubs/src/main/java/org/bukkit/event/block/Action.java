// Stand-in for Bukkit's Action: the click that the console's use delivers.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_BLOCK
}
