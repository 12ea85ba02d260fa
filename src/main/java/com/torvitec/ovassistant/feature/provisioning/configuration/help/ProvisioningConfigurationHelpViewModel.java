/*
 * Holds no state and no behaviour; only an empty constructor.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.help;

import androidx.lifecycle.ViewModel;

public class ProvisioningConfigurationHelpViewModel extends ViewModel {

    public ProvisioningConfigurationHelpViewModel() {}
}
