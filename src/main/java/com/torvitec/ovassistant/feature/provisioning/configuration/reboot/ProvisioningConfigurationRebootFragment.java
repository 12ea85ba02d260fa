/*
 * Inflates the reboot screen's binding layout, then in onActivityCreated makes a reboot view model
 * for this fragment and hands it the hosting activity as its callback and the context. It also
 * takes the DeviceViewModel from the activity, so device data is shared with the activity's other
 * screens, and binds both models to the layout.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.reboot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.ProvisioningConfigurationCallback;
import com.felhr.serialportexample.R;
import com.felhr.serialportexample.databinding.ProvisioningConfigurationRebootFragmentBinding;

public class ProvisioningConfigurationRebootFragment extends Fragment {

    private ProvisioningConfigurationRebootViewModel rebootViewModel;
    private DeviceViewModel deviceViewModel;
    private ProvisioningConfigurationRebootFragmentBinding binding;

    public static ProvisioningConfigurationRebootFragment newInstance() {
        return new ProvisioningConfigurationRebootFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.provisioning_configuration_reboot_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rebootViewModel = ViewModelProviders.of(this).get(ProvisioningConfigurationRebootViewModel.class);
        // The cast throws ClassCastException unless the hosting activity implements
        // ProvisioningConfigurationCallback.
        rebootViewModel.setActivityCallback((ProvisioningConfigurationCallback) getActivity());
        rebootViewModel.setAppContext(getContext());

        deviceViewModel = ViewModelProviders.of(getActivity()).get(DeviceViewModel.class);
        binding.setRebootViewModel(rebootViewModel);
        binding.setDeviceViewModel(deviceViewModel);
        // Bound LiveData follows the activity's lifecycle rather than this fragment's view.
        binding.setLifecycleOwner(getActivity());
    }
}
