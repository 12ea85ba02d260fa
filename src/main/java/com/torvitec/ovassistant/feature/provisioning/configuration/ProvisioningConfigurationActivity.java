/*
 * Shows the provisioning screens in a navigation drawer, creates the view models they share and
 * keeps the USB serial service bound. onCreate builds the view models in the activity's scope,
 * gives each this activity as its callback and context, and registers this activity as
 * UsbCommander.I's service provider. onStart registers the USB broadcast receiver and starts and
 * binds UsbService. onStop undoes both. The receiver turns USB events into device state on
 * DeviceViewModel. An observer on the connected state passes the serial number and model to
 * SecurityFeaturesViewModel, or resets it when the device goes away.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.torvitec.ovassistant.feature.provisioning.configuration.home.ProvisioningConfigurationHomeViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.log.ProvisioningConfigurationLogViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.menu.SwitchMenuAdapter;
import com.torvitec.ovassistant.feature.provisioning.configuration.password.ProvisioningConfigurationPasswordViewModel;
import com.torvitec.ovassistant.feature.provisioning.utils.DeviceUtil;
import com.torvitec.ovassistant.feature.provisioning.utils.LogUtil;
import com.felhr.serialportexample.R;
import com.felhr.serialportexample.SwitchInfo;
import com.felhr.serialportexample.UsbCommander;
import com.felhr.serialportexample.UsbService;
import com.felhr.serialportexample.UsbServiceProvider;

/**
 * The start: hosts the navigation graph of every screen and its menu, owns the view models the
 * fragments share, and keeps the USB service that carries the switch console.
 */
