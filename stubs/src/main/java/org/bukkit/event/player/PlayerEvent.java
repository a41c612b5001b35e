// Stand-in for the Bukkit API's PlayerEvent, with Cancellable's members: an event of a player that a listener may cancel.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public abstract class PlayerEvent {
    private final Player player;
    private boolean cancelled;

    protected PlayerEvent(Player player) { this.player = player; }

    public Player getPlayer() { return player; }
    public boolean isCancelled() { return cancelled; }
    /**
     * Every subclass can be cancelled here; in Bukkit, only events that implement Cancellable can.
     */
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
