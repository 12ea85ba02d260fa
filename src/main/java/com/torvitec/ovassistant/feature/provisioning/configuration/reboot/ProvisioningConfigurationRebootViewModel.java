/*
 * Shows a single-choice dialog of reboot options when rebootFromWorking is called. OK navigates to
 * the home fragment with arguments asking it to reboot, and clearExistingConfig is true only when
 * the option at index 1 is picked. setActivityCallback and setAppContext must be called first,
 * because the dialog needs the context and navigation needs the callback.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.reboot;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.navigation.NavController;

import com.torvitec.ovassistant.feature.provisioning.configuration.ProvisioningConfigurationCallback;
import com.felhr.serialportexample.R;

public class ProvisioningConfigurationRebootViewModel extends ViewModel {
    public static final String FAILED_TO_REBOOT_DEVICE = "Failed to reboot device: ";
    public static final String INVALID_DEVICE_MODEL = "Invalid device model";
    private Context appContext;
    private ProvisioningConfigurationCallback activityCallback;

    public void setActivityCallback(ProvisioningConfigurationCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public void rebootFromWorking(View view) {
        showRebootOptionsDialog();
    }

    private void navigateToHomeAndReboot(boolean clearExistingConfig) {
        NavController navController = activityCallback.getNavController();
        Bundle args = new Bundle();
        // The home fragment must read this key with exactly this spelling, or it will not see the
        // flag.
        args.putBoolean("rebootFromWoking", true);
        args.putBoolean("clearExistingConfig", clearExistingConfig);
        navController.navigate(R.id.provisioningConfigurationHomeFragment, args);
    }

    /**
     * Holds the choice in a mutable object, because the listeners below can only capture
     * effectively final locals.
     */
    private class SelectedOption {
        public int selectedIndex = 0;
    }

    public void showRebootOptionsDialog(){
        SelectedOption selectedOption = new SelectedOption();
        new AlertDialog.Builder(appContext)
                .setTitle(R.string.reboot_confirm_message)
                .setSingleChoiceItems(R.array.reboot_options, selectedOption.selectedIndex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        selectedOption.selectedIndex = which; // With this you get the value from the event
                    }
                })
                .setPositiveButton(R.string.ok, (dialog, id) -> {
                    // Index 0 (the default, and kept if the user never taps an option) or any
                    // index other than 1 gives clearExistingConfig false.
                    navigateToHomeAndReboot(selectedOption.selectedIndex == 1);
                })
                .setNegativeButton(R.string.cancel, (dialog, id) -> {
                    // User cancelled the dialog
                })
                .setOnCancelListener(dialog -> {
                    // User cancelled the dialog
                })
                .create().show();
    }
}
