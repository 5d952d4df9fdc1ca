/*
 * Intercepts spawner spawns of living entities and, instead of the mob, credits the spawner with
 * exp and one loot entry. Both are scaled by the spawner's stack count and taken from per-type
 * config. A percentage roll from the plugin config decides whether the entry comes from the rare
 * loot table or the normal one.
 */
package me.minelix.spawnergui.events;

import java.util.Random;

import me.minelix.spawnergui.SpawnerGUI;
import me.minelix.spawnergui.data.Config;
import me.minelix.spawnergui.data.pdc.PdcStack;
import me.minelix.spawnergui.data.pdc.SpawnerExtractor;
import me.minelix.spawnergui.util.Randomizer;

import org.bukkit.Material;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.SpawnerSpawnEvent;

public class SpawnerActionListener implements Listener {

    @EventHandler
    public void onSpawnerSpawn(SpawnerSpawnEvent e) {
        CreatureSpawner spawner = e.getSpawner();
        Entity ent = e.getEntity();

        if (ent instanceof LivingEntity) {
            // Every living-entity spawn is cancelled before the data work. If that work fails, the
            // spawn goes ahead and the error is logged.
            e.setCancelled(true);

            try {
                SpawnerExtractor extractor = SpawnerExtractor.of(spawner);
                EntityType type = extractor.getTypeAsEntity();

                // Exp grows by stack times per-type exp. With a stack of 3 and exp 5, the spawner
                // gains 15.
                extractor.setExp(extractor.getExp() + extractor.getStack() * getExpOf(type), true);

                // Null means the rare roll failed. The normal loot table is then used, and either
                // way the stored amount equals the stack count.
                Material rareLoot = getRareLootOf(type);
                if (rareLoot != null) {
                    PdcStack stack = new PdcStack(rareLoot, extractor.getStack());
                    extractor.addLoot(stack);
                    extractor.update();
                } else {
                    PdcStack stack = new PdcStack(getLootOf(type), extractor.getStack());
                    extractor.addLoot(stack);
                    extractor.update();
                }

            } catch (Exception ex) {
                e.setCancelled(false);
                SpawnerGUI.log.warning("Spawner at " + spawner.getLocation() + " could not store its loot: " + ex);
            }
        }
    }

    private Material getLootOf(EntityType type) {
        return new Randomizer<>(Config.Spawners.loot(type)).pickRand();
    }

    private Material getRareLootOf(EntityType type) {
        double rareDropChance = Config.Plugin.rareDropChance();
        Random random = new Random();

        // The config value is a percentage. A value of 2.5 becomes 0.025, so a roll below that
        // gives rare loot about 2.5% of the time.
        if (random.nextDouble() <= rareDropChance*0.01) {
            return new Randomizer<>(Config.Spawners.rareLoot(type)).pickRand();
        } else {
            return null;
        }
    }

    private int getExpOf(EntityType type) {
        return Config.Spawners.exp(type);
    }
}
