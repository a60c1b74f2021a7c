package me.jaldato.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.bukkit.ServerConsole;
import org.junit.Rule;
import org.junit.Test;

public class EZWarnTest {
    @Rule
    public ServerConsole console = new ServerConsole();

    @Test
    public void warnAloneShowsHelpAndRefusesWithoutPermission() {
        assertTrue(console.type("Steve: /warn").contains("EZ Warn Version 2.5"));
        String said = console.type("Bob: /warn");
        assertTrue(said, said.contains("EZ Warn Version 2.5") && said.contains("You do not have the right permission to warn other players."));
    }

    @Test
    public void warnByDisplayNameWithReason() throws Exception {
        console.type("join Alex nick=Lexi");
        // The lower-case lexi matches Alex's display name Lexi, yet the record is filed under
        // Alex; the words after the name become one reason, stored under the warning's number.
        String said = console.type("Steve: /warn lexi spam in chat");
        assertTrue(said, said.contains("has been warned for reason: \u00A73spam in chat.") && said.contains("[to Alex] \u00A75\u00A7l[EZWarn] \u00A7cYou have been warned by Steve for: \u00A73spam in chat."));
        assertEquals("warnings:\n  total: 1\nreasons:\n  '1': spam in chat\n", Files.readString(console.record("Alex").toPath()));
        assertTrue(console.type("Steve: /warn Ghost").contains("No user by that name was found."));
    }

    @Test
    public void thirdWarningKicksFourthNothingFifthBans() {
        // Warnings 1 and 2 only notify; the 3rd kicks, which takes Bob off the online list, so the
        // next warn cannot find him until he joins again.
        console.type("Steve: /warn Bob", "Steve: /warn Bob");
        assertTrue(console.type("Steve: /warn Bob").contains("[kicked Bob] \u00A75\u00A7l[EZWarn] \u00A7cYou have received 3 warnings"));
        assertTrue(console.type("Steve: /warn Bob").contains("No user by that name was found."));
        console.type("join Bob");
        assertFalse(console.type("Steve: /warn Bob").contains("[kicked"));
        // The 5th warning bans for two hours and kicks, and the saved ban entry refuses Bob's next
        // join with its reason.
        assertTrue(console.type("Steve: /warn Bob").contains("[kicked Bob] \u00A75\u00A7l[EZWarn] \u00A74You have received 5 warnings, therefore you are banned for 2 hours"));
        String join = console.type("join Bob");
        assertTrue(join, join.startsWith("[refused Bob] banned by EZWarn until ") && join.contains("You have reached 5 or more warnings."));
    }

    @Test
    public void everyWarningPastFiveBansAgain() throws Exception {
        console.type("Steve: /warn Bob");
        // The first warn makes the record file; overwriting it with a total of 5 shows the count
        // is reread from disk, so the next warn is the 6th and bans again.
        Files.writeString(console.record("Bob").toPath(), "warnings:\n  total: 5\n");
        assertTrue(console.type("Steve: /warn Bob").contains("You have received 6 warnings, therefore you are banned"));
        assertTrue(console.type("join Bob").startsWith("[refused Bob]"));
    }

    @Test
    public void removewarnTakesOneOffDownToZero() throws Exception {
        assertTrue(console.type("Steve: /removewarn Bob").contains(" has not been warned before."));
        console.type("Steve: /warn Bob");
        assertTrue(console.type("Steve: /removewarn bob").contains("User Bob now has 0 warnings."));
        // At 0 the count does not drop further, and only the start of the record is checked.
        assertTrue(console.type("Steve: /removewarn Bob").contains("This user has 0 warnings."));
        assertTrue(Files.readString(console.record("Bob").toPath()).startsWith("warnings:\n  total: 0\n"));
        assertTrue(console.type("Steve: /removewarn").contains("To remove a warning, /removewarning [player]"));
        assertTrue(console.type("Bob: /removewarn Steve").contains("You do not have permission to use this command."));
    }

    @Test
    public void permissionNodesWorkWithoutOp() {
        console.type("join Alex warn.warner warn.removewarn");
        assertTrue(console.type("Alex: /warn Bob", "Alex: /warn Bob").contains("Bob now has 2 warning."));
        assertTrue(console.type("Alex: /removewarn Bob").contains("User Bob now has 1 warnings."));
    }

    @Test
    public void consoleIsRefusedWithUsage() {
        // The console's refusal is followed by the usage the server adds when onCommand returns
        // false.
        assertEquals("[to CONSOLE] you can only send this command as a player.\n[to CONSOLE] /removewarn <player>\n", console.type("/removewarn Bob"));
    }
}
