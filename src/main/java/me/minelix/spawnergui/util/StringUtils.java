/*
 * Turns enum-style names into title case word by word.
 */
package me.minelix.spawnergui.util;

public class StringUtils {

    public static String capitalize(String s) {
        if (s.length() == 1)
            return s.toUpperCase();
        s = s.toLowerCase();
        String first = String.valueOf(s.charAt(0)).toUpperCase();
        return first + s.substring(1);
    }

    public static String capitalizeWords(String s) {
        // Underscores and hyphens become spaces, e.g. "iron_ingot" becomes "Iron Ingot"; trim
        // drops the trailing space added after the last word.
        s = s.replaceAll("[_-]", " ");
        String[] words = s.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String str : words)
            sb.append(capitalize(str)).append(" ");
        return sb.toString().trim();
    }
}
