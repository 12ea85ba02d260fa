/*
 * Tests the switch rows of the Advanced Options list in the navigation drawer. A tap opens a
 * confirmation question, and only a positive answer on a primary unit sends commands, checks the
 * switch, shows a toast and writes the log. tap() counts the received commands before the click
 * and returns host.sentSince(before), so each assertion sees only what one tap caused. row()
 * relies on findViewHolderForAdapterPosition, which gives null for rows not laid out, so
 * openDrawer must run first.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.felhr.serialportexample.R;
import com.torvitec.ovassistant.standin.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdvancedOptionsTest {
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void theSwitchesAskThenSendTheirCommandsToastAndLog() {
        host = AppHost.start("stubs/console/os6860e.txt");
        assertTrue(host.awaitConnected());
        host.settle();
        openDrawer();
        assertEquals("SSH", ((TextView) row(0).findViewById(R.id.tv_itemSwitchMenu)).getText().toString());
        assertEquals("Security Features", ((TextView) row(1).findViewById(R.id.tv_itemSwitchMenu)).getText().toString());
        assertFalse(option(0).isChecked());

        // SSH service is on already, so only its authentication is added.
        assertEquals(Arrays.asList("aaa authentication ssh local", "write memory"), tap(0, DialogInterface.BUTTON_POSITIVE));
        assertEquals("Successfully enabled SSH.", ShadowToast.getTextOfLatestToast());
        assertTrue(option(0).isChecked());

        // Security Features sends these five commands in this order and, like SSH, ends with write
        // memory.
        assertEquals(Arrays.asList("qos enable", "policy port group UserPorts 1/1/1-24",
                "qos user-port shutdown bpdu vrrp dhcp-server pim dvmrp", "qos apply", "write memory"),
                tap(1, DialogInterface.BUTTON_POSITIVE));
        assertEquals("Successfully enabled Security Features.", ShadowToast.getTextOfLatestToast());
        assertTrue(option(1).isChecked());
        // Both successes reach the log, each prefixed with the switch's serial number and model.
        String log = host.activity.getLogUtil().readLogFile().toString();
        assertTrue(log.contains("Switch T2345678 (OS6860E-P24): Successfully enabled SSH."));
        assertTrue(log.contains("Switch T2345678 (OS6860E-P24): Successfully enabled Security Features."));
    }

    @Test
    public void cancelAndASecondaryUnitChangeNothing() {
        host = AppHost.start("src/test/resources/console/security-secondary.txt");
        // On this console file an alert dialog shows after start; its positive button is clicked
        // before the drawer is used.
        host.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        openDrawer();

        // A negative answer sends nothing and leaves the switch unchecked and enabled.
        assertEquals(new ArrayList<>(), tap(0, DialogInterface.BUTTON_NEGATIVE));
        assertFalse(option(0).isChecked());
        assertTrue(option(0).isEnabled());
        // Back, or a tap outside the question, counts as Cancel.
        option(0).performClick();
        // cancel() takes the path of Back or a tap outside rather than a button, and the switch
        // must be enabled again once settled.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        host.settle();
        assertTrue(option(0).isEnabled());

        // A positive answer on a secondary unit sends nothing, shows
        // cannot_apply_to_secondary_device and leaves the switch off.
        assertEquals(new ArrayList<>(), tap(1, DialogInterface.BUTTON_POSITIVE));
        assertEquals(host.activity.getString(R.string.cannot_apply_to_secondary_device), ShadowToast.getTextOfLatestToast());
        assertFalse(option(1).isChecked());
    }

    private void openDrawer() {
        DrawerLayout drawer = host.activity.findViewById(R.id.drawerLayout);
        // Opens without animation, then still waits up to 5000 for the drawer to report itself
        // open.
        drawer.openDrawer(Gravity.START, false);
        assertTrue(host.runUntil(() -> drawer.isDrawerOpen(Gravity.START), 5000));
    }

    private View row(int position) {
        RecyclerView list = host.activity.findViewById(R.id.advancedOptionsList);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private SwitchCompat option(int position) {
        return row(position).findViewById(R.id.switch_itemSwitchMenu);
    }

    /** Taps a switch, answers the confirmation and gives the commands the switch then got. */
    private List<String> tap(int position, int answer) {
        // The count before the click marks where this tap's commands begin.
        int before = host.switchStandIn.received().size();
        option(position).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Every switch asks the prompt_operation question before anything is sent.
        assertEquals(host.activity.getString(R.string.prompt_operation), shadowOf(dialog).getMessage().toString());
        dialog.getButton(answer).performClick();
        host.settle();
        return host.sentSince(before);
    }
}
