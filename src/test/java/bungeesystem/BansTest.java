package bungeesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 13 and 14: /unban and /check, which look the account up through UUIDFetcher. */
public class BansTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
        Host.run("join Admin bungee.ban bungee.unban bungee.check");
    }

    @Test
    public void unbanLiftsTheBanOfAnExistingAccount() throws Exception {
        Host.run("account Ulla", "Admin /ban Ulla 1");
        assertTrue(Host.yml("data.yml").getBoolean("GebannteSpieler." + Host.uuid("Ulla") + ".Gebannt"));
        int seen = Host.host.received("Admin").size();
        Host.run("Admin /unban Ulla", "Admin /unban Niemand");
        assertFalse(Host.yml("data.yml").getBoolean("GebannteSpieler." + Host.uuid("Ulla") + ".Gebannt"));
        assertEquals(Arrays.asList("Bungee | Ulla wurde von Admin entbannt", "Bungee | Dieser Minecraft Account existiert nicht"),
                Host.since("Admin", seen));
    }

    @Test
    public void checkShowsBanStateReasonAndTime() {
        Host.run("account Chris", "Admin /ban Chris 1");
        int seen = Host.host.received("Admin").size();
        Host.run("Admin /check Chris", "Admin /check Niemand");
        assertEquals(Arrays.asList("", "==============================", "Name: Chris", "Ban: JA", "Grund: HACKING",
                "verbleibende Zeit: PERMANENT", "==============================", "",
                "Bungee | Dieser Minecraft Account existiert nicht"), Host.since("Admin", seen));
    }
}
