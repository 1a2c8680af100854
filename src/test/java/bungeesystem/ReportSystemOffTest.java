/*
 * Starts the host with ReportSystem set to false and checks that /report and /reports are not
 * registered, so the player gets the unknown-command answer for both.
 */
package bungeesystem;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** ReportSystem: false in config.yml at start leaves /report and /reports unregistered. */
public class ReportSystemOffTest {

    @BeforeClass
    public static void start() throws Exception {
        // The config lines are written before the plugin starts, since the flag only matters at
        // startup.
        Host.start("ReportSystem: false", "MSGSystem: true");
    }

    @Test
    public void reportIsNoCommandWhileTheReportSystemIsOff() {
        Host.run("join Rita", "Rita /report Rita HACKING", "Rita /reports login");
        assertTrue(Host.host.received("Rita").contains("unknown command: /report Rita HACKING"));
        assertTrue(Host.host.received("Rita").contains("unknown command: /reports login"));
    }
}
