/*
 * Runs the compiled plug-in on StandInServer by typing console lines and running ticks, and
 * compares the exact text each sender was sent. Each test gets a fresh temporary folder, so no
 * homes file exists at the start. start() must come before run(), which clears out first so that
 * only its own output is compared.
 */
package ru.obriro.zhomes;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class ZHomesTest {
    @TempDir
    File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    // The plug-in from the class path, on the stand-in server.
    private void start() throws Exception {
        server = new StandInServer(folder, new PrintStream(out, true, UTF_8));
        server.load(new File("target/classes"));
    }

    // Types the lines, runs the ticks and gives what was printed.
    private String run(int ticks, String... lines) throws Exception {
        out.reset();
        for (String line : lines) server.line(line);
        // All lines run before any tick, so a move typed in the same call is already in place when
        // the first due task runs.
        for (int i = 0; i < ticks; i++) server.tick();
        return out.toString(UTF_8);
    }

    @Test
    void setHomeKeepsExistingHomesAndHomesListsThemInColour() throws Exception {
        start();
        // my-base! is cleaned to mybase, so the later /sethome mybase finds it; !! cleans to
        // nothing and gets the usage line; tab after /delhome mybase has two arguments and gets an
        // empty list.
        assertEquals("""
                [A] §aHome set.
                [A] §cYou have a home already.
                [A] §aHome mybase set.
                [A] §cYou have a home mybase already.
                [A] /sethome [name]
                [A] §x§F§F§A§A§0§0Homes: §fhome, mybase
                [A] tab [home, mybase]
                [A] tab []
                """, run(0, "join A", "A /sethome", "A /sethome", "A /sethome my-base!", "A /sethome mybase", "A /sethome !!", "A /homes",
                "A tab /home ", "A tab /delhome mybase "));
    }

    @Test
    void homeTeleportsAfterFiveSecondsUnlessThePlayerLeavesTheBlockOrHealthChanges() throws Exception {
        start();
        run(0, "join A", "A /sethome", "A move 9 64 9");
        // Five seconds are 100 ticks at 20 a second, so 99 ticks leave the teleport pending.
        assertEquals("[A] §7Teleporting, stand still.\n", run(99, "A /home"));
        // 9.9, 64.5, 9.1 still floors to block 9, 64, 9, so the small move does not cancel, and
        // the 100th tick teleports.
        assertEquals("[A] §aTeleported.\n", run(1, "A move 9.9 64.5 9.1"));
        assertEquals("[A] §7Teleporting, stand still.\n[A] §cTeleport cancelled.\n", run(100, "A /home", "A move 2 64 0"));
        assertEquals("[A] §7Teleporting, stand still.\n[A] §cTeleport cancelled.\n", run(100, "A /home", "A health 19"));
        assertEquals("[A] §cNo home x.\n", run(0, "A /home x"));
    }

    @Test
    void twoPlayersTeleportEachOnItsOwn() throws Exception {
        start();
        run(0, "join A", "join B", "A /sethome", "B /sethome", "A move 9 64 9", "B move 9 64 9", "A /home");
        run(20, "B /home");
        // A's 100 ticks end 80 ticks into this run, after B's move has cancelled B, so B's message
        // comes first.
        assertEquals("[B] §cTeleport cancelled.\n[A] §aTeleported.\n", run(100, "B move 20 64 20"));
    }

    @Test
    void delHomeDeletesOnlyExistingHomes() throws Exception {
        start();
        run(0, "join A", "A /sethome", "A /sethome x");
        assertEquals("""
                [A] §aHome deleted.
                [A] §cYou have no home.
                [A] §aHome deleted.
                [A] §cNo home x.
                [A] /delhome [name]
                """, run(0, "A /delhome", "A /delhome", "A /delhome x!", "A /delhome x", "A /delhome !!"));
    }

    @Test
    void consoleMayOnlyReloadTheEditedConfig() throws Exception {
        start();
        Path config = folder.toPath().resolve("plugins/ZHomes/config.yml");
        Files.writeString(config, Files.readString(config).replace("Reloaded.", "Config read."));
        assertEquals("[console] §cPlayers only.\n".repeat(4) + "[console] §aConfig read.\n", run(0, "/sethome", "/delhome", "/home", "/homes", "/zhomes"));
    }

    @Test
    void homesAreSavedEveryFiveMinutesOnQuitAndOnStop() throws Exception {
        start();
        File data = new File(folder, "plugins/ZHomes/data");
        run(1);
        run(5999, "join A", "A /sethome");
        // After exactly 6000 ticks nothing has been written, so the data folder does not exist and
        // list() gives null.
        assertNull(data.list());
        run(0, "join B", "B /sethome b", "quit B");
        // B's quit writes its file at once, and the 6001st tick then writes A's.
        assertEquals(1, data.list().length);
        run(1);
        assertEquals(2, data.list().length);
        run(0, "A /sethome x");
        server.stop();
        start();
        // x was set after that periodic save, so finding it after the restart shows that stop()
        // wrote it.
        assertEquals("[A] tab [home, x]\n[B] tab [b]\n", run(0, "join A", "A tab /home ", "join B", "B tab /home "));
    }
}
