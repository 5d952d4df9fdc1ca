/*
 * Wraps one CreatureSpawner block state and keeps per-spawner data in its persistent data
 * container: stack count, entity type, stored XP, stored loot serialized as one string, and an
 * open flag, under the keys in Keys. Each setter writes one container key and, when asked, calls
 * update(), which re-syncs the type from the spawner and pushes the state to the block. Loot
 * enters through addLoot and is read back by getLootAsStacks and getGui. Spawner items leave
 * through drop, which lowers the stack first. A static map records the extractor each player last
 * opened.
 */
package me.minelix.spawnergui.data.pdc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.minelix.spawnergui.SpawnerGUI;
import me.minelix.spawnergui.data.Config;
import me.minelix.spawnergui.data.builder.ItemBuilder;
import me.minelix.spawnergui.data.files.GuiConfigFile;
import me.minelix.spawnergui.plugin.ItemPresets;
import me.minelix.spawnergui.util.ArrayUtils;
import me.minelix.spawnergui.util.StringUtils;
import me.minelix.spawnergui.util.Text;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/**
 * The data lives in the spawner's container rather than in fields. The static playerInteractions
 * map is shared by all instances and keyed by player UUID.
 */
public class SpawnerExtractor {

    /**
     * spawner.stack : integer
     * spawner.type  : string
     * spawner.exp   : integer
     * spawner.loot  : string
     */

    private static final Map<UUID, SpawnerExtractor> playerInteractions = new HashMap<>();

    /**
     * Block state snapshot that this object reads and writes; changes reach the world block only
     * when update() calls spawner.update().
     */
    private final CreatureSpawner spawner;

    public SpawnerExtractor(CreatureSpawner spawner) {
        this.spawner = spawner;
        // The spawn delay bounds are forced on every construction, before the validity check, and
        // the update() at the end writes them to the block.
        this.spawner.setMinSpawnDelay(90);
        this.spawner.setMaxSpawnDelay(100);
        // A container missing any of the five keys is fully reset, which sets stack, XP and loot
        // back to their defaults; a container that passes the check keeps its values.
        if (!isValid()) makeValid();
        update();
    }

    public static SpawnerExtractor of(CreatureSpawner spawner) {
        return new SpawnerExtractor(spawner);
    }

    //
    // Utility Methods
    //

    public void reset() {
        // Each setter here passes false so the block is written once, by the final update(). The
        // type is copied from the entity the spawner currently spawns, and the loot becomes an
        // empty map, which is stored as the empty string.
        setStack(1, false);
        setType(spawner().getSpawnedType().name(), false);
        setExp(0, false);
        setLoot(new HashMap<>(), false);
        setOpen("false", false);
        this.spawner.setMinSpawnDelay(90);
        this.spawner.setMaxSpawnDelay(100);
        this.spawner.setSpawnRange(16);
        this.spawner.setMaxNearbyEntities(16);
        this.spawner.setSpawnCount(4);
        this.spawner.setRequiredPlayerRange(16);
        update();
    }

    public void makeValid() {
        reset();
    }

    /**
     * Only the presence of each key is checked, not its value, so stack 0 or an empty loot string
     * still counts as valid.
     */
    public boolean isValid() {
        return pdc().get(Keys.EXP, Types.INT) != null
                && pdc().get(Keys.STACK, Types.INT) != null
                && pdc().get(Keys.TYPE, Types.STRING) != null
                && pdc().get(Keys.Open, Types.STRING) != null
                && pdc().get(Keys.LOOT, Types.STRING) != null;
    }

    public PersistentDataContainer pdc() {
        return spawner.getPersistentDataContainer();
    }

    public CreatureSpawner spawner() {
        return spawner;
    }

    public Block block() {
        return spawner.getBlock();
    }

    /**
     * The type key is refreshed with update=false so that setType does not call back into update()
     * and recurse. spawner.update() then applies both the container and the spawner settings to
     * the block.
     */
    public void update() {
        setType(this.spawner.getSpawnedType().name(), false);
        spawner.update();
    }

