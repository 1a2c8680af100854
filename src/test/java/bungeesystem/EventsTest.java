package bungeesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 24, 26 and 30: the server list, the first join, the tab list. */
public class EventsTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    @Test
    public void tabListShowsNetworkServerTeamspeakAndForum() throws Exception {
        Host.set("TS", "ts.example.de");
        Host.set("Webseite", "example.de");
        Host.run("join Tina", "Tina /connecttoserver32 Game");
        assertTrue(Host.host.received("Tina").contains("tab header: Name.de | Server: Lobby"));
        assertTrue(Host.host.received("Tina").contains("tab header: Name.de | Server: Game"));
        assertTrue(Host.host.received("Tina").contains("tab footer: Teamspeak: ts.example.de | Forum: example.de"));
        assertFalse(Host.host.received("Tina").contains("tab footer: Teamspeak: example.de | Forum: ts.example.de"));
    }
}
