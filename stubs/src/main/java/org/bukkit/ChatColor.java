// Stand-in for the Bukkit API's ChatColor: the two colour-code helpers that the plug-in calls.
package org.bukkit;

public final class ChatColor {
    private static final String CODES = "0123456789abcdefklmnorx";

    /** Turns altColorChar followed by a colour or format code into the section sign form (§a). */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        StringBuilder result = new StringBuilder(text);
        for (int i = 0; i < result.length() - 1; i++) {
            char code = Character.toLowerCase(result.charAt(i + 1));
            if (result.charAt(i) == altColorChar && CODES.indexOf(code) >= 0) {
                result.setCharAt(i, '\u00A7');
                result.setCharAt(i + 1, code);
            }
        }
        return result.toString();
    }

    public static String stripColor(String text) {
        return text == null ? null : text.replaceAll("(?i)\u00A7[" + CODES + "]", "");
    }
}
