/*
 * Password-protects iron doors marked by a tagged wall sign beside the door's top block. Creating
 * such a sign stores a door name and password in the plugin config. Right-clicking the closed door
 * or its sign stores a pending flag, the door name and the door's coordinates under the player's
 * name. Typing the password in chat or with /pd password then adds 4 to the lower door block's
 * data value to open it, and a later right-click subtracts 4 and clears the flag. While the flag
 * is set, the player's chat is swallowed and their block placing and breaking are cancelled.
 */
package lantevia;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as both the plugin and its only event listener; onEnable registers this same object for
 * events.
 */
public class LanteVia extends JavaPlugin implements Listener
{
    /**
     * Material data of the lower door block found by the latest right-click; one value is shared
     * by all players and is overwritten on every handled click.
     */
    private MaterialData door;
    /**
     * The wall sign found during the latest right-click, read for its tag line and its door-name
     * line.
     */
    private Sign sign;
    /**
     * Data value the door block had when a password first opened it, or -1 when nothing is
     * recorded. It is shared across all players: every close resets it to -1, so the first opening
     * after that records a new value.
     */
    private int DoorData = -1;
    
    @Override
    public void onEnable()
    {
        // Registers this object for the @EventHandler methods below; without it none of the door,
        // chat or block handlers would run.
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(this, this);
        // Clears the pending-door flag for players online at enable, so a flag persisted in the
        // config does not keep swallowing their chat and blocking their building. Players offline
        // at that moment keep whatever flag was saved.
        for (Player p : getServer().getOnlinePlayers())
        {
            getConfig().set(p.getName() + ".IsOpeningADoor", false);
            saveConfig();
        }
    }
    
