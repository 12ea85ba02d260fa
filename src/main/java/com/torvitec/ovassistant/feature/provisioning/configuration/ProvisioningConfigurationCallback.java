package com.torvitec.ovassistant.feature.provisioning.configuration;

import androidx.navigation.NavController;

import com.torvitec.ovassistant.feature.provisioning.configuration.log.ProvisioningConfigurationLogViewModel;
import com.torvitec.ovassistant.feature.provisioning.utils.DeviceUtil;
import com.torvitec.ovassistant.feature.provisioning.utils.LogUtil;

/**
 * Interface used for communication between Fragments which use viewmodels owned by the
 * ProvisioningConfigurationActivity activity. Has to be implemented by any activity that the
 * fragments using these viewmodels will be a part of. Exposes models and operations that the
 * viewmodels need to perform.
 */
public interface ProvisioningConfigurationCallback {

    /**
     * Get the ProvisioningConfigurationLogViewModel model
     * @return
     */
    ProvisioningConfigurationLogViewModel getLogViewModel();

    /**
     * Get the NavController
     * @return
     */
    NavController getNavController();

    /**
     * Get the DeviceUtil
     * @return
     */
    DeviceUtil getDeviceUtil();

    /**
     * Get the DeviceViewModel
     * @return
     */
    DeviceViewModel getDeviceViewModel();

    /**
     * Get the LogUtil
     * @return
     */
    LogUtil getLogUtil();

    /**
     * Get the security features view model
     * @return
     */
    SecurityFeaturesViewModel getSecurityFeaturesViewModel();

    /**
     * Get the current device model
     * @return
     */
    String getDeviceModel();

    /**
     * Get the current device version
     * @return
     */
    String getDeviceVersion();

    /**
     * Gets the current device port number
     * @return
     */
    String getDevicePortNumber();
}
