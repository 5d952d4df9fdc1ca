// Stand-in for Bukkit's Inventory: slots of item stacks, where air or an amount of 0 is an empty slot.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    private final ItemStack[] slots;
    private final InventoryType type;
    private final String title;

    public Inventory(int size, String title) {
        this(size, InventoryType.CHEST, title);
    }

    protected Inventory(int size, InventoryType type, String title) {
        this.slots = new ItemStack[size];
        this.type = type;
        this.title = title;
    }

    public InventoryType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int slot) {
        ItemStack item = slots[slot];
        // Reading writes null into a slot holding air or an amount of 0 or less, so addItem's
        // second pass then treats that slot as empty.
        if (item != null && (item.getType() == Material.AIR || item.getAmount() <= 0)) slots[slot] = null;
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    /**
     * Items beyond the size are ignored and slots past the array's end are emptied, while Bukkit
     * rejects an array longer than the inventory.
     */
    public void setContents(ItemStack[] items) {
        for (int i = 0; i < slots.length; i++) slots[i] = i < items.length ? items[i] : null;
    }

    /** Fills matching stacks, then empty slots, up to the stack size; returns what did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int left = items[i].getAmount();
            int max = items[i].getType().getMaxStackSize();
            for (int pass = 0; pass < 2 && left > 0; pass++) {
                for (int slot = 0; slot < slots.length && left > 0; slot++) {
                    ItemStack present = getItem(slot);
                    if (pass == 0 && present != null && present.isSimilar(items[i]) && present.getAmount() < max) {
                        int moved = Math.min(left, max - present.getAmount());
                        present.setAmount(present.getAmount() + moved);
                        left -= moved;
                    } else if (pass == 1 && present == null) {
                        ItemStack stack = items[i].clone();
                        stack.setAmount(Math.min(left, max));
                        slots[slot] = stack;
                        left -= stack.getAmount();
                    }
                }
            }
            if (left > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }
}
