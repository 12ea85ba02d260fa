/*
 * Subclass of ProvisioningConfiguration whose toString returns the name, so adapters that render
 * items through toString, such as ArrayAdapter, display the name.
 */
package com.torvitec.ovassistant.data;

public class ProvisioningConfigurationSpinnerDataObject extends ProvisioningConfiguration {
    
    public ProvisioningConfigurationSpinnerDataObject() {
        super();
    }
    
    public ProvisioningConfigurationSpinnerDataObject(String key, String name) {
        super(key, name);
    }
    
    @Override
    public String toString() {
        return getName();
    }
}
