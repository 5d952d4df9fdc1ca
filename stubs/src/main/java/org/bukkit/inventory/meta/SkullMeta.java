// Stand-in for Bukkit's SkullMeta: the owner of a player head.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
    private String owner;

    public boolean setOwner(String owner) {
        // Always true; Bukkit refuses names over 16 characters.
        this.owner = owner;
        return true;
    }

    @Override
    public String describe() {
        return super.describe() + (owner == null ? "" : " owner " + owner);
    }

    @Override
    public String getAsString() {
        return super.getAsString() + "{owner:" + owner + "}";
    }
}
