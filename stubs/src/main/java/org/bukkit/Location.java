// Stand-in for the Bukkit API's Location: the stand-in world has no coordinates, so a place is the player standing there.
package org.bukkit;

public class Location {
    private final String player;

    public Location(String player) { this.player = player; }

    @Override
    public String toString() { return player; }
}
