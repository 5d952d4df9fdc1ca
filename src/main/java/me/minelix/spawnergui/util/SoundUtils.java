/*
 * Plays one or more sounds at a player's location, each given as a "sound/volume/pitch" string,
 * with a 50 ms per-player cooldown keyed by player name.
 */
package me.minelix.spawnergui.util;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public abstract class SoundUtils {

    private static final Map<String, Long> cooldown = new HashMap<>();

    public static void playSound(Player listener, String... s) {
        // A call arriving within 50 ms of the last accepted call for this name is silently
        // dropped.
        if (cooldown.containsKey(listener.getName()) && cooldown.get(listener.getName()) > System.currentTimeMillis()) {
            return;
        }

        // The cooldown is set before parsing, so even a malformed call starts the window.
        cooldown.put(listener.getName(), System.currentTimeMillis() + 50L);
        try {
            // Each entry is "sound/volume/pitch"
            for (String param : s) {
                String[] params = param.split("/");

                // E.g. "entity_experience_orb_pickup/10/2.7" gives ENTITY_EXPERIENCE_ORB_PICKUP at
                // volume 10 and pitch 2.7; a bad entry ends the loop, keeping sounds already
                // played.
                Sound sound = Sound.valueOf(params[0].toUpperCase());
                float volume = Float.parseFloat(params[1]);
                float pitch = Float.parseFloat(params[2]);

                listener.playSound(listener.getLocation(), sound, volume, pitch);
            }
        } catch (Exception ignored) {
        }
    }
}
