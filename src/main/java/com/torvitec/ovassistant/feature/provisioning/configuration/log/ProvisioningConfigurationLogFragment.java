/*
 * Displays the provisioning log in a scrollable view with pull-to-refresh. onCreateView inflates
 * the data-bound layout and styles the refresh spinner. onActivityCreated then takes the log view
 * model from the activity, loads the log once and binds it to the layout. A pull gesture reloads
 * the log and stops the spinner.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.log;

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

import com.torvitec.ovassistant.layout.MultiSwipeRefreshLayout;
import com.felhr.serialportexample.R;
import com.felhr.serialportexample.databinding.ProvisioningConfigurationLogFragmentBinding;

public class ProvisioningConfigurationLogFragment extends Fragment {

    private ProvisioningConfigurationLogViewModel logViewModel;
    private ProvisioningConfigurationLogFragmentBinding binding;
    private MultiSwipeRefreshLayout mSwipeRefreshLayout;


    public ProvisioningConfigurationLogFragment() {
        // Required empty public constructor
    }

    public static ProvisioningConfigurationLogFragment newInstance() {
        return new ProvisioningConfigurationLogFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.provisioning_configuration_log_fragment, container, false);
        View view = binding.getRoot();
        // Kept as a field because onActivityCreated and the refresh callback reach it after
        // onCreateView has returned.
        mSwipeRefreshLayout = view.findViewById(R.id.logSwipeRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_color_1,
                R.color.swipe_color_2,
                R.color.swipe_color_3,
                R.color.swipe_color_4);

        final ScrollView scrollView = view.findViewById(R.id.logScrollView);
        scrollView.setSmoothScrollingEnabled(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity rather than this fragment, so the log state outlives a recreated
        // fragment and is shared with anything else using the same activity scope.
        logViewModel = ViewModelProviders.of(getActivity()).get(ProvisioningConfigurationLogViewModel.class);

        // Load log data from file
        Toast.makeText(getContext(), "Loading log data", Toast.LENGTH_SHORT).show();
        // Needs the view model's LogUtil set beforehand through setActivityCallback or setLogUtil;
        // this fragment calls neither.
        logViewModel.loadLogData();

        binding.setLogViewModel(logViewModel);
        // With the activity as lifecycle owner, LiveData bound in the layout updates the views
        // while the activity is started.
        binding.setLifecycleOwner(getActivity());

        mSwipeRefreshLayout.setSwipeableChildren(R.id.logScrollView);

        // Setup the refresh listener
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        initiateRefresh();
                    }
                }
        );
    }

    /**
     * Reload log data
     */
    private void initiateRefresh() {
        Toast.makeText(getContext(), "Reloading log data", Toast.LENGTH_SHORT).show();

        logViewModel.loadLogData();
        // The spinner is stopped as soon as loadLogData returns; the file read happens inside that
        // call, while the text reaches the screen later through a posted LiveData update.
        onRefreshComplete();
    }

    private void onRefreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
