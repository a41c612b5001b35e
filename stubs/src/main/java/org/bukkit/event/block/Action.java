// Stand-in for the Bukkit API's Action: the clicks that the plug-in tells apart.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
