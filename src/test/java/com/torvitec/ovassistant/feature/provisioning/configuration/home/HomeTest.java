/*
 * Runs the home screen end to end through AppHost. Each test starts the app on a console recording
 * and waits for the connection where needed. It then clicks views and checks the shown fields,
 * dialogs, toasts, log file and the lines the switch received. awaitReceived and awaitDialog poll
 * through runUntil with the LONG limit, and settle lets queued work finish between steps. host is
 * set by connect or AppHost.start in each test and closed by tearDown.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.felhr.serialportexample.R;
import com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel;
import com.torvitec.ovassistant.standin.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * Jobs 2 to 8 of the home screen, run from the start against the switch stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The limit each wait here passes to runUntil.
     */
    private static final long LONG = 60_000;
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    private AppHost connect(String console) {
        host = AppHost.start(console);
        assertTrue(host.awaitConnected());
        host.settle();
        return host;
    }

    private <T extends View> T view(int id) {
        return host.activity.findViewById(id);
    }

    private DeviceViewModel device() {
        return host.activity.getDeviceViewModel();
    }

    /**
     * True if the line was sent at any point since start, not only since the last step.
     */
    private boolean received(String line) {
        return host.switchStandIn.received().contains(line);
    }

    private void awaitReceived(String line) {
        // The failure message lists every line received, to show what was sent instead.
        assertTrue(line + " not in " + host.switchStandIn.received(), host.runUntil(() -> received(line), LONG));
    }

    private Dialog awaitDialog() {
        // Only the latest dialog counts: an older one still open does not satisfy the wait once a
        // newer one exists.
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), LONG));
        return ShadowDialog.getLatestDialog();
    }

    private String message(Dialog dialog) {
        // Throws if the dialog has no android.R.id.message view, which is why the search at the
        // end of the apply test checks for that view first.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void connectShowsTheDeviceItsPortsAndSecurityState() {
        connect("stubs/console/os6860e.txt");
        assertEquals("T2345678", host.text(R.id.serialNumberTextView));
        assertEquals("OS6860E-P24", host.text(R.id.modelTextView));
        assertEquals("2c:fa:a2:12:34:56", host.text(R.id.macTextView));
        assertEquals("8.7.98.R02", host.text(R.id.versionTextView));
        assertEquals("Working", host.text(R.id.dirTextView));
        List<String> ports = device().getListPort().getValue();
        assertEquals("1/1/1", ports.get(0));
        // The security state is read with show aaa authentication during connect.
        assertTrue(received("show aaa authentication"));
        // The spinner lists the OS6860 camera configurations after the placeholder.
        Spinner spinner = view(R.id.deviceConfigSpinner);
        assertEquals("Select...", spinner.getItemAtPosition(0).toString());
        assertEquals("Camera Switch", spinner.getItemAtPosition(1).toString());
    }

    @Test
    public void unsupportedModelAndSecondaryUnitAreRefused() {
        host = AppHost.start("src/test/resources/console/home-unsupported.txt");
        assertTrue(host.runUntil(() -> ShadowToast.showedToast("Not supported device"), LONG));
        // The refused model never fills the serial number, which stays empty.
        assertEquals("", device().getSerialNumber().getValue());
        // Closed here so the second start gets a fresh host; tearDown closes that one.
        host.close();

        host = AppHost.start("src/test/resources/console/home-secondary.txt");
        Dialog dialog = awaitDialog();
        assertEquals(host.activity.getString(R.string.cannot_apply_to_secondary_device), message(dialog));
        assertFalse(device().getConnected().getValue());
        // The secondary unit is refused before the later login commands, so show microcode is
        // never sent.
        assertFalse(received("show microcode"));
    }

    @Test
    public void connectGetsPastShowChassisOutputWithoutTheUsualFields() {
        // No Running CMM, or a topology slot that show chassis does not name: all of it is read.
        for (String console : Arrays.asList("home-no-running-cmm.txt", "home-other-slot.txt")) {
            connect("src/test/resources/console/" + console);
            assertEquals("T2345678", host.text(R.id.serialNumberTextView));
            // Crashes are collected rather than thrown, so the list is checked after each console.
            assertTrue(host.crashes.toString(), host.crashes.isEmpty());
            host.close();
        }
        // No MAC address: the login stops after show chassis.
        host = AppHost.start("src/test/resources/console/home-no-mac.txt");
        awaitReceived("show chassis");
        // Settling after show chassis gives any later command time to be sent, so its absence
        // below means something.
        host.settle();
        assertTrue(host.crashes.toString(), host.crashes.isEmpty());
        // no swlog output console is a later login command; its absence shows where the login
        // stopped.
        assertFalse(received("no swlog output console"));
        assertFalse(device().getConnected().getValue());
    }

    @Test
    public void loginWithTypedCredentialsAfterTheDefaultFails() {
        host = AppHost.start("src/test/resources/console/home-password.txt");
        // The login button appears once the default login fails.
        assertTrue(host.runUntil(() -> view(R.id.loginBtn).getVisibility() == View.VISIBLE, LONG));
        host.settle();
        // The username is filled in as admin; only the password is typed.
        assertEquals("admin", host.text(R.id.inputUsername));

        ((EditText) view(R.id.inputPassword)).setText("Wrong999");
        view(R.id.loginBtn).performClick();
        Dialog retry = awaitDialog();
        // The retry dialog is recognised by its title, not by its message.
        assertEquals(host.activity.getString(R.string.retry_to_login_to_device),
                ((TextView) retry.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        retry.dismiss();
        host.settle();

        ((EditText) view(R.id.inputPassword)).setText("Secret123");
        view(R.id.loginBtn).performClick();
        assertTrue(host.awaitConnected());
        assertEquals("OS6450-U24", device().getModel().getValue());
        // A successful login hides the button again.
        assertEquals(View.GONE, view(R.id.loginBtn).getVisibility());
    }

    @Test
    public void disconnectClearsTheDevice() {
        connect("stubs/console/os6860e.txt");
        // Home left for another screen and returned to: the view left behind follows nothing.
        TextView leftBehind = view(R.id.serialNumberTextView);
        host.openFromMenu(R.id.provisioningConfigurationLogFragment);
        host.activity.getOnBackPressedDispatcher().onBackPressed();
        host.settle();
        // While connected, this button disconnects, which sends exit.
        view(R.id.connectBtn).performClick();
        assertTrue(host.runUntil(() -> !device().getConnected().getValue(), LONG));
        assertTrue(received("exit"));
        host.settle();
        assertEquals("", host.text(R.id.serialNumberTextView));
        assertEquals("T2345678", leftBehind.getText().toString());
        assertEquals(View.GONE, view(R.id.applyBtn).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.connectBtn).getVisibility());
    }

    @Test
    public void applySendsTheTemplateAndOptionsThenLeadsToThePassword() {
        connect("stubs/console/os6860e.txt");
        ((Spinner) view(R.id.deviceConfigSpinner)).setSelection(2);
        host.settle();
        // The view model store is the failure message, to show which models exist.
        assertEquals(host.activity.getViewModelStore().toString(), View.VISIBLE, view(R.id.radioGroupDhcp).getVisibility());
        view(R.id.radioExternal).performClick();
        ((EditText) view(R.id.inputDHCP)).setText("10.1.1.300");
        // Lets the text change reach the Apply button's state before it is read.
        host.runUntil(() -> true, 0);
        // The last octet, 300, is over 255, so Apply stays disabled.
        assertFalse(view(R.id.applyBtn).isEnabled());
        ((EditText) view(R.id.inputDHCP)).setText("10.1.1.30");
        ((CompoundButton) view(R.id.cbSsh)).performClick();
        host.runUntil(() -> true, 0);
        assertTrue(view(R.id.applyBtn).isEnabled());

        view(R.id.applyBtn).performClick();
        assertTrue(host.runUntil(() -> host.activity.getNavController().getCurrentDestination().getId()
                == R.id.provisioningConfigurationPasswordFragment, LONG));
        // The template's VLAN, DHCP, relay, flag-copy and SSH lines have all been sent before the
        // password screen opens.
        assertTrue(received("vlan 10 members port 1/1/1-8 untagged"));
        assertTrue(received("dhcp-server enable"));
        assertTrue(received("ip dhcp relay destination 10.1.1.30"));
        assertTrue(received(ProvisioningConfigurationHomeViewModel.COPY_FLAG_8X));
        assertTrue(received("aaa authentication ssh local"));
        assertTrue(host.activity.getLogUtil().readLogFile().toString()
                .contains("Applied configuration Camera Switch DHCP Server on device S/N T2345678"));

        // The password change closes the screen, and Home then shows the result of the apply.
        host.settle();
        ((EditText) view(R.id.inputNewPassword)).setText("NewPass123");
        ((EditText) view(R.id.inputConfirmPassword)).setText("NewPass123");
        // The wait's result is not asserted; the click that follows is what must work.
        host.runUntil(() -> view(R.id.loginBtn).isEnabled(), LONG);
        view(R.id.loginBtn).performClick();
        // Searches every shown dialog, since the result need not be the latest dialog.
        assertTrue(host.runUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(android.R.id.message) != null
                && message(d).contains("Configuration Camera Switch DHCP Server has been applied")), LONG));
    }

    @Test
    public void appliedSwitchWarnsOnApplyAndResetsFromTheLink() {
        // This console leads Home to show the provisioned notice, whose text holds the reset link.
        connect("src/test/resources/console/home-applied.txt");
        TextView provisioned = view(R.id.tvProvisioned);
        assertEquals(View.VISIBLE, provisioned.getVisibility());

        ((Spinner) view(R.id.deviceConfigSpinner)).setSelection(1);
        host.settle();
        view(R.id.applyBtn).performClick();
        Dialog warning = awaitDialog();
        assertEquals(host.activity.getString(R.string.apply_on_applied_switch), message(warning));
        ((AlertDialog) warning).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        Spanned link = (Spanned) provisioned.getText();
        // Fires the first clickable span of the notice, as a tap on the link would.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(provisioned);
        ((AlertDialog) awaitDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the reload; removing the flag file and emptying vcboot.cfg are then checked as
        // already sent.
        awaitReceived("reload from working no rollback-timeout");
        assertTrue(received("rm -f /flash/working/ov_assistant_applied.txt"));
        assertTrue(received("> /flash/working/vcboot.cfg"));
        // The log entry may be written after the reload command, so it is polled; the log text is
        // the failure message.
        assertTrue(host.activity.getLogUtil().readLogFile().toString(), host.runUntil(() -> host.activity.getLogUtil().readLogFile().toString()
                .contains("Cleared existing configuration and triggered reboot from Working successfully"), LONG));
    }

    @Test
    public void lockSwitchShowsAndChangesThePortLock() {
        connect("src/test/resources/console/home-applied.txt");
        CompoundButton lock = view(R.id.lockSwitch);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // This console reports port security as on, so the switch starts checked.
        assertTrue(lock.isChecked());
        lock.performClick();
        // The range ends at 24, from the port count in this console's model name; without one it
        // ends at 8, as below.
        awaitReceived("port-security port 1/1/1-24 admin-state disable");
        host.settle();
        assertFalse(lock.isChecked());
        // The change is saved with write memory.
        assertTrue(received("write memory"));
        host.close();

        // A model name without its ports: the default eight are locked.
        connect("src/test/resources/console/home-bare-model.txt");
        ((CompoundButton) view(R.id.lockSwitch)).performClick();
        awaitReceived("port-security port 1/1/1-8 admin-state disable");
    }

    @Test
    public void rebootScreenRebootsFromWorking() {
        // Reboot is tested on this console, where the reload command has no from.
        connect("stubs/console/os6450.txt");
        host.openFromMenu(R.id.provisioningConfigurationRebootFragment);
        view(R.id.rebootFromWorkingBtn).performClick();
        AlertDialog options = (AlertDialog) awaitDialog();
        // The positive button starts the reboot from working; afterwards the home screen is shown.
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitReceived("reload working no rollback-timeout");
        assertEquals(R.id.provisioningConfigurationHomeFragment,
                host.activity.getNavController().getCurrentDestination().getId());
        // "Reboot" alone keeps the configuration.
        awaitReceived("Y");
        assertFalse(received("rm working/*.cfg"));
    }
}
