// Stand-in for Bukkit's Damageable meta: the damage of a tool.
package org.bukkit.inventory.meta;

public class Damageable extends ItemMeta {
    private int damage;

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }

    @Override
    public String getAsString() {
        return super.getAsString() + "{damage:" + damage + "}";
    }
}
