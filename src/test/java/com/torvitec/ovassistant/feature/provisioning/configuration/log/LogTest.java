/*
 * Checks that the Log screen shows the LogUtil entries newest first, and that a pull to refresh
 * picks up an entry written while the screen is open. The test writes lines straight through the
 * activity's LogUtil and polls with runUntil until the text matches, up to the 10_000 limit.
 * Passing shown() as the assertion message prints the current text when a wait fails.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.felhr.serialportexample.R;
import com.torvitec.ovassistant.feature.provisioning.utils.LogUtil;
import com.torvitec.ovassistant.standin.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10: the Log screen, opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class LogTest {
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    private String shown() {
        return ((TextView) host.activity.findViewById(R.id.logTextView)).getText().toString();
    }

    @Test
    public void showsTheLogNewestFirstAndRefreshesOnPull() {
        host = AppHost.start("stubs/console/os6860e.txt");
        LogUtil log = host.activity.getLogUtil();
        log.writeLog("2026-12-01 10:00:00: first\n");
        log.writeLog("2026-12-01 10:05:00: second\n");

        host.openFromMenu(R.id.provisioningConfigurationLogFragment);
        assertTrue(shown(), host.runUntil(() -> shown().equals(
                "2026-12-01 10:05:00: second\n2026-12-01 10:00:00: first\n"), 10_000));

        log.writeLog("2026-12-01 10:10:00: third\n");
        assertTrue(host.pullToRefresh(R.id.logSwipeRefresh));
        // The spinner has already stopped by the time pullToRefresh returns, before the new text
        // is checked.
        assertFalse(((SwipeRefreshLayout) host.activity.findViewById(R.id.logSwipeRefresh)).isRefreshing());
        assertTrue(shown(), host.runUntil(() -> shown().equals("2026-12-01 10:10:00: third\n"
                + "2026-12-01 10:05:00: second\n2026-12-01 10:00:00: first\n"), 10_000));
    }
}
