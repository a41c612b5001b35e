package braneno.vmultieconomies.utils;

import org.bukkit.ChatColor;

public class HexColor {
    /**
     * Turns &#RRGGBB hex colours into the server's hex form (&x&R&R&G&G&B&B) and & codes into colours.
     * @param text .Configured text
     * @return .Coloured text
     */
    public String hex( String text ) {
        // &#00FFAA becomes &x&0&0&F&F&A&A, and translateAlternateColorCodes then turns each code &
        // into §.
        String hexCodes = text.replaceAll("&#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])", "&x&$1&$2&$3&$4&$5&$6");
        return ChatColor.translateAlternateColorCodes( '&' , hexCodes );
    }
}
