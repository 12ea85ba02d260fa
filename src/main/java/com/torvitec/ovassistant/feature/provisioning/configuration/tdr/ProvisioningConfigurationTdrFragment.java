/*
 * Shows the TDR screen for a switch port by inflating its layout and wiring a swipe-to-refresh
 * control and a horizontal statistics list to ProvisioningConfigurationTdrViewModel, which it
 * feeds from the host activity. Choosing a positive port or pulling to refresh both run
 * applyCmdPortTdr. While the view model reports a command in progress, the port spinner is
 * disabled and the refresh indicator shown. Each new statistics list is pushed into
 * ProvisioningConfigurationTdrTableAdapter together with the current 1000M-port flag. onCreateView
 * must run before onActivityCreated, because the latter uses the binding and refresh layout it
 * stores.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.tdr;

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
import com.torvitec.ovassistant.feature.provisioning.configuration.ProvisioningConfigurationCallback;
import com.torvitec.ovassistant.layout.MultiSwipeRefreshLayout;
import com.felhr.serialportexample.R;
import com.felhr.serialportexample.databinding.ProvisioningConfigurationTdrFragmentBinding;

import java.util.Arrays;

public class ProvisioningConfigurationTdrFragment extends Fragment {

    private ProvisioningConfigurationTdrViewModel tdrViewModel;
    private ProvisioningConfigurationTdrFragmentBinding binding;
    /**
     * Kept as a field so the observers set up in onActivityCreated can enable, disable and animate
     * it.
     */
    private MultiSwipeRefreshLayout mSwipeRefreshLayout;
    private ProvisioningConfigurationTdrTableAdapter tdrStatisticsAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.provisioning_configuration_tdr_fragment, container, false);
        View view = binding.getRoot();

        mSwipeRefreshLayout = binding.portTdrRefresh;
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_color_1,
                R.color.swipe_color_2, R.color.swipe_color_3, R.color.swipe_color_4);

        return view;
    }

    /***
     * On ActivityCreated
     ***/
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the same view model instance is returned while the fragment
        // lives.
        tdrViewModel = ViewModelProviders.of(this).get(ProvisioningConfigurationTdrViewModel.class);

        // The host must be a ProvisioningConfigurationActivity; any other host makes this cast
        // throw ClassCastException.
        ProvisioningConfigurationCallback activity = ((ProvisioningConfigurationActivity) getActivity());
        boolean is6x = activity.getDeviceViewModel()
                .isAOS6x();

        tdrViewModel.setActivityCallBack((ProvisioningConfigurationActivity) getActivity());
        tdrViewModel.setAppContext(getContext());
        tdrViewModel.setDevice6x(is6x);
        String model = activity.getDeviceModel();
        // setListPort is skipped for any model starting with one of these four prefixes, so the
        // device port list is passed on only for other models.
        if (!model.startsWith("OS6450") && !model.startsWith("OS6860E-U28") && !model.startsWith("OS6900-X20") && !model.startsWith("OS6900-X72"))
            tdrViewModel.setListPort(activity.getDeviceViewModel().getListPort().getValue());

        // Zero turns refresh off, and a negative value changes nothing, so refresh keeps its
        // previous enabled state.
        tdrViewModel.getPortSelected().observe(getViewLifecycleOwner(), selectedPort -> {
            if (selectedPort > 0) {
                mSwipeRefreshLayout.setEnabled(true);
                tdrViewModel.applyCmdPortTdr();
            } else if (selectedPort == 0) {
                mSwipeRefreshLayout.setEnabled(false);
            }
        });

        mSwipeRefreshLayout.setSwipeableChildren(binding.portTdrRefresh.getId());
        mSwipeRefreshLayout.setOnRefreshListener(() -> tdrViewModel.applyCmdPortTdr());

        // The spinner is locked while a command runs, so the port cannot change mid-command.
        tdrViewModel.getIsApplyingPortHealth().observe(getViewLifecycleOwner(), value -> {
            binding.spinerPort.setEnabled(!value);
            mSwipeRefreshLayout.setRefreshing(value);
        });

        // The OS6350 check matches anywhere in the model string, unlike the prefix checks above,
        // and the adapter starts with whatever list value the view model holds now.
        tdrStatisticsAdapter = new ProvisioningConfigurationTdrTableAdapter(Arrays.asList(getContext().getResources().getStringArray(R.array.tdr_statistics_table_array)), tdrViewModel.getTdrStatisticsList().getValue(), model.contains("OS6350"));
        RecyclerView tdrStatisticsList = binding.rvTdrStats;
        tdrStatisticsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tdrStatisticsList.setHasFixedSize(true);
        tdrStatisticsList.setAdapter(tdrStatisticsAdapter);
        // The 1000M flag is read at the moment each list arrives, not observed on its own.
        tdrViewModel.getTdrStatisticsList().observe(getViewLifecycleOwner(), data -> tdrStatisticsAdapter.updateData(data, tdrViewModel.getIs1000MPort().getValue()));

        binding.setTdrViewModel(tdrViewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
    }
}
