/*
 * Stand-in for the USB serial library, which is not served here: only the members the app's
 * UsbService calls. It drives a device's bulk IN/OUT endpoints through the UsbDeviceConnection
 * (CDC line coding on its communication interface, when the device has one).
 */
package com.felhr.usbserial;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;
import android.os.Build;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A serial port on the first interface of a USB device that has a bulk IN and a bulk OUT endpoint.
 *
 * <p>Writes go out with {@link UsbDeviceConnection#bulkTransfer} on the OUT endpoint, from a
 * writing thread, so callers never block on the cable. Reads use a {@link UsbRequest} on the IN
 * endpoint, queued from a reading thread one packet (the endpoint's max packet size) at a time,
 * and each completed packet goes to the {@link UsbReadCallback}.
 */
public class UsbSerialDevice implements UsbSerialInterface {

    private static final int WRITE_TIMEOUT_MS = 2000;
    private static final int CONTROL_TIMEOUT_MS = 1000;
    /** Largest single bulk transfer the platform accepts. */
    private static final int MAX_BULK_LENGTH = 16384;
    private static final int DEFAULT_PACKET_SIZE = 64;

    /** CDC class requests to the communication interface. */
    private static final int CDC_REQTYPE_HOST_TO_DEVICE = 0x21;
    private static final int CDC_SET_LINE_CODING = 0x20;
    private static final int CDC_SET_CONTROL_LINE_STATE = 0x22;
    private static final int CDC_DTR_AND_RTS = 0x03;

    /** Marks the end of the writing queue. */
    private static final byte[] STOP_WRITING = new byte[0];

    private final UsbDevice device;
    private final UsbDeviceConnection connection;
    private final UsbInterface dataInterface;
    private final UsbInterface controlInterface;
    private final UsbEndpoint inEndpoint;
    private final UsbEndpoint outEndpoint;

    private int baudRate = 9600;
    private int dataBits = DATA_BITS_8;
    private int stopBits = STOP_BITS_1;
    private int parity = PARITY_NONE;
    private int flowControl = FLOW_CONTROL_OFF;

    private volatile boolean open;
    private volatile UsbRequest inRequest;
    private final BlockingQueue<byte[]> writeQueue = new LinkedBlockingQueue<>();
    private Thread writeThread;
    private Thread readThread;
    private volatile boolean reading;
    private volatile UsbReadCallback readCallback;

    private UsbSerialDevice(UsbDevice device, UsbDeviceConnection connection,
                            UsbInterface dataInterface, UsbInterface controlInterface) {
        this.device = device;
        this.connection = connection;
        this.dataInterface = dataInterface;
        this.controlInterface = controlInterface;
        this.inEndpoint = findBulkEndpoint(dataInterface, UsbConstants.USB_DIR_IN);
        this.outEndpoint = findBulkEndpoint(dataInterface, UsbConstants.USB_DIR_OUT);
    }

    /** True when the device has an interface with a bulk IN and a bulk OUT endpoint. */
    public static boolean isSupported(UsbDevice device) {
        return device != null && findDataInterface(device) != null;
    }

    /** A port on the device, or null when the device has no usable interface. */
    public static UsbSerialDevice createUsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        if (device == null || connection == null) {
            return null;
        }
        UsbInterface data = findDataInterface(device);
        if (data == null) {
            return null;
        }
        return new UsbSerialDevice(device, connection, data, findControlInterface(device, data));
    }

    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public synchronized boolean open() {
        if (open) {
            return true;
        }
        // The data interface is claimed last, so it is the one whose endpoints are live.
        if (controlInterface != null) {
            connection.claimInterface(controlInterface, true);
        }
        if (!connection.claimInterface(dataInterface, true)) {
            releaseInterfaces();
            return false;
        }
        UsbRequest request = new UsbRequest();
        if (!request.initialize(connection, inEndpoint)) {
            request.close();
            releaseInterfaces();
            return false;
        }
        inRequest = request;
        sendLineCoding();
        if (controlInterface != null) {
            connection.controlTransfer(CDC_REQTYPE_HOST_TO_DEVICE, CDC_SET_CONTROL_LINE_STATE,
                    CDC_DTR_AND_RTS, controlInterface.getId(), null, 0, CONTROL_TIMEOUT_MS);
        }
        writeQueue.clear();
        writeThread = new Thread(this::writeLoop, "usb-serial-write");
        writeThread.setDaemon(true);
        open = true;
        writeThread.start();
        return true;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public void write(byte[] buffer) {
        if (!open || buffer == null || buffer.length == 0) {
            return;
        }
        writeQueue.offer(buffer.clone());
    }

    @Override
    public synchronized int read(UsbReadCallback callback) {
        if (!open) {
            return -1;
        }
        readCallback = callback;
        if (readThread == null) {
            reading = true;
            readThread = new Thread(this::readLoop, "usb-serial-read");
            readThread.setDaemon(true);
            readThread.start();
        }
        return 0;
    }

    @Override
    public void close() {
        Thread reader;
        Thread writer;
        synchronized (this) {
            if (!open) {
                return;
            }
            open = false;
            reading = false;
            reader = readThread;
            writer = writeThread;
            readThread = null;
            writeThread = null;
            writeQueue.clear();
            writeQueue.offer(STOP_WRITING);
            // Closing the request ends a read that is waiting for data.
            if (inRequest != null) {
                inRequest.close();
                inRequest = null;
            }
            releaseInterfaces();
        }
        join(reader);
        join(writer);
    }

    @Override
    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
        if (open) {
            sendLineCoding();
        }
    }

    @Override
    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
        if (open) {
            sendLineCoding();
        }
    }

    @Override
    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
        if (open) {
            sendLineCoding();
        }
    }

    @Override
    public void setParity(int parity) {
        this.parity = parity;
        if (open) {
            sendLineCoding();
        }
    }

    /** Kept only: a CDC serial function has no flow control request. */
    @Override
    public void setFlowControl(int flowControl) {
        this.flowControl = flowControl;
    }

    private void sendLineCoding() {
        if (controlInterface == null) {
            return;
        }
        byte[] coding = {
                (byte) (baudRate & 0xff),
                (byte) ((baudRate >> 8) & 0xff),
                (byte) ((baudRate >> 16) & 0xff),
                (byte) ((baudRate >> 24) & 0xff),
                (byte) stopBits,
                (byte) parity,
                (byte) dataBits};
        connection.controlTransfer(CDC_REQTYPE_HOST_TO_DEVICE, CDC_SET_LINE_CODING, 0,
                controlInterface.getId(), coding, coding.length, CONTROL_TIMEOUT_MS);
    }

    private void writeLoop() {
        while (true) {
            byte[] data;
            try {
                data = writeQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            if (data == STOP_WRITING || !open) {
                return;
            }
            int offset = 0;
            while (offset < data.length && open) {
                int length = Math.min(MAX_BULK_LENGTH, data.length - offset);
                int sent;
                try {
                    sent = connection.bulkTransfer(outEndpoint, data, offset, length, WRITE_TIMEOUT_MS);
                } catch (RuntimeException e) {
                    sent = -1;
                }
                if (sent <= 0) {
                    break; // the cable is gone or the device does not take data: drop the rest
                }
                offset += sent;
            }
        }
    }

    private void readLoop() {
        int packetSize = inEndpoint.getMaxPacketSize() > 0 ? inEndpoint.getMaxPacketSize() : DEFAULT_PACKET_SIZE;
        ByteBuffer buffer = ByteBuffer.allocate(packetSize);
        while (reading) {
            UsbRequest request = inRequest;
            if (request == null) {
                return;
            }
            buffer.clear();
            boolean done;
            try {
                done = queue(request, buffer) && connection.requestWait() == request;
            } catch (RuntimeException e) {
                done = false;
            }
            if (!done) {
                if (reading) {
                    pause(); // no data now (or a broken transfer): try again shortly
                }
                continue;
            }
            int count = buffer.position();
            UsbReadCallback callback = readCallback;
            if (count > 0 && callback != null && reading) {
                byte[] data = new byte[count];
                buffer.flip();
                buffer.get(data);
                callback.onReceivedData(data);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean queue(UsbRequest request, ByteBuffer buffer) {
        if (Build.VERSION.SDK_INT >= 26) {
            return request.queue(buffer);
        }
        return request.queue(buffer, buffer.remaining());
    }

    private void releaseInterfaces() {
        try {
            connection.releaseInterface(dataInterface);
            if (controlInterface != null) {
                connection.releaseInterface(controlInterface);
            }
        } catch (RuntimeException ignored) {
            // already gone with the device
        }
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void join(Thread thread) {
        if (thread == null || thread == Thread.currentThread()) {
            return;
        }
        try {
            thread.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static UsbInterface findDataInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface candidate = device.getInterface(i);
            if (findBulkEndpoint(candidate, UsbConstants.USB_DIR_IN) != null
                    && findBulkEndpoint(candidate, UsbConstants.USB_DIR_OUT) != null) {
                return candidate;
            }
        }
        return null;
    }

    private static UsbInterface findControlInterface(UsbDevice device, UsbInterface data) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface candidate = device.getInterface(i);
            if (candidate != data && candidate.getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
                return candidate;
            }
        }
        return null;
    }

    private static UsbEndpoint findBulkEndpoint(UsbInterface usbInterface, int direction) {
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == direction) {
                return endpoint;
            }
        }
        return null;
    }
}
