package com.torvitec.ovassistant.feature.provisioning.configuration.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.felhr.serialportexample.R;
import com.torvitec.ovassistant.layout.MultiSwipeRefreshLayout;
import com.torvitec.ovassistant.standin.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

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

    private String text(int id) {
        return ((TextView) host.activity.findViewById(id)).getText().toString();
    }

    private int sent() {
        return Collections.frequency(host.switchStandIn.received(), COMMAND);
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
    public void snapshotStreamsInRefreshesAndIsClearedOnDisconnect() {
        host = AppHost.start("stubs/console/os6450.txt");
        assertTrue(host.awaitConnected());
        host.settle();
        host.openFromMenu(R.id.provisioningConfigurationSnapshotFragment);
        assertTrue(host.runUntil(() -> text(R.id.snapshotTextView).contains("! QOS :"), LONG));
        assertTrue(text(R.id.snapshotTextView).contains(COMMAND + "\r\n! Chassis :\r\nsystem name switch2\r\n"));
        assertEquals("M3987654", text(R.id.serialNumberTextView));
        assertEquals(1, sent());

        pullToRefresh(host.activity.findViewById(R.id.snapshotSwipeRefresh));
        assertTrue(host.runUntil(() -> sent() == 2 && text(R.id.snapshotTextView).contains("! QOS :"), LONG));
        String refreshed = text(R.id.snapshotTextView);
        assertEquals(refreshed.indexOf("! Chassis :"), refreshed.lastIndexOf("! Chassis :"));

        host.switchStandIn.detach();
        assertTrue(host.runUntil(() -> text(R.id.snapshotTextView).isEmpty(), LONG));
        pullToRefresh(host.activity.findViewById(R.id.snapshotSwipeRefresh));
        assertTrue(ShadowToast.showedToast("There is no USB connected"));
    }
}
