/*
 * Backs config.yml and, on first load, sets no values of its own before calling save().
 */
package me.minelix.spawnergui.data.files;

import me.minelix.spawnergui.data.ConfigFile;

public class MainConfigFile extends ConfigFile {

    public MainConfigFile() {
        super("config.yml");
    }

    @Override
    public void onFirstLoad() {
        save();
    }

}
