// Stand-in for the Bukkit API, not the real one: a view of one block.
package org.bukkit.block;

import org.bukkit.material.MaterialData;

public class BlockState
{
    final Block block;

    BlockState(Block block)
    {
        this.block = block;
    }

    public MaterialData getData()
    {
        return new MaterialData(block.getData());
    }
}
