// Stand-in for the Bukkit API, not the real one: whoever sends a command; what it receives is printed behind its name.
package org.bukkit.command;

import java.io.PrintStream;
import org.bukkit.ChatColor;

public class CommandSender
{
    private final String name;
    protected final PrintStream out;

    public CommandSender(String name, PrintStream out)
    {
        this.name = name;
        this.out = out;
    }

    public String getName()
    {
        return name;
    }

    public void sendMessage(String message)
    {
        out.println("[" + name + "] " + ChatColor.stripColor(message));
    }
}
