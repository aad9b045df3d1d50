// Stand-in for the Bukkit API, not the real one: a plug-in, with its config.yml in its data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin
{
    private Server server;
    private FileConfiguration config;

    public void init(Server server, File dataFolder) throws IOException
    {
        this.server = server;
        config = new FileConfiguration(new File(dataFolder, "config.yml"));
    }

    public void onEnable()
    {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
    {
        return false;
    }

    public Server getServer()
    {
        return server;
    }

    public FileConfiguration getConfig()
    {
        return config;
    }

    public void saveConfig()
    {
        try
        {
            config.save();
        }
        catch (IOException e)
        {
            // Bukkit logs a failed save and carries on; this stub throws instead.
            throw new UncheckedIOException(e);
        }
    }
}
