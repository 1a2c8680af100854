/*
 * Tests the party commands: inviting, accepting, denying, kicking and leaving. It also tests that
 * members follow the owner's server switch and that the party ends when the owner quits. The party
 * helper builds a party through the same commands a player would use. Each test uses its own
 * names, because parties and message histories persist in the host shared by the class.
 */
package bungeesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/** /party, members following the owner, the owner's quit. */
public class PartyTest {

    /**
     * This is the answer to /party for a player in no party. It is checked after a kick, an invite
     * that has ended, and a dissolved party.
     */
    private static final String NO_PARTY = "PARTY Status: es ist grade keine Party";

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
        // Xaver stays outside any party and serves as the outside case in the leave test.
        Host.run("join Xaver");
    }

    /** The owner invites each member, who accepts. */
    private static void party(String owner, String... members) {
        Host.run("join " + owner);
        for (String member : members) {
            // Each member joins, is invited and accepts before the next one starts, so members are
            // added one at a time in the given order.
            Host.run("join " + member, owner + " /party invite " + member, member + " /party accept");
        }
    }

    @Test
    public void partyInvitesAcceptsDeniesAndKicks() {
        party("Pia", "Paul");
        assertTrue(Host.host.received("Paul").contains("Bungee | Du bist jetzt in der Party von Pia"));
        // /party invite without a name asks for a player. Pete then denies, Paul is kicked, and
        // his /party shows that he has none.
        Host.run("join Pete", "Pia /party invite", "Pia /party invite Pete", "Pete /party deny", "Pia /party kick Paul", "Paul /party");
        assertTrue(Host.host.received("Pia").contains("Bungee | Gebe einen Spieler an den du einladen möchtest"));
        assertTrue(Host.host.received("Pia").contains("Bungee | Pete hat die Party-Anfrage abgelehnt"));
        assertTrue(Host.host.received("Paul").contains("Bungee | Paul wurde aus der Party gekickt"));
        assertTrue(Host.host.received("Paul").contains(NO_PARTY));
    }

    @Test
    public void invitesThatNoLongerStandAreAnswered() {
        // Ida leaves before Jan answers, so both accept and deny find no standing invite and give
        // the same line, twice in all.
        Host.run("join Ida", "join Jan", "Ida /party invite Jan", "Ida /party leave", "Jan /party accept", "Jan /party deny", "Jan /party");
        assertEquals(2, Collections.frequency(Host.host.received("Jan"), "Bungee | Du wurdest nicht eingeladen"));
        assertTrue(Host.host.received("Jan").contains(NO_PARTY));
    }

    @Test
    public void playersInAPartyOrWithAnInviteAreNotInvitedAgain() {
        party("Kai", "Lea");
        // Lea is already in Kai's party and Nora already holds Kai's invite, so Max's invites to
        // both are refused and Lea gets no invite.
        Host.run("join Max", "join Nora", "Max /party invite Lea", "Kai /party invite Nora", "Max /party invite Nora");
        assertTrue(Host.host.received("Max").contains("Bungee | Lea hat bereits eine Party"));
        assertTrue(Host.host.received("Max").contains("Bungee | Nora wurde schon eingeladen"));
        assertFalse(Host.host.received("Lea").contains("Bungee | Max hat dich in seine Party eingeladen"));
    }

    @Test
    public void membersFollowTheOwnerToHisServer() {
        party("Olaf", "Anna", "Bert");
        // Only the owner switches servers, yet both members are expected to be moved to Game as
        // well.
        Host.run("Olaf /connecttoserver32 Game");
        assertTrue(Host.host.received("Anna").contains("moves to Game"));
        assertTrue(Host.host.received("Bert").contains("moves to Game"));
        assertTrue(Host.host.received("Olaf").contains("moves to Game"));
    }

    @Test
    public void theOwnersQuitDissolvesTheParty() {
        party("Otto", "Carl", "Dora");
        // When the owner quits, both members get the deletion notice and afterwards have no party.
        Host.run("quit Otto", "Carl /party", "Dora /party");
        for (String member : new String[] {"Carl", "Dora"}) {
            assertTrue(Host.host.received(member).contains("Bungee | Die Party wurde gelöscht"));
            assertTrue(Host.host.received(member).contains(NO_PARTY));
        }
    }

    @Test
    public void leavingTellsTheLeaverAndTheOthersAndOutsideAPartyAnswersOnce() {
        party("Olga", "Emil", "Fred");
        // The leaver gets the same notice as the others instead of the no-party line. Xaver, who
        // is in no party, gets that line exactly once.
        Host.run("Emil /party leave", "Xaver /party leave");
        assertTrue(Host.host.received("Olga").contains("Bungee | Emil hat die Party verlassen"));
        assertTrue(Host.host.received("Fred").contains("Bungee | Emil hat die Party verlassen"));
        assertTrue(Host.host.received("Emil").contains("Bungee | Emil hat die Party verlassen"));
        assertFalse(Host.host.received("Emil").contains("Bungee | Du bist in keiner Party"));
        assertEquals(1, Collections.frequency(Host.host.received("Xaver"), "Bungee | Du bist in keiner Party"));
    }
}
