package com.torvitec.ovassistant.feature.provisioning.configuration.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.felhr.serialportexample.R;
import com.torvitec.ovassistant.feature.provisioning.utils.LogUtil;
import com.torvitec.ovassistant.layout.MultiSwipeRefreshLayout;
import com.torvitec.ovassistant.standin.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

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

    /**
     * Pulls the screen down by half its height, as the user does. The layout then starts
     * refreshing and calls its refresh listener once its spinner has settled, an animation that
     * Robolectric does not run, so the test makes that call.
     */
    private void pullToRefresh(MultiSwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= layout.getHeight() / 2; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, layout.getHeight() / 2f, 0));
        assertTrue(layout.isRefreshing());
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        assertFalse(layout.isRefreshing());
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
        pullToRefresh(host.activity.findViewById(R.id.logSwipeRefresh));
        assertTrue(shown(), host.runUntil(() -> shown().equals("2026-12-01 10:10:00: third\n"
                + "2026-12-01 10:05:00: second\n2026-12-01 10:00:00: first\n"), 10_000));
    }
}
