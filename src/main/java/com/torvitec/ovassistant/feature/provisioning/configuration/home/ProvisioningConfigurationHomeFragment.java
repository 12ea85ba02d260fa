/*
 * Builds the provisioning home screen by binding its layout to view models shared through the
 * activity and chaining their LiveData with observers. A change of device model, or of switch
 * type, picks a string array of configuration names and loads it into the config spinner behind a
 * "Select..." placeholder. The connected, reboot and config-applying states together decide
 * whether that spinner is enabled, and each new connection triggers the password lookup and, once,
 * the port security check. The observers use the binding, so onCreateView must have run before
 * onActivityCreated; onResume acts on arguments that ask for a clear and reboot.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.home;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.torvitec.ovassistant.data.ProvisioningConfigurationSpinnerDataObject;
import com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.ProvisioningConfigurationCallback;
import com.torvitec.ovassistant.feature.provisioning.configuration.SecurityFeaturesViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.password.ProvisioningConfigurationPasswordViewModel;
import com.felhr.serialportexample.R;
import com.felhr.serialportexample.databinding.ProvisioningConfigurationHomeFragmentBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProvisioningConfigurationHomeFragment extends Fragment
        implements ProvisioningConfigurationHomeCallback {

    private ProvisioningConfigurationHomeViewModel homeViewModel;
    private ProvisioningConfigurationHomeFragmentBinding binding;
    private InputMethodManager inputMethodManager;
    private DeviceViewModel deviceViewModel;
    private SecurityFeaturesViewModel securityFeaturesViewModel;

    /**
     * Key of the placeholder spinner entry; any other key is a real configuration name.
     */
    public static final String NULL = "NULL";
    /**
     * Label shown for the placeholder entry.
     */
    public static final String NO_CONFIG_SELECTED = "Select...";

    // Set while a device is connected so the port security check runs only once per connection;
    // cleared again when the device disconnects.
    private static boolean isCacheScreen = false;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the fragment manager.
        binding =
                DataBindingUtil.inflate(
                        inflater, R.layout.provisioning_configuration_home_fragment, container, false);

        final View root = binding.getRoot();
        // A tap on the background hides the keyboard and drops focus from the username and
        // password inputs.
        root.setOnClickListener(
                v -> {
                    if (v.getId() != binding.inputUsername.getId()
                            || v.getId() != binding.inputPassword.getId()) {
                        hideSoftKeyboard();
                        binding.inputUsername.clearFocus();
                        binding.inputPassword.clearFocus();
                    }
                });

        // Choosing the internal DHCP server also hides the keyboard and leaves the external DHCP
        // input unfocused.
        binding.radioInternal.setOnClickListener(
                v -> {
                    homeViewModel.onClickInternalDHCPServer();
                    hideSoftKeyboard();
                    binding.inputDHCP.clearFocus();
                });

        // Text clickable-span for reset to factory default option on first screen if password is
        // already secured

        SpannableString provisionedText = new SpannableString(getString(R.string.provisioned_ask_change_configuration));
        ClickableSpan clickableSpan =
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View textView) {
                        homeViewModel.showResetToFactoryDialog();
                    }
                };
        // The span runs from the first "Factory Default" to the end of the text, so the string
        // resource must contain that phrase; a missing phrase gives indexOf -1 and setSpan throws.
        provisionedText.setSpan(
                clickableSpan,
                provisionedText.toString().indexOf("Factory Default"),
                provisionedText.toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvProvisioned.setText(provisionedText);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        binding.tvProvisioned.setMovementMethod(LinkMovementMethod.getInstance());

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // hideSoftKeyboard relies on this field, so it is set before any observer that can call
        // it.
        inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Scoping to the activity makes every fragment of that activity share these instances.
        deviceViewModel = ViewModelProviders.of(getActivity()).get(DeviceViewModel.class);
        homeViewModel = ViewModelProviders.of(getActivity()).get(ProvisioningConfigurationHomeViewModel.class);
        // The hosting context must implement ProvisioningConfigurationCallback, otherwise this
        // cast throws ClassCastException.
        homeViewModel.setActivityCallback(((ProvisioningConfigurationCallback) getContext()));
        homeViewModel.setHomeCallback(this);
        homeViewModel.setAppContext(getContext());

        deviceViewModel
                .getModel()
                .observe(
                        getViewLifecycleOwner(),
                        model -> {
                            // A non-empty model not starting with OS6860 only sets the switch
                            // type, leaving the spinner load to the switch type observer; e.g.
                            // "OS6450" goes that way, while "OS6860" or an empty model load here,
                            // and an empty model ends in the empty-list branch of
                            // loadConfigSpinner.
                            if (model.length() > 0 && !model.startsWith("OS6860")) {
                                homeViewModel.setSwitchType("Access");
                            } else {
                                loadConfigSpinner(model);
                            }
                        });

        // The reload reads the current model, so a new switch type also reloads the list for the
        // OS6860 access or viewing-room choice.
        homeViewModel.getSwitchType().observe(getViewLifecycleOwner(), newValue -> loadConfigSpinner(deviceViewModel.getModel().getValue()));

        // The config spinner is enabled only while connected, not waiting for a reboot and not
        // applying a configuration
        Spinner spinner = getActivity().findViewById(R.id.deviceConfigSpinner);

        // The same three-part enable rule is computed in the applying, connected and reboot
        // observers, so whichever value changes last decides the spinner state.
        homeViewModel
                .getIsConfigApplying()
                .observe(
                        getViewLifecycleOwner(),
                        isConfigApplying -> {
                            if (isConfigApplying) {
                                hideSoftKeyboard();
                            }
                            spinner.setEnabled(
                                    deviceViewModel.getConnected().getValue()
                                            && !deviceViewModel.getNeedToReboot().getValue()
                                            && !isConfigApplying);
                        });

        deviceViewModel
                .getConnected()
                .observe(
                        getViewLifecycleOwner(),
                        connected -> {
                            boolean enabled = connected
                                && !deviceViewModel.getNeedToReboot().getValue()
                                && !homeViewModel.getIsConfigApplying().getValue();
                            spinner.setEnabled(enabled);

                            // Each connection looks up the secured password; a secondary device
                            // gets a warning instead of the port check.
                            if (connected) {
                                homeViewModel.getSecuredPassword();
                                if (deviceViewModel.getIsSecondary().getValue()) {
                                    Toast.makeText(
                                            getContext(),
                                            getString(R.string.cannot_apply_to_secondary_device),
                                            Toast.LENGTH_LONG)
                                            .show();
                                } else if (!isCacheScreen) {
                                    homeViewModel.checkPortSecurity();
                                }

                                // The flag is static, so a recreated fragment receiving connected
                                // again does not repeat the port check for the same connection.
                                isCacheScreen = true;
                            } else {
                                // Clearing the flag lets the next connection run the port check
                                // again.
                                isCacheScreen = false;
                                homeViewModel.resetStateCheck();
                            }
                        });

        deviceViewModel
                .getNeedToReboot()
                .observe(
                        getViewLifecycleOwner(),
                        needToReboot -> {
                            boolean enabled = deviceViewModel.getConnected().getValue()
                                && !needToReboot
                                && !homeViewModel.getIsConfigApplying().getValue();
                            spinner.setEnabled(enabled);
                        });

        // Create a link to the password view model so that we can listen for any changes
        // that happen moving from that setup screen to this setup screen.
        ProvisioningConfigurationPasswordViewModel passwordViewModel =
                ViewModelProviders.of(getActivity()).get(ProvisioningConfigurationPasswordViewModel.class);
        // Here the cast uses getActivity, so the activity must implement
        // ProvisioningConfigurationCallback.
        passwordViewModel.setActivityCallBack(((ProvisioningConfigurationCallback) getActivity()));
        passwordViewModel.setAppContext(getContext());

        // Gives the home view model direct access to the password view model's state.
        homeViewModel.setPasswordViewModel(passwordViewModel);

        // show the message of the password screen here once it has completed
        passwordViewModel
                .getIsComplete()
                .observe(
                        getViewLifecycleOwner(),
                        isComplete -> {
                            if (isComplete) {
                                // LiveData hands its last value to each new observer, so resetting
                                // to false first keeps the message from being shown again when the
                                // view is recreated.
                                passwordViewModel.setIsComplete(false);
                                homeViewModel.showDialog(passwordViewModel.getMessage());
                            }
                        });

        deviceViewModel
                .getIsResetting()
                .observe(
                        getViewLifecycleOwner(),
                        isResetting -> {
                            // Null means no reset is in progress; true marks both login and reset
                            // as running.
                            if (isResetting != null) {
                                homeViewModel.setIsLoginApplying(isResetting);
                                homeViewModel.setIsResetting(isResetting);
                                if (!isResetting) {
                                    // On false the configuration counts as applied and the value
                                    // goes back to null, so a redelivered false is ignored and the
                                    // completion is handled once.
                                    homeViewModel.setIsConfigApplied(true);
                                    deviceViewModel.setIsResetting(null);
                                }
                            }
                        });

        homeViewModel
                .getIpDHCPExternal()
                .observe(
                        getViewLifecycleOwner(),
                        (String ipDHCPExternal) -> {
                            // The IP only controls the apply button while the external server is
                            // selected, and it is enabled only when checkVaildExternalIp accepts
                            // the address.
                            if (homeViewModel.getIsExternalServer().getValue()) {
                                binding.applyBtn.setEnabled(homeViewModel.checkVaildExternalIp(ipDHCPExternal));
                            }
                        });

        homeViewModel
                .getIsExternalServer()
                .observe(
                        getViewLifecycleOwner(),
                        isExternalDHCPServer -> {
                            // With the internal server the button follows whether a configuration
                            // is selected; switching to the external server disables it until a
                            // valid IP arrives through the observer above.
                            if (!isExternalDHCPServer) {
                                binding.applyBtn.setEnabled(!homeViewModel.getIsNoConfigSelected().getValue());
                            } else {
                                binding.applyBtn.setEnabled(false);
                            }
                        });

        // This one comes through the activity callback rather than from ViewModelProviders.
        securityFeaturesViewModel =
                ((ProvisioningConfigurationCallback) getActivity()).getSecurityFeaturesViewModel();

        // Both security switches are copied into the home view model so it has them when applying.
        securityFeaturesViewModel
                .getIsCheckedSsh()
                .observe(getViewLifecycleOwner(), isCheckedSsh -> homeViewModel.setIsCheckedSsh(isCheckedSsh));

        securityFeaturesViewModel
                .getIsCheckedSecurityFeatures()
                .observe(getViewLifecycleOwner(), isCheckedQos -> homeViewModel.setIsCheckedQos(isCheckedQos));

        // A second observer on the applying flag; both run on each change, and this one drives the
        // security screen's loading state.
        homeViewModel
                .getIsConfigApplying()
                .observe(
                        getViewLifecycleOwner(),
                        isConfigApplying -> securityFeaturesViewModel.setIsLoading(isConfigApplying));

        // a single config means it was auto-detected
        homeViewModel
                .getConfigs()
                .observe(getViewLifecycleOwner(), (configs) -> homeViewModel.setIsAutoDetectedConfig(configs.size() == 1));

        // the NULL key marks that no configuration is selected
        homeViewModel
                .getNewValue()
                .observe(
                        getViewLifecycleOwner(),
                        newValue -> {
                            // E.g. selecting the placeholder sets true, while selecting any name
                            // from a loaded array sets false.
                            homeViewModel.setIsNoConfigSelected(newValue.getKey().equals(NULL));
                        });

        deviceViewModel
                .getIsAppliedLogin()
                .observe(
                        getViewLifecycleOwner(),
                        isLoginApplied -> {
                            // reset the login applying state once the login has been applied
                            if (homeViewModel.getIsLoginApplying().getValue()) {
                                homeViewModel.setIsLoginApplying(false);
                            }
                        });

        // These bind the layout to the same view model instances the observers above use.
        binding.setDeviceViewModel(deviceViewModel);
        binding.setHomeViewModel(homeViewModel);

        binding.setSecurityFeaturesViewModel(securityFeaturesViewModel);

        // Bindings, like the observers above, are tied to the lifecycle of this fragment's view,
        // so a view left for another screen stops following the shared view models.
        binding.setLifecycleOwner(getViewLifecycleOwner());
    }

    /**
     * Only a focused view has a window token to close the keyboard from, so nothing happens when
     * no view has focus.
     */
    private void hideSoftKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // load the configuration names for the given device model into the config spinner
    private void loadConfigSpinner(String model) {
        // Stays -1 only when no prefix matches, and that case returns early.
        int spinAdapterRes = -1;
        boolean isAccessSwitch = homeViewModel.isAccessSwitch();

        // Prefixes are tested in order, so OS6860E-U28 must come before OS6860; e.g. "OS6860E-U28"
        // would otherwise get the general OS6860 list.
        if (model.startsWith("OS6350")) {
            spinAdapterRes = R.array.names_6350;
        } else if (model.startsWith("OS6450")) {
            spinAdapterRes = R.array.names_6450;
        } else if (model.startsWith("OS6860E-U28")) {
            spinAdapterRes = R.array.names_6860E_U28;
        } else if (model.startsWith("OS6860")) {
            // OS6860 has two lists, chosen by whether the home view model reports an access
            // switch.
            spinAdapterRes = isAccessSwitch ?
                    R.array.names_6860_access : R.array.names_6860_viewing_room;
        } else if (model.startsWith("OS6900-X20")) {
            spinAdapterRes = R.array.names_6900_X20;
        } else if (model.startsWith("OS6900-X72")) {
            spinAdapterRes = R.array.names_6900_X72;
        } else {

            // An unknown or empty model leaves the spinner empty with the placeholder as the
            // selected value.
            homeViewModel.getConfigs().setValue(Collections.emptyList());
            homeViewModel.setNewValue(new ProvisioningConfigurationSpinnerDataObject(NULL, NO_CONFIG_SELECTED));
            return;
        }

        if (spinAdapterRes != -1) {
            // Each name from the array serves as both key and label of its entry.
            CharSequence[] configNames = getContext().getResources().getTextArray(spinAdapterRes);
            List<ProvisioningConfigurationSpinnerDataObject> list = new ArrayList<>();

            for (CharSequence item : configNames) {
                String name = String.valueOf(item);
                list.add(new ProvisioningConfigurationSpinnerDataObject(name, name));
            }

            // for the "no configuration selected" option
            if (list.size() > 0) {
                // The placeholder is prepended only to a non-empty list; list.get(0) below needs
                // at least one element, so each array must hold at least one name.
                list.add(0, new ProvisioningConfigurationSpinnerDataObject(NULL, NO_CONFIG_SELECTED));
            }

            // Each reload selects index 0, the placeholder, so no configuration stays selected
            // from a previous model.
            homeViewModel.setConfigs(list);
            homeViewModel.setSelectionIndex(0);
            homeViewModel.setNewValue(list.get(0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // clear the existing configuration and reboot when the arguments ask for it

        Bundle bundle = getArguments();
        // The flags are removed once read, so resuming again with the same arguments does not
        // repeat the clear and reboot.
        boolean rebootFromWoking = bundle != null &&  bundle.getBoolean("rebootFromWoking", false);
        if (rebootFromWoking) {
            bundle.remove("rebootFromWoking");
            boolean isConfigClearApplied = bundle.getBoolean("clearExistingConfig", false);
            bundle.remove("clearExistingConfig");
            // The clear flag defaults to false when absent, so the device is only rebooted unless
            // the arguments ask for the clear.
            homeViewModel.clearAndRebootFromWorking(isConfigClearApplied);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is closed whenever the screen is paused.
        hideSoftKeyboard();
    }

}
