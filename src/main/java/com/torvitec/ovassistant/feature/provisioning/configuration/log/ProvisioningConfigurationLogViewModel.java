/*
 * Keeps the log text as LiveData for the log fragment's layout and refills it from the LogUtil's
 * file read. loadLogData clears the shown text synchronously, then posts the new contents, so
 * observers see an empty log before the fresh one arrives.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.log;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torvitec.ovassistant.feature.provisioning.configuration.ProvisioningConfigurationCallback;
import com.torvitec.ovassistant.feature.provisioning.utils.LogUtil;

public class ProvisioningConfigurationLogViewModel extends ViewModel {

    private ProvisioningConfigurationCallback activityCallback;
    private Context appContext;
    /**
     * Starts as an empty builder so clearCurrentData can read its length before any load.
     */
    private MutableLiveData<StringBuilder> log = new MutableLiveData<>();
    private LogUtil logUtil;

    public ProvisioningConfigurationLogViewModel() {
        log.setValue(new StringBuilder(""));
    }

    public void setActivityCallback(ProvisioningConfigurationCallback activityCallback) {
        this.activityCallback = activityCallback;
        // Takes the LogUtil from the callback, after which loadLogData can read the file.
        setLogUtil(activityCallback.getLogUtil());
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public void setLogUtil(LogUtil logUtil) {
        this.logUtil = logUtil;
    }

    public MutableLiveData<StringBuilder> getLog() {
        return log;
    }

    public void setLog(StringBuilder log) {
        this.log.postValue(log);
    }

    public void loadLogData() {
        clearCurrentData();
        setLog(logUtil.readLogFile());
    }

    public void clearCurrentData() {
        // clear logviewer
        if (log.getValue().length() > 0) {
            log.setValue(new StringBuilder(""));
        }
    }
}
