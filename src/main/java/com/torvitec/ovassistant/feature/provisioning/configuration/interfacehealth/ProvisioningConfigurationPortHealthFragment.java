/*
 * Hosts the port-health screen. It inflates the data-bound layout, gets the port-health view
 * model, and hands it the host activity, the context and the device flavour before any command is
 * sent. It then ties the view model's LiveData to the UI. Choosing a port above index 0 turns on
 * pull-to-refresh and runs the health commands, while index 0 turns refreshing off. The
 * utilization table and the two-column error grid start from the current LiveData values and are
 * refilled by observers. The view model's busy flag drives both the refresh spinner and whether
 * the port spinner can be used.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.interfacehealth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvitec.ovassistant.feature.provisioning.configuration.ProvisioningConfigurationActivity;
import com.torvitec.ovassistant.layout.MultiSwipeRefreshLayout;
import com.felhr.serialportexample.R;
import com.felhr.serialportexample.databinding.ProvisioningConfigurationPortHealthBinding;

public class ProvisioningConfigurationPortHealthFragment extends Fragment {
  private ProvisioningConfigurationPortHealthViewModel portViewModel;
  private ProvisioningConfigurationErrorAdapter errorAdapter;
  private ProvisioningConfigurationTimeTableAdapter rxTxAdapter;
  private ProvisioningConfigurationPortHealthBinding binding;
  private MultiSwipeRefreshLayout mSwipeRefreshLayout;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.provisioning_configuration_port_health, container, false);
    View view = binding.getRoot();
    // Kept in a field because the port observer and the refresh listener toggle it later.
    mSwipeRefreshLayout = binding.portHealthRefresh;
    // Set the color scheme of the SwipeRefreshLayout by providing 4 color resource ids
    mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_color_1,
        R.color.swipe_color_2, R.color.swipe_color_3,
        R.color.swipe_color_4);

    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    portViewModel = ViewModelProviders.of(this).get(ProvisioningConfigurationPortHealthViewModel.class);
    // The host activity must be a ProvisioningConfigurationActivity, or this cast throws.
    boolean OS6x = ((ProvisioningConfigurationActivity) getActivity()).getDeviceViewModel().isAOS6x();
    portViewModel.setActivityCallBack(((ProvisioningConfigurationActivity) getActivity()));
    // Must come before setDevice6x, which reads string resources through this context to build the
    // empty utilization table.
    portViewModel.setAppContext(getContext());
    portViewModel.setDevice6x(OS6x);
    // The threshold command is chosen from the device flag set just above.
    portViewModel.getInfoPort();
    portViewModel.getPortSelected().observe(getViewLifecycleOwner(), port -> {
      // Index 0 is the "Empty" placeholder in the view model's port list, so only real ports send
      // health commands.
      if (port > 0) {
        mSwipeRefreshLayout.setEnabled(true);
        portViewModel.applyCmdPortHealth();
      } else if (port == 0) {
        mSwipeRefreshLayout.setEnabled(false);
      }
    });
    mSwipeRefreshLayout.setSwipeableChildren(binding.portHealthLayout.getId());
    mSwipeRefreshLayout.setOnRefreshListener(() -> {
      portViewModel.applyCmdPortHealth();
    });
    // While a batch runs, the port spinner is locked so the selection cannot change under a
    // pending request.
    portViewModel.getIsApplyingPortHealth().observe(getViewLifecycleOwner(), isRefresh -> {
      binding.spinerPort.setEnabled(!isRefresh);
      mSwipeRefreshLayout.setRefreshing(isRefresh);
    });

//    region Time line table
    rxTxAdapter = new ProvisioningConfigurationTimeTableAdapter(portViewModel.getRxTxMapList().getValue());
    // Seeded with the header-only table that setDevice6x already built.
    RecyclerView rvTimeLine = binding.rvUtilization;
    rvTimeLine.setLayoutManager(new LinearLayoutManager(getContext()));
    rvTimeLine.setAdapter(rxTxAdapter);
//    endregion

//    region list error adapter
    errorAdapter = new ProvisioningConfigurationErrorAdapter(portViewModel.getErrorStatisticList().getValue());
    RecyclerView rvErrorStatistic = binding.rvShowErrorStatistics;
    // Two columns, so the error counters show side by side.
    rvErrorStatistic.setLayoutManager(new GridLayoutManager(getContext(), 2));
    rvErrorStatistic.setAdapter(errorAdapter);
//    endregion

    portViewModel.getRxTxMapList().observe(getViewLifecycleOwner(), rxTxMapLists -> {
      // Fires on every post, including the header-only table posted when each refresh starts.
      rxTxAdapter.updateData(rxTxMapLists);
    });

    portViewModel.getErrorStatisticList().observe(getViewLifecycleOwner(), errorStatisticList -> {
      errorAdapter.updateData(errorStatisticList);
    });
    // Lets the layout read the status LiveData, such as admin status, speed and duplex, directly.
    binding.setPortViewModel(portViewModel);
    // The layout is bound to the lifecycle of this fragment's view.
    binding.setLifecycleOwner(getViewLifecycleOwner());


  }

}
