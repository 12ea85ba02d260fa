package com.torvitec.ovassistant.data;

/**
 * A key of a parsed CLI table with the rows listed under it.
 */
public class ProvisioningConfigurationKeyObject {
    private String key;
    private Object object;

    public ProvisioningConfigurationKeyObject(String key, Object object) {
        this.key = key;
        this.object = object;
    }

    public String getKey() {
        return key;
    }

    public Object getObject() {
        return object;
    }
}
