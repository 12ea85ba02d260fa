/*
 * Starts the app on a recorded console, opens and confirms each change dialog, then compares the
 * commands the switch received after the change began with the expected list. The SSH and
 * security-feature toggles are checked on both consoles. On one of them the QoS apply fails, and
 * the test checks the error dialog, the toggle left on and the log entry. connect must run first
 * in each test, and tearDown closes host after each.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.torvitec.ovassistant.standin.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** How the state is read from the switch and which commands a change sends, on AOS 8 and AOS 6. */
@RunWith(RobolectricTestRunner.class)
public class SecurityFeaturesTest {
    private AppHost host;
    /**
     * Set by connect, which each test calls before change.
     */
    private SecurityFeaturesViewModel viewModel;

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void aos8ReadsBothOnAndTurnsThemOffOnEveryCmm() {
        connect("src/test/resources/console/security-on-os6860e.txt");
        // Both toggles start on, so the first change turns SSH off; here each change ends with
        // write memory and a certified copy.
        assertEquals(Arrays.asList("ip service all admin-state disable", "no aaa authentication ssh", "write memory",
                "copy running certified flash-synchro"), change(viewModel::changeSSH));
        assertEquals("Successfully disabled SSH.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("qos disable", "qos apply", "write memory", "copy running certified flash-synchro"),
                change(viewModel::changeSecurityFeatures));
        assertEquals("Successfully disabled Security Features.", ShadowToast.getTextOfLatestToast());
        assertEquals(false, viewModel.getIsCheckedSsh().getValue());
        assertEquals(false, viewModel.getIsCheckedSecurityFeatures().getValue());
    }

    @Test
    public void aos6SendsWhatIsMissingAndShowsARejectedCommand() {
        connect("src/test/resources/console/security-on-os6450.txt");
        assertEquals(Arrays.asList("no ip service all", "no aaa authentication ssh", "write memory",
                "copy working certified flash-synchro"), change(viewModel::changeSSH));
        // The second call sends the opposite commands, since the first left SSH off; this console
        // copies working where the other copies running.
        assertEquals(Arrays.asList("ip service ssh", "aaa authentication ssh local", "write memory",
                "copy working certified flash-synchro"), change(viewModel::changeSSH));
        assertEquals(true, viewModel.getIsCheckedSsh().getValue());

        assertEquals(Arrays.asList("qos disable", "qos apply", "write memory", "copy working certified flash-synchro"),
                change(viewModel::changeSecurityFeatures));
        // replace removes each occurrence, so the check passes for one copy of these lines or
        // several, and fails on anything else.
        String error = "QoS configuration could not be applied\nPolicy port group UserPorts is in use\n";
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shown.isShowing());
        // The error lines up to the next prompt; a command sent again repeats them.
        assertEquals("", shadowOf(shown).getMessage().toString().replace(error, ""));
        // The rejected apply leaves the security-features toggle on.
        assertEquals(true, viewModel.getIsCheckedSecurityFeatures().getValue());
        // The logged line puts the serial number and model read at connect in front of the first
        // error line.
        assertTrue(host.activity.getLogUtil().readLogFile().toString()
                .contains("Switch M3987654 (OS6450-U24): QoS configuration could not be applied"));
    }

    private void connect(String console) {
        host = AppHost.start(console);
        // Fails the test if no connection is reported; settle then lets the queued reads finish
        // before the toggles are checked.
        assertTrue(host.awaitConnected());
        host.settle();
        viewModel = host.activity.getSecurityFeaturesViewModel();
        assertEquals(true, viewModel.getIsCheckedSsh().getValue());
        // Both toggles must start on, which each expected command list above relies on.
        assertEquals(true, viewModel.getIsCheckedSecurityFeatures().getValue());
    }

    /** Starts a change, confirms it and gives the commands the switch then got. */
    private List<String> change(Runnable start) {
        // Count of lines already received, so only the ones this change sends are returned.
        int before = host.switchStandIn.received().size();
        start.run();
        // Presses the positive button of the confirmation dialog the change opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        return host.sentSince(before);
    }
}
