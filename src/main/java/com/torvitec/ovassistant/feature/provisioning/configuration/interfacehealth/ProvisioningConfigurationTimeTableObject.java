/*
 * Holds one time-table row: a title key, an untyped values object that the adapter reads as a List
 * of String, and the integer limit that its values are colored against.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.interfacehealth;

public class ProvisioningConfigurationTimeTableObject {

    private String key;
    private Object values;
    private int limitThresHold;

    public ProvisioningConfigurationTimeTableObject(String key, Object values, int limitThresHold) {
        this.key = key;
        this.values = values;
        this.limitThresHold = limitThresHold;
    }

    public String getKey() {
        return key;
    }

    public Object getValues() {
        return values;
    }

    public int getLimitThresHold() {
        return limitThresHold;
    }
}
