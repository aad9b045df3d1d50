// Stand-in for the Bukkit API, not the real one: a world holding blocks by whole coordinates, air where nothing was set, changed on the thread that made it.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.block.Block;

public class World
{
    private final Map<List<Integer>, Block> blocks = new HashMap<>();
    private final Thread primaryThread = Thread.currentThread();

    public Block getBlockAt(Location location)
    {
        return getBlockAt((int) Math.floor(location.getX()), (int) Math.floor(location.getY()), (int) Math.floor(location.getZ()));
    }

    public Block getBlockAt(int x, int y, int z)
    {
        return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(this, x, y, z));
    }

    public boolean isPrimaryThread()
    {
        return Thread.currentThread() == primaryThread;
    }
}
