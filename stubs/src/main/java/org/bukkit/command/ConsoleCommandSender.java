// Stand-in for Bukkit's console sender: what it is sent is printed.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        Server.print("[console] " + message);
    }
}
