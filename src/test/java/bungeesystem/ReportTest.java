/*
 * Tests that a report reaches only staff who logged in with /reports, with a click that connects
 * to the reported player's server. It also tests that logging in and out needs bungee.reports.
 */
package bungeesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** /report reaches the staff who logged in with /reports. */
public class ReportTest {

    private static final String ALERT = "Bungee | Tom wurde wegen HACKING gemeldet";

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
        // Rudi and Vera hold bungee.reports, and Tom and Rita are plain players.
        Host.run("join Tom", "join Rita", "join Rudi bungee.reports", "join Vera bungee.reports");
    }

    @Test
    public void reportReachesLoggedInStaffWithAClickToTheServer() {
        Host.run("Tom /connecttoserver32 Game", "Rudi /reports login");
        int seen = Host.host.received("Rita").size();
        // Without a reason, the answer lists the six allowed reasons. With a reason, Rita gets a
        // confirmation.
        Host.run("Rita /report Tom", "Rita /report Tom HACKING");
        assertEquals(Arrays.asList("Bungee | Nutze /report <Spieler> <HACKING, TEAMING, SPAMMING, WERBUNG, VERHALTEN, BUGUSING>",
                "Bungee | Dein Report wurde erfolgreich übermittelt"), Host.since("Rita", seen));
        assertTrue(Host.host.received("Rudi").contains(ALERT));
        // Tom is on Game, so the alert's click runs /connecttoserver32 Game. Vera never logged in
        // and gets no alert.
        assertTrue(Host.host.received("Rudi").contains("SERVER BETRETEN [click: /connecttoserver32 Game]"));
        assertFalse(Host.host.received("Vera").contains(ALERT));
    }

    @Test
    public void reportsLogsStaffInAndOut() {
        // Vera's second logout gets the already-logged-out answer. Rita lacks the permission, so
        // her login is refused and her report reaches no one who is logged out.
        Host.run("Vera /reports login", "Vera /reports logout", "Vera /reports logout", "Rita /reports login",
                "Rita /report Tom HACKING");
        assertTrue(Host.host.received("Vera").containsAll(Arrays.asList("Bungee | Du bist jetzt eingeloggt",
                "Bungee | Du bist jetzt ausgeloggt", "Bungee | Du bist bereits ausgeloggt")));
        assertFalse(Host.host.received("Vera").contains(ALERT));
        assertTrue(Host.host.received("Rita").contains("Dir fehlen die benötigten Berechtigungen"));
    }
}
