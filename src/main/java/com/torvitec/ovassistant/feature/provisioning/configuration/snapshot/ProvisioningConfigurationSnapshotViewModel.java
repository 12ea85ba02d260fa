/*
 * Fetches the device's configuration snapshot over the USB command channel and exposes it as
 * LiveData for the snapshot screen. getDeviceConfigSnapshot resets the text, sends the show
 * command, and appends each chunk of output to one shared StringBuilder while the device stays
 * connected. A timeout, an error or a disconnect during the fetch empties the text again.
 * setActivityCallback and setAppContext must be called before a fetch, because the callbacks and
 * toasts use them.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.snapshot;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.ProvisioningConfigurationCallback;
import com.felhr.serialportexample.CmdExecutor;
import com.felhr.serialportexample.ResultCallBackAdapter;

public class ProvisioningConfigurationSnapshotViewModel extends  ViewModel{

    private MutableLiveData<StringBuilder> snapshot;
    private ProvisioningConfigurationCallback activityCallback;
    private Context appContext;
    public static final String SHOW_CONFIGURATION_SNAPSHOT_CMD = "show configuration snapshot";

    public ProvisioningConfigurationSnapshotViewModel() {
        super();
        this.snapshot = new MutableLiveData<>();
        // Starting with an empty builder lets callers read getValue().length() without a null
        // check.
        this.snapshot.setValue(new StringBuilder(""));
    }

    public void setActivityCallback(ProvisioningConfigurationCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public MutableLiveData<StringBuilder> getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(StringBuilder snapshot) {
        this.snapshot.postValue(snapshot);
    }


    public void getDeviceConfigSnapshot(){
        snapshot.setValue(new StringBuilder(""));
        Toast.makeText(this.appContext, "Getting config snapshot", Toast.LENGTH_SHORT).show();
        // The chain first sends Enter and reads a response checked with ew against the session
        // prompt. It then sends the show command and two Enters and reads a second response the
        // same way before consuming the result.
        CmdExecutor.aCmd()
                .enter().response().ew(DeviceViewModel.sessionPrompt)
                .send(SHOW_CONFIGURATION_SNAPSHOT_CMD).enter().enter().response().ew(DeviceViewModel.sessionPrompt)
                .consume(new ResultCallBackAdapter(){

                    @Override
                    public void onDataUpdate(final String data) {
                        boolean isConnected = activityCallback.getDeviceViewModel().getConnected().getValue();
                        if(isConnected){
                            // The same builder is appended to and set again; setValue notifies
                            // observers even though the reference is unchanged.
                            snapshot.setValue(snapshot.getValue().append(data));
                        }else {
                            clearCurrentSnapshotData();
                        }
                    }

                    @Override
                    public void onComplete(final String outputs, final String error, boolean isTimeout) {

                        if(isTimeout || error != null){
                            // A timeout takes priority over an error: isTimeout true with error
                            // "x" reports "Execution timeout".
                            String errorMessage = isTimeout ? "Execution timeout" :error;
                            Toast.makeText(appContext,"Error when getting data: " + errorMessage , Toast.LENGTH_LONG ).show();
                            clearCurrentSnapshotData();
                        }

                    }


                });
    }

    /**
     * Clears any current snapshot data
     */
    public void clearCurrentSnapshotData(){
        StringBuilder sb = snapshot.getValue();
        // Posting only when text exists, or when the value is null, avoids a redundant update.
        // postValue lets this be called off the main thread.
        if(sb == null || sb.length() > 0){
            snapshot.postValue(new StringBuilder(""));
        }
    }
}
