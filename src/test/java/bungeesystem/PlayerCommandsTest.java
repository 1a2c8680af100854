/*
 * Tests the player commands for private messages, join invitations with their cooldown, jumping to
 * another player's server, the online count and broadcasts. Anna and Ben join once for the whole
 * class and receive the messages meant for everyone.
 */
package bungeesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** /msg, /joinme, /jump, /list and /bc. */
public class PlayerCommandsTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
        Host.run("join Anna", "join Ben");
    }

    @Test
    public void msgGoesToBothSides() {
        // /msg without text answers with its usage. With text, the sender sees DU -> Ben and the
        // receiver sees Anna -> DIR, each followed by two spaces and the message.
        Host.run("Anna /msg Ben", "Anna /msg Ben Hallo du");
        assertTrue(Host.host.received("Anna").contains("Bungee | /msg <Spieler> <Nachricht>"));
        assertTrue(Host.host.received("Anna").contains("DU -> Ben:  Hallo du"));
        assertTrue(Host.host.received("Ben").contains("Anna -> DIR:  Hallo du"));
    }

    @Test
    public void joinmeInvitesEveryoneOnceUntilTheCooldown() {
        // Jana is on Game when she sends /joinme, so the invite names Game and its click runs
        // /connecttoserver32 Game. The second /joinme right after runs into the 45-minute
        // cooldown.
        Host.run("join Jana bungee.joinme", "Jana /connecttoserver32 Game", "Jana /joinme", "Jana /joinme");
        assertTrue(Host.host.received("Anna").contains("Jana spielt auf Game"));
        assertTrue(Host.host.received("Ben").contains("KLICKEN ZUM NACHSPRINGEN [click: /connecttoserver32 Game]"));
        assertTrue(Host.host.received("Jana").contains("Bungee | Du musst 45 Minuten warten..."));
    }

    @Test
    public void jumpMovesToTheServerOfAnOnlinePlayer() {
        Host.run("join Jens bungee.jump", "Ben /connecttoserver32 Game");
        int seen = Host.host.received("Jens").size();
        // Ben is moved to Game first. The jump to an offline name is refused, and the jump to Ben
        // moves Jens to Game and ends with a confirmation line.
        Host.run("Jens /jump Niemand", "Jens /jump Ben");
        List<String> received = Host.since("Jens", seen);
        assertEquals("Bungee | Dieser Spieler ist nicht online", received.get(0));
        assertTrue(received.contains("moves to Game"));
        assertEquals("Bungee | Du bist auf den Server von Ben gesprungen", received.get(received.size() - 1));
    }

    @Test
    public void listCountsThePlayersOnline() {
        Host.run("Anna /list");
        // The expected count is read from the host, because the other tests in this class add
        // players.
        assertTrue(Host.host.received("Anna").contains("Bungee | Momentan sind " + Host.host.getPlayers().size() + " Spieler online"));
    }

    @Test
    public void bcSendsALineToEveryPlayer() {
        // /bc without text asks for a message. Anna lacks bungee.bc, so her broadcast is refused.
        Host.run("join Boss bungee.bc", "Boss /bc", "Boss /bc Neustart gleich", "Anna /bc Hallo");
        assertTrue(Host.host.received("Boss").contains("Bungee | Gebe eine Nachricht"));
        assertTrue(Host.host.received("Ben").contains("Server.example ➤  Neustart gleich"));
        assertTrue(Host.host.received("Anna").contains("Dir fehlen die benötigten Berechtigungen"));
    }
}
