package com.felhr.serialportexample;

/**
 * Supplies the current USB service to code that uses the serial port.
 */
public interface UsbServiceProvider {
    public UsbService getUsbService();
}
