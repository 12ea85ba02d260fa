/*
 * Part of the stand-in for the network switch (a device) on the other end of the USB cable: the
 * host side of the cable, telling the switch stand-in which connection the app opened to it.
 */
package com.torvitec.ovassistant.standin;

import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;

/**
 * Robolectric's UsbManager shadow plus two things a plugged-in switch needs: the connection the
 * app opens to an attached {@link SwitchStandIn} is handed to it, and a permission request is
 * answered as the user would (granted unless the stand-in says otherwise).
 *
 * <p>Use it with {@code @Config(shadows = SwitchUsbManagerShadow.class)} on the test, or with
 * {@code shadows=com.torvitec.ovassistant.standin.SwitchUsbManagerShadow} in
 * robolectric.properties.
 */
@Implements(UsbManager.class)
public class SwitchUsbManagerShadow extends ShadowUsbManager {

    @Implementation
    @Override
    protected UsbDeviceConnection openDevice(UsbDevice device) {
        UsbDeviceConnection connection = super.openDevice(device);
        if (connection != null && device != null) {
            SwitchStandIn standIn = SwitchStandIn.attachedAs(device);
            if (standIn != null) {
                standIn.onOpened(connection);
            }
        }
        return connection;
    }

    @Implementation
    protected void requestPermission(UsbDevice device, PendingIntent pendingIntent) {
        SwitchStandIn standIn = device == null ? null : SwitchStandIn.attachedAs(device);
        boolean granted = standIn != null && standIn.isPermissionGrantedOnRequest();
        if (granted) {
            grantPermission(device);
        }
        Intent answer = new Intent()
                .putExtra(UsbManager.EXTRA_DEVICE, device)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted);
        try {
            pendingIntent.send(RuntimeEnvironment.getApplication(), 0, answer);
        } catch (PendingIntent.CanceledException ignored) {
            // nobody waits for the answer any more
        }
    }
}
