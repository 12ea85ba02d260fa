package com.torvitec.ovassistant.data;

/**
 * A configuration template: its key and the name shown for it.
 */
public class ProvisioningConfiguration {
    private String key;
    private String name;

    public ProvisioningConfiguration() {
    }

    public ProvisioningConfiguration(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
