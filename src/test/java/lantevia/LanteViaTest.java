/*
 * Drives the plug-in that plugin.yml names through StandInServer, one typed line at a time, and
 * checks what players and the console are told, how blocks change, and what lands in config.yml.
 * JUnit gives each test a fresh temporary folder. start() builds a server on that folder, and
 * calling it again inside a test keeps the saved config.yml. run() clears the captured output
 * before its lines, so each assertion sees only what those lines printed. Doors are a lower half
 * with chosen data, an upper half with data 8, and a tagged sign beside the upper half.
 */
package lantevia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Map;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;
import server.StandInServer;

// Each job of the plug-in, through the stand-in server that loads it by its plugin.yml.
class LanteViaTest
{
    @TempDir
    File folder;
    /**
     * Collects what the server, the console and every player print, all in UTF-8.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception
    {
        // Both players are online before the plug-in's onEnable runs.
        server = new StandInServer(folder, new PrintStream(output, true, "UTF-8"), "alice", "bob");
    }

    private String run(String... lines) throws Exception
    {
        // Cleared first so the returned text holds only what these lines printed.
        output.reset();
        for (String line : lines)
            server.handle(line);
        return output.toString("UTF-8");
    }

    // A closed door with the given data at 0 64 0, and a protected sign beside its upper half.
    private void buildDoor(int data) throws Exception
    {
        // The sign at x+1 beside the upper half carries the short tag, the door name Front and the
        // password Open Sesame.
        run("set 0 64 0 IRON_DOOR_BLOCK " + data, "set 0 65 0 IRON_DOOR_BLOCK 8", "alice sign 1 65 0 [pd]|Front|Open Sesame|");
    }

    private Map<String, Object> config(String section) throws Exception
    {
        // Read from disk each time, so the test sees only what the plug-in has saved; a missing
        // section gives null.
        Map<String, Map<String, Object>> config = new Yaml().load(Files.readString(folder.toPath().resolve("plugins/LanteVia/config.yml")));
        return config.get(section);
    }

    @Test
    void enableUnmarksOnlinePlayers() throws Exception
    {
        buildDoor(2);
        run("alice click 0 65 0");
        assertEquals(true, config("alice").get("IsOpeningADoor"));
        // A new server on the same folder loads the saved true, and enabling is expected to reset
        // it for alice, who is online.
        start();
        assertEquals(false, config("alice").get("IsOpeningADoor"));
    }

    @Test
    void signWithTagProtectsTheDoor() throws Exception
    {
        assertTrue(run("alice sign 1 65 0 [ProtectedDoors]|Front|secret|").contains("You created a protected door."));
        // The short tag comes back spelled out and the password line is blanked on the sign, while
        // the password is kept in config.yml under the door name.
        assertEquals("WALL_SIGN 0 [ProtectedDoors] |Front||\n", run("look 1 65 0"));
        assertEquals("secret", config("Front").get("Password"));
        // Another sign for Front with a different password gets no reply and leaves the stored
        // password unchanged; the same password is accepted again below.
        assertEquals("", run("bob sign 4 65 0 [pd]|Front|mine|"));
        assertEquals("secret", config("Front").get("Password"));
        assertTrue(run("alice sign 5 65 0 [pd]|Front|secret|").contains("You created a protected door."));

        // An empty name line gives no reply and stores nothing.
        assertEquals("", run("alice sign 2 65 0 [pd]||hidden|"));
        assertFalse(Files.readString(folder.toPath().resolve("plugins/LanteVia/config.yml")).contains("hidden"));

        // Without the tag the sign keeps its text and no door section is made.
        run("alice sign 3 65 0 hello|Back|pw|");
        assertEquals("WALL_SIGN 0 hello|Back|pw|\n", run("look 3 65 0"));
        assertNull(config("Back"));
    }

    @Test
    void clickOnAClosedProtectedDoorAsksForThePassword() throws Exception
    {
        for (String clicked : new String[] {"0 65 0", "0 64 0", "1 65 0"})
        {
            // A fresh server each round, so the flag from the previous click is reset by onEnable.
            start();
            buildDoor(2);
            output.reset();
            // The click is cancelled whether it lands on the upper half, the lower half or the
            // sign.
            assertTrue(server.handle("alice click " + clicked).isCancelled(), clicked);
            assertTrue(output.toString("UTF-8").contains("This door is protected."), clicked);
            assertEquals(true, config("alice").get("IsOpeningADoor"), clicked);
        }

        // A door whose sign lacks the tag is not protected: the click goes through and bob is not
        // marked.
        run("set 5 64 0 IRON_DOOR_BLOCK 2", "set 5 65 0 IRON_DOOR_BLOCK 8", "alice sign 6 65 0 hello|Back||");
        assertFalse(server.handle("bob click 5 65 0").isCancelled());
        assertEquals(false, config("bob").get("IsOpeningADoor"));
    }

    @Test
    void rightPasswordInChatOpensTheDoor() throws Exception
    {
        buildDoor(2);
        run("alice click 0 65 0");
        output.reset();
        assertTrue(server.handle("alice chat wrong").isCancelled());
        assertTrue(output.toString("UTF-8").contains("The door password is wrong."));
        assertEquals("IRON_DOOR_BLOCK 2\n", run("look 0 64 0"));

        output.reset();
        // Case is ignored in the comparison, and the chat line is cancelled so others never see
        // it.
        assertTrue(server.handle("alice chat OPEN SESAME").isCancelled());
        assertTrue(output.toString("UTF-8").contains("The door password is correct and you opened the door."));
        assertEquals("IRON_DOOR_BLOCK 6\n", run("look 0 64 0"));

        // bob was never asked for a password, so his chat passes through.
        assertFalse(server.handle("bob chat open sesame").isCancelled());
    }

    @Test
    void passwordCommandTakesUnderscoresForSpaces() throws Exception
    {
        buildDoor(2);
        run("alice click 0 64 0");
        // The underscore stands for the space in Open Sesame; opening turns data 2 into 6.
        assertTrue(run("alice /pd password open_sesame").contains("you opened the door."));
        assertEquals("IRON_DOOR_BLOCK 6\n", run("look 0 64 0"));
        // bob has clicked no door, so there is nothing to open.
        assertTrue(run("bob /pd password open_sesame").contains("There is no door to open."));
    }

    @Test
    void eachPlayerOpensTheDoorTheyClickedOnlyOnce() throws Exception
    {
        buildDoor(2);
        run("set 10 64 0 IRON_DOOR_BLOCK 0", "set 10 65 0 IRON_DOOR_BLOCK 8", "bob sign 11 65 0 [pd]|Back|pw|");
        // Each player is asked for the door they clicked: bob for Back, alice for Front.
        run("bob click 10 65 0", "alice click 0 65 0");
        assertTrue(run("bob chat pw").contains("you opened the door."));
        // As the next test shows, the first click closes bob's open door and the second asks for
        // its password again.
        run("bob click 10 65 0", "bob click 10 65 0");
        assertTrue(run("alice /pd password open_sesame").contains("you opened the door."));
        assertTrue(run("bob /pd password pw").contains("you opened the door."));
        // Once the door is open, repeating the password by command or chat only reports that it is
        // open.
        assertTrue(run("bob /pd password pw").contains("The door is already open."));
        assertTrue(run("bob chat pw").contains("The door is already open."));
        assertEquals("IRON_DOOR_BLOCK 6\n", run("look 0 64 0"));
        // Opening turns bob's door from data 0 to 4.
        assertEquals("IRON_DOOR_BLOCK 4\n", run("look 10 64 0"));
    }

    @Test
    void clickOnTheOpenDoorClosesIt() throws Exception
    {
        buildDoor(2);
        run("alice click 0 65 0", "alice chat open sesame");
        // On an open door the click only plays the toggle effect, closes the door and clears the
        // flag.
        assertEquals("[alice] effect DOOR_TOGGLE\n", run("alice click 0 65 0"));
        assertEquals("IRON_DOOR_BLOCK 2\n", run("look 0 64 0"));
        assertEquals(false, config("alice").get("IsOpeningADoor"));

        for (String half : new String[] {"0 65 0", "0 64 0"})
        {
            // bob, who never gave the password, still closes the open door by clicking either
            // half.
            run("alice click 0 64 0", "alice chat open sesame", "bob click " + half);
            assertEquals("IRON_DOOR_BLOCK 2\n", run("look 0 64 0"), half);
        }
        // Stone halves with door-like data and a wall sign beside them are left alone.
        run("set 3 64 0 STONE 4", "set 3 65 0 STONE 8", "set 4 65 0 WALL_SIGN", "alice click 3 64 0", "alice click 3 65 0");
        assertEquals("IRON_DOOR_BLOCK 2\n", run("look 0 64 0"));
        assertEquals("STONE 4\n", run("look 3 64 0"));
    }

    @Test
    void placeAndBreakAreRefusedWhileAskedForAPassword() throws Exception
    {
        buildDoor(2);
        // While alice is asked for a password, her place and break are refused, but bob's go
        // through.
        run("alice click 0 65 0", "alice place 5 64 5 STONE");
        assertEquals("AIR 0\n", run("look 5 64 5"));
        run("bob place 5 64 5 STONE", "alice break 5 64 5");
        assertEquals("STONE 0\n", run("look 5 64 5"));
        run("bob break 5 64 5");
        assertEquals("AIR 0\n", run("look 5 64 5"));
    }

    @Test
    void commandsAnswerWithTheirTexts() throws Exception
    {
        // A bare /pd from the console prints the help.
        assertTrue(run("/pd").contains("[CONSOLE] [ProtectedDoors] /pd password <doorpassword>: Write the door password from command."));
        assertTrue(run("alice /pd about").contains("[alice] [ProtectedDoors] ProtectedDoors 1.1"));
        assertTrue(run("/pd improvements").contains("2. Added /pd command aliases."));
        assertTrue(run("/pd reload").contains("This command does not exist in this version."));
        assertTrue(run("/protecteddoors about").contains("ProtectedDoors 1.1"));
    }
}