    /**
     * Null stacks and AIR are ignored. Amounts are keyed by the lowercased material name, added to
     * any amount already stored, and saved with update=true.
     */
    public void addLoot(PdcStack stack) {
        if (stack != null && !stack.type().equals("AIR")) {
            Map<String, Integer> currentLoot = getLoot();
            int maxStorage = Config.Plugin.maxSpawnerStorage();
            int currentStorage = currentLoot.values().stream().mapToInt(Integer::intValue).sum();
            boolean storageLimitEnabled = Config.Plugin.isStorageLimitEnabled();

            if (storageLimitEnabled) {
                // Once the sum of all stored amounts reaches the maximum, nothing is added;
                // otherwise only what fits is added. For example, with max 1000, stored 990 and an
                // incoming 64, availableStorage is 10, so 10 are stored and the other 54 are not.
                if (currentStorage < maxStorage) {
                    Map<String, Integer> map = new HashMap<>(currentLoot);
                    String type = stack.type().toLowerCase();
                    int availableStorage = maxStorage - currentStorage;
                    int amountToAdd = Math.min(stack.amount(), availableStorage);
                    int amount = map.getOrDefault(type, 0) + amountToAdd;
                    map.put(type, amount);

                    setLoot(map, true);
                }
            } else {
                // Without a limit the full amount is added. getLoot builds a new map on each call,
                // so editing it here changes nothing until setLoot writes it back.
                Map<String, Integer> map = getLoot();
                String type = stack.type().toLowerCase();
                int amount = (map.get(type) != null ? map.get(type) : 0) + stack.amount();
                map.put(type, amount);

                setLoot(map, true);
            }
        }
    }

    /**
     * Spawners Extractors
     */

    public int getStack() {
        // These defaults apply only when a key is absent; the constructor resets any container
        // that lacks a key.
        return pdc().getOrDefault(Keys.STACK, Types.INT, 1);
    }

    public String getType() {
        return pdc().getOrDefault(Keys.TYPE, Types.STRING, "PIG");
    }

    public EntityType getTypeAsEntity() {
        // Throws IllegalArgumentException when the stored type, once uppercased, is not an
        // EntityType constant name.
        return EntityType.valueOf(getType().toUpperCase());
    }

    public String getOpen() {
        return pdc().getOrDefault(Keys.Open, Types.STRING, "false");
    }

    public int getExp() {
        return pdc().getOrDefault(Keys.EXP, Types.INT, 0);
    }

    /**
     * Parses the ", "-joined name:amount string written by setLoot; for example, "bone:3, arrow:5"
     * becomes {bone=3, arrow=5}.
     */
    public Map<String, Integer> getLoot() {
        String s = pdc().getOrDefault(Keys.LOOT, Types.STRING, "");
        Map<String, Integer> map = new HashMap<>();
        String[] entries = s.split(", ");

        for (String entry : entries) {
            // Malformed entries are skipped. The empty string stored for no loot splits into one
            // empty entry with no second part, and the ArrayIndexOutOfBoundsException is caught,
            // so empty storage gives an empty map. A non-numeric amount is skipped the same way.
            try {
                String[] contents = entry.split(":");
                // If a name repeats, the amount parsed last is kept.
                map.put(contents[0], Integer.parseInt(contents[1]));
            } catch (Exception ignored) {
            }
        }

        return map;
    }

    /**
     * Expands each stored total into ItemStacks of at most 64; for example, 150 bone gives stacks
     * of 64, 64 and 22. A name that is not a Material constant once uppercased makes
     * Material.valueOf throw.
     */
    public List<ItemStack> getLootAsStacks() {
        List<ItemStack> list = new ArrayList<>();
        Map<String, Integer> lootMap = getLoot();

        for (Map.Entry<String, Integer> entry : lootMap.entrySet()) {
            String name = entry.getKey();
            int remaining = entry.getValue();
            Material material = Material.valueOf(name.toUpperCase());

            // An amount of zero or less produces no stacks.
            while (remaining >= 1) {
                int amount = Math.min(64, remaining);
                list.add(new ItemStack(material, amount));
                remaining -= amount;
            }
        }

        return list;
    }

    /**
     * Pass update=true to push the change to the block at once, or pass false when more writes
     * follow and call update() once afterwards.
     */
    public void setStack(int stack, boolean update) {
        pdc().set(Keys.STACK, Types.INT, stack);
        if (update) update();
    }

    public void setType(String type, boolean update) {
        pdc().set(Keys.TYPE, Types.STRING, type);
        if (update) update();
    }

    public void setOpen(String open, boolean update) {
        pdc().set(Keys.Open, Types.STRING, open);
        if (update) update();
    }

    public void setExp(int exp, boolean update) {
        pdc().set(Keys.EXP, Types.INT, exp);
        if (update) update();
    }

