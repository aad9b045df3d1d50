// Stand-in for the Bukkit API, not the real one: the effects a player can be shown.
package org.bukkit;

public enum Effect
{
    DOOR_TOGGLE
}
