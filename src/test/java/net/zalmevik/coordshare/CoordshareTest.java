/*
 * Runs the mod inside MinecraftServer.run, one console line per argument, and checks only the last
 * lines players were told. Coordshare.codes is static and codes persist in CODE_FILE, so each test
 * first empties the map and deletes the file and its backup. Each console script is one string,
 * split back into lines on ", ".
 */
package net.zalmevik.coordshare;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import net.minecraft.server.MinecraftServer;
import org.junit.*;

public class CoordshareTest {
    private static final Path CODE_FILE = Path.of("world/playerdata/teamcoords_pins.json");

    @Before
    public void newWorld() throws IOException {
        Coordshare.codes.clear();
        Files.deleteIfExists(CODE_FILE);
        Files.deleteIfExists(Path.of(CODE_FILE + ".bak"));
    }

    private static String run(String... args) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The words serve both as args and as console lines, so a first line of datagen starts the
        // data generator instead of a player session.
        MinecraftServer.run(args, new BufferedReader(new StringReader(String.join("\n", args))), new PrintStream(out));
        return out.toString();
    }

    private static void assertEnds(String consoleLines, String... messages) throws Exception {
        String out = run(consoleLines.split(", "));
        assertTrue(out, out.endsWith(String.join("\n", messages) + "\n"));
    }

    @Test
    public void setcodeAndGetcode() throws Exception {
        // 100000000 is one above the 99999999 limit, so it is rejected and the code stays 5.
        assertEnds("join A 0 0 0, A /.getcode, A /.setcode 5, A /.setcode 100000000, A /.getcode, A /.setcode 7, "
                + "A /.getcode", "[to A] You do not have a code! Set one with /.setcode", "[to A] Your code is now 5",
                "[to A] Expected an integer from 0 to 99999999, found 100000000", "[to A] Your code is 5",
                "[to A] Your code is now 7", "[to A] Your code is 7");
    }

    @Test
    public void getcoordsSharesWithTeammatesOnly() throws Exception {
        // 10.5 and -3.5 print as 11 and -3; D and E both lack a code, yet D finds no teammate.
        assertEnds("join A 10.5 64 -3.5, join B 0 0 0, join C 0 0 0, join D 0 0 0, join E 0 0 0, A /.setcode 1, "
                + "B /.setcode 1, C /.setcode 2, B /.getcoords, D /.getcoords",
                "[to A] Your coordinates were shared with B", "[to B] A's position is 11, 64, -3",
                "[to D] No online players have your code");
    }

    @Test
    public void getteamListsTeammatesOnly() throws Exception {
        // B's list leaves out B itself and C.
        assertEnds("join A 0 0 0, join B 0 0 0, join C 0 0 0, A /.setcode 1, B /.setcode 1, C /.setcode 2, "
                + "B /.getteam", "[to C] Your code is now 2", "[to B] A");
    }

    @Test
    public void codesAreSavedAndLoadedAtNextStartUnlessUnreadable() throws Exception {
        run("join A 0 0 0", "A /.setcode 42", "save-all");
        // Emptying the map makes the next run load the codes from disk.
        Coordshare.codes.clear();
        assertEnds("join A 1 2 3, A /.getcode", "[to A] Your code is 42");
        // An unparsable file loads as no codes and is kept as the .bak copy.
        Files.writeString(CODE_FILE, "not json");
        Coordshare.codes.clear();
        assertEnds("join A 0 0 0, A /.getcode", "[to A] You do not have a code! Set one with /.setcode");
        assertEquals("not json", Files.readString(Path.of(CODE_FILE + ".bak")));
    }

    @Test
    public void datagenCreatesOnePack() throws Exception {
        assertEquals("1 pack(s), no files generated\n", run("datagen"));
    }
}
