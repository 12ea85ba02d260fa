/*
 * Robolectric tests that start the app on a scripted console file, connect, open the Port Health
 * screen from the menu and pick a port, then check which commands reached the switch and what the
 * screen shows. Each test goes through pickFirstPort, which assigns the shared host field that
 * tearDown closes. A test that starts a second host must therefore close the first itself. List
 * rows are compared as their cells joined with "|", and a trailing "*" with red text marks a value
 * over the threshold that the switch reported.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.interfacehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.felhr.serialportexample.R;
import com.torvitec.ovassistant.standin.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PortHealthTest {
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /** Connects, opens Port Health from the menu and picks the first port of the list. */
    private void pickFirstPort(String consoleFile, String port) {
        host = AppHost.start(consoleFile);
        assertTrue(host.awaitConnected());
        host.settle();
        host.openFromMenu(R.id.provisioningConfigurationPortHealthFragment);
        Spinner ports = host.activity.findViewById(R.id.spinerPort);
        // Position 1 holds the first port, so the wait needs more than one item as well as an
        // enabled spinner before that item can be read; the limit is 30_000 in the units runUntil
        // takes.
        assertTrue(host.runUntil(() -> ports.getCount() > 1 && ports.isEnabled(), 30_000));
        assertEquals(port, ports.getItemAtPosition(1));
        // The two-argument form, as the spinner's own list uses: Robolectric's one-argument form
        // also calls the listener at once, besides the spinner's own call.
        ports.setSelection(1, false);
        // The errors-counters command must reach exactly one send, so a doubled selection callback
        // would make this wait run out instead of passing.
        assertTrue(host.runUntil(() -> host.sent("show interfaces " + port + " counters errors") == 1, 30_000));
        // Lets the last replies reach the views before the callers read them.
        host.settle();
    }

    @Test
    public void showsTheHealthOfAnAos8PortAndRefreshesOnPull() {
        pickFirstPort("stubs/console/os6860e.txt", "1/1/1");
        // One selection sends each of these commands once.
        assertEquals(1, host.sent("show health configuration"));
        assertEquals(1, host.sent("show interfaces 1/1/1 status"));
        assertEquals(1, host.sent("show interfaces 1/1/1"));
        assertEquals(1, host.sent("show health port 1/1/1"));
        assertEquals("en", host.text(R.id.tvAdminStatus));
        assertEquals("1000", host.text(R.id.tvDetectedSpeed));
        assertEquals("Full", host.text(R.id.tvDetectedDuplex));
        // The timestamp is split at the time of day: tvDate keeps a trailing space and the year
        // moves to tvTime.
        assertEquals("THU APR 09 ", host.text(R.id.tvDate));
        assertEquals("08:14:02 2020", host.text(R.id.tvTime));
        assertEquals("3", host.text(R.id.tvStatusChange));
        // Row 0 is the header, with an empty first cell; row 1 is receive and row 2 is transmit
        // plus receive.
        assertEquals("|Current|1 Min Avg|1 Hr Avg|1 Day Avg", host.row(R.id.rv_utilization, 0));
        assertEquals("Rx|12|10|6|4", host.row(R.id.rv_utilization, 1));
        assertEquals("Tx/Rx|85*|41|22|9", host.row(R.id.rv_utilization, 2));
        // The TxRx threshold of "show health configuration" is 80.
        assertEquals(Color.RED, host.cell(R.id.rv_utilization, 2, 1).getCurrentTextColor());
        assertEquals(Color.BLACK, host.cell(R.id.rv_utilization, 2, 2).getCurrentTextColor());
        assertEquals(Color.BLACK, host.cell(R.id.rv_utilization, 1, 1).getCurrentTextColor());
        assertEquals("FCS Errors = 2", host.cell(R.id.rvShowErrorStatistics, 1, 0).getText().toString());
        assertEquals("IfInErrors = 2", host.cell(R.id.rvShowErrorStatistics, 2, 0).getText().toString());
        // The error statistics list lays out six rows for this port.
        assertEquals(6, ((RecyclerView) host.activity.findViewById(R.id.rvShowErrorStatistics)).getChildCount());
        // Shown again, the rows keep their marks.
        ((RecyclerView) host.activity.findViewById(R.id.rv_utilization)).getAdapter().notifyDataSetChanged();
        host.settle();
        assertEquals("Tx/Rx|85*|41|22|9", host.row(R.id.rv_utilization, 2));

        assertTrue(host.pullToRefresh(R.id.portHealthRefresh));
        // A second send of the errors-counters command is taken as the sign that the whole refresh
        // round went out.
        assertTrue(host.runUntil(() -> host.sent("show interfaces 1/1/1 counters errors") == 2, 30_000));
        host.settle();
        assertEquals(2, host.sent("show health port 1/1/1"));
        assertFalse(((SwipeRefreshLayout) host.activity.findViewById(R.id.portHealthRefresh)).isRefreshing());
        // The console file answers the same way again, so the refreshed values equal the first
        // ones.
        assertEquals("08:14:02 2020", host.text(R.id.tvTime));
        assertEquals("Tx/Rx|85*|41|22|9", host.row(R.id.rv_utilization, 2));
        assertEquals("FCS Errors = 2", host.cell(R.id.rvShowErrorStatistics, 1, 0).getText().toString());
    }

    @Test
    public void showsTheHealthOfAnAos6Port() {
        pickFirstPort("stubs/console/os6450.txt", "1/1");
        // This console file asks for the threshold command and "show health 1/1" instead of the
        // configuration and port forms.
        assertEquals(1, host.sent("show health threshold"));
        assertEquals(1, host.sent("show interfaces 1/1 status"));
        assertEquals(1, host.sent("show health 1/1"));
        // AOS 6 has no admin status column: the row is hidden, speed and duplex come one column
        // earlier.
        assertEquals(View.GONE, host.activity.findViewById(R.id.tvAdminStatus).getVisibility());
        assertEquals("1000", host.text(R.id.tvDetectedSpeed));
        assertEquals("Full", host.text(R.id.tvDetectedDuplex));
        assertEquals("WED JUN 12 ", host.text(R.id.tvDate));
        assertEquals("08:15:40 2019", host.text(R.id.tvTime));
        assertEquals("1", host.text(R.id.tvStatusChange));
        // The last column here is the one-hour maximum, not a one-day average.
        assertEquals("|Current|1 Min Avg|1 Hr Avg|1 Hr Max", host.row(R.id.rv_utilization, 0));
        // Values keep their leading zeros, as the text is shown as received.
        assertEquals("Rx|02|01|01|04", host.row(R.id.rv_utilization, 1));
        assertEquals("Tx/Rx|03|02|02|07", host.row(R.id.rv_utilization, 2));
        assertEquals("Oversize pkts = 0", host.cell(R.id.rvShowErrorStatistics, 5, 0).getText().toString());
    }

    @Test
    public void showsTheErrorLinesOfThePortCommands() {
        // In this console file the port health command answers with an error line.
        pickFirstPort("src/test/resources/console/port-errors.txt", "1/1/1");
        // The error line and the line after it, up to the next prompt, without "ERROR: ".
        assertEquals("Health statistics not available\nfor port 1/1/1\n",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The log line is prefixed with the switch's serial number and model.
        assertTrue(host.activity.getLogUtil().readLogFile().toString()
                .contains("Switch T2345678 (OS6860E-P24): Health statistics not available\n"));
        // After the error, the detail fields stay empty and the error list has no rows.
        assertEquals("", host.text(R.id.tvDetectedSpeed));
        assertEquals("", host.text(R.id.tvTime));
        assertEquals(0, ((RecyclerView) host.activity.findViewById(R.id.rvShowErrorStatistics)).getChildCount());
        // Closed here because pickFirstPort replaces host, and tearDown closes only the last one.
        host.close();

        // A health table without the Receive rows: the rest of the port is still shown.
        pickFirstPort("src/test/resources/console/port-no-utilization.txt", "1/1/1");
        // The message is the exception_catch_known resource filled with the failing part and its
        // command, while the error statistics are still filled in.
        assertEquals(host.activity.getString(R.string.exception_catch_known, "utilization", "show health port 1/1/1"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("FCS Errors = 2", host.cell(R.id.rvShowErrorStatistics, 1, 0).getText().toString());
    }
}
