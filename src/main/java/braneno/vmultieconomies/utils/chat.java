/*
 * Turns &-prefixed color codes into chat colors and can send the colored text to the server
 * console.
 */
package braneno.vmultieconomies.utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class chat {
    public void consoleMessage( String text ) {
        Bukkit.getConsoleSender().sendMessage( this.chatColor( text ) );
    }
    public String chatColor( String text ) {
        return ChatColor.translateAlternateColorCodes( '&' , text );
    }
}
