package braneno.vmultieconomies.utils;

public class Amount {
    /**
     * Whether a typed amount is a number, so that it can be parsed without an exception.
     * @param text .Amount as typed in a command
     * @return .True when Float.parseFloat reads it
     */
    public static boolean isNumber( String text ) {
        try {
            // Also true for "NaN", "Infinity" or a trailing f or d; a null text throws
            // NullPointerException.
            Float.parseFloat( text );
            return true;
        } catch ( NumberFormatException e ) {
            return false;
        }
    }
}
