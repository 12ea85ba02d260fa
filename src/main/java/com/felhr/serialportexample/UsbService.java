/*
 * Runs a bound Android service that finds a USB serial device, gets the user's permission for it,
 * opens it with fixed line settings and sends what it reads to a client Handler as UTF-8 text.
 * onCreate registers usbReceiver and then calls findSerialPortDevice. That search goes through
 * connectTo, which either calls openPort at once or calls requestUserPermission. The permission
 * reply and later attach and detach events come back through usbReceiver, which calls openPort or
 * closePort. serialPortConnected gates the search, openPort, getSerialPort and getDevice, and
 * openPort sets it only after the port, connection and device fields are stored. Received bytes
 * pass through decode, which carries split characters over to the next read, before readCallback
 * posts them.
 */
package com.felhr.serialportexample;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.felhr.usbserial.UsbSerialDevice;
import com.felhr.usbserial.UsbSerialInterface;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Keeps the serial console of the device on the USB cable open while the app runs.
 *
 * <p>On create it watches USB attach/detach, looks for a device, asks for permission when needed
 * and opens it as a serial port (9600 baud, 8 data bits, 1 stop bit, no parity, no flow control).
 * Text read from the port goes to the handler given with {@link #setHandler} as a message whose
 * {@code what} is {@link #MESSAGE_FROM_SERIAL_PORT} and whose {@code obj} is the String. Each
 * state change is broadcast to this app only with one of the ACTION_ constants.
 */
public class UsbService extends Service {

    /**
     * broadcast() sends each of these to this app's package only. READY follows a successful
     * openPort, ATTACHED and DISCONNECTED follow the system attach and detach events,
     * NOT_SUPPORTED covers a missing USB manager, no supported device or a port that fails to
     * open, and NO_USB covers an empty device list.
     */
    public static final String ACTION_USB_READY = "com.felhr.serialportexample.USB_READY";
    public static final String ACTION_USB_ATTACHED = "com.felhr.serialportexample.USB_ATTACHED";
    public static final String ACTION_USB_DISCONNECTED = "com.felhr.serialportexample.USB_DISCONNECTED";
    public static final String ACTION_USB_NOT_SUPPORTED = "com.felhr.serialportexample.USB_NOT_SUPPORTED";
    public static final String ACTION_NO_USB = "com.felhr.serialportexample.NO_USB";
    public static final String ACTION_USB_PERMISSION_GRANTED = "com.felhr.serialportexample.USB_PERMISSION_GRANTED";
    public static final String ACTION_USB_PERMISSION_NOT_GRANTED = "com.felhr.serialportexample.USB_PERMISSION_NOT_GRANTED";

    public static final int MESSAGE_FROM_SERIAL_PORT = 0;
    public static final int BAUD_RATE = 9600;

    /** True from create to destroy of the service. */
    public static boolean SERVICE_CONNECTED = false;

    /**
     * This is the action of the permission PendingIntent, and usbReceiver listens for it, so the
     * system's answer to requestPermission arrives there.
     */
    private static final String ACTION_USB_PERMISSION = "com.felhr.serialportexample.USB_PERMISSION";

    /** Used by getSerialPort while no port is open: writes go nowhere. */
    private static final UsbSerialInterface NO_PORT = new UsbSerialInterface() {
        @Override public boolean open() { return false; }
        @Override public void write(byte[] buffer) { }
        @Override public int read(UsbReadCallback callback) { return -1; }
        @Override public void close() { }
        @Override public void setBaudRate(int baudRate) { }
        @Override public void setDataBits(int dataBits) { }
        @Override public void setStopBits(int stopBits) { }
        @Override public void setParity(int parity) { }
        @Override public void setFlowControl(int flowControl) { }
    };

    /**
     * onBind hands this to clients, and UsbBinder.getService gives them this instance so they can
     * call write, setHandler and the other public methods.
     */
    private final IBinder binder = new UsbBinder();
    private UsbManager usbManager;
    private UsbDevice device;
    /**
     * This is the device passed to requestPermission, kept in case the reply carries no
     * EXTRA_DEVICE. It is cleared when that reply is handled or when the request throws.
     */
    private UsbDevice devicePendingPermission;
    private UsbDeviceConnection connection;
    /**
     * These fields are volatile so a change made by openPort, closePort or setHandler on one
     * thread is seen by readers on another, such as readCallback.
     */
    private volatile UsbSerialDevice serialPort;
    private volatile boolean serialPortConnected;
    private volatile Handler handler;
    private boolean receiverRegistered;

    /**
     * REPLACE puts the replacement character in place of bad bytes instead of throwing, so noise
     * on the line cannot stop decoding. The decoder and undecoded are touched only under the
     * decoder's lock.
     */
    private final CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPLACE)
            .onUnmappableCharacter(CodingErrorAction.REPLACE);
    /** Bytes of a character split between two reads. */
    private byte[] undecoded = new byte[0];

    /**
     * handler is read into a local once, so a setHandler(null) between the check and the send
     * cannot leave a null target. Empty text, as when a read ends mid-character, posts nothing.
     */
    private final UsbSerialInterface.UsbReadCallback readCallback = data -> {
        String text = decode(data);
        Handler target = handler;
        if (!text.isEmpty() && target != null) {
            target.obtainMessage(MESSAGE_FROM_SERIAL_PORT, text).sendToTarget();
        }
    };

    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // usbManager is set in onCreate, and events that arrive while it is null are dropped.
            if (usbManager == null) {
                return;
            }
            UsbDevice extraDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            switch (action) {
                case ACTION_USB_PERMISSION: {
                    // The device in the reply is preferred, with the one stored by
                    // requestUserPermission as the fallback. The pending slot is cleared either
                    // way so a stale device is not reused later.
                    UsbDevice target = extraDevice != null ? extraDevice : devicePendingPermission;
                    devicePendingPermission = null;
                    // An immutable PendingIntent may come back without the extras the system adds,
                    // so the permission itself is checked too.
                    boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                            || (target != null && usbManager.hasPermission(target));
                    // A grant that leaves no device to open is still reported as not granted.
                    if (granted && target != null) {
                        broadcast(ACTION_USB_PERMISSION_GRANTED);
                        openPort(target);
                    } else {
                        broadcast(ACTION_USB_PERMISSION_NOT_GRANTED);
                    }
                    break;
                }
                case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                    broadcast(ACTION_USB_ATTACHED);
                    // An attach while a port is open only announces itself. Otherwise a supported
                    // device in the event is used at once, or else the whole bus is searched,
                    // which may pick another device or report NO_USB or NOT_SUPPORTED.
                    if (!serialPortConnected) {
                        if (extraDevice != null && UsbSerialDevice.isSupported(extraDevice)) {
                            connectTo(extraDevice);
                        } else {
                            findSerialPortDevice();
                        }
                    }
                    break;
                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                    // The port closes when the detached device has the open device's name, or when
                    // either one is unknown. So a detach with no port open still broadcasts
                    // DISCONNECTED.
                    if (extraDevice == null || device == null
                            || extraDevice.getDeviceName().equals(device.getDeviceName())) {
                        closePort();
                        broadcast(ACTION_USB_DISCONNECTED);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        SERVICE_CONNECTED = true;
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // From API 33 the receiver is registered as not exported, so other apps cannot deliver
        // these actions to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(usbReceiver, filter);
        }
        // This flag is recorded so onDestroy unregisters only a receiver that was registered,
        // since unregisterReceiver throws for one that is not.
        receiverRegistered = true;
        // The search runs after registration, so the permission reply it may trigger is received.
        findSerialPortDevice();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, the system does not recreate the service for this start
        // request.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        closePort();
        if (receiverRegistered) {
            unregisterReceiver(usbReceiver);
            receiverRegistered = false;
        }
        SERVICE_CONNECTED = false;
        super.onDestroy();
    }

    /** The open port, or a port that drops every write while none is open. Never null. */
    public UsbSerialInterface getSerialPort() {
        // The volatile field is read once, so a closePort running at the same moment cannot turn
        // the checked value into null before it is returned.
        UsbSerialDevice port = serialPort;
        return port != null && serialPortConnected ? port : NO_PORT;
    }

    public void write(byte[] data) {
        // While no port is open the write reaches NO_PORT and the bytes are dropped without error.
        getSerialPort().write(data);
    }

    public boolean isSerialPortConnected() {
        return serialPortConnected;
    }

    /** Where received text goes; null drops it. */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** The device whose port is open, or null. */
    public UsbDevice getDevice() {
        // openPort stores device before it sets the flag, so this check hides the device until the
        // port is fully open.
        return serialPortConnected ? device : null;
    }

    /** Looks for a device on the bus again, as on create; does nothing while a port is open. */
    public void findSerialPortDevice() {
        if (serialPortConnected) {
            return;
        }
        if (usbManager == null) {
            broadcast(ACTION_USB_NOT_SUPPORTED); // no USB host on this device
            return;
        }
        // The first supported device in the map's iteration order wins. Unsupported devices are
        // skipped, and NOT_SUPPORTED is sent only when none qualifies.
        Map<String, UsbDevice> devices = usbManager.getDeviceList();
        if (devices == null || devices.isEmpty()) {
            broadcast(ACTION_NO_USB);
            return;
        }
        for (UsbDevice candidate : devices.values()) {
            if (UsbSerialDevice.isSupported(candidate)) {
                connectTo(candidate);
                return;
            }
        }
        broadcast(ACTION_USB_NOT_SUPPORTED);
    }

    private void connectTo(UsbDevice candidate) {
        // When permission is already held, as after an earlier grant, the port opens at once with
        // no dialog.
        if (usbManager.hasPermission(candidate)) {
            openPort(candidate);
        } else {
            requestUserPermission(candidate);
        }
    }

    private void requestUserPermission(UsbDevice candidate) {
        devicePendingPermission = candidate;
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(getPackageName());
        // FLAG_IMMUTABLE exists from API 23, and Android 12 requires PendingIntents to state their
        // mutability. The explicit package keeps the broadcast inside this app.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent permissionIntent = PendingIntent.getBroadcast(this, 0, intent, flags);
        try {
            usbManager.requestPermission(candidate, permissionIntent);
        } catch (RuntimeException e) {
            // A throw from requestPermission ends the attempt as a refusal, so
            // devicePendingPermission does not linger.
            devicePendingPermission = null;
            broadcast(ACTION_USB_PERMISSION_NOT_GRANTED);
        }
    }

    private void openPort(UsbDevice target) {
        // This check stops a second grant or attach from opening a port over the current one.
        if (serialPortConnected) {
            return;
        }
        UsbDeviceConnection opened = usbManager.openDevice(target);
        UsbSerialDevice port = UsbSerialDevice.createUsbSerialDevice(target, opened);
        // A null port or a failed open leaves nothing to keep, so a connection that did open is
        // closed before NOT_SUPPORTED is sent.
        if (port == null || !port.open()) {
            if (opened != null) {
                opened.close();
            }
            broadcast(ACTION_USB_NOT_SUPPORTED);
            return;
        }
        // The settings are applied after open and before reading starts: 9600 baud, 8 data bits, 1
        // stop bit, no parity, no flow control.
        port.setBaudRate(BAUD_RATE);
        port.setDataBits(UsbSerialInterface.DATA_BITS_8);
        port.setStopBits(UsbSerialInterface.STOP_BITS_1);
        port.setParity(UsbSerialInterface.PARITY_NONE);
        port.setFlowControl(UsbSerialInterface.FLOW_CONTROL_OFF);
        // This drops bytes left over from an earlier device so they are not joined to the new
        // stream.
        synchronized (decoder) {
            decoder.reset();
            undecoded = new byte[0];
        }
        // The fields are stored before serialPortConnected becomes true, so getSerialPort and
        // getDevice never see the flag set while the old port or device is still in place.
        device = target;
        connection = opened;
        serialPort = port;
        serialPortConnected = true;
        // Reading starts only once the port is published, and READY is broadcast last, so a client
        // reacting to READY can write at once.
        port.read(readCallback);
        broadcast(ACTION_USB_READY);
    }

    private void closePort() {
        // The flag is cleared first so getSerialPort returns NO_PORT before the port is closed and
        // nulled.
        serialPortConnected = false;
        if (serialPort != null) {
            serialPort.close();
            serialPort = null;
        }
        if (connection != null) {
            connection.close();
            connection = null;
        }
        device = null;
    }

    private void broadcast(String action) {
        // setPackage keeps each status broadcast inside this app.
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }

    /** UTF-8 text of the bytes, keeping an incomplete last character for the next read. */
    private String decode(byte[] data) {
        synchronized (decoder) {
            // Leftover bytes are joined to the new ones, and decode with endOfInput false stops
            // before an incomplete final sequence and leaves it in the buffer. Example: a read of
            // 0x41 0xC3 returns "A" and keeps 0xC3. The next read of 0xA9 0x42 is then decoded as
            // C3 A9 42, giving "éB".
            ByteBuffer in = ByteBuffer.allocate(undecoded.length + data.length);
            in.put(undecoded).put(data).flip();
            // One char is added beyond the byte count as a margin. UTF-8 never yields more chars
            // than bytes, even with replacements, so the output buffer never overflows.
            CharBuffer out = CharBuffer.allocate(in.remaining() + 1);
            decoder.decode(in, out, false);
            undecoded = new byte[in.remaining()];
            in.get(undecoded);
            out.flip();
            return out.toString();
        }
    }

    /**
     * onBind returns this binder, and a client in the same process casts the IBinder to this type
     * and calls getService.
     */
    public class UsbBinder extends Binder {
        public UsbService getService() {
            return UsbService.this;
        }
    }
}
