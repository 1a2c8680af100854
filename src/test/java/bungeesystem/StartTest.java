/*
 * Tests what enabling the plugin leaves behind on a fresh plugins folder: the default values in
 * config.yml and data.yml, the full set of registered command names including aliases, and the
 * lines it logs.
 */
package bungeesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.config.Configuration;

/** Enabling the plugin. */
public class StartTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    @Test
    public void enableWritesDefaultsRegistersCommandsAndLogsTheBanner() throws Exception {
        Configuration config = Host.yml("config.yml");
        assertEquals("&b&lBungee &8| &7", config.getString("Prefix"));
        assertEquals("Lobby", config.getString("HubServer"));
        assertEquals(100, config.getInt("Slots"));
        assertFalse(config.getBoolean("Wartungen"));
        assertEquals(0, Host.yml("data.yml").getInt("Spieler"));

        // The names go into a sorted set, so the comparison ignores registration order and
        // duplicate entries.
        TreeSet<String> commands = new TreeSet<>();
        for (Map.Entry<String, Command> command : Host.host.getPluginManager().getCommands()) {
            commands.add(command.getKey());
        }
        assertEquals(new TreeSet<>(Arrays.asList("back", "ban", "bc", "cc", "check", "cm", "connecttoserver32", "help",
                "hilfe", "hub", "joinme", "jump", "kick", "l", "list", "lobby", "msg", "mute", "party", "ping", "report",
                "reports", "setmotd", "setslots", "unban", "unmute", "wartungen", "yt")),
                commands);

        // printed() holds the host's console output, where each plugin line starts with the plugin
        // name in brackets.
        List<String> log = Host.host.printed();
        assertTrue(log.contains("[BungeeSystem] §cDas BungeeSystem ist veraltet lade dir hier die neue Version runter:"));
        assertTrue(log.contains("[BungeeSystem] §aDas BungeeSystem wurde aktiviert"));
        assertTrue(log.contains("[BungeeSystem] §7Version: §a1.0"));
    }
}
