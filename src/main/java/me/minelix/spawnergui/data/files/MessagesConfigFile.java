/*
 * Holds message texts in MessagesConfig.yml. On first load it writes each message twice with the
 * same text: once under an ActionBarMessage or ActionMessage path and once under a ChatMessage
 * path. The messages are grouped under Event keys for block actions, interaction, inventory
 * actions and item sales. The texts use & colour codes and percent-wrapped placeholders.
 */
package me.minelix.spawnergui.data.files;

import me.minelix.spawnergui.data.ConfigFile;

public class MessagesConfigFile extends ConfigFile {

    public MessagesConfigFile(){
        super("MessagesConfig.yml");

    }

    /**
     * Two spellings are used for the action-bar keys. The BlockAction group uses ActionBarMessage
     * and the other groups use ActionMessage, so any code that reads these entries must use the
     * exact path written here.
     */
    @Override
    public void onFirstLoad(){
        get().set("Event.BlockAction.ActionBarMessage.missingEnchant", "&cTo pick up the spawner, you need a &f\"SILK TOUCH\"&c Enchanted");
        get().set("Event.BlockAction.ChatMessage.missingEnchant", "&cTo pick up the spawner, you need a &f\"SILK TOUCH\"&c Enchanted");
        get().set("Event.BlockAction.ActionBarMessage.onBreakViewingSpawner", "&cSomeone is currently viewing the spawner! Try again later.");
        get().set("Event.BlockAction.ChatMessage.onBreakViewingSpawner", "&cSomeone is currently viewing the spawner! Try again later.");
        get().set("Event.BlockAction.ActionBarMessage.removingSpawner", "&eRemoved &6%drop.Amount% &eto your spawner! Now &6%spawner.getStack%");
        get().set("Event.BlockAction.ChatMessage.removingSpawner", "&eRemoved &6%drop.Amount% &eto your spawner! Now &6%spawner.getStack%");

        get().set("Event.InteractionListener.ActionMessage.TooManySpawners", "&cThis spawner would then have too many spawners! ");
        get().set("Event.InteractionListener.ChatMessage.TooManySpawners", "&cThis spawner would then have too many spawners! ");
        get().set("Event.InteractionListener.ActionMessage.wrongType", "&c%on.hand.spawner% &4cannot be added to &c%spawner.getType%");
        get().set("Event.InteractionListener.ChatMessage.wrongType", "&c%on.hand.spawner% &4cannot be added to &c%spawner.getType%");
        get().set("Event.InteractionListener.ActionMessage.addSpawners", "&eAdded &6%amount% &eto your spawner! Now &6%spawner.getStack%");
        get().set("Event.InteractionListener.ChatMessage.addSpawners", "&eAdded &6%amount% &eto your spawner! Now &6%spawner.getStack%");

        get().set("Event.InventoryAction.ActionMessage.obtainFromStorage", "&eObtained &f%totalItems% &eitems from the spawner storage");
        get().set("Event.InventoryAction.ChatMessage.obtainFromStorage", "&eObtained &f%totalItems% &eitems from the spawner storage");

        get().set("Event.Item.ActionMessage.SellItems", "&6Sold %loot.amount% %loot.displayName% &efor &a$%loot.sold.totalmoney%");
        get().set("Event.Item.ChatMessage.SellItems", "&6Sold %loot.amount% %loot.displayName% &efor &a$%loot.sold.totalmoney%");

        // One save after all the set calls writes the whole set of defaults together.
        save();
    }

}
