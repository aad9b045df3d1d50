// Stand-in for the Bukkit API, not the real one: something a player does, which a handler may cancel.
package org.bukkit.event;

import org.bukkit.entity.Player;

public abstract class Event
{
    private final Player player;
    private boolean cancelled;

    protected Event(Player player)
    {
        this.player = player;
    }

    public Player getPlayer()
    {
        return player;
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }
}
