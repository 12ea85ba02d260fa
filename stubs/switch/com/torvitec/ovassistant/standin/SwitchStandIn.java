/*
 * Stand-in for the network switch (a device) on the other end of the USB cable. It is a plain
 * serial console (see SwitchConsole): it echoes what it is sent after its prompt, handles the
 * login exchange and answers commands from a console file, which is the input of a run.
 */
package com.torvitec.ovassistant.standin;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.IBinder;
import android.os.Parcelable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.shadows.ShadowUsbRequest;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A switch on the USB cable, for Robolectric runs.
 *
 * <p>{@link #attach()} plugs it in: its UsbDevice (a CDC serial function: a communication
 * interface and a data interface with a bulk IN and a bulk OUT endpoint) joins Robolectric's
 * UsbManager with permission granted, USB_DEVICE_ATTACHED is broadcast as the system does, and a
 * thread starts that answers the app. Once the app opens the device, the stand-in sits at the
 * device end of that UsbDeviceConnection: it takes what the app sends from the connection
 * shadow's outgoing data, passes it to its {@link SwitchConsole} and writes the answer with the
 * shadow's writeIncomingData, which is what the app's reads get. {@link #received()} lists every
 * line the app sent. {@link #close()} stops it.
 *
 * <p>The test needs {@link SwitchUsbManagerShadow} as a shadow (see there), which is how the
 * stand-in learns which connection the app opened.
 *
 * <p>The console file is a setting: the constructor argument, else the system property
 * {@value #CONSOLE_PROPERTY}, else {@value #DEFAULT_CONSOLE} (relative to the working
 * directory, the project directory under Maven).
 */
public class SwitchStandIn implements Closeable {

    public static final String CONSOLE_PROPERTY = "switch.console";
    public static final String DEFAULT_CONSOLE = "stubs/console/os6860e.txt";
    public static final String DEVICE_NAME = "/dev/bus/usb/001/002";

    private static final int VENDOR_ID = 0xF055;
    private static final int PRODUCT_ID = 0x0C01;
    private static final long IDLE_POLL_MS = 2;

    /** Attached stand-ins by device name, for SwitchUsbManagerShadow. */
    private static final Map<String, SwitchStandIn> ATTACHED = new ConcurrentHashMap<>();

    private final Path consoleFile;
    private final SwitchConsole console;
    private final UsbDevice device;
    private volatile UsbDeviceConnection connection;
    /** The connection pump() answered last; answers pending for an older one are dropped. */
    private UsbDeviceConnection answeredConnection;
    private volatile boolean attached;
    private volatile boolean permissionGrantedOnRequest = true;
    private volatile boolean running;
    private Thread answerThread;
    /** Answer bytes not yet taken by the app (its read request was not set up yet). */
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    /** A switch answering from the console file the settings name. */
    public SwitchStandIn() {
        this(defaultConsoleFile());
    }

    public SwitchStandIn(String consoleFile) {
        this(Paths.get(consoleFile));
    }

    public SwitchStandIn(Path consoleFile) {
        this.consoleFile = consoleFile;
        this.console = SwitchConsole.load(consoleFile);
        this.device = buildDevice();
    }

    /** The system property {@value #CONSOLE_PROPERTY}, else {@value #DEFAULT_CONSOLE}. */
    public static String defaultConsoleFile() {
        String setting = System.getProperty(CONSOLE_PROPERTY);
        return setting == null || setting.trim().isEmpty() ? DEFAULT_CONSOLE : setting.trim();
    }

    /**
     * Plugs the switch in (with the app's permission to use it) and starts answering. Call it on
     * the main thread; the attach broadcast is delivered when the main looper runs.
     */
    public UsbDevice attach() {
        return attach(true);
    }

    /**
     * Plugs the switch in; without permission the app's request is answered as set by
     * {@link #setPermissionGrantedOnRequest}.
     */
    public UsbDevice attach(boolean hasPermission) {
        Object shadow = Shadow.extract(usbManager());
        if (!(shadow instanceof SwitchUsbManagerShadow)) {
            throw new IllegalStateException("The switch stand-in needs @Config(shadows = "
                    + "SwitchUsbManagerShadow.class) on the test (or that shadow in robolectric.properties)");
        }
        ((ShadowUsbManager) shadow).addOrUpdateUsbDevice(device, hasPermission);
        ATTACHED.put(device.getDeviceName(), this);
        attached = true;
        startAnswering();
        broadcast(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        return device;
    }

    /** Unplugs the switch: it leaves the UsbManager and USB_DEVICE_DETACHED is broadcast. */
    public void detach() {
        if (!attached) {
            return;
        }
        forget();
        broadcast(UsbManager.ACTION_USB_DEVICE_DETACHED);
    }

    /** Stops answering and removes the device without a broadcast. */
    @Override
    public void close() {
        stopAnswering();
        if (attached) {
            forget();
        }
    }

    private void forget() {
        attached = false;
        connection = null;
        ATTACHED.remove(device.getDeviceName(), this);
        try {
            ((ShadowUsbManager) Shadow.extract(usbManager())).removeUsbDevice(device);
        } catch (RuntimeException ignored) {
            // the environment is already torn down
        }
    }

    /**
     * One round at the device end: takes what the app has sent and writes the console's answer.
     * The answering thread calls it all the time; a test may call it too. True when it moved
     * bytes.
     */
    public synchronized boolean pump() {
        UsbDeviceConnection current = connection;
        if (current == null) {
            return false;
        }
        if (current != answeredConnection) {
            answeredConnection = current;
            pending.reset();
        }
        ShadowUsbDeviceConnection end = Shadow.extract(current);
        boolean moved = flush(end);
        byte[] sent = readSent(end);
        if (sent.length > 0) {
            byte[] answer = console.input(sent).getBytes(StandardCharsets.UTF_8);
            pending.write(answer, 0, answer.length);
            flush(end);
            moved = true;
        }
        return moved;
    }

    /** Every line the app sent so far, in order; Ctrl-C shows as "^C". */
    public List<String> received() {
        return console.received();
    }

    /** Everything the switch printed so far. */
    public String transcript() {
        return console.transcript();
    }

    /** Waits until the app has sent the line; true if it came in time. */
    public boolean awaitReceived(String line, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!received().contains(line)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(5);
        }
        return true;
    }

    public SwitchConsole console() {
        return console;
    }

    public UsbDevice getDevice() {
        return device;
    }

    public Path getConsoleFile() {
        return consoleFile;
    }

    /** True once the app has opened the device and until it is unplugged. */
    public boolean isOpenedByApp() {
        return connection != null;
    }

    public boolean isPermissionGrantedOnRequest() {
        return permissionGrantedOnRequest;
    }

    /** How the user answers the app's permission request (granted by default). */
    public void setPermissionGrantedOnRequest(boolean granted) {
        this.permissionGrantedOnRequest = granted;
    }

    /** The stand-in attached as this device, or null. */
    static SwitchStandIn attachedAs(UsbDevice device) {
        return ATTACHED.get(device.getDeviceName());
    }

    /** Called when the app opens the device: from now on this connection is the cable. */
    void onOpened(UsbDeviceConnection opened) {
        connection = opened;
    }

    private byte[] readSent(ShadowUsbDeviceConnection end) {
        try {
            // The outgoing stream exists once the app has claimed the interface. Reading only what
            // is available never blocks and never trips the pipe's check on the writing thread.
            InputStream out = end.getOutgoingDataStream();
            int available = out.available();
            if (available <= 0) {
                return new byte[0];
            }
            byte[] bytes = new byte[available];
            int count = out.read(bytes, 0, available);
            if (count <= 0) {
                return new byte[0];
            }
            if (count < available) {
                byte[] part = new byte[count];
                System.arraycopy(bytes, 0, part, 0, count);
                return part;
            }
            return bytes;
        } catch (IOException | RuntimeException notOpenYetOrClosed) {
            return new byte[0];
        }
    }

    private boolean flush(ShadowUsbDeviceConnection end) {
        if (pending.size() == 0) {
            return false;
        }
        try {
            end.writeIncomingData(pending.toByteArray());
            pending.reset();
        } catch (IllegalStateException noReadRequestYet) {
            return false;
        }
        wakeReader(end);
        return true;
    }

    /**
     * Robolectric's UsbRequest reads from a pipe that wakes its waiting reader only once a second
     * unless the writing side is flushed; a device's packet completes the app's read at once, so
     * the pipe is flushed here. (The app's protocol needs this: it takes an answer as complete when
     * the output ends with the prompt, so the echo must arrive within a few milliseconds.)
     */
    private static void wakeReader(ShadowUsbDeviceConnection end) {
        try {
            Object listener = ReflectionHelpers.getField(end, "dataListener");
            if (listener == null) {
                return;
            }
            UsbRequest request = ReflectionHelpers.callInstanceMethod(listener, "getUsbRequest");
            ShadowUsbRequest requestEnd = Shadow.extract(request);
            OutputStream pipe = ReflectionHelpers.getField(requestEnd, "incomingDataPipedOutputStream");
            if (pipe != null) {
                pipe.flush();
            }
        } catch (IOException | RuntimeException ignored) {
            // the app closed its end meanwhile
        }
    }

    private void startAnswering() {
        if (running) {
            return;
        }
        running = true;
        answerThread = new Thread(() -> {
            while (running) {
                if (!pump()) {
                    try {
                        Thread.sleep(IDLE_POLL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "switch-stand-in");
        answerThread.setDaemon(true);
        answerThread.start();
    }

    private void stopAnswering() {
        running = false;
        Thread thread = answerThread;
        answerThread = null;
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void broadcast(String action) {
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(action).putExtra(UsbManager.EXTRA_DEVICE, device));
    }

    private static UsbManager usbManager() {
        return (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
    }

    /**
     * A CDC serial function. The bulk IN endpoint has 1-byte packets: Robolectric's UsbRequest
     * completes only when the whole packet has come, so with 1-byte packets the app gets each
     * byte as soon as the switch sends it (a real console's packets are short too).
     */
    private static UsbDevice buildDevice() {
        UsbEndpoint notify = new UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_INT, 16, 16);
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 1, 0);
        UsbEndpoint out = new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface control = new UsbInterface(0, 0, "Console control", UsbConstants.USB_CLASS_COMM, 2, 1);
        control.setEndpoints(new Parcelable[]{notify});
        UsbInterface data = new UsbInterface(1, 0, "Console data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        data.setEndpoints(new Parcelable[]{in, out});
        UsbConfiguration configuration = new UsbConfiguration(1, "Console", 0x80, 50);
        configuration.setInterfaces(new Parcelable[]{control, data});
        IUsbSerialReader serialReader = new IUsbSerialReader() {
            @Override
            public String getSerial(String packageName) {
                return "CONSOLE0001";
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        };
        return new UsbDevice.Builder(DEVICE_NAME, VENDOR_ID, PRODUCT_ID, UsbConstants.USB_CLASS_COMM, 0, 0,
                "Switch", "Serial console", "1.00", new UsbConfiguration[]{configuration}, "CONSOLE0001",
                false, false, false, false, false)
                .build(serialReader);
    }
}
