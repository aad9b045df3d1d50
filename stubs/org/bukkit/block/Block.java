// Stand-in for the Bukkit API, not the real one: one block of a world, changed in place.
package org.bukkit.block;

import java.util.Arrays;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block
{
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private byte data;
    final String[] lines = {"", "", "", ""};

    public Block(World world, int x, int y, int z)
    {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType()
    {
        return type;
    }

    public void setType(Material type)
    {
        this.type = type;
        Arrays.fill(lines, "");
    }

    public byte getData()
    {
        return data;
    }

    public void setData(byte data)
    {
        if (!world.isPrimaryThread())
            throw new IllegalStateException("Asynchronous block change");
        this.data = data;
    }

    public Block getRelative(BlockFace face)
    {
        return world.getBlockAt(x + face.x, y + face.y, z + face.z);
    }

    public Location getLocation()
    {
        return new Location(world, x, y, z);
    }

    public BlockState getState()
    {
        // This state writes straight through to the block, unlike Bukkit, where a BlockState is a
        // snapshot that needs update().
        return type == Material.WALL_SIGN ? new Sign(this) : new BlockState(this);
    }
}
