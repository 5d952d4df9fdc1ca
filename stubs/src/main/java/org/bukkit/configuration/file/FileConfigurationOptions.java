// Stand-in for Bukkit's configuration options: the stand-in copies no defaults into a configuration.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    public boolean copyDefaults() {
        return false;
    }
}
