/*
 * Keeps an append-only text log in log.txt, under a logs folder of the app's external files
 * directory, and reads it back for display. writeLog and readLogFile each begin with
 * checkPermissions, which may raise a runtime permission request and refuse the call. They then go
 * through getLogFile and getLogDir, which create the folder and an empty file when missing. Write
 * failures are dropped silently, while read failures are appended to the returned text, so neither
 * method throws for I/O errors.
 */
package com.torvitec.ovassistant.feature.provisioning.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torvitec.ovassistant.feature.provisioning.configuration.log.ProvisioningConfigurationLogViewModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogUtil {
    public static final int READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 1001;
    public static final int WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 1002;
    public static final String OMNIVISTA_ASSISTANT_DIR = "OmniVista_Assistant";
    public static final String LOGS_DIR = "logs";
    private static final String fileName = "log.txt";

    private Context appContext;
    private Activity activity;
    private ProvisioningConfigurationLogViewModel logViewModel;

    public LogUtil() {
    }

    /**
     * The activity is used only to raise permission requests, and appContext for permission checks
     * and the files directory, so both must be set before any read or write.
     */
    public LogUtil(Context appContext_, Activity activity_, ProvisioningConfigurationLogViewModel logViewModel_) {
        appContext = appContext_;
        activity = activity_;
        logViewModel = logViewModel_;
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

    public ProvisioningConfigurationLogViewModel getLogViewModel() {
        return logViewModel;
    }

    public void setLogViewModel(ProvisioningConfigurationLogViewModel logViewModel) {
        this.logViewModel = logViewModel;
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
        return Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * Get log directory
     *
     * @return log directory as {@link File}
     */
    public File getLogDir() {
        // Unlike DeviceUtil's config folder, this one lies under getExternalFilesDir, the app's
        // own folder on external storage; the leading slash in "/logs" still resolves under that
        // parent. A null result means the folder was absent and mkdirs failed.
        File path = new File(appContext.getExternalFilesDir(OMNIVISTA_ASSISTANT_DIR), "/" + LOGS_DIR);

        if (!path.exists()) {
            if (!path.mkdirs()) {
                return null;
            }
        }

        return path;
    }

    /**
     * Get log file
     *
     * @return log {@link File}
     */
    public File getLogFile() {
        File logDir = getLogDir();

        if (logDir != null) {
            File logFile = new File(logDir, fileName);

            try {
                // An existing log is kept as it is and a missing one is created empty; only an
                // IOException gives null.
                logFile.createNewFile();
            } catch (IOException e) {
                return null;
            }

            return logFile;
        }

        return null;
    }

    /**
     * Check if required permissions are granted
     *
     * @return true if permissions are granted
     */
    public boolean checkPermissions() {
        // Asks for one missing permission per call, read before write, and returns false before
        // the user answers, so log lines written in the meantime are lost.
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
     * Read log file content
     *
     * @return log file content {@link StringBuilder}
     */
    public StringBuilder readLogFile() {
        if (!checkPermissions()) {
            return new StringBuilder("");
        }

        StringBuilder sb = new StringBuilder("");

        File file = getLogFile();

        if (file != null) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

                String content;
                while ((content = reader.readLine()) != null) {
                    // Inserting each line at the front reverses the file so the newest entry comes
                    // first: lines "a", "b", "c" read back as "c\nb\na\n".
                    sb.insert(0, content + "\n");
                }
            } catch (Exception e) {
                // Error notes go at the end of the builder, after the text read so far, instead of
                // being thrown.
                sb.append("Exception while reading log data: ").append(e.getMessage()).append("\n");
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        sb.append("Exception while closing log input stream: ").append(e.getMessage()).append("\n");
                    }
                }
            }
        } else {
            // Reached when getLogFile gave null, meaning the folder or file could not be made.
            sb.append("There is no log file to read").append("\n");
        }

        return sb;
    }

    /**
     * Write log data to file
     *
     * @param data Data to be wrote
     */
    public void writeLog(String data) {
        if (!checkPermissions()) {
            return;
        }

        File file = getLogFile();

        if (file != null) {
            // A null message, unmounted storage or an unavailable file ends the call with nothing
            // written and no signal to the caller.
            if (data != null) {
                if (isExternalStorageWritable()) {
                    FileOutputStream fos = null;
                    try {
                        // The true flag appends to the end of the file. No newline is added, so
                        // callers end each message with "\n" themselves, as DeviceUtil does.
                        fos = new FileOutputStream(file, true);
                        // getBytes uses the platform default charset, which is also the one
                        // readLogFile's InputStreamReader decodes with.
                        fos.write(data.getBytes());
                    } catch (Exception e) {
                        // Do nothing
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (Exception e) {
                                // Do nothing
                            }
                        }
                    }
                }
            }


        }
    }

}
