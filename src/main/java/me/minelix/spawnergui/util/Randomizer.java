package me.minelix.spawnergui.util;

import java.util.List;
import java.util.Random;

public class Randomizer<T> {

    private static final Random random = new Random();
    private final List<T> list;

    public Randomizer(List<T> list) {
        // Kept by reference, so later changes to the list change the picks.
        this.list = list;
    }

    /**
     * A random element, or null for an empty list.
     */
    public T pickRand() {
        return list.isEmpty() ? null : list.get(random.nextInt(list.size()));
    }
}
