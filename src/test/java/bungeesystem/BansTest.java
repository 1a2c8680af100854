/*
 * JUnit tests that drive the running proxy through console lines to ban, unban and check players.
 * They then verify the ban entries stored in data.yml, the kick and refusal texts, and the notices
 * to staff. Bans are keyed by the player's UUID under GebannteSpieler, with the fields Gebannt,
 * Grund and Ende. One host is started for the whole class, so each test uses its own player names
 * to keep message histories apart.
 */
package bungeesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import net.md_5.bungee.config.Configuration;

/** /ban, /unban and /check (which look the account up), banned logins. */
public class BansTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
        // Admin gets the three permissions that /ban, /unban and /check need, and every test
        // issues its commands as Admin.
        Host.run("join Admin bungee.ban bungee.unban bungee.check");
    }

    @Test
    public void banStoresTheBanUnderTheUuidKicksAndTellsStaff() throws Exception {
        // Ban ID 1 is permanent and is stored with Ende -1. ID 2 stores TEAMING as the reason and
        // an end time in the future.
        Host.run("join Bob", "join Eve", "Admin /ban Bob 1", "Admin /ban Eve 2");
        Configuration data = Host.yml("data.yml");
        assertTrue(data.getBoolean("GebannteSpieler." + Host.uuid("Bob") + ".Gebannt"));
        assertEquals(-1, data.getLong("GebannteSpieler." + Host.uuid("Bob") + ".Ende"));
        assertEquals("TEAMING", data.getString("GebannteSpieler." + Host.uuid("Eve") + ".Grund"));
        assertTrue(data.getLong("GebannteSpieler." + Host.uuid("Eve") + ".Ende") > System.currentTimeMillis());
        assertTrue(Host.host.received("Bob").contains("kicked: Du wurdest PERMANENT von dem Name.de Netzwerk gebannt | Grund: HACKING"));
        // The message checked is the last one Eve received. Taken right after the ban, its
        // remaining time reads 2 Tag(e) 23 Stunde(n).
        assertTrue(Host.host.received("Eve").get(Host.host.received("Eve").size() - 1)
                .matches("kicked: Du wurdest TEMPORÄR .* verbleibende Zeit: 2 Tag\\(e\\) 23 Stunde.* \\| Grund: TEAMING"));
        assertTrue(Host.host.received("Admin").contains("Bungee | Eve wurde von Admin gebannt wegen TEAMING"));
    }

    @Test
    public void banKeepsAnExistingBanAndListsTheIdsOtherwise() {
        Host.run("account Ida", "Admin /ban Ida 3");
        // seen records how many lines Admin already has, so since() returns only the replies to
        // the commands that follow.
        int seen = Host.host.received("Admin").size();
        Host.run("Admin /ban Ida 1", "Admin /mute Ida 1");
        List<String> received = Host.since("Admin", seen);
        // A repeated ban of an already banned player yields exactly one line. The rest of the
        // replies are compared as a whole block: blank lines framing the ID list and the /ban
        // usage.
        assertEquals("Bungee | Dieser Spieler ist bereits gebannt", received.get(0));
        assertEquals(Arrays.asList("", "Bungee | Hacking - 1", "Bungee | Teaming - 2", "Bungee | Bugusing - 3",
                "Bungee | Banumgehung - 4", "Bungee | Hausverbot - 5", "Bungee | /ban <Spieler> <ID>", ""),
                received.subList(1, received.size()));
    }

    @Test
    public void bannedLoginIsRefusedUntilTheBanEnds() throws Exception {
        // Both players are banned before they join, so their logins are refused rather than
        // kicked.
        Host.run("account Lars", "account Lena", "Admin /ban Lars 1", "Admin /ban Lena 2", "join Lars", "join Lena");
        assertTrue(Host.host.received("Lars").contains("refused: Du wurdest PERMANENT von dem Name.de Netzwerk gebannt | Grund: HACKING"));
        assertTrue(Host.host.received("Lena").get(0).matches("refused: Du wurdest TEMPORÄR .* verbleibende Zeit: 2 Tag.*Grund: TEAMING"));

        // Setting Ende one second into the past makes the ban expire. The next join lets Lena
        // through to Lobby and writes Gebannt back as false.
        Host.set("data.yml", "GebannteSpieler." + Host.uuid("Lena") + ".Ende", System.currentTimeMillis() - 1000);
        Host.run("join Lena");
        assertTrue(Host.host.received("Lena").contains("moves to Lobby"));
        assertFalse(Host.yml("data.yml").getBoolean("GebannteSpieler." + Host.uuid("Lena") + ".Gebannt"));
    }

    @Test
    public void unbanLiftsTheBanOfAnExistingAccount() throws Exception {
        Host.run("account Ulla", "Admin /ban Ulla 1");
        assertTrue(Host.yml("data.yml").getBoolean("GebannteSpieler." + Host.uuid("Ulla") + ".Gebannt"));
        int seen = Host.host.received("Admin").size();
        // Niemand is an unknown name, so /unban answers that the account does not exist and
        // changes nothing in data.yml.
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
        // The /check report is framed by blank and ruler lines, and a permanent ban shows
        // PERMANENT as the remaining time.
        assertEquals(Arrays.asList("", "==============================", "Name: Chris", "Ban: JA", "Grund: HACKING",
                "verbleibende Zeit: PERMANENT", "==============================", "",
                "Bungee | Dieser Minecraft Account existiert nicht"), Host.since("Admin", seen));
    }
}
