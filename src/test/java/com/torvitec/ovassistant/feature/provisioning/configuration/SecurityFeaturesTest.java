package com.torvitec.ovassistant.feature.provisioning.configuration;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.torvitec.ovassistant.standin.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecurityFeaturesTest {
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    private void scratch(String console) {
        host = AppHost.start(console);
        assertTrue(host.awaitConnected());
        host.settle();
        SecurityFeaturesViewModel vm = host.activity.getSecurityFeaturesViewModel();
        System.out.println("ssh " + vm.getIsCheckedSsh().getValue() + " sf " + vm.getIsCheckedSecurityFeatures().getValue());
        int before = host.switchStandIn.received().size();
        vm.changeSSH();
        host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        System.out.println("ssh " + vm.getIsCheckedSsh().getValue() + " sf " + vm.getIsCheckedSecurityFeatures().getValue());
        ShadowAlertDialog.reset();
        vm.changeSecurityFeatures();
        host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog " + d.isShowing() + " " + ((TextView) d.findViewById(android.R.id.message)).getText());
        System.out.println("ssh " + vm.getIsCheckedSsh().getValue() + " sf " + vm.getIsCheckedSecurityFeatures().getValue());
        System.out.println("received " + host.switchStandIn.received().subList(before, host.switchStandIn.received().size()));
        System.out.println("log " + host.activity.getLogUtil().readLogFile());
    }

    @Test
    public void s8() {
        scratch("src/test/resources/console/security-on-os6860e.txt");
    }

    @Test
    public void s6() {
        scratch("src/test/resources/console/security-on-os6450.txt");
    }

    @Test
    public void s6plain() {
        scratch("stubs/console/os6450.txt");
    }
}
