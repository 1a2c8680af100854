package bungeesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/** The broadcast every 10 minutes, the /joinme cooldown cleared every 5. */
public class TimedTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    @Test
    public void broadcastsStartOnceSwitchedOnAfterRunsThatFailedOrWereOff() throws Exception {
        Path config = Paths.get("plugins/BungeeSystem/config.yml");
        Path aside = Paths.get("plugins/BungeeSystem/config.aside");
        Host.run("join Tim", "join Tara");
        // Moving the config aside leaves the first run without it, and the second still comes
        // before the broadcast settings, so only the third run must deliver.
        Files.move(config, aside);
        Host.run("skip 10");
        Files.move(aside, config);
        Host.run("skip 10");
        Host.set("config.yml", "Broadcast.Status", true);
        Host.set("config.yml", "Broadcast.Anzahl", 1);
        Host.set("config.yml", "Broadcast.1", "&bINFO &8| Hallo");
        Host.run("skip 10");
        assertTrue(Host.host.received("Tim").contains("INFO | Hallo"));
        assertTrue(Host.host.received("Tara").contains("INFO | Hallo"));
    }

    @Test
    public void joinmeWorksAgainAfterFiveMinutes() {
        // The first /joinme succeeds, the second is refused within the cooldown and the third,
        // after skip 5, succeeds, hence exactly two lobby lines.
        Host.run("join Jo bungee.joinme", "Jo /joinme", "Jo /joinme", "skip 5", "Jo /joinme");
        assertTrue(Host.host.received("Jo").contains("Bungee | Du musst 45 Minuten warten..."));
        assertEquals(2, Collections.frequency(Host.host.received("Jo"), "Jo spielt auf Lobby"));
    }
}
