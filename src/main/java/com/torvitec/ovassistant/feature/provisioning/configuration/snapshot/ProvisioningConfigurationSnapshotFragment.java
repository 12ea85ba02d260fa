/*
 * Shows the device's configuration snapshot text in a scrollable, pull-to-refresh screen. The
 * activity-scoped DeviceViewModel supplies the connection state, and the fragment-scoped snapshot
 * view model fetches and holds the text; both are bound to the layout. A connect event starts a
 * fetch, a disconnect clears any text on screen, and a swipe cancels the running USB task before
 * fetching again. The host activity must implement ProvisioningConfigurationCallback: onAttach
 * enforces this and onActivityCreated relies on it.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.snapshot;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.ProvisioningConfigurationCallback;
import com.torvitec.ovassistant.layout.MultiSwipeRefreshLayout;
import com.felhr.serialportexample.R;
import com.felhr.serialportexample.UsbCommander;
import com.felhr.serialportexample.databinding.ProvisioningConfigurationSnapshotFragmentBinding;

public class ProvisioningConfigurationSnapshotFragment extends Fragment {


    private DeviceViewModel deviceViewModel;
    private ProvisioningConfigurationSnapshotViewModel snapshotViewModel;
    private ProvisioningConfigurationSnapshotFragmentBinding binding;
    private MultiSwipeRefreshLayout mSwipeRefreshLayout;
    ProvisioningConfigurationCallback callback;

    public static ProvisioningConfigurationSnapshotFragment newInstance() {
        return new ProvisioningConfigurationSnapshotFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater,R.layout.provisioning_configuration_snapshot_fragment,container,false);
        View root = binding.getRoot();

        mSwipeRefreshLayout = root.findViewById(R.id.snapshotSwipeRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_color_1,R.color.swipe_color_2,R.color.swipe_color_3,R.color.swipe_color_4);
        ScrollView scrollView = root.findViewById(R.id.snapshotScrollView);
        scrollView.setSmoothScrollingEnabled(true);
        return root;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The device view model comes from the activity, so every screen of that activity shares
        // one instance. The snapshot view model is scoped to this fragment and survives
        // configuration changes.
        deviceViewModel = ViewModelProviders.of(getActivity()).get(DeviceViewModel.class);
        snapshotViewModel = ViewModelProviders.of(this).get(ProvisioningConfigurationSnapshotViewModel.class);
        // This cast cannot fail here, since onAttach already threw for a context that does not
        // implement the callback.
        snapshotViewModel.setActivityCallback((ProvisioningConfigurationCallback) getContext());
        snapshotViewModel.setAppContext(getContext());
        // Runs on every change of the connection state, and once with the current value, if one is
        // set, when observing starts. True starts a fetch. False clears the text only if some is
        // shown, so an already empty screen gets no toast.
        deviceViewModel.getConnected().observe(getViewLifecycleOwner(),isConnected ->{
            if(isConnected){
                snapshotViewModel.getDeviceConfigSnapshot();
            }else {
                int snapshotDataLength = snapshotViewModel.getSnapshot().getValue().length();
                if(snapshotDataLength > 0){
                    Toast.makeText(getContext(),"Clear current data",Toast.LENGTH_SHORT).show();
                    snapshotViewModel.clearCurrentSnapshotData();
                }
            }
        });
        binding.setDeviceViewModel(deviceViewModel);
        binding.setSnapshotViewModel(snapshotViewModel);
        // Without a lifecycle owner, the data-bound LiveData fields in the layout would not
        // update.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        mSwipeRefreshLayout.setSwipeableChildren(R.id.snapshotScrollView);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initiateRefresh();
            }
        });
    }

    @Override
    public void onStop() {
        // The snapshot fetch is cancelled when the screen is left. The fragment library stops this
        // screen before the next one starts its commands, so those run on.
        UsbCommander.I.cancelTask();
        super.onStop();
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callback = (ProvisioningConfigurationCallback) context;
        } catch (ClassCastException e) {
            // The toast is shown before the exception is rethrown, and the new exception names the
            // offending context.
            Toast.makeText(getContext(),"must implement ProvisioningConfigurationCallback",Toast.LENGTH_SHORT).show();
            throw new ClassCastException(context.toString() + " must implement ProvisioningConfigurationCallback");
        }
    }

    private void initiateRefresh() {
        // Stops a fetch that may still be running, so the new fetch does not overlap it.
        UsbCommander.I.cancelTask();
        boolean isConnected = deviceViewModel.getConnected().getValue();
        if(isConnected){
            snapshotViewModel.getDeviceConfigSnapshot();
        }else{
            Toast.makeText(getContext(),"There is no USB connected", Toast.LENGTH_LONG).show();
        }
        // The spinner is hidden as soon as the fetch has been started, not when its output or
        // completion callback arrives.
        onRefreshComplete();
    }


    /**
     * When the refresh has finished, hide the progress spinner
     */
    private void onRefreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

}
