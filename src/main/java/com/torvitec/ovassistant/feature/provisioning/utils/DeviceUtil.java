/*
 * Reads a comma-separated list of entries from device_supported.txt in OmniVista_Assistant/config
 * on shared external storage. readDeviceSupportedFile first runs checkPermissions, then calls
 * getConfigFile, which goes through getConfigDir to create the folder and an empty file when they
 * are missing, and reads the file line by line. Read and close errors are sent to the LogUtil
 * taken from the activity rather than thrown. Callers therefore always get a list, which is empty
 * when permission is missing or nothing could be read.
 */
package com.torvitec.ovassistant.feature.provisioning.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torvitec.ovassistant.feature.provisioning.configuration.ProvisioningConfigurationCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DeviceUtil {
    /**
     * These request codes have the same values as LogUtil's, so a permission result handler
     * receives 1001 or 1002 whichever of the two classes asked.
     */
    public static final int READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 1001;
    public static final int WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 1002;
    public static final String OMNIVISTA_ASSISTANT_DIR = "OmniVista_Assistant";
    public static final String CONFIG_DIR = "config";
    private static final String fileName = "device_supported.txt";

    private Context appContext;
    private Activity activity;
    private LogUtil logUtil;

    public DeviceUtil() {
    }

    /**
     * The activity must implement ProvisioningConfigurationCallback, or the cast throws
     * ClassCastException. The log helper is taken only here, so an object built with the empty
     * constructor has no logUtil, and setActivity does not replace it.
     */
    public DeviceUtil(Context appContext, Activity activity) {
        this.appContext = appContext;
        this.activity = activity;
        logUtil = ((ProvisioningConfigurationCallback) activity).getLogUtil();
    }


    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Check if READ_EXTERNAL_STORAGE permission is granted
     *
     * @return whether READ_EXTERNAL_STORAGE permission is granted
     */
    private boolean isReadExtStoragePerGranted() {
        int permission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check if WRITE_EXTERNAL_STORAGE permission is granted
     *
     * @return whether WRITE_EXTERNAL_STORAGE permission is granted
     */
    private boolean isWriteExtStoragePerGranted() {
        int permission = ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Check if external storage is writable
     *
     * @return true if  external storage is writable
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Check if external storage is readable
     *
     * @return true if  external storage is readable
     */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // Read-only media counts as readable but not as writable, which is the one difference from
        // isExternalStorageWritable.
        return Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * Get Configuration directory
     *
     * @return Configuration directory as {@link File}
     */
    public File getConfigDir() {
        // The folder sits in the shared storage root, not in the app's own folder. mkdirs creates
        // both levels at once, and null comes back only when the folder is absent and cannot be
        // created.
        File path = new File(Environment.getExternalStorageDirectory(), OMNIVISTA_ASSISTANT_DIR + "/" + CONFIG_DIR);

        if (!path.exists()) {
            if (!path.mkdirs()) {
                return null;
            }
        }

        return path;
    }

    /**
     * Get configuration file
     *
     * @return configuration {@link File}
     */
    public File getConfigFile() {
        File configDir = getConfigDir();

        if (configDir != null) {
            File configFile = new File(configDir, fileName);

            try {
                // createNewFile leaves an existing file untouched and makes an empty one
                // otherwise, so a first run reads an empty list instead of failing; only an
                // IOException gives null.
                configFile.createNewFile();
            } catch (IOException e) {
                return null;
            }

            return configFile;
        }

        return null;
    }

    /**
     * Check if required permissions are granted
     *
     * @return true if permissions are granted
     */
    public boolean checkPermissions() {
        // At most one permission is requested per call, read before write, and the method returns
        // false at once without waiting for the user. The answer reaches the activity's permission
        // callback, so a caller must call again after the grant. Example: with read granted and
        // write denied, one write request is raised and false is returned.
        if (!isReadExtStoragePerGranted()) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
            return false;
        } else if (!isWriteExtStoragePerGranted()) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
            return false;
        }

        return true;
    }

    /**
     * Read supported devices file content
     *
     * @return comma separated entries of the file as {@code List<String>}
     */
    public List<String> readDeviceSupportedFile() {
        // Without both permissions the empty list is returned before any file is touched.
        if (!checkPermissions()) {
            return new ArrayList<>();
        }

        File configFile = getConfigFile();

        List<String> list = new ArrayList<>();

        if (configFile != null) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(configFile)));

                String content;
                while ((content = reader.readLine()) != null) {
                    // Each line is split on commas, the pieces are trimmed and blank pieces
                    // dropped, so the lines "a, b," and ",c" yield [a, b, c].
                    for (String s : content.split(",")) {
                        if (!s.trim().isEmpty()){
                            list.add(s.trim());
                        }
                    }
                }
            } catch (Exception e) {
                // The list keeps every entry read before the failure.
                logUtil.writeLog("Exception when read Device Supported data: " + e.getMessage() + "\n");
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        logUtil.writeLog("Exception when close file config input stream: " + e.getMessage() + "\n");
                    }
                }
            }
        } else {
            logUtil.writeLog("There is no config file to read\n");
        }

        return list;
    }

}