    /**
     * Writes key:amount pairs joined by ", " with the keys lowercased, in the map's iteration
     * order; an empty map stores the empty string. Keys that differ only in case become repeated
     * entries, and getLoot keeps the one parsed last.
     */
    public void setLoot(Map<String, Integer> map, boolean update) {
        List<String> list = new ArrayList<>();

        map.forEach((s, i) -> {
            String lootKey = s.toLowerCase(); // Normalize the loot key to lowercase
            list.add(lootKey + ":" + i);
        });

        String str = String.join(", ", list);
        pdc().set(Keys.LOOT, Types.STRING, str);
        if (update) update();
    }

    /**
     * Zombie and giant get a zombie head, and the ender dragon gets a dragon head; these are
     * returned without skull meta. Every other type stays a player head whose owner name comes
     * from the switch, and unlisted types keep the initial id. An unknown stored type makes
     * EntityType.valueOf throw before the switch is reached.
     */
    public ItemStack decideIcon() {
        EntityType type = EntityType.valueOf(getType().toUpperCase());
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        String id = "ExamplePlayer";

        switch (type) {
            case CREEPER:
                id = "MHF_Creeper";
                break;
            case SKELETON:
            case STRAY:
                id = "MHF_Skeleton";
                break;
            case WITHER_SKELETON:
            case WITHER:
                id = "MHF_WSkeleton";
                break;
            case ZOMBIE:
            case GIANT:
                item.setType(Material.ZOMBIE_HEAD);
                break;
            case PIG:
                id = "MHF_Pig";
                break;
            case ENDER_DRAGON:
                item.setType(Material.DRAGON_HEAD);
                break;
            case BLAZE:
                id = "MHF_Blaze";
                break;
            case IRON_GOLEM:
                id = "MHF_Golem";
                break;
            case CAVE_SPIDER:
                id = "MHF_CaveSpider";
                break;
            case SPIDER:
                id = "MHF_Spider";
                break;
            case ENDERMAN:
                id = "MHF_Enderman";
                break;
            case GHAST:
                id = "MHF_Ghast";
                break;
            case CHICKEN:
                id = "MHF_Chicken";
                break;
            case COW:
                id = "MHF_Cow";
                break;
            case MAGMA_CUBE:
                id = "MHF_LavaSlime";
                break;
            case MUSHROOM_COW:
                id = "MHF_MushroomCow";
                break;
            case OCELOT:
                id = "MHF_Ocelot";
                break;
            case ZOMBIFIED_PIGLIN:
                id = "MHF_PigZombie";
                break;
            case SLIME:
                id = "MHF_Slime";
                break;
            case SQUID:
                id = "MHF_Squid";
                break;
            case VILLAGER:
                id = "MHF_Villager";
                break;
            case SHEEP:
                id = "MHF_Sheep";
                break;
            default:
                break;
        }

        // Only player heads carry an owner, so the other head materials are returned here
        // unchanged.
        if (item.getType() != Material.PLAYER_HEAD) return item;
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwner(id);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Builds one spawner item for the stored type. setSpawnerItemNBT then sets its own display
     * name on the same meta, so that name replaces the one given to the builder.
     */
    public ItemStack getDrop() {
        ItemStack item = new ItemBuilder().material(Material.SPAWNER)
                .name("§e" + StringUtils.capitalizeWords(getType().toLowerCase()) + "§e Spawner").build();

        EntityType entityType = EntityType.valueOf(getType().toUpperCase());

        // Set the spawner type on the item's block state
        setSpawnerItemNBT(item, entityType);

        return item;
    }

    /**
     * Tags the item with the entity type in two places: its embedded spawner block state and
     * Keys.TYPE in the meta's own container. getItemMeta returns a copy, so the state must be set
     * back into the meta and the meta back onto the item, in that order, for either change to
     * stick. The casts require a spawner item whose meta holds a CreatureSpawner.
     */
    public static void setSpawnerItemNBT(ItemStack spawnerItem, EntityType entityType) {
        BlockStateMeta blockStateMeta = (BlockStateMeta) spawnerItem.getItemMeta();
        CreatureSpawner spawner = (CreatureSpawner) blockStateMeta.getBlockState();

        // Set the spawner type using setSpawnedType
        spawner.setSpawnedType(entityType);

        // Update the spawner to apply the changes
        spawner.update();

        // Set the updated spawner as the block state of the spawner item
        blockStateMeta.setBlockState(spawner);

        // Set the display name of the spawner item
        String displayName = "§e" + StringUtils.capitalizeWords(entityType.name().toLowerCase()) + " Spawner";
        blockStateMeta.setDisplayName(displayName);

        // Add custom data to the persistent data container
        PersistentDataContainer dataContainer = blockStateMeta.getPersistentDataContainer();
        dataContainer.set(Keys.TYPE, PersistentDataType.STRING, entityType.name());

        // Set the updated item meta
        spawnerItem.setItemMeta(blockStateMeta);
    }

    /**
     * Drops up to 64 spawner items in one stack.
     */
    public void drop() {
        drop(true);
    }

    /**
     * The stack is lowered and written with update=true before the item is created and dropped. A
     * stacked drop takes min(stack, 64) and an unstacked drop takes 1, so a stack of 100 drops 64
     * and leaves 36; a stack of 0 or less drops nothing.
     */
    public void drop(boolean stackedDrop) {
        if (getStack() > 0) {
            int stack = getStack();
            int dropAmount = stackedDrop ? Math.min(stack, 64) : 1;

            setStack(getStack() - dropAmount, true);

            ItemStack drop = getDrop();
            drop.setAmount(dropAmount);
            spawner().getWorld().dropItemNaturally(spawner.getLocation(), drop);
            update();
        }
    }

    /**
     * Once the stack reaches 0 the remaining passes do nothing; for example, 3 stacked passes on a
     * stack of 100 drop 64, then 36, then nothing.
     */
    public void drop(int times, boolean stackedDrop) {
        for (int i = 0; i < times; i++) {
            drop(stackedDrop);
        }
    }

    /**
     * Builds a new 27-slot inventory on each call. Every slot is first filled with the blank
     * preset, and then the icon, XP and loot items are placed at the slots read from config. Name
     * and lore templates go through checkNonEmpty to fill in placeholders and apply colour codes.
     */
    public Inventory getGui() {
        // Calculate the percentage of the spawner's storage filled
        int currentAmount = getLoot().values().stream().mapToInt(Integer::intValue).sum();
        int maxCapacity = Config.Plugin.maxSpawnerStorage();
        // The division is done in double before truncating; for example, 250 of 1000 gives 25. A
        // capacity of 0 does not throw: a non-empty store gives Integer.MAX_VALUE and an empty
        // store gives 0.
        int percentageFilled = (int) (((double) currentAmount / maxCapacity) * 100);
        String spawnerName = StringUtils.capitalizeWords(getType().toLowerCase());

        Inventory inv = Bukkit.createInventory(null, 27, "§8" + getStack() + " " + spawnerName + " §8Spawners");

        GuiConfigFile guiFile = new GuiConfigFile();

        // ItemStacks
        ItemStack x = ItemPresets.BLANK;

        // The material name is uppercased before Material.valueOf, so config may use any case; an
        // unknown name throws IllegalArgumentException.
        ItemStack xp = new ItemBuilder()
                .material(Material.valueOf(guiFile.get().getString("spawner.xp.material").toUpperCase()))
                .name(checkNonEmpty(guiFile.get().getString("spawner.xp.name"), currentAmount, maxCapacity, percentageFilled, getType(), getStack(), getExp(), Config.Plugin.rareDropChance()))
                .lore(ArrayUtils.forEachOf(
                        guiFile.get().getStringList("spawner.xp.lore"),
                        s -> checkNonEmpty(s, currentAmount, maxCapacity, percentageFilled, getType(), getStack(), getExp(), Config.Plugin.rareDropChance())
                )).build();

        // The loot item gets only a name here; its lore is built below from the stored loot
        // instead of from a list template.
        ItemStack loot = new ItemBuilder().material(Material.valueOf(guiFile.get().getString("spawner.loot.material").toUpperCase()))
                .name(checkNonEmpty(guiFile.get().getString("spawner.loot.name"), currentAmount, maxCapacity, percentageFilled, getType(), getStack(), getExp(), Config.Plugin.rareDropChance()))
                .build();

        ItemStack head = new ItemBuilder(decideIcon())
                .name(checkNonEmpty(guiFile.get().getString("spawner.icon.name"), currentAmount, maxCapacity, percentageFilled, getType(), getStack(), getExp(), Config.Plugin.rareDropChance()))
                .lore(ArrayUtils.forEachOf(
                        guiFile.get().getStringList("spawner.icon.lore"),
                        s -> checkNonEmpty(s, currentAmount, maxCapacity, percentageFilled, getType(), getStack(), getExp(), Config.Plugin.rareDropChance())
                )).build();

        // Add meta to head
        ItemMeta headMeta = head.getItemMeta();
        // getLore can return null when the meta has no lore, so null is replaced by an empty list
        // before it is set back.
        List<String> headLore = headMeta.getLore();
        if (headLore == null) {
            headLore = new ArrayList<>();
        }

        headMeta.setLore(headLore);
        head.setItemMeta(headMeta);

        // Build loot
        ItemMeta lootMeta = loot.getItemMeta();
        List<String> lootLore = new ArrayList<>();

        // Adds one lore line for each stored loot entry, using the single-string template with
        // that entry's name and amount filled in. When storage is empty, the loot item gets no
        // lore lines.
        getLoot().forEach((s, i) -> {
            String format = Text.color(guiFile.get().getString("spawner.loot.lore"))
                    .replaceAll("%spawner.loot.name%", StringUtils.capitalizeWords(s))
                    .replaceAll("%spawner.loot.amount%", i + "")
                    .replaceAll("%spawner.type%", StringUtils.capitalizeWords(getType()))
                    .replaceAll("%spawner.stack%", getStack() + "")
                    .replaceAll("%spawner.xp%", getExp() + "");

            lootLore.add(format);
        });

        lootMeta.setLore(lootLore);
        loot.setItemMeta(lootMeta);

        // Fills all three rows of nine, so every slot not used below shows the filler.
        inv.setContents(new ItemStack[]{
                x, x, x, x, x, x, x, x, x,
                x, x, x, x, x, x, x, x, x,
                x, x, x, x, x, x, x, x, x
        });

        // Slot numbers come from config and must be in the range 0 to 26. Items are placed icon
        // first, then XP, then loot, so if two configured slots are the same, the later item
        // replaces the earlier one.
        inv.setItem(guiFile.get().getInt("spawner.icon.slot"), head);
        inv.setItem(guiFile.get().getInt("spawner.xp.slot"), xp);
        inv.setItem(guiFile.get().getInt("spawner.loot.slot"), loot);

        return inv;
    }

    /**
     * Returns the empty string for a null or empty template, so a missing config key gives a blank
     * name or lore line instead of failing. Otherwise it replaces each placeholder with its value
     * and then applies Text.color.
     */
    private String checkNonEmpty(String input, int currentAmount, int maxCapacity, int percentageFilled, String spawnerType, int spawnerStack, int spawnerExp, double rareDropRate) {
        if (input == null || input.isEmpty()) return "";

        return Text.color(
                input
                        .replaceAll("%currentAmount%", String.valueOf(currentAmount))
                        .replaceAll("%maxCapacity%", String.valueOf(maxCapacity))
                        .replaceAll("%percentageFilled%", String.valueOf(percentageFilled))
                        .replaceAll("%rareDropRate%", String.valueOf(rareDropRate))
                        .replaceAll("%spawner.type%", StringUtils.capitalizeWords(spawnerType))
                        .replaceAll("%spawner.stack%", spawnerStack + "")
                        .replaceAll("%spawner.xp%", spawnerExp + "")
        );
    }

    /**
     * Records the player before the inventory opens. A second open replaces that player's earlier
     * entry.
     */
    public void openGui(Player p) {
        playerInteractions.put(p.getUniqueId(), this);
        p.openInventory(getGui());
    }

    /**
     * Returns null for a player with no recorded extractor.
     */
    public static SpawnerExtractor getOpenedGui(Player p) {
        return playerInteractions.get(p.getUniqueId());
    }


    /**
     * Nested Classes
     */

    public static class Keys {
        /**
         * These keys are created when Keys is first loaded, using SpawnerGUI.instance at that
         * moment, so the plugin instance must be set before Keys is first used.
         */
        public static final NamespacedKey STACK = new NamespacedKey(SpawnerGUI.instance, "spawner.stack");
        public static final NamespacedKey TYPE = new NamespacedKey(SpawnerGUI.instance, "spawner.type");
        public static final NamespacedKey EXP = new NamespacedKey(SpawnerGUI.instance, "spawner.exp");
        public static final NamespacedKey LOOT = new NamespacedKey(SpawnerGUI.instance, "spawner.loot");

        /**
         * The open flag is stored as a string, "false" by default, not as a boolean.
         */
        public static final NamespacedKey Open = new NamespacedKey(SpawnerGUI.instance, "inventory.open");
    }

    public static class Types {
        /**
         * Short names for the built-in container types, used for every container read and write in
         * this class except the item tag in setSpawnerItemNBT.
         */
        public static final PersistentDataType<String, String> STRING = PersistentDataType.STRING;
        public static final PersistentDataType<Integer, Integer> INT = PersistentDataType.INTEGER;
    }
}
