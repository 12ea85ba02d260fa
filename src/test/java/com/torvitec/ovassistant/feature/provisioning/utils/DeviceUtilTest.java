/*
 * Reads the supported-devices list through the running app's DeviceUtil. With no file the list is
 * empty, a written file gives its names in order, and once the storage read permission is denied
 * the list is empty again.
 */
package com.torvitec.ovassistant.feature.provisioning.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.torvitec.ovassistant.standin.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {
    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void readsTheSupportedDevicesList() throws Exception {
        host = AppHost.start("stubs/console/os6860e.txt");
        DeviceUtil deviceUtil = host.activity.getDeviceUtil();
        // First run: nothing listed yet.
        assertEquals(Collections.emptyList(), deviceUtil.readDeviceSupportedFile());
        File file = deviceUtil.getConfigFile();
        assertTrue(file.getPath().endsWith("OmniVista_Assistant/config/device_supported.txt"));

        // Commas and line breaks both separate names; blank lines, the empty entry in ",," and the
        // spaces around "OS6450-24 " are dropped.
        Files.write(file.toPath(), "OS6860E-24, OS6860E-P48,\n\n  OS6450-24 ,,\nOS6450-P48\n".getBytes());
        assertEquals(Arrays.asList("OS6860E-24", "OS6860E-P48", "OS6450-24", "OS6450-P48"),
                deviceUtil.readDeviceSupportedFile());

        // Without the storage permission the list is empty.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertEquals(Collections.emptyList(), deviceUtil.readDeviceSupportedFile());
    }
}
