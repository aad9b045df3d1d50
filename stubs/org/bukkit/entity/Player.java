// Stand-in for the Bukkit API, not the real one: a player, standing at a spawn point of one world.
package org.bukkit.entity;

import java.io.PrintStream;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender
{
    private final World world;

    public Player(String name, PrintStream out, World world)
    {
        super(name, out);
        this.world = world;
    }

    public World getWorld()
    {
        return world;
    }

    public Location getLocation()
    {
        return new Location(world, 0, 64, 0);
    }

    public void playEffect(Location location, Effect effect, int data)
    {
        out.println("[" + getName() + "] effect " + effect);
    }
}
