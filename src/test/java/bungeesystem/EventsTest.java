/*
 * Tests what happens on join and on server switch: the first-join announcement with its running
 * count in data.yml, and the tab list header and footer built from config.yml.
 */
package bungeesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/** The first join, the tab list. */
public class EventsTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    @Test
    public void firstJoinsAreAnnouncedWithARunningNumber() throws Exception {
        // Spieler is read first because the other test in this class may already have joined
        // players, so every check is made relative to it.
        int before = Host.yml("data.yml").getInt("Spieler");
        // Alice's rejoin must not count again. Her announcement appears once and the counter rises
        // by two, one for each new name.
        Host.run("join Alice", "join Bob", "quit Alice", "join Alice");
        assertEquals(1, Collections.frequency(Host.host.received("Alice"), "Alice ist neu auf Name.de (#" + (before + 1) + ")"));
        assertTrue(Host.host.received("Bob").contains("Bob ist neu auf Name.de (#" + (before + 2) + ")"));
        // Alice joined before Bob, so Bob never sees her announcement.
        assertFalse(Host.host.received("Bob").contains("Alice ist neu auf Name.de (#" + (before + 1) + ")"));
        assertEquals(before + 2, Host.yml("data.yml").getInt("Spieler"));
        assertTrue(Host.yml("data.yml").getBoolean("RegSpieler." + Host.uuid("Alice")));
    }

    @Test
    public void tabListShowsNetworkServerTeamspeakAndForum() throws Exception {
        // TS and Webseite get different values so that the footer check catches them if they are
        // swapped.
        Host.set("config.yml", "TS", "ts.example.de");
        Host.set("config.yml", "Webseite", "example.de");
        Host.run("join Tina", "Tina /connecttoserver32 Game");
        assertTrue(Host.host.received("Tina").contains("tab header: Name.de | Server: Lobby"));
        assertTrue(Host.host.received("Tina").contains("tab header: Name.de | Server: Game"));
        assertTrue(Host.host.received("Tina").contains("tab footer: Teamspeak: ts.example.de | Forum: example.de"));
        assertFalse(Host.host.received("Tina").contains("tab footer: Teamspeak: example.de | Forum: ts.example.de"));
    }
}
