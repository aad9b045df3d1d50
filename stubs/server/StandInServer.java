// Stand-in for a Minecraft server, not the real one: it loads the plug-in that plugin.yml names
// and turns each typed line into what a player or the console does; chat comes on a thread of its own.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer
{
    private final Server server = new Server();
    private final World world = new World();
    private final PrintStream out;
    private final CommandSender console;
    private final Map<String, Map<String, Object>> commands;
    private final JavaPlugin plugin;

    public StandInServer(File folder, PrintStream out, String... players) throws Exception
    {
        this.out = out;
        console = new CommandSender("CONSOLE", out);
        Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        commands = (Map<String, Map<String, Object>>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, new File(folder, "plugins/" + description.get("name")));
        // Players are online before onEnable runs, as after a reload; on a fresh server start no
        // one is online yet.
        for (String name : players)
            server.getOnlinePlayers().add(new Player(name, out, world));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception
    {
        StandInServer host = new StandInServer(new File("."), System.out, args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); )
        {
            try
            {
                host.handle(line);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    // Does what one typed line says, and hands back the event it fired, if any.
    public Event handle(String line) throws Exception
    {
        String[] words = line.trim().split(" +");
        if (words[0].startsWith("/"))
            command(console, words, 0);
        else if (words[0].equals("set"))
            set(block(words, 1), Material.valueOf(words[4]), data(words, 5));
        else if (words[0].equals("look"))
        {
            Block block = block(words, 1);
            String text = block.getType() + " " + block.getData();
            if (block.getState() instanceof Sign sign)
                text += " " + sign.getLine(0) + "|" + sign.getLine(1) + "|" + sign.getLine(2) + "|" + sign.getLine(3);
            out.println(ChatColor.stripColor(text));
        }
        else
        {
            Player player = server.getOnlinePlayers().stream().filter(p -> p.getName().equals(words[0])).findFirst().orElse(null);
            String action = words.length > 1 && player != null ? words[1] : "";
            if (action.equals("place") || action.equals("sign"))
            {
                Event place = fire(new BlockPlaceEvent(player));
                if (place.isCancelled())
                    return place;
                if (action.equals("place"))
                {
                    set(block(words, 2), Material.valueOf(words[5]), data(words, 6));
                    return place;
                }
                Block block = block(words, 2);
                set(block, Material.WALL_SIGN, 0);
                String[] lines = {"", "", "", ""};
                String[] typed = rest(line, 5).split("\\|", -1);
                System.arraycopy(typed, 0, lines, 0, Math.min(typed.length, 4));
                SignChangeEvent change = fire(new SignChangeEvent(player, lines));
                Sign sign = (Sign) block.getState();
                for (int i = 0; i < 4; i++)
                    sign.setLine(i, change.isCancelled() ? "" : change.getLine(i));
                return change;
            }
            else if (action.equals("break"))
            {
                Event event = fire(new BlockBreakEvent(player));
                if (!event.isCancelled())
                    set(block(words, 2), Material.AIR, 0);
                return event;
            }
            else if (action.equals("click"))
                return fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(words, 2)));
            else if (action.equals("chat"))
            {
                FutureTask<AsyncPlayerChatEvent> chat = new FutureTask<>(() -> fire(new AsyncPlayerChatEvent(player, rest(line, 2))));
                new Thread(chat, "Chat Thread").start();
                AsyncPlayerChatEvent event = chat.get();
                // Scheduled tasks run here right after the chat handlers return and before the
                // broadcast; a real server runs them on a later tick.
                server.getScheduler().runTasks();
                if (!event.isCancelled())
                {
                    for (Player receiver : server.getOnlinePlayers())
                        receiver.sendMessage("<" + player.getName() + "> " + event.getMessage());
                }
                return event;
            }
            else if (action.startsWith("/"))
                command(player, words, 1);
            else
                out.println("Unknown action: " + line);
        }
        return null;
    }

    private <E extends Event> E fire(E event) throws ReflectiveOperationException
    {
        server.getPluginManager().callEvent(event);
        return event;
    }

    private void command(CommandSender sender, String[] words, int at)
    {
        String label = words[at].substring(1);
        for (Map.Entry<String, Map<String, Object>> command : commands.entrySet())
        {
            List<?> aliases = (List<?>) command.getValue().getOrDefault("aliases", List.of());
            if (command.getKey().equalsIgnoreCase(label) || aliases.contains(label.toLowerCase()))
            {
                // The result of onCommand is ignored; Bukkit sends the command's usage from
                // plugin.yml when it is false.
                plugin.onCommand(sender, new Command(command.getKey()), label, Arrays.copyOfRange(words, at + 1, words.length));
                return;
            }
        }
        // Bukkit's own reply to an unknown command points to /help instead.
        sender.sendMessage("Unknown command. Type /pd for help.");
    }

    private Block block(String[] words, int at)
    {
        return world.getBlockAt(Integer.parseInt(words[at]), Integer.parseInt(words[at + 1]), Integer.parseInt(words[at + 2]));
    }

    private static void set(Block block, Material type, int data)
    {
        block.setType(type);
        block.setData((byte) data);
    }

    private static int data(String[] words, int at)
    {
        return words.length > at ? Integer.parseInt(words[at]) : 0;
    }

    private static String rest(String line, int words)
    {
        String[] parts = line.trim().split(" +", words + 1);
        return parts.length > words ? parts[words] : "";
    }
}
