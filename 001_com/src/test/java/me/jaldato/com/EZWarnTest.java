package me.jaldato.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.bukkit.ServerConsole;
import org.junit.Rule;
import org.junit.Test;

public class EZWarnTest {
    @Rule
    public ServerConsole console = new ServerConsole();

    @Test
    public void warnAloneShowsHelp() {
        assertTrue(console.type("Steve: /warn").startsWith("[to Steve] EZ Warn Version 1.0. To warn a player"));
    }

    @Test
    public void warnCountsInTheRecordAcrossARestart() throws Exception {
        String said = console.type("Steve: /warn bob");
        // Lower-case bob still reaches Bob, and his notice spells his name as he joined.
        assertTrue(said, said.contains(" has been warned.") && said.contains("[to Bob] \u00A7cYou have been warned by Steve. \u00A76You now have 1 warning."));
        assertEquals("warnings:\n  total: 1\n", Files.readString(console.record("Bob").toPath()));
        // A new server reads the same folder, so the count of 2 must come from the saved file; the
        // reason word spam is not stored.
        console.restart();
        assertTrue(console.type("Steve: /warn Bob spam").contains("[to Steve] \u00A76Bob now has 2 warnings."));
        assertEquals("warnings:\n  total: 2\n", Files.readString(console.record("Bob").toPath()));
    }

    @Test
    public void refusals() {
        // The usage line comes from the server, which sends it because onCommand returned false.
        assertEquals("[to CONSOLE] you can only send this command as a player\n[to CONSOLE] /warn <player>\n", console.type("/warn Bob"));
        assertEquals("[to Bob] \u00A7cYou do not have the right permission to warn other players.\n", console.type("Bob: /warn Steve"));
        assertEquals("", console.type("Steve: /warn Ghost"));
        assertNull(console.record("Bob"));
    }

    @Test
    public void permissionNodeWarnsWithoutOp() {
        console.type("join Alex warn.warner");
        assertTrue(console.type("Alex: /warn Bob").contains("Bob now has 1 warning."));
    }
}
