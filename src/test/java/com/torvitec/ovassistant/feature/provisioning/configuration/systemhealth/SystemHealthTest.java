/*
 * Tests the System Health screen on three console files. They cover the AOS 8 forms with PoE, the
 * AOS 6 forms without PoE, and the AOS 6 forms with a PoE budget and a fan error. open() connects,
 * opens the screen from the menu and waits until tvTime is filled before settling. Rows are
 * compared as cells joined with "|", and a "*" with red text marks a value over the CPU threshold
 * the switch reported.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.systemhealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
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
public class SystemHealthTest {
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /** Connects to the switch of the console file and opens System Health from the menu. */
    private void open(String consoleFile) {
        host = AppHost.start(consoleFile);
        assertTrue(host.awaitConnected());
        host.settle();
        host.openFromMenu(R.id.provisioningConfigurationSystemHealthFragment);
        // A filled tvTime is taken as the sign that the replies have reached the screen.
        assertTrue(host.runUntil(() -> !host.text(R.id.tvTime).isEmpty(), 30_000));
        host.settle();
    }

    @Test
    public void showsTheHealthOfAnAos8SwitchAndRefreshesOnPull() {
        open("stubs/console/os6860e.txt");
        assertEquals("36 days 21 hours 12 minutes", host.text(R.id.tvUpTime));
        // Here the year stays with the date, which keeps a trailing space, and the time carries
        // the zone.
        assertEquals("THU APR 09 2020 ", host.text(R.id.tvDate));
        assertEquals("15:35:48 (UTC)", host.text(R.id.tvTime));
        assertEquals("|Current|1 Min Avg|1 Hr Avg|1 Day Avg", host.row(R.id.rv_cpuMemory, 0));
        assertEquals("CPU|86|34|21|18", host.row(R.id.rv_cpuMemory, 1));
        assertEquals("Memory|52|52|51|51", host.row(R.id.rv_cpuMemory, 2));
        // The CPU threshold is 80: only the current 86 is over it.
        assertEquals(Color.RED, host.cell(R.id.rv_cpuMemory, 1, 1).getCurrentTextColor());
        assertEquals(Color.BLACK, host.cell(R.id.rv_cpuMemory, 1, 2).getCurrentTextColor());
        assertEquals(Color.BLACK, host.cell(R.id.rv_cpuMemory, 2, 1).getCurrentTextColor());
        assertEquals("1/--|2|YES", host.row(R.id.rvFan, 2));
        // The PoE values keep a trailing space, as the budget, consumed and available fields are
        // shown.
        assertEquals("30 ", host.text(R.id.tvBudget));
        assertEquals("21 ", host.text(R.id.tvConsume));
        assertEquals("750 ", host.text(R.id.tvAvailable));
        assertEquals(View.GONE, host.activity.findViewById(R.id.tvEmptyPoE).getVisibility());
        assertEquals(1, host.sent("show health configuration"));
        assertEquals(1, host.sent("show lanpower slot 1/1"));

        // A pull on the screen sends the commands again and shows the values again.
        assertTrue(host.pullToRefresh(R.id.systemHealthRefresh));
        // The second send of the lanpower command is taken as the sign that the refresh round went
        // out.
        assertTrue(host.runUntil(() -> host.sent("show lanpower slot 1/1") == 2, 30_000));
        host.settle();
        assertEquals(2, host.sent("show system"));
        assertFalse(((SwipeRefreshLayout) host.activity.findViewById(R.id.systemHealthRefresh)).isRefreshing());
        assertEquals("15:35:48 (UTC)", host.text(R.id.tvTime));
        assertEquals("CPU|86|34|21|18", host.row(R.id.rv_cpuMemory, 1));
        // The fan list still has three rows after the refresh, so the rows were replaced and not
        // added.
        assertEquals(3, ((RecyclerView) host.activity.findViewById(R.id.rvFan)).getChildCount());
    }

    @Test
    public void showsTheAos6FormsWithoutPoE() {
        open("stubs/console/os6450.txt");
        assertEquals(1, host.sent("show health threshold"));
        assertEquals("2 days 4 hours 27 minutes", host.text(R.id.tvUpTime));
        assertEquals("|Current|1 Min Avg|1 Hr Avg|1 Hr Max", host.row(R.id.rv_cpuMemory, 0));
        // The Limit column is left out; the 1 hour maximum 92 is over the threshold 80.
        assertEquals("CPU|23|21|24|92*", host.row(R.id.rv_cpuMemory, 1));
        // Only column 4, the one-hour maximum of 92, is red; column 3 with 24 stays black.
        assertEquals(Color.RED, host.cell(R.id.rv_cpuMemory, 1, 4).getCurrentTextColor());
        assertEquals(Color.BLACK, host.cell(R.id.rv_cpuMemory, 1, 3).getCurrentTextColor());
        assertEquals("Memory|55|55|55|56", host.row(R.id.rv_cpuMemory, 2));
        // The fan row here has a status word in place of a yes or no column.
        assertEquals("1|2|Running", host.row(R.id.rvFan, 2));
        // An OS6450-U24 has no PoE: no lanpower command, a message instead of the budget.
        assertEquals(0, host.sent("show lanpower 1"));
        assertEquals("PoE does not supported.", host.text(R.id.tvEmptyPoE));
        assertNotEquals(View.VISIBLE, host.activity.findViewById(R.id.tvBudget).getVisibility());
    }

    @Test
    public void showsTheAos6PoEBudgetAndTheFanError() {
        // On this console file the PoE budget comes from "show lanpower 1", sent once.
        open("src/test/resources/console/health-os6350.txt");
        assertEquals(1, host.sent("show lanpower 1"));
        assertEquals("15 ", host.text(R.id.tvBudget));
        assertEquals("4 ", host.text(R.id.tvConsume));
        assertEquals("355 ", host.text(R.id.tvAvailable));
        // The error lines, with the lines that follow them, show in a dialog and in place of the fans.
        String error = "Fan status could not be read\nfrom chassis 1\n";
        assertEquals(error, ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(error, host.text(R.id.tvEmptyFan));
        assertTrue(host.activity.getLogUtil().readLogFile().toString()
                .contains("Switch W4567891 (OS6350-P24): Fan status could not be read\n"));
        // The fan list is hidden while tvEmptyFan holds the error text.
        assertEquals(View.GONE, host.activity.findViewById(R.id.rvFan).getVisibility());
        // The fan error leaves the uptime and the CPU row filled, with 92 still marked.
        assertFalse(host.text(R.id.tvUpTime).isEmpty());
        assertEquals("CPU|23|21|24|92*", host.row(R.id.rv_cpuMemory, 1));
    }
}
