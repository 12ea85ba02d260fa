/*
 * Shows the form for entering and confirming a new password, bound to a password view model and
 * the device view model, both scoped to the activity. Every edit to either input re-runs the view
 * model's validation, and losing focus on a field sets that field's message. Tapping the
 * background hides the keyboard and clears focus from both fields, which also triggers those
 * focus-loss messages. On pause the keyboard is hidden and the view model's changeStatusComplete
 * is called.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.password;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.ProvisioningConfigurationCallback;
import com.felhr.serialportexample.R;
import com.felhr.serialportexample.databinding.ProvisioningConfigurationPasswordNewBinding;

public class ProvisioningConfigurationPasswordFragment extends Fragment {

    private DeviceViewModel deviceViewModel;
    private ProvisioningConfigurationPasswordViewModel passwordViewModel;
    private ProvisioningConfigurationPasswordNewBinding binding;
    private InputMethodManager inputMethodManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.provisioning_configuration_password_new, container, false);
        View view = binding.getRoot();

        // Clearing focus here fires the focus listeners below, so a tap on the background
        // refreshes both validation messages.
        view.setOnClickListener(v -> {
            if (v.getId() != binding.inputNewPassword.getId() || v.getId() != binding.inputConfirmPassword.getId()) {
                hideSoftKeyboard();
                binding.inputNewPassword.clearFocus();
                binding.inputConfirmPassword.clearFocus();
            }
        });

        // Registered before passwordViewModel is assigned, so these listeners rely on
        // onActivityCreated having run before focus can change.
        binding.inputNewPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                passwordViewModel.setMsgPassword(passwordViewModel.msgCheckPassword());
            }
        });

        binding.inputConfirmPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                passwordViewModel.setMsgConfirm(passwordViewModel.msgCheckConfirmPassword());
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Get InputMethodManager
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        deviceViewModel = ViewModelProviders.of(getActivity()).get(DeviceViewModel.class);
        passwordViewModel = ViewModelProviders.of(getActivity()).get(ProvisioningConfigurationPasswordViewModel.class);
        // The hosting activity must implement ProvisioningConfigurationCallback, or this cast
        // throws ClassCastException.
        passwordViewModel.setActivityCallBack((ProvisioningConfigurationCallback) getActivity());
        passwordViewModel.setAppContext(getContext());
        // Reset before the observers are attached, so validation starts from the refreshed input
        // values.
        passwordViewModel.refreshInput();

        // Watch input change
        passwordViewModel.getInputNewPassword().observe(this, (newString)-> {
            passwordViewModel.checkValidate();
        });
        passwordViewModel.getInputConfirmPassword().observe(this, (newString)-> {
            passwordViewModel.checkValidate();
        });

        binding.setPasswordViewModel(passwordViewModel);
        binding.setDeviceViewModel(deviceViewModel);
        binding.setLifecycleOwner(getActivity());
    }

    private void hideSoftKeyboard() {

        // The keyboard is closed through the focused view's window token; with no focused view
        // there is nothing to hide.
        View view = getActivity().getCurrentFocus();

        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftKeyboard();
        passwordViewModel.changeStatusComplete();
    }

}