public class ProvisioningConfigurationActivity extends AppCompatActivity
        implements ProvisioningConfigurationCallback, UsbServiceProvider {

    private DeviceViewModel deviceViewModel;
    private ProvisioningConfigurationLogViewModel logViewModel;
    private SecurityFeaturesViewModel securityFeaturesViewModel;
    private LogUtil logUtil;
    private DeviceUtil deviceUtil;
    private NavController navController;
    private AppBarConfiguration appBarConfiguration;
    /**
     * Null until onServiceConnected runs, so getUsbService returns null during the first moments
     * after onStart.
     */
    private UsbService usbService;

    /**
     * Registered in onStart and unregistered in onStop, so USB events are seen only while the
     * activity is started.
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case UsbService.ACTION_USB_ATTACHED:
                case UsbService.ACTION_USB_PERMISSION_GRANTED:
                    deviceViewModel.setIsAttachDevice(true);
                    break;
                case UsbService.ACTION_USB_READY:
                    deviceViewModel.setIsAttachDevice(true);
                    // Only READY starts a connection. ATTACHED and PERMISSION_GRANTED only mark a
                    // device as present.
                    deviceViewModel.connectDevice(true);
                    break;
                // Four actions land here: PERMISSION_NOT_GRANTED, NO_USB, DISCONNECTED and
                // NOT_SUPPORTED. Any action added to the filter in onStart without its own case
                // also clears the login state and closes the session.
                default:
                    // Detached, refused or no device: nothing is shown as connected any more.
                    deviceViewModel.setIsAttachDevice(false);
                    deviceViewModel.clearLoggedInState();
                    deviceViewModel.closeSession();
                    break;
            }
        }
    };

    private final ServiceConnection usbConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            usbService = ((UsbService.UsbBinder) binder).getService();
            // The handler is set on every connection, because each binding can hand back a new
            // service object.
            usbService.setHandler(UsbCommander.I.getDataHandler());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            usbService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provisioning_configuration_activity);

        // ViewModelProviders.of(this) scopes these to the activity, so fragments that ask the
        // activity's provider get the same instances and share state.
        deviceViewModel = ViewModelProviders.of(this).get(DeviceViewModel.class);
        logViewModel = ViewModelProviders.of(this).get(ProvisioningConfigurationLogViewModel.class);
        securityFeaturesViewModel = ViewModelProviders.of(this).get(SecurityFeaturesViewModel.class);
        ProvisioningConfigurationPasswordViewModel passwordViewModel =
                ViewModelProviders.of(this).get(ProvisioningConfigurationPasswordViewModel.class);
        ProvisioningConfigurationHomeViewModel homeViewModel =
                ViewModelProviders.of(this).get(ProvisioningConfigurationHomeViewModel.class);

        // DeviceUtil takes the LogUtil from this callback, so the LogUtil comes first.
        logUtil = new LogUtil(getApplicationContext(), this, logViewModel);
        deviceUtil = new DeviceUtil(getApplicationContext(), this);

        // The view models show dialogs, so they get this activity as their context.
        logViewModel.setActivityCallback(this);
        logViewModel.setAppContext(this);
        deviceViewModel.setActivityCallback(this);
        deviceViewModel.setAppContext(this);
        securityFeaturesViewModel.setActivityCallBack(this);
        securityFeaturesViewModel.setAppContext(this);
        passwordViewModel.setActivityCallBack(this);
        passwordViewModel.setAppContext(this);
        homeViewModel.setActivityCallback(this);
        homeViewModel.setAppContext(this);
        // UsbCommander.I reads the service through getUsbService, which stays null until the
        // binding completes.
        UsbCommander.I.setUsbServiceProvider(this);

        NavHostFragment navHost = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.navHostContainer);
        // After a configuration change the fragment manager restores the host, so a new one is
        // created and added only on first creation.
        if (navHost == null) {
            navHost = NavHostFragment.create(R.xml.provisioning_configuration_navigation);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.navHostContainer, navHost)
                    .setPrimaryNavigationFragment(navHost)
                    .commitNow();
        }
        // commitNow in the block above attaches the new host at once, so its NavController is
        // ready here.
        navController = navHost.getNavController();

        NavigationView navigationView = findViewById(R.id.navigationView);
        DrawerLayout drawerLayout = findViewById(R.id.drawerLayout);
        // The drawer's menu ids become top-level destinations, so those screens show the drawer
        // icon instead of an Up arrow.
        appBarConfiguration = new AppBarConfiguration.Builder(navigationView.getMenu())
                .setOpenableLayout(drawerLayout).build();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        RecyclerView advancedOptions = findViewById(R.id.advancedOptionsList);
        advancedOptions.setLayoutManager(new LinearLayoutManager(this));
        SwitchMenuAdapter switchMenuAdapter = new SwitchMenuAdapter(
                getResources().getStringArray(R.array.advanced_options), securityFeaturesViewModel);
        advancedOptions.setAdapter(switchMenuAdapter);
        // Any change to the SSH choice, the security-features choice or the loading flag redraws
        // the whole menu list.
        securityFeaturesViewModel.getIsCheckedSsh().observe(this, checked -> switchMenuAdapter.notifyDataSetChanged());
        securityFeaturesViewModel.getIsCheckedSecurityFeatures().observe(this, checked -> switchMenuAdapter.notifyDataSetChanged());
        securityFeaturesViewModel.getIsLoading().observe(this, loading -> switchMenuAdapter.notifyDataSetChanged());

        // The serial number is read at the moment connected turns true, so it must already be set
        // by then.
        deviceViewModel.getConnected().observe(this, connected -> {
            if (connected) {
                securityFeaturesViewModel.setDeviceInfo(deviceViewModel.getSerialNumber().getValue(), getDeviceModel());
            } else {
                securityFeaturesViewModel.resetState();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // These seven actions are the whole set the receiver can see.
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbService.ACTION_USB_ATTACHED);
        filter.addAction(UsbService.ACTION_USB_READY);
        filter.addAction(UsbService.ACTION_USB_PERMISSION_GRANTED);
        filter.addAction(UsbService.ACTION_USB_PERMISSION_NOT_GRANTED);
        filter.addAction(UsbService.ACTION_NO_USB);
        filter.addAction(UsbService.ACTION_USB_DISCONNECTED);
        filter.addAction(UsbService.ACTION_USB_NOT_SUPPORTED);
        // The flag argument exists from API 33. With RECEIVER_NOT_EXPORTED, broadcasts from other
        // apps are not delivered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(usbReceiver, filter);
        }
        Intent intent = new Intent(this, UsbService.class);
        // A started service keeps running after unbindService in onStop, so the serial link
        // outlives a stopped activity.
        startService(intent);
        bindService(intent, usbConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // unbindService does not call onServiceDisconnected, so usbService keeps its last
        // reference after this.
        unregisterReceiver(usbReceiver);
        unbindService(usbConnection);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Falls back to the default Up handling when the navigation graph has nothing to pop.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }

    @Override
    public UsbService getUsbService() {
        return usbService;
    }

    @Override
    public ProvisioningConfigurationLogViewModel getLogViewModel() {
        return logViewModel;
    }

    @Override
    public NavController getNavController() {
        return navController;
    }

    @Override
    public DeviceUtil getDeviceUtil() {
        return deviceUtil;
    }

    @Override
    public DeviceViewModel getDeviceViewModel() {
        return deviceViewModel;
    }

    @Override
    public LogUtil getLogUtil() {
        return logUtil;
    }

    @Override
    public SecurityFeaturesViewModel getSecurityFeaturesViewModel() {
        return securityFeaturesViewModel;
    }

    @Override
    public String getDeviceModel() {
        return deviceViewModel.getModel().getValue();
    }

    @Override
    public String getDeviceVersion() {
        return deviceViewModel.getReleaseNumber().getValue();
    }

    @Override
    public String getDevicePortNumber() {
        // Gives the user-port count for the current model as text. lockSwitch appends it to the
        // port range: 24 ports gives "port-security 1/1-24" on AOS 6x.
        return String.valueOf(new SwitchInfo(getDeviceModel()).getNumPorts());
    }
}
