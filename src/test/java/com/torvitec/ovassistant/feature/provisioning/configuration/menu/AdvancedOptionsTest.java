package com.torvitec.ovassistant.feature.provisioning.configuration.menu;

import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
public class AdvancedOptionsTest {
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void secondary() {
        host = AppHost.start("src/test/resources/console/security-secondary.txt");
        host.settle();
        System.out.println("connected " + host.activity.getDeviceViewModel().getConnected().getValue() + " secondary " + host.activity.getDeviceViewModel().getIsSecondary().getValue());
        System.out.println("dialog0 " + ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText());
        RecyclerView list = host.activity.findViewById(R.id.advancedOptionsList);
        SwitchCompat ssh = list.getChildAt(0).findViewById(R.id.switch_itemSwitchMenu);
        int before = host.switchStandIn.received().size();
        ssh.performClick();
        System.out.println("after click " + ssh.isChecked());
        host.runUntil(() -> false, 300);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog " + ((TextView) d.findViewById(android.R.id.message)).getText());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.runUntil(() -> false, 300);
        System.out.println("after cancel " + ssh.isChecked() + " enabled " + ssh.isEnabled());
        SwitchCompat sf = list.getChildAt(1).findViewById(R.id.switch_itemSwitchMenu);
        sf.performClick();
        host.runUntil(() -> false, 300);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " sf " + sf.isChecked() + " " + ((SwitchCompat) list.getChildAt(1).findViewById(R.id.switch_itemSwitchMenu)).isChecked());
        System.out.println("received " + host.switchStandIn.received().subList(before, host.switchStandIn.received().size()));
    }

    @Test
    public void scratch() {
        host = AppHost.start("stubs/console/os6860e.txt");
        assertTrue(host.awaitConnected());
        host.settle();
        DrawerLayout drawer = host.activity.findViewById(R.id.drawerLayout);
        drawer.openDrawer(Gravity.START);
        host.runUntil(() -> drawer.isDrawerOpen(Gravity.START), 5000);
        RecyclerView list = host.activity.findViewById(R.id.advancedOptionsList);
        System.out.println("children " + list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.tv_itemSwitchMenu)).getText() + " " + ((SwitchCompat) row.findViewById(R.id.switch_itemSwitchMenu)).isChecked());
        }
        SwitchCompat ssh = list.getChildAt(0).findViewById(R.id.switch_itemSwitchMenu);
        ssh.performClick();
        host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog " + ((TextView) d.findViewById(android.R.id.message)).getText());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        System.out.println("toasts " + ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.tv_itemSwitchMenu)).getText() + " " + ((SwitchCompat) row.findViewById(R.id.switch_itemSwitchMenu)).isChecked());
        }
        System.out.println("received " + host.switchStandIn.received());
        System.out.println("log " + host.activity.getLogViewModel());
    }
}
