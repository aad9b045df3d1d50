// Stand-in for the Bukkit API, not the real one: the server as a plug-in sees it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server
{
    private final PluginManager pluginManager = new PluginManager();
    private final List<Player> onlinePlayers = new ArrayList<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    public List<Player> getOnlinePlayers()
    {
        return onlinePlayers;
    }

    public BukkitScheduler getScheduler()
    {
        return scheduler;
    }
}
