/*
 * Tests the commands that move a player: /hub and its aliases, which go to the configured Lobby,
 * and /connecttoserver32, which goes to a named server or answers with usage or an unknown-server
 * line.
 */
package bungeesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** /hub with its aliases, /connecttoserver32. */
public class MovesTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    @Test
    public void hubAndItsAliasesMoveToTheHubServer() {
        // Hanna first moves to Game, so the move back to Lobby is a real switch.
        Host.run("join Hanna", "Hanna /connecttoserver32 Game");
        int seen = Host.host.received("Hanna").size();
        Host.run("Hanna /hub");
        assertTrue(Host.since("Hanna", seen).contains("moves to Lobby"));

        Host.run("Hanna /connecttoserver32 Game");
        seen = Host.host.received("Hanna").size();
        Host.run("Hanna /back");
        // /back is answered by the hub command, which announces Lobby before the move.
        assertTrue(Host.since("Hanna", seen).contains("Bungee | Du wirst mit Lobby verbunden"));
        assertTrue(Host.since("Hanna", seen).contains("moves to Lobby"));
    }

    @Test
    public void connectMovesToTheNamedServerOrAnswersWhy() {
        Host.run("join Conny");
        int seen = Host.host.received("Conny").size();
        Host.run("Conny /connecttoserver32 Game");
        assertTrue(Host.since("Conny", seen).contains("moves to Game"));

        seen = Host.host.received("Conny").size();
        Host.run("Conny /connecttoserver32", "Conny /connecttoserver32 Nirgendwo");
        // Neither call moves the player. The missing argument gets the usage line and the unknown
        // name gets the not-exists line, each with the prefix.
        assertEquals(Arrays.asList("Bungee | /connecttoserver32 <Server>", "Bungee | Dieser Server existiert nicht"),
                Host.since("Conny", seen));
    }
}
