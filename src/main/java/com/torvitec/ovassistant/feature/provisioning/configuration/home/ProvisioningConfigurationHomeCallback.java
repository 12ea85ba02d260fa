package com.torvitec.ovassistant.feature.provisioning.configuration.home;

/**
 * Interface for communication between the ProvisioningConfigurationHomeViewModel and the
 * ProvisioningConfigurationHomeFragment
 */
public interface ProvisioningConfigurationHomeCallback {

}
