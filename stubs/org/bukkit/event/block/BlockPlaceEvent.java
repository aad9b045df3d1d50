// Stand-in for the Bukkit API, not the real one: a player places a block.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class BlockPlaceEvent extends Event
{
    public BlockPlaceEvent(Player player)
    {
        super(player);
    }
}
