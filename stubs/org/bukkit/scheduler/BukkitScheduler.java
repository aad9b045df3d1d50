// Stand-in for the Bukkit API, not the real one: tasks handed to the main thread, run when the server gets to them.
package org.bukkit.scheduler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public void runTask(JavaPlugin plugin, Runnable task)
    {
        tasks.add(task);
    }

    public void runTasks()
    {
        for (Runnable task; (task = tasks.poll()) != null; )
            task.run();
    }
}
