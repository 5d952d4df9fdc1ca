// Stand-in for Bukkit's Player: what the player is sent, shown and given is printed with the player's name.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player extends HumanEntity implements CommandSender {
    private final String name;
    private final Spigot spigot = new Spigot();
    private boolean sneaking;
    private int totalExperience;
    private InventoryView openView;

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        Server.print("[" + name + "] " + message);
    }

    public Spigot spigot() {
        return spigot;
    }

    /**
     * A null subtitle throws here, while Bukkit accepts null for either text.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        Server.print("[" + name + " title] " + title + (subtitle.isEmpty() ? "" : " / " + subtitle));
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Server.print("[" + name + " sound] " + sound + " " + volume + " " + pitch);
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    /** Players on the stand-in hold no permissions. */
    public boolean hasPermission(String permission) {
        return false;
    }

    public void giveExp(int amount) {
        totalExperience += amount;
        Server.print(name + " got " + amount + " exp, total " + totalExperience);
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    public void updateInventory() {
    }

    /**
     * Null when no view is open, while Bukkit always returns a view, the player's own inventory
     * view when nothing else is open.
     */
    public InventoryView getOpenInventory() {
        return openView;
    }

    /**
     * No open event is fired, unlike Bukkit, though closing an earlier view still fires
     * InventoryCloseEvent.
     */
    public InventoryView openInventory(Inventory top) {
        closeInventory();
        openView = new InventoryView(this, top);
        Server.print(name + " opened \"" + top.getTitle() + "\"");
        for (int slot = 0; slot < top.getSize(); slot++) {
            if (top.getItem(slot) != null) Server.print("  " + slot + ": " + top.getItem(slot));
        }
        return openView;
    }

    public void closeInventory() {
        if (openView == null) return;
        InventoryView view = openView;
        openView = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
    }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            Server.print("[" + name + " action bar] " + BaseComponent.toLegacyText(components));
        }
    }
}
