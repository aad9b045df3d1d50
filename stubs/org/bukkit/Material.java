// Stand-in for the Bukkit API, not the real one: the kinds of block.
package org.bukkit;

public enum Material
{
    AIR, STONE, IRON_DOOR_BLOCK, WALL_SIGN
}
