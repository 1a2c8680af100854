/*
 * Tests the informational and moderation commands that players run: ping, fixed text blocks, the
 * help aliases, the command list, chat clearing and kicking. One host serves the whole class.
 */
package bungeesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** /ping, /yt, /help with /hilfe, /cm, /cc and /kick. */
public class InfoCommandsTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
        // The number after the name sets Bob's ping, which /ping reports back as 42ms.
        Host.run("join Bob 42");
    }

    @Test
    public void pingShowsThePlayersPing() {
        Host.run("Bob /ping");
        assertTrue(Host.host.received("Bob").contains("Bungee | Dein Ping: 42ms"));
    }

    @Test
    public void ytShowsItsFourteenConfigLines() {
        int seen = Host.host.received("Bob").size();
        Host.run("Bob /yt");
        List<String> received = Host.since("Bob", seen);
        // /yt sends sixteen lines, two more than the fourteen config lines the test name counts.
        // Index 2 is the heading and index 13 is the network name.
        assertEquals(16, received.size());
        assertEquals("Anforderungen YouTuber", received.get(2));
        assertEquals("Name.de", received.get(13));
    }

    @Test
    public void helpAndHilfeShowTheTenHelpLines() {
        int seen = Host.host.received("Bob").size();
        Host.run("Bob /help");
        List<String> help = Host.since("Bob", seen);
        Host.run("Bob /hilfe");
        assertEquals(10, help.size());
        assertEquals("/party ERSTELLT EINE PARTY", help.get(1));
        // /hilfe must produce exactly the ten lines that /help did, so the slice starting at seen
        // + 10 is compared with them.
        assertEquals(help, Host.since("Bob", seen + 10));
    }

    @Test
    public void cmShowsTheCommandList() {
        Host.run("Bob /cm");
        assertTrue(Host.host.received("Bob").contains("/kick - kickt einen Spieler von dem Netzwerk"));
        assertTrue(Host.host.received("Bob").contains("BungeeSystem v1.0 entwickelt von ExampleAuthor/SampleCoder"));
    }

    @Test
    public void ccPushesEveryonesChatAwayOnlyWithThePermission() {
        // Clara joins with bungee.clearchat and Bob with no permissions. Bob's /cc is refused, and
        // nobody gets the clear notice.
        Host.run("join Clara bungee.clearchat", "Bob /cc");
        assertTrue(Host.host.received("Bob").contains("Dir fehlen die benötigten Berechtigungen"));
        assertFalse(Host.host.received("Clara").contains("Bungee | Der Chat wurde von Bob geleert"));
        int seen = Host.host.received("Bob").size();
        Host.run("Clara /cc");
        List<String> received = Host.since("Bob", seen);
        assertEquals("Bungee | Der Chat wurde von Clara geleert", received.get(received.size() - 1));
        // The chat is pushed away with many blank lines, more than 50 here, and the notice is the
        // last line Bob gets.
        assertTrue(Collections.frequency(received, "") > 50);
        assertTrue(Host.host.received("Clara").contains("Bungee | Der Chat wurde von Clara geleert"));
    }

    @Test
    public void kickDisconnectsAnOnlinePlayerAndTellsStaff() {
        // Kurt holds bungee.kick. A kick without a reason shows Kein Grund angegeben to the player
        // and its upper-case form in the staff notice. A name that is not online gets the
        // not-online answer.
        Host.run("join Kurt bungee.kick bungee.ban", "join Kai", "join Kim",
                "Kurt /kick Kai Spam", "Kurt /kick Kim", "Kurt /kick Niemand Spam");
        assertTrue(Host.host.received("Kai").contains("kicked: Du wurdest gekickt | Grund: Spam"));
        assertTrue(Host.host.received("Kim").contains("kicked: Du wurdest gekickt | Grund: Kein Grund angegeben"));
        assertTrue(Host.host.received("Kurt").contains("Bungee | Kai wurde von Kurt gekickt wegen Spam"));
        assertTrue(Host.host.received("Kurt").contains("Bungee | Kim wurde von Kurt gekickt wegen KEIN GRUND ANGEGEBEN"));
        assertTrue(Host.host.received("Kurt").contains("Bungee | Dieser Spieler ist nicht online"));
        // Bob has no permissions, so the staff notice must not reach him.
        assertFalse(Host.host.received("Bob").contains("Bungee | Kai wurde von Kurt gekickt wegen Spam"));
    }
}
