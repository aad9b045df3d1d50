// Stand-in for the Bukkit API, not the real one: a block's data as it was when asked for.
package org.bukkit.material;

public class MaterialData
{
    private final byte data;

    public MaterialData(byte data)
    {
        this.data = data;
    }

    public byte getData()
    {
        return data;
    }
}
