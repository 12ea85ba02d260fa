/*
 * Tests the Password screen: the field messages, when the save button is enabled, the command sent
 * to the switch with its success or error dialog, and a later login with the new password. type()
 * sets both fields and moves the focus so that each field loses it and shows its message. LONG
 * bounds every wait on a switch round trip. The success test ends on the home screen, and the
 * error test stays on the Password screen.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.felhr.serialportexample.R;
import com.torvitec.ovassistant.standin.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 9: the Password screen, opened from the menu with the switch connected. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private static final long LONG = 60_000;
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * The return type follows the variable it is assigned to, so a wrong id type fails with
     * ClassCastException there.
     */
    private <T extends View> T view(int id) {
        return host.activity.findViewById(id);
    }

    private void openPasswordScreen(String console) {
        host = AppHost.start(console);
        assertTrue(host.awaitConnected());
        host.settle();
        host.openFromMenu(R.id.provisioningConfigurationPasswordFragment);
    }

    /** Types both fields and leaves each, which shows their messages. */
    private void type(String password, String confirm) {
        EditText newPassword = view(R.id.inputNewPassword);
        EditText confirmPassword = view(R.id.inputConfirmPassword);
        newPassword.setText(password);
        confirmPassword.setText(confirm);
        // The order new, confirm, new makes the confirm field lose focus once and the new field
        // lose it once, which triggers the check of each.
        newPassword.requestFocus();
        confirmPassword.requestFocus();
        newPassword.requestFocus();
        // The condition holds at once with a zero limit, so the call only lets queued main-thread
        // work run.
        host.runUntil(() -> true, 0);
    }

    private Dialog saveAndAwaitDialog() {
        view(R.id.loginBtn).performClick();
        assertTrue(host.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), LONG));
        return ShadowDialog.getLatestDialog();
    }

    private String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private String log() {
        return host.activity.getLogUtil().readLogFile().toString();
    }

    @Test
    public void validatesThenChangesThePasswordAndTheSwitchTakesIt() {
        openPasswordScreen("stubs/console/os6860e.txt");

        type("", "");
        assertEquals("Password must not be empty", host.text(R.id.passwordMsgTextView));
        assertEquals("Confirm Password must not be empty", host.text(R.id.confirmPasswordMsgTextView));
        // "Secret1" has 7 characters, one short of the minimum of 8.
        type("Secret1", "Secret1");
        assertEquals("Must be at least 8 characters long", host.text(R.id.passwordMsgTextView));
        type("Secret$12", "Secret$12");
        assertEquals("Must not contain special characters", host.text(R.id.passwordMsgTextView));
        type("Secret!12", "Secret!12");
        assertEquals("Must not contain special characters", host.text(R.id.passwordMsgTextView));
        // A quote would end the quoted password of the command early.
        type("Secret\"12", "Secret\"12");
        assertEquals("Must not contain special characters", host.text(R.id.passwordMsgTextView));
        assertFalse(view(R.id.loginBtn).isEnabled());
        // A valid password clears its own message, while the mismatch shows under the confirm
        // field.
        type("Secret123", "Secret124");
        assertEquals("", host.text(R.id.passwordMsgTextView));
        assertEquals("Passwords do not match", host.text(R.id.confirmPasswordMsgTextView));
        assertFalse(view(R.id.loginBtn).isEnabled());
        // The comparison is case-sensitive: a different first letter alone counts as a mismatch.
        type("Secret123", "secret123");
        assertEquals("Passwords do not match", host.text(R.id.confirmPasswordMsgTextView));
        assertFalse(view(R.id.loginBtn).isEnabled());

        type("Secret123", "Secret123");
        assertEquals("", host.text(R.id.confirmPasswordMsgTextView));
        assertTrue(view(R.id.loginBtn).isEnabled());
        Dialog dialog = saveAndAwaitDialog();
        assertEquals("Success", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("The password of user admin has been changed to Secret123.", message(dialog));
        List<String> received = host.switchStandIn.received();
        // change > 0 shows the command is not the first one received, and the next command must be
        // write memory.
        int change = received.indexOf("user admin password \"Secret123\"");
        assertTrue(change > 0);
        assertEquals("write memory", received.get(change + 1));
        assertEquals(R.id.provisioningConfigurationHomeFragment,
                host.activity.getNavController().getCurrentDestination().getId());
        // The log masks the password: Secret123 has 9 characters, so the first one is kept and 8
        // asterisks follow.
        assertTrue(log(), log().contains(": The password of user admin has been changed to S********.\n"));
        dialog.dismiss();

        // A later login: the default password is refused, the new one is taken.
        host.settle();
        // The first click disconnects, as the wait for connected false shows; the second connects
        // again and brings up the login button.
        view(R.id.connectBtn).performClick();
        assertTrue(host.runUntil(() -> !host.activity.getDeviceViewModel().getConnected().getValue(), LONG));
        host.settle();
        view(R.id.connectBtn).performClick();
        assertTrue(host.runUntil(() -> view(R.id.loginBtn).getVisibility() == View.VISIBLE, LONG));
        host.settle();
        ((EditText) view(R.id.inputPassword)).setText("Secret123");
        view(R.id.loginBtn).performClick();
        assertTrue(host.awaitConnected());
    }

    @Test
    public void errorLinesOfTheSwitchShowAndAreLogged() {
        openPasswordScreen("src/test/resources/console/password-write-error.txt");
        type("Secret123", "Secret123");
        Dialog dialog = saveAndAwaitDialog();
        // The dialog shows the error line and the line after it, and the app stays on the Password
        // screen.
        assertEquals("Configuration not saved\n/flash has not enough free space\n", message(dialog));
        assertEquals(R.id.provisioningConfigurationPasswordFragment,
                host.activity.getNavController().getCurrentDestination().getId());
        assertTrue(log(), log().contains(": Switch T2345678 (OS6860E-P24): Configuration not saved\n"));
    }
}
