/*
 * Tests the Snapshot screen. The snapshot text streams in, a pull sends the command again and
 * replaces the text, and a disconnect empties it. The second test checks that leaving the screen
 * lets the next screen's commands reach the switch. LONG bounds each wait, and COMMAND is both the
 * command counted and the echo expected at the head of the text.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.felhr.serialportexample.R;
import com.torvitec.ovassistant.standin.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 11: the Snapshot screen, opened from the menu with the switch connected. */
@RunWith(RobolectricTestRunner.class)
public class SnapshotTest {
    private static final long LONG = 60_000;
    private static final String COMMAND = "show configuration snapshot";
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void snapshotStreamsInRefreshesAndIsClearedOnDisconnect() {
        host = AppHost.start("stubs/console/os6450.txt");
        assertTrue(host.awaitConnected());
        host.settle();
        host.openFromMenu(R.id.provisioningConfigurationSnapshotFragment);
        // The test waits until the QOS section has arrived before reading the rest of the reply.
        assertTrue(host.runUntil(() -> host.text(R.id.snapshotTextView).contains("! QOS :"), LONG));
        // The text keeps the command echo and the switch's \r\n line ends.
        assertTrue(host.text(R.id.snapshotTextView).contains(COMMAND + "\r\n! Chassis :\r\nsystem name switch2\r\n"));
        assertEquals("M3987654", host.text(R.id.serialNumberTextView));
        assertEquals(1, host.sent(COMMAND));

        assertTrue(host.pullToRefresh(R.id.snapshotSwipeRefresh));
        // Both the second send and the returned section are needed, since the text may still be
        // filling after the send.
        assertTrue(host.runUntil(() -> host.sent(COMMAND) == 2 && host.text(R.id.snapshotTextView).contains("! QOS :"), LONG));
        String refreshed = host.text(R.id.snapshotTextView);
        // The Chassis heading appears once, so the refresh replaced the old text instead of
        // appending to it.
        assertEquals(refreshed.indexOf("! Chassis :"), refreshed.lastIndexOf("! Chassis :"));

        // After the switch is detached the text empties, and a later pull only shows the no-USB
        // toast.
        host.switchStandIn.detach();
        assertTrue(host.runUntil(() -> host.text(R.id.snapshotTextView).isEmpty(), LONG));
        assertTrue(host.pullToRefresh(R.id.snapshotSwipeRefresh));
        assertTrue(ShadowToast.showedToast("There is no USB connected"));
    }

    @Test
    public void leavingSnapshotLetsTheNextScreenRead() {
        host = AppHost.start("stubs/console/os6860e.txt");
        assertTrue(host.awaitConnected());
        host.settle();
        host.openFromMenu(R.id.provisioningConfigurationSnapshotFragment);
        // The snapshot must be in before the test leaves, so the System Health commands follow a
        // finished reply.
        assertTrue(host.runUntil(() -> host.text(R.id.snapshotTextView).contains("lanpower slot 1/1 service start"), LONG));
        host.openFromMenu(R.id.provisioningConfigurationSystemHealthFragment);
        assertTrue(host.runUntil(() -> !host.text(R.id.tvTime).isEmpty(), LONG));
        // The lanpower command reaching the switch shows the next screen's reads were not held
        // back.
        assertTrue(host.switchStandIn.received().contains("show lanpower slot 1/1"));
    }
}
