/*
 * Builds tab-completion suggestions. add files option lists under an argument position, and build
 * picks the list for the position being typed, keeping only the options that start with the typed
 * text, ignoring case.
 */
package me.minelix.spawnergui.data.builder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Collects options per argument number (1 for the first argument) and completes the one being
 * typed.
 */
public class TabComplBuilder {

    private final String[] args;
    private final Map<Integer, List<String>> options = new HashMap<>();

    public TabComplBuilder(CommandSender sender, Command command, String label, String[] args) {
        this.args = args;
    }

    public TabComplBuilder add(int argNumber, String[] options) {
        // Repeated adds for one position append, keeping duplicates and insertion order.
        this.options.computeIfAbsent(argNumber, k -> new ArrayList<>()).addAll(List.of(options));
        return this;
    }

    public List<String> build() {
        List<String> result = new ArrayList<>();
        if (args.length == 0) return result;
        // For example, args [give, Al] select position 2 and keep options beginning with "al". An
        // empty last argument matches them all.
        String typed = args[args.length - 1].toLowerCase();
        for (String option : options.getOrDefault(args.length, List.of())) {
            if (option.toLowerCase().startsWith(typed)) result.add(option);
        }
        return result;
    }
}