    /**
     * Builds the colored "[ProtectedDoors] " text used both as the chat message prefix and as the
     * first line written onto protected signs. The interaction handler recognizes a protected sign
     * by comparing its first line with this same string, so changing it makes existing signs
     * unrecognized.
     */
    private String getPrefix()
    {
        return (ChatColor.RED + "[" + ChatColor.GREEN + "ProtectedDoors" + ChatColor.RED + "] ");
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
    {
        // Every path returns true, so Bukkit never prints the command's usage text; unknown
        // subcommands get their own message instead.
        if (cmd.getName().equalsIgnoreCase("pd"))
        {
            if (args.length == 0)
            {
                sender.sendMessage(getPrefix() + ChatColor.RED + "Commands:");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/pd password <doorpassword>: Write the door password from command.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "Use the symbol (_) to make a space in the door password if it has a space.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/pd about: Show about ProtectedDoors.");
                sender.sendMessage(getPrefix() + ChatColor.RED + "/pd improvements: Show improvements in this version.");
            }
            else if (args[0].equalsIgnoreCase("password"))
            {
                // Works only after a right-click on a closed protected door has set the sender's
                // pending flag. The name of the door they clicked selects which password is
                // compared.
                if (getConfig().getBoolean(sender.getName() + ".IsOpeningADoor"))
                {
                    // The password is read from "<door name>.Password", where the door name comes
                    // from "<sender>.OpeningDoorName". Underscores in the typed argument become
                    // spaces first and case is ignored, so for a stored "open sesame" the argument
                    // OPEN_Sesame matches. A missing second argument is treated as a wrong
                    // password.
                    if (args.length > 1 && args[1].replace("_", " ").equalsIgnoreCase(getConfig().getString(getConfig().getString(sender.getName() + ".OpeningDoorName") + ".Password")))
                    {
                        // Rebuilds the block from the coordinates saved at the right-click, in the
                        // sender's current world, which addresses the lower door block that the
                        // interaction stored.
                        Block block = ((Player)sender).getWorld().getBlockAt(new Location(((Player)sender).getWorld(), getConfig().getDouble(sender.getName() + ".OpeningDoorLocation.X"),
                            getConfig().getDouble(sender.getName() + ".OpeningDoorLocation.Y"), getConfig().getDouble(sender.getName() + ".OpeningDoorLocation.Z")));
                        if (DoorData == -1)
                        DoorData = block.getData();
                        // Data below 4 is treated as closed, and adding 4 opens it, so 1 becomes
                        // 5; the interaction handler subtracts the 4 again on close. The pending
                        // flag stays set after opening, so chat and building remain blocked until
                        // that close.
                        if (block.getData() < 4)
                        {
                            block.setData((byte)(block.getData() + 4));
                            ((Player)sender).playEffect(((Player)sender).getLocation(), Effect.DOOR_TOGGLE, 1);
                            sender.sendMessage(getPrefix() + ChatColor.GREEN + "The door password is correct and you opened the door.");
                        }
                        else
                        {
                            sender.sendMessage(getPrefix() + ChatColor.GREEN + "The door is already open.");
                        }
                    }
                    else
                    {
                        sender.sendMessage(getPrefix() + ChatColor.RED + "The door password is wrong.");
                    }
                }
                else
                {
                    sender.sendMessage(getPrefix() + ChatColor.RED + "There is no door to open.");
                }
            }
            else if (args[0].equalsIgnoreCase("about"))
            {
                sender.sendMessage(getPrefix() + ChatColor.GOLD + "ProtectedDoors 1.1");
                sender.sendMessage(getPrefix() + ChatColor.GOLD + "by ExampleMaker");
            }
            else if (args[0].equalsIgnoreCase("improvements"))
            {
                sender.sendMessage(getPrefix() + ChatColor.GOLD + "Improvements:");
                sender.sendMessage(getPrefix() + ChatColor.GOLD + "1. Added 2 commands:");
                sender.sendMessage(getPrefix() + ChatColor.GOLD + "  1. Added /pd password <doorpassword> command for writing the door password from command.");
                sender.sendMessage(getPrefix() + ChatColor.GOLD + "  2. Added /pd improvements command for showing this.");
                sender.sendMessage(getPrefix() + ChatColor.GOLD + "2. Added /pd command aliases.");
                sender.sendMessage(getPrefix() + ChatColor.GOLD + "3. Removed /pd reload command because it did not work correctly.");
                sender.sendMessage(getPrefix() + ChatColor.GOLD + "4. Added support for spaces in door passwords.");
                sender.sendMessage(getPrefix() + ChatColor.GOLD + "5. Removed door opening sound when right-clicking any sign outside ProtectedDoors.");
            }
            else
            {
                sender.sendMessage(getPrefix() + ChatColor.RED + "This command does not exist in this version.");
            }
        }
        return true;
    }
    
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent interact)
    {
        // Only right-clicks on blocks are handled. Three cases follow: the door's top block, its
        // bottom block, and the wall sign beside the top block.
        if (interact.getAction() == Action.RIGHT_CLICK_BLOCK)
        {
            // A data value of exactly 8 is treated as the top of the door, so the open state is
            // read from the block below, and signs are searched in the four horizontal blocks
            // beside this top block.
            if (interact.getClickedBlock().getType() == Material.IRON_DOOR_BLOCK && interact.getClickedBlock().getData() == 8)
            {
                door = interact.getClickedBlock().getRelative(BlockFace.DOWN).getState().getData();
                if (interact.getClickedBlock().getRelative(BlockFace.SOUTH).getType() == Material.WALL_SIGN ||
                    interact.getClickedBlock().getRelative(BlockFace.NORTH).getType() == Material.WALL_SIGN ||
                    interact.getClickedBlock().getRelative(BlockFace.WEST).getType() == Material.WALL_SIGN ||
                    interact.getClickedBlock().getRelative(BlockFace.EAST).getType() == Material.WALL_SIGN)
                {
                    // A closed door (data below 4) looks up the sign and, if it is protected,
                    // starts the password prompt. An open door goes to the else branch, which
                    // closes it right away and clears the pending flag without checking the sign's
                    // text.
                    if (door.getData() < 4)
                    {
                        // Signs are tried in the order south, north, west, east, and the first
                        // match wins, so with two signs beside the door only the first in that
                        // order is read. The outer check guarantees one of the four matches, so
                        // sign is always set here.
                        if (interact.getClickedBlock().getRelative(BlockFace.SOUTH).getType() == Material.WALL_SIGN)
                        sign = (Sign)interact.getClickedBlock().getRelative(BlockFace.SOUTH).getState();
                        else if (interact.getClickedBlock().getRelative(BlockFace.NORTH).getType() == Material.WALL_SIGN)
                        sign = (Sign)interact.getClickedBlock().getRelative(BlockFace.NORTH).getState();
                        else if (interact.getClickedBlock().getRelative(BlockFace.WEST).getType() == Material.WALL_SIGN)
                        sign = (Sign)interact.getClickedBlock().getRelative(BlockFace.WEST).getState();
                        else if (interact.getClickedBlock().getRelative(BlockFace.EAST).getType() == Material.WALL_SIGN)
                        sign = (Sign)interact.getClickedBlock().getRelative(BlockFace.EAST).getState();
                            // A sign counts as protected when its first line equals the prefix
                            // written by onSignChange and its second line, the door name, is not
                            // empty.
                            if (sign.getLine(0).equalsIgnoreCase(getPrefix()) && !sign.getLine(1).equalsIgnoreCase(""))
                            {
                                // Stores the flag, the door name and the coordinates of the lower
                                // door block under the player's name, then saves, so the chat
                                // handler and /pd password address the same door later.
                                getConfig().set(interact.getPlayer().getName() + ".IsOpeningADoor", true);
                                getConfig().set(interact.getPlayer().getName() + ".OpeningDoorName", sign.getLine(1));
                                getConfig().set(interact.getPlayer().getName() + ".OpeningDoorLocation.X", interact.getClickedBlock().getRelative(BlockFace.DOWN).getLocation().getX());
                                getConfig().set(interact.getPlayer().getName() + ".OpeningDoorLocation.Y", interact.getClickedBlock().getRelative(BlockFace.DOWN).getLocation().getY());
                                getConfig().set(interact.getPlayer().getName() + ".OpeningDoorLocation.Z", interact.getClickedBlock().getRelative(BlockFace.DOWN).getLocation().getZ());
                                saveConfig();
                                // Cancelling stops the normal handling of this click while the
                                // player is asked for the password.
                                interact.setCancelled(true);
                                interact.getPlayer().sendMessage(getPrefix() + ChatColor.RED + "This door is protected. You must write in chat or from command the door password to open it.");
                            }
                    }
                    else
                    {
                        getConfig().set(interact.getPlayer().getName() + ".IsOpeningADoor", false);
                        saveConfig();
                        Block block = interact.getClickedBlock().getRelative(BlockFace.DOWN);
                        // Subtracting 4 turns an open value back into its closed one, so 6 becomes
                        // 2, matching the 4 added when the password was accepted.
                        block.setData((byte)(block.getData() - 4));
                        DoorData = -1;
                        interact.getPlayer().playEffect(interact.getPlayer().getLocation(), Effect.DOOR_TOGGLE, 1);
                    }
                }
            }
            else if (interact.getClickedBlock().getType() == Material.IRON_DOOR_BLOCK && interact.getClickedBlock().getData() < 8)
            {
                // For a bottom door block (data below 8) the state is its own, and signs are
                // searched one block up, beside the top block, so the same sign as in the
                // top-block case is found.
                door = interact.getClickedBlock().getState().getData();
                if (interact.getClickedBlock().getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).getType() == Material.WALL_SIGN ||
                    interact.getClickedBlock().getRelative(BlockFace.UP).getRelative(BlockFace.NORTH).getType() == Material.WALL_SIGN ||
                    interact.getClickedBlock().getRelative(BlockFace.UP).getRelative(BlockFace.WEST).getType() == Material.WALL_SIGN ||
                    interact.getClickedBlock().getRelative(BlockFace.UP).getRelative(BlockFace.EAST).getType() == Material.WALL_SIGN)
                {
                    if (door.getData() < 4)
                    {
                        if (interact.getClickedBlock().getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).getType() == Material.WALL_SIGN)
                        sign = (Sign)interact.getClickedBlock().getRelative(BlockFace.UP).getRelative(BlockFace.SOUTH).getState();
                        else if (interact.getClickedBlock().getRelative(BlockFace.UP).getRelative(BlockFace.NORTH).getType() == Material.WALL_SIGN)
                        sign = (Sign)interact.getClickedBlock().getRelative(BlockFace.UP).getRelative(BlockFace.NORTH).getState();
                        else if (interact.getClickedBlock().getRelative(BlockFace.UP).getRelative(BlockFace.WEST).getType() == Material.WALL_SIGN)
                        sign = (Sign)interact.getClickedBlock().getRelative(BlockFace.UP).getRelative(BlockFace.WEST).getState();
                        else if (interact.getClickedBlock().getRelative(BlockFace.UP).getRelative(BlockFace.EAST).getType() == Material.WALL_SIGN)
                        sign = (Sign)interact.getClickedBlock().getRelative(BlockFace.UP).getRelative(BlockFace.EAST).getState();
                            if (sign.getLine(0).equalsIgnoreCase(getPrefix()) && !sign.getLine(1).equalsIgnoreCase(""))
                            {
                                getConfig().set(interact.getPlayer().getName() + ".IsOpeningADoor", true);
                                getConfig().set(interact.getPlayer().getName() + ".IsOpeningADoor", true);
                                getConfig().set(interact.getPlayer().getName() + ".OpeningDoorName", sign.getLine(1));
                                // Here the clicked block is itself the lower door block, so its
                                // own coordinates are saved.
                                getConfig().set(interact.getPlayer().getName() + ".OpeningDoorLocation.X", interact.getClickedBlock().getLocation().getX());
                                getConfig().set(interact.getPlayer().getName() + ".OpeningDoorLocation.Y", interact.getClickedBlock().getLocation().getY());
                                getConfig().set(interact.getPlayer().getName() + ".OpeningDoorLocation.Z", interact.getClickedBlock().getLocation().getZ());
                                saveConfig();
                                interact.setCancelled(true);
                                interact.getPlayer().sendMessage(getPrefix() + ChatColor.RED + "This door is protected. You must write in chat or from command the door password to open it.");
                            }
                    }
                    else
                    {
                        // Closes the door the same way as in the top-block case, acting directly
                        // on the clicked lower block.
                        getConfig().set(interact.getPlayer().getName() + ".IsOpeningADoor", false);
                        saveConfig();
                        Block block = interact.getClickedBlock();
                        block.setData((byte)(block.getData() - 4));
                        DoorData = -1;
                        interact.getPlayer().playEffect(interact.getPlayer().getLocation(), Effect.DOOR_TOGGLE, 1);
                    }
                }
            }
            // This is a separate if rather than an else-if, but a block cannot be both an iron
            // door and a wall sign, so at most one of the three cases runs per click.
            if (interact.getClickedBlock().getType() == Material.WALL_SIGN)
            {
                // The door is looked for one block down and one block over from the sign, which is
                // the lower door block when the sign hangs beside the top block. Directions are
                // tried south, north, west, east.
                if (interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.SOUTH).getType() == Material.IRON_DOOR_BLOCK)
                door = interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.SOUTH).getState().getData();
                else if (interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH).getType() == Material.IRON_DOOR_BLOCK)
                door = interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH).getState().getData();
                else if (interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.WEST).getType() == Material.IRON_DOOR_BLOCK)
                door = interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.WEST).getState().getData();
                else if (interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.EAST).getType() == Material.IRON_DOOR_BLOCK)
                door = interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.EAST).getState().getData();
                // A closed door with a protected sign starts the prompt, saving the coordinates of
                // whichever neighbour matched first, in the same direction order as above.
                if (door.getData() < 4)
                {
                    sign = (Sign)interact.getClickedBlock().getState();
                    if (sign.getLine(0).equalsIgnoreCase(getPrefix()) && !sign.getLine(1).equalsIgnoreCase(""))
                    {
                        getConfig().set(interact.getPlayer().getName() + ".IsOpeningADoor", true);
                        getConfig().set(interact.getPlayer().getName() + ".OpeningDoorName", sign.getLine(1));
                        if (interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.SOUTH).getType() == Material.IRON_DOOR_BLOCK)
                        {
                            getConfig().set(interact.getPlayer().getName() + ".OpeningDoorLocation.X", interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.SOUTH).getLocation().getX());
                            getConfig().set(interact.getPlayer().getName() + ".OpeningDoorLocation.Y", interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.SOUTH).getLocation().getY());
                            getConfig().set(interact.getPlayer().getName() + ".OpeningDoorLocation.Z", interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.SOUTH).getLocation().getZ());
                        }
                        else if (interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH).getType() == Material.IRON_DOOR_BLOCK)
                        {
                            getConfig().set(interact.getPlayer().getName() + ".OpeningDoorLocation.X", interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH).getLocation().getX());
                            getConfig().set(interact.getPlayer().getName() + ".OpeningDoorLocation.Y", interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH).getLocation().getY());
                            getConfig().set(interact.getPlayer().getName() + ".OpeningDoorLocation.Z", interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.NORTH).getLocation().getZ());
                        }
                        else if (interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.WEST).getType() == Material.IRON_DOOR_BLOCK)
                        {
                            getConfig().set(interact.getPlayer().getName() + ".OpeningDoorLocation.X", interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.WEST).getLocation().getX());
                            getConfig().set(interact.getPlayer().getName() + ".OpeningDoorLocation.Y", interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.WEST).getLocation().getY());
                            getConfig().set(interact.getPlayer().getName() + ".OpeningDoorLocation.Z", interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.WEST).getLocation().getZ());
                        }
                        else if (interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.EAST).getType() == Material.IRON_DOOR_BLOCK)
                        {
                            getConfig().set(interact.getPlayer().getName() + ".OpeningDoorLocation.X", interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.EAST).getLocation().getX());
                            getConfig().set(interact.getPlayer().getName() + ".OpeningDoorLocation.Y", interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.EAST).getLocation().getY());
                            getConfig().set(interact.getPlayer().getName() + ".OpeningDoorLocation.Z", interact.getClickedBlock().getRelative(BlockFace.DOWN).getRelative(BlockFace.EAST).getLocation().getZ());
                        }
                        saveConfig();
                        interact.setCancelled(true);
                        interact.getPlayer().sendMessage(getPrefix() + ChatColor.RED + "This door is protected. You must write in chat or from command the door password to open it.");
                    }
                }
                else
                {
                    // For an open door the sign must still carry the tag. The door closed is the
                    // one at the coordinates saved in the config for this player, not the door
                    // found beside the sign.
                    sign = (Sign)interact.getClickedBlock().getState();
                    if (sign.getLine(0).equalsIgnoreCase(getPrefix()) && !sign.getLine(1).equalsIgnoreCase(""))
                    {
                        getConfig().set(interact.getPlayer().getName() + ".IsOpeningADoor", false);
                        saveConfig();
                        Block block = interact.getPlayer().getWorld().getBlockAt(new Location(interact.getPlayer().getWorld(), getConfig().getDouble(interact.getPlayer().getName() + ".OpeningDoorLocation.X"),
                            getConfig().getDouble(interact.getPlayer().getName() + ".OpeningDoorLocation.Y"), getConfig().getDouble(interact.getPlayer().getName() + ".OpeningDoorLocation.Z")));
                        block.setData((byte)(block.getData() - 4));
                        DoorData = -1;
                        interact.getPlayer().playEffect(interact.getPlayer().getLocation(), Effect.DOOR_TOGGLE, 1);
                    }
                }
            }
        }
    }
    
    @EventHandler
    public void onAsyncPlayerChat(AsyncPlayerChatEvent chat)
    {
        // Only players with a pending door have their chat intercepted. Every message they send is
        // cancelled, so it never reaches other players, whether or not it is the password.
        if (getConfig().getBoolean(chat.getPlayer().getName() + ".IsOpeningADoor"))
        {
            chat.setCancelled(true);
            // The whole chat message is compared with the stored password ignoring case, with
            // spaces typed directly, whereas the command needs underscores for them.
            if (chat.getMessage().equalsIgnoreCase(getConfig().getString(getConfig().getString(chat.getPlayer().getName() + ".OpeningDoorName") + ".Password")))
            {
                // The async chat event can fire off the main server thread, so the block change is
                // scheduled onto the main thread with runTask; the location lookups from the
                // config also happen inside that task.
                getServer().getScheduler().runTask(this, () ->
                {
                    Block block = chat.getPlayer().getWorld().getBlockAt(new Location(chat.getPlayer().getWorld(), getConfig().getDouble(chat.getPlayer().getName() + ".OpeningDoorLocation.X"),
                        getConfig().getDouble(chat.getPlayer().getName() + ".OpeningDoorLocation.Y"), getConfig().getDouble(chat.getPlayer().getName() + ".OpeningDoorLocation.Z")));
                    if (DoorData == -1)
                    DoorData = block.getData();
                    if (block.getData() < 4)
                    {
                        block.setData((byte)(block.getData() + 4));
                        chat.getPlayer().playEffect(chat.getPlayer().getLocation(), Effect.DOOR_TOGGLE, 1);
                        chat.getPlayer().sendMessage(getPrefix() + ChatColor.GREEN + "The door password is correct and you opened the door.");
                    }
                    else
                    {
                        chat.getPlayer().sendMessage(getPrefix() + ChatColor.GREEN + "The door is already open.");
                    }
                });
            }
            else
            {
                // A wrong password leaves the flag set, so the player can try again in chat.
                chat.getPlayer().sendMessage(getPrefix() + ChatColor.RED + "The door password is wrong.");
            }
        }
    }
    
    @EventHandler
    public void onSignChange(SignChangeEvent event)
    {
        // Each tag is compared ignoring case, so any capitalization of [protecteddoors] or [pd] is
        // accepted.
        if (event.getLine(0).equalsIgnoreCase("[protecteddoors]") || event.getLine(0).equalsIgnoreCase("[ProtectedDoors]") || event.getLine(0).equalsIgnoreCase("[pd]") || event.getLine(0).equalsIgnoreCase("[PD]"))
        {
            // The first line is rewritten even when the password check below fails, so the sign
            // still looks like, and counts as, a protected sign for an existing door name.
            event.setLine(0, getPrefix());
            // The default passed to getString is the sign's own third line, so a new door name
            // always passes, while an existing name passes only when the third line matches its
            // stored password ignoring case. After Vault was created with abc, a new sign
            // Vault/ABC passes and stores ABC, while Vault/xyz fails, keeps xyz visible and stores
            // nothing.
            if (!event.getLine(1).equalsIgnoreCase("") && event.getLine(2).equalsIgnoreCase(getConfig().getString(event.getLine(1) + ".Password", event.getLine(2))))
            {
                // Door passwords share the config's top level with the per-player keys, stored as
                // "<door name>.Password".
                getConfig().set(event.getLine(1) + ".Password", event.getLine(2));
                saveConfig();
                // Clearing the third line keeps the password off the visible sign text.
                event.setLine(2, "");
                event.getPlayer().sendMessage(getPrefix() + ChatColor.GREEN + "You created a protected door.");
            }
        }
    }
    
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event)
    {
        // Blocks placing while the player has a pending door, until they close the door again.
        if (getConfig().getBoolean(event.getPlayer().getName() + ".IsOpeningADoor"))
        event.setCancelled(true);
    }
    
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event)
    {
        // Blocks breaking under the same pending-door condition as placing.
        if (getConfig().getBoolean(event.getPlayer().getName() + ".IsOpeningADoor"))
        event.setCancelled(true);
    }
}
