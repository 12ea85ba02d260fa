/*
 * Stand-in for the USB serial library, which is not served here: only the members the app's
 * UsbService calls. The bytes really move over the UsbDeviceConnection (see UsbSerialDevice).
 */
package com.felhr.usbserial;

/**
 * Serial line settings and the calls of an open serial port.
 */
public interface UsbSerialInterface {

    int DATA_BITS_5 = 5;
    int DATA_BITS_6 = 6;
    int DATA_BITS_7 = 7;
    int DATA_BITS_8 = 8;

    /** Values as the CDC line coding encodes them. */
    int STOP_BITS_1 = 0;
    int STOP_BITS_15 = 1;
    int STOP_BITS_2 = 2;

    /** Values as the CDC line coding encodes them. */
    int PARITY_NONE = 0;
    int PARITY_ODD = 1;
    int PARITY_EVEN = 2;
    int PARITY_MARK = 3;
    int PARITY_SPACE = 4;

    int FLOW_CONTROL_OFF = 0;
    int FLOW_CONTROL_RTS_CTS = 1;
    int FLOW_CONTROL_DSR_DTR = 2;
    int FLOW_CONTROL_XON_XOFF = 3;

    /** Claims the interface and gets the endpoints ready; true when the port can be used. */
    boolean open();

    /** Queues the bytes for the OUT endpoint; does nothing on a closed port. */
    void write(byte[] buffer);

    /** Starts the reading thread, which hands every received chunk to the callback. */
    int read(UsbReadCallback callback);

    void close();

    void setBaudRate(int baudRate);

    void setDataBits(int dataBits);

    void setStopBits(int stopBits);

    void setParity(int parity);

    void setFlowControl(int flowControl);

    /**
     * Called on the port's reading thread with the bytes that came in.
     */
    interface UsbReadCallback {
        void onReceivedData(byte[] data);
    }
}
