/*
 * Shows CPU/memory and fan status tables with pull-to-refresh, driven by a fragment-scoped system
 * health view model. onActivityCreated configures the view model from the host activity, which
 * must be a ProvisioningConfigurationActivity, and creates both adapters from the current LiveData
 * values. It then observes the health list, the fan rows and the applying flag, so each change
 * refreshes a table or the spinner. The system health command runs once each time the view is
 * created and again on every swipe.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.systemhealth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvitec.ovassistant.feature.provisioning.configuration.ProvisioningConfigurationActivity;
import com.torvitec.ovassistant.feature.provisioning.configuration.interfacehealth.ProvisioningConfigurationTimeTableAdapter;
import com.torvitec.ovassistant.layout.MultiSwipeRefreshLayout;
import com.felhr.serialportexample.R;
import com.felhr.serialportexample.databinding.ProvisioningConfigurationSystemHealthBinding;


/**
 *
 * The ProvisioningConfigurationSystemHealthFragment fragment format and
 * displays CPU / memory and fan statuses
 *
 */
public class ProvisioningConfigurationSystemHealthFragment extends Fragment {

    private ProvisioningConfigurationSystemHealthViewModel systemViewModel;
    private ProvisioningConfigurationFanAdapter fanAdapter;
    private ProvisioningConfigurationTimeTableAdapter healthAdapter;
    private ProvisioningConfigurationSystemHealthBinding binding;
    private MultiSwipeRefreshLayout mSwipeRefreshLayout;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.provisioning_configuration_system_health,container,false);
        View root = binding.getRoot();
        mSwipeRefreshLayout = binding.systemHealthRefresh;
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_color_1,R.color.swipe_color_2,R.color.swipe_color_3,R.color.swipe_color_4);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        systemViewModel = ViewModelProviders.of(this).get(ProvisioningConfigurationSystemHealthViewModel.class);
        // Both casts require the host activity to be a ProvisioningConfigurationActivity; any
        // other host throws ClassCastException here.
        boolean isAos6x = ((ProvisioningConfigurationActivity) getActivity()).getDeviceViewModel().isAOS6x();

        systemViewModel.setActivityCallBack((ProvisioningConfigurationActivity) this.getActivity());
        systemViewModel.setAppContext(getContext());
        // The isAOS6x result is handed to the view model before applyCmdSystemHealth runs below.
        systemViewModel.setDevice6x(isAos6x);

        // Setup CPU / Memory table
        healthAdapter = new ProvisioningConfigurationTimeTableAdapter(systemViewModel.getHealthMapList().getValue());
        RecyclerView rvTimeTable = binding.rvCpuMemory;
        rvTimeTable.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTimeTable.setAdapter(healthAdapter);

        // Setup fan table
        fanAdapter = new ProvisioningConfigurationFanAdapter(systemViewModel.getFanData().getValue());
        RecyclerView rvFan = binding.rvFan;
        rvFan.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFan.setAdapter(fanAdapter);

        mSwipeRefreshLayout.setSwipeableChildren(binding.scrollSystemHealth.getId());
        // A swipe only reapplies the command; the isApplyingHealth observer turns the spinner off,
        // not this listener.
        mSwipeRefreshLayout.setOnRefreshListener(() -> systemViewModel.applyCmdSystemHealth());

        // Observe CPU/memory time table list so that it can be refreshed
        systemViewModel.getHealthMapList().observe(getViewLifecycleOwner(), timeTableItems -> {
            healthAdapter.updateData(timeTableItems);
        });

        // Observe if a command is being applied
        systemViewModel.getIsApplyingHealth().observe(getViewLifecycleOwner(), isApplying -> {
            // The spinner follows the view model's applying flag, so it shows for the default run
            // below as well as for swipes.
            mSwipeRefreshLayout.setRefreshing(isApplying);
        });

        // Observe fan data so that fan table can be refreshed
        systemViewModel.getFanData().observe(getViewLifecycleOwner(), fanItems -> {
            fanAdapter.updateData(fanItems);
        });

        // Apply the CMD by default
        systemViewModel.applyCmdSystemHealth();

        binding.setSystemViewModel(systemViewModel);
        // The binding, like the observers above, follows the lifecycle of this fragment's view.
        binding.setLifecycleOwner(getViewLifecycleOwner());

    }



}
