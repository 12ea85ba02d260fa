/*
 * Drives the TDR cable-test screen under Robolectric: each test starts the app on a given console
 * file, waits for the connection, opens the screen from the menu and picks ports in its spinner.
 * After each pick the main looper is advanced in 200 ms steps until the cable table or the latest
 * dialog shows what the test waits for. The asserts then read the status image, the cell texts,
 * the dialog texts and the commands the switch received.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.tdr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.felhr.serialportexample.R;
import com.torvitec.ovassistant.standin.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TdrTest {
    private AppHost host;
    private Spinner ports;

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void aPickedPortIsTestedAndTheCableTableFills() {
        open("stubs/console/os6860e.txt");
        // Counts the commands received before the pick, so sentSince(before) lists only those the
        // pick caused.
        int before = host.switchStandIn.received().size();
        // Position 1 is port 1/1/1, as the expected commands show; a table starting with "enable"
        // means the status image has been set.
        pick(1, () -> table().startsWith("enable"));
        // The status image, the speed, then a status and a length for each of the four pairs.
        assertEquals("enable|1000|ok|3|ok|3|ok|2|ok|3", table());
        assertEquals(Arrays.asList("show interfaces 1/1/1", "interfaces port 1/1/1 tdr enable",
                "show interfaces 1/1/1 tdr-statistics"), host.sentSince(before));
        assertTrue(ports.isEnabled());
    }

    @Test
    public void aos6RunsExtendedTdrOnA1000MPortOfAnOs6350AndTdrOtherwise() {
        // Here position 1 is port 1/1 at 1000 Mbps, which gets the extended test, and position 2
        // is 1/2 at 100 Mbps, which gets tdr-test-start.
        open("src/test/resources/console/tdr-os6350.txt");
        // Polarity comes in as the pair status; a reversed pair marks the cable as faulty.
        pick(1, () -> table().contains("negative"));
        assertEquals("disable|1000|Ok|4 m|Ok|4 m|negative|5 m|Ok|4 m", table());
        // At 100 Mbps only pairs 1 and 2 count, and the OS6350 shows no lengths.
        pick(2, () -> table().contains("|100|"));
        assertEquals("enable|100|Ok|N/A|Ok|N/A|Open|N/A|Open|N/A", table());
        // The port tested before is turned off first.
        assertTrue(received().containsAll(Arrays.asList("interfaces 1/1 no tdr-statistics",
                "interfaces 1/1 no tdr-extended-statistics", "interfaces 1/1 tdr-extended-test-start",
                "show interfaces 1/1 tdr-extended-statistics", "interfaces 1/2 tdr-test-start",
                "show interfaces 1/2 tdr-statistics")));
    }

    @Test
    public void aRunningTestIsRetriedThreeTimesAndOtherRefusalsEndAtOnce() {
        open("src/test/resources/console/tdr-errors.txt");
        List<String> retries = new ArrayList<>();
        String[] last = {""};
        pick(1, () -> {
            String now = retryText();
            // Only a change from no retry text to some text is counted, so each retry is recorded
            // once although its text stays up over several polls.
            if (last[0].isEmpty() && !now.isEmpty()) {
                retries.add(now);
            }
            last[0] = now;
            return dialogText().equals(host.activity.getString(R.string.tdr_exceed_retry));
        });
        assertEquals(Collections.nCopies(3, host.activity.getString(R.string.tdr_retry, "5")), retries);
        assertTrue(run(() -> ports.isEnabled()));
        // Dismisses the retries-exhausted dialog through its positive button, so the next pick
        // starts with no dialog showing.
        answer();
        pick(3, () -> dialogText().equals(host.activity.getString(R.string.interfaces_up_tdr, "1/1/3")));
        // The refusal for 1/1/3 comes before any tdr enable command is sent to that port.
        assertFalse(received().contains("interfaces port 1/1/3 tdr enable"));
        answer();
        pick(24, () -> dialogText().startsWith("TDR is not supported on port 1/1/24"));
        // No retry dialog appears within 2000 ms, so this refusal is not retried.
        assertFalse(run(() -> !retryText().isEmpty(), 2000));
        // That is "-|||||||||": no status image and nine empty values.
        assertEquals("-" + "|".repeat(9), table());
    }

    private void open(String console) {
        host = AppHost.start(console);
        assertTrue(host.awaitConnected());
        host.settle();
        host.openFromMenu(R.id.provisioningConfigurationTdrFragment);
        ports = host.activity.findViewById(R.id.spinerPort);
    }

    private void pick(int position, BooleanSupplier shown) {
        // The two-argument form, as a tap gives: the one-argument form of Robolectric also calls
        // the listener at once, so the test would run twice.
        ports.setSelection(position, false);
        assertTrue(run(shown));
    }

    /** Runs the app with its clock moving fast, for the waits of the TDR test and the retries. */
    private boolean run(BooleanSupplier done) {
        return run(done, 30_000);
    }

    /**
     * Each poll advances the main looper clock by 200 ms, running whatever falls due, and then
     * checks done; ms is passed to host.runUntil as its limit.
     */
    private boolean run(BooleanSupplier done, long ms) {
        return host.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return done.getAsBoolean();
        }, ms);
    }

    private List<String> received() {
        return host.switchStandIn.received();
    }

    /** The cable table as shown: the status image (enable, disable or -), then each value. */
    private String table() {
        RecyclerView rv = host.activity.findViewById(R.id.rv_tdrStats);
        // A RecyclerView creates its rows only in a layout pass, so the list is measured and laid
        // out at 4000 by 400 px first.
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 4000, 400);
        ImageView image = rv.getChildAt(0).findViewById(R.id.iv_statusValue);
        // A missing drawable counts as id 0, which matches neither status drawable and reads as
        // "-".
        int id = image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
        StringBuilder shown = new StringBuilder(id == R.drawable.ic_tdr_status_enable ? "enable"
                : id == R.drawable.ic_tdr_status_disable ? "disable" : "-");
        // Row 0 holds the status image, and the text values start at row 1.
        for (int i = 1; i < rv.getChildCount(); i++) {
            shown.append('|').append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_statusValue)).getText());
        }
        return shown.toString();
    }

    private String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives "" when there is no dialog, when it is hidden or when it has no message view, so
        // callers can compare without null checks.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    private String retryText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.retry_text);
        return text == null ? "" : text.getText().toString();
    }

    private void answer() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
