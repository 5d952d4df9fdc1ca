// Stand-in for Bukkit's TabExecutor: runs and completes a command.
package org.bukkit.command;

public interface TabExecutor extends CommandExecutor, TabCompleter {
}
