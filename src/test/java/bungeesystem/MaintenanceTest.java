/*
 * Tests maintenance mode, the slot limit and the MOTD lines. Each is checked through the command
 * that stores it in config.yml and through its effect on server-list pings and logins. Wally holds
 * every permission needed, including the maintenance bypass. Some tests flip Wartungen or Slots in
 * config.yml directly and set them back afterwards, because the host is shared by the whole class.
 */
package bungeesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Maintenance, slots and MOTD, as commands, on the server list and at login. */
public class MaintenanceTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
        Host.run("join Wally bungee.wartungen bungee.wartungen.bypass bungee.slots bungee.motd");
    }

    @Test
    public void wartungenKicksPlayersWithoutTheBypassAndReportsItsState() throws Exception {
        // Turning maintenance on kicks Nick, who lacks the bypass, while Wally stays. The second
        // toggle turns it off, and Nick can then join again.
        Host.run("join Nick", "Wally /wartungen", "Wally /wartungen status");
        assertTrue(Host.host.received("Nick").contains("kicked: Momentan finden Wartungsarbeiten statt"));
        assertTrue(Host.yml("config.yml").getBoolean("Wartungen"));
        Host.run("Wally /wartungen", "Wally /wartungen status", "join Nick");
        assertTrue(Host.host.received("Wally").containsAll(Arrays.asList("Bungee | Der Wartungsmodus wurde AKTIVIERT",
                "Bungee | Der Wartungsmodus ist momentan AKTIVIERT", "Bungee | Der Wartungsmodus wurde DEAKTIVIERT",
                "Bungee | Der Wartungsmodus ist momentan DEAKTIVIERT")));
        assertFalse(Host.yml("config.yml").getBoolean("Wartungen"));
        assertTrue(Host.host.getPlayers().contains(Host.host.getPlayer("Nick")));
    }

    @Test
    public void setslotsStoresTheMaximumThatThePingShows() throws Exception {
        // /setslots without an argument answers with its usage. The ping line then shows the
        // players online over the stored 50.
        Host.run("Wally /setslots 50", "Wally /setslots", "ping");
        assertEquals(50, Host.yml("config.yml").getInt("Slots"));
        assertTrue(Host.host.received("Wally").contains("Bungee | Nutze /setslots <Slots>"));
        assertTrue(Host.host.printed().contains("ping players: " + Host.host.getPlayers().size() + "/50"));
    }

    @Test
    public void setmotdStoresALineThatThePingShows() throws Exception {
        Host.run("Wally /setmotd 2", "Wally /setmotd 1 &aWillkommen zurück", "ping");
        // The stored line keeps the space between the arguments and the &a code. The ping output
        // shows the line without the code, joined to the second MOTD line.
        assertEquals(" &aWillkommen zurück", Host.yml("config.yml").getString("Motd.1"));
        assertTrue(Host.host.received("Wally").contains("Bungee | /setmotd <1 oder 2> <MOTD>"));
        // /setmotd 2 without any text gets the usage answer and stores nothing.
        assertTrue(Host.host.printed().contains("ping motd: Willkommen zurück | UNSER NETZWERK WURDE ERÖFFNET"));
    }

    @Test
    public void serverListShowsTheMaintenanceTextAsVersion() throws Exception {
        Host.run("ping");
        assertTrue(Host.host.printed().contains("ping version: BungeeCord 1.16"));
        // While Wartungen is true, the version text shows the maintenance notice instead of the
        // proxy version. The flag is reset right after the ping so that later tests see
        // maintenance off.
        Host.set("config.yml", "Wartungen", true);
        Host.run("ping");
        Host.set("config.yml", "Wartungen", false);
        assertTrue(Host.host.printed().contains("ping version: » Wartungsarbeiten"));
    }

    @Test
    public void maintenanceAndAFullNetworkKeepNewcomersOut() throws Exception {
        Host.set("config.yml", "Wartungen", true);
        // Vip holds the bypass and is let in with a notice, while Neu is kicked.
        Host.run("join Neu", "join Vip bungee.wartungen.bypass");
        Host.set("config.yml", "Wartungen", false);
        assertTrue(Host.host.received("Neu").contains("kicked: Momentan finden Wartungsarbeiten statt"));
        assertTrue(Host.host.received("Vip").contains("Bungee | Momentan ist der Wartungsmodus AKTIV"));

        // With Slots equal to the number of players online, Voll is kicked at login. With one slot
        // fewer, Vip, who is already online, can still switch to Game, so the limit only applies
        // to joining.
        Host.set("config.yml", "Slots", Host.host.getPlayers().size());
        Host.run("join Voll", "skip 1");
        Host.set("config.yml", "Slots", Host.host.getPlayers().size() - 1);
        Host.run("Vip /connecttoserver32 Game", "skip 1");
        Host.set("config.yml", "Slots", 100);
        assertTrue(Host.host.received("Voll").contains("kicked: Das Spielerlimit ist erreicht"));
        assertTrue(Host.host.received("Vip").contains("moves to Game"));
        assertFalse(Host.host.received("Vip").contains("kicked: Das Spielerlimit ist erreicht"));
    }
}
