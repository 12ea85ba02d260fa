/*
 * Mutable holder of three strings that describe a chassis: serial number, MAC address and model
 * name, set by the constructor and replaceable through setters.
 */
package com.felhr.serialportexample;

public class ChassisInfo {
    /**
     * These fields are package-private, so code in the same package can read or change them
     * without going through the accessors.
     */
    String serialNumber;
    String macAddress;
    String modelName;

    public ChassisInfo(String serialNumber, String macAddress, String modelName) {
        this.serialNumber = serialNumber;
        this.macAddress = macAddress;
        this.modelName = modelName;
    }

    public void setSerialNumber(String serialNumber){
        this.serialNumber = serialNumber;
    }
    public String getSerialNumber(){
        return serialNumber;
    }
    public void setMacAddress(String macAddress){
        this.macAddress = macAddress;
    }
    public String getMacAddress(){
        return macAddress;
    }
    public void setModelName(String modelName){
        this.modelName = modelName;
    }
    public String getModelName(){
        return modelName;
    }
}
