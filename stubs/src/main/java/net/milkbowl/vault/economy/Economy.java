// Stand-in for Vault's Economy service: balances in memory; each deposit is printed with the new balance.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.entity.Player;

public class Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public EconomyResponse depositPlayer(Player player, double amount) {
        double balance = balances.merge(player.getName(), amount, Double::sum);
        Server.print("[economy] deposited " + amount + " to " + player.getName() + ", balance " + balance);
        return new EconomyResponse(true);
    }
}
