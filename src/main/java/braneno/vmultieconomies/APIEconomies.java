/*
 * Serves PlaceholderAPI placeholders of the form %vme_<economy>% by reading the player's stored
 * balance from main's player data, at the same Players.<uuid>.<economy> path that EconomieSet
 * writes to.
 */
package braneno.vmultieconomies;

import org.bukkit.entity.Player;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

public class APIEconomies extends PlaceholderExpansion {
    private final MultiEconomies main;

    public APIEconomies(MultiEconomies main) {
        this.main = main;
    }

    @Override
    public String getIdentifier() {
        return "vme";
    }

    @Override
    public String getAuthor() {
        return String.join(", ", main.getDescription().getAuthors());
    }

    @Override
    public String getVersion() {
        return main.version;
    }

    /**
     * %vme_<economy>%: the player's balance in that economy, or null where the player holds none.
     */
    @Override
    public String onPlaceholderRequest(Player player, String identifier) {
        if (player == null) {
            return null;
        }
        // The text after vme_ is used unchanged as the key, so it must match the economy's case; a
        // missing key yields null, which the placeholder test expects to leave %vme_Nothing% as
        // typed.
        return main.getPlayerdata().getString("Players." + player.getUniqueId() + "." + identifier);
    }
}
