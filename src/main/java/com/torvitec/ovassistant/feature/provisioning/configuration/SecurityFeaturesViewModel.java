/*
 * Reads and toggles two switch settings over a CLI session, SSH access and a set of QoS user-port
 * protections, and exposes their state to the UI through LiveData. getInfoSecurityFeatures sends
 * four show commands in one batch and parses the combined transcript to set the SSH flags, the QoS
 * flag and whether the device has a single CMM. changeSSH and changeSecurityFeatures ask for
 * confirmation, then build a command list from the current LiveData values.
 * startApplyingChangeSecurityFeatures builds one list from two checkbox values. Every list ends
 * with write memory, plus a flash-synchro copy when more than one CMM was counted.
 * setActivityCallBack and setAppContext must be called first, because every other method uses
 * activityCallback, logUtil or appContext.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torvitec.ovassistant.feature.provisioning.utils.CliDataTableUtils;
import com.torvitec.ovassistant.feature.provisioning.utils.DateUtil;
import com.torvitec.ovassistant.feature.provisioning.utils.LogUtil;
import com.felhr.serialportexample.CmdConsumer;
import com.felhr.serialportexample.CmdExecutor;
import com.felhr.serialportexample.R;
import com.felhr.serialportexample.ResultCallBackAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SecurityFeaturesViewModel extends ViewModel {

    private final String SHOW_CONFIGURATION_SNAPSHOT_QOS = "show configuration snapshot qos";
    /**
     * Each OS6X/OS8X pair holds the same action in two command syntaxes, chosen per call by the
     * device view model's isAOS6x().
     */
    private final String IP_SERVICE_SSH_ENABLE_OS6X = "ip service ssh";
    private final String IP_SERVICE_SSH_ENABLE_OS8X = "ip service ssh admin-state enable";
    private final String IP_SERVICE_ALL_DISABLE_OS6X = "no ip service all";
    private final String IP_SERVICE_ALL_DISABLE_OS8X = "ip service all admin-state disable";
    private final String AAA_AUTHENTICATION_SSH_LOCAL = "aaa authentication ssh local";
    private final String NO_AAA_AUTHENTICATION_SSH = "no aaa authentication ssh";

    private final String QOS_ENABLE = "qos enable";
    private final String QOS_DISABLE = "qos disable";
    /**
     * These prefixes end in "-" so the device port count can be appended to form a range, e.g.
     * "policy port group UserPorts 1/1-24".
     */
    private final String POLICY_PORT_GROUP_USER_PORTS_OS6X = "policy port group UserPorts 1/1-";
    private final String POLICY_PORT_GROUP_USER_PORTS_OS8X = "policy port group UserPorts 1/1/1-";
    /**
     * The same string is sent when enabling and is searched for by checkEnable, so both uses must
     * stay in step.
     */
    private final String QOS_USER_PORT_SHUTDOWN_SPOOF_BPDU_DHCP_SERVER = "qos user-port shutdown bpdu vrrp dhcp-server pim dvmrp";
    private final String QOS_APPLY = "qos apply";

    /**
     * Compared against the upper-cased SSH status cell, so "Enabled" or "enabled" also match.
     */
    private final String ENABLED ="ENABLED";
    private final String WRITE_MEMORY ="write memory";
    /**
     * The trailing space lets FLASH_SYNCHRO be appended directly, giving "copy working certified
     * flash-synchro".
     */
    private final String COPY_WORKING_CERIFIED_OS6X ="copy working certified ";
    private final String COPY_RUNNING_CERIFIED_OS8X ="copy running certified ";
    private final String FLASH_SYNCHRO ="flash-synchro";
    private final String SHOW_CMM ="show cmm";
    private final String SHOW_IP_SERVICE ="show ip service";
    private final String SHOW_AAA_AUTHENTICATION ="show aaa authentication";
    /**
     * Each match counts one CMM line in the "show cmm" section; countCMM picks the pattern by OS
     * family.
     */
    private final Pattern patternCountCMM_OS6X = Pattern.compile("CMM in slot");
    private final Pattern patternCountCMM_OS8X = Pattern.compile("in slot CMM");
    /**
     * After a read this is true only when both the SSH service and SSH authentication flags are
     * true.
     */
    MutableLiveData<Boolean> isCheckedSsh = new MutableLiveData<>();
    private MutableLiveData<Boolean> isCheckedSecurityFeatures = new MutableLiveData<>();
    MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    /**
     * True when zero or one CMM was counted; when false, every change list gets the certified
     * flash-synchro copy.
     */
    private MutableLiveData<Boolean> isSingleCmm = new MutableLiveData<>();
    /**
     * Set from outside this class; startApplyingChangeSecurityFeatures only sends QoS commands
     * while it is true.
     */
    private MutableLiveData<Boolean> isAllowSecurity = new MutableLiveData<>();
    private ProvisioningConfigurationCallback activityCallback;
    Context appContext;

    LogUtil logUtil;
    String sn;
    String model;

    /**
     * Last known device state of the SSH service and SSH authentication, set by
     * getInfoSecurityFeatures and updated after a successful change; the enable path uses them to
     * skip parts already on.
     */
    boolean isEnabledServiceSSH;
    boolean isEnabledAuthenticationSSH;
    public MutableLiveData<Boolean> getIsAllowSecurity() {
        return isAllowSecurity;
    }

    /**
     * postValue lets callers set this from a background thread; the value reaches observers later,
     * on the main thread.
     */
    public void setIsAllowSecurity(boolean isAllowSecurity) {
        this.isAllowSecurity.postValue(isAllowSecurity);
    }
    public MutableLiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading.postValue(isLoading);
    }
    public MutableLiveData<Boolean> getIsCheckedSsh() {
        return isCheckedSsh;
    }

    public MutableLiveData<Boolean> getIsCheckedSecurityFeatures() {
        return isCheckedSecurityFeatures;
    }

    /**
     * Every flag starts false with setValue, so the later getValue() calls, which unbox to
     * boolean, never see null.
     */
    public SecurityFeaturesViewModel() {
        isLoading.setValue(false);
        isCheckedSsh.setValue(false);
        isCheckedSecurityFeatures.setValue(false);
        isSingleCmm.setValue(false);
        isAllowSecurity.setValue(false);
    }
    /**
     * Also caches the log writer, so this must run before any command completes and tries to log.
     */
    public void setActivityCallBack(ProvisioningConfigurationCallback activityCallback){
        this.activityCallback = activityCallback;
        logUtil = activityCallback.getLogUtil();
    }
    /**
     * Serial number and model only appear in log lines, through the device_log string.
     */
    void setDeviceInfo(String sn, String model){
        this.sn = sn;
        this.model = model;
    }

    final String currentDataTime(){
        return DateUtil.getCurrentDataTime();
    }

    public void  setAppContext(Context c) {
        appContext = c;
    }

    /**
     * Reads SSH, QoS and CMM state in one round trip; isLoading is cleared at the end of every
     * path.
     */
    public void getInfoSecurityFeatures(){
        // Captured before sending, because the callback needs it to choose the CMM pattern.
        boolean isAOS6x = activityCallback.getDeviceViewModel().isAOS6x();
        List<String> listCmds = new ArrayList<>();
        listCmds.add(SHOW_IP_SERVICE);
        listCmds.add(SHOW_AAA_AUTHENTICATION);
        listCmds.add(SHOW_CONFIGURATION_SNAPSHOT_QOS);
        listCmds.add(SHOW_CMM);

        // All four commands share one transcript, so each parser below first cuts out its own
        // section by searching for the prompt and command text.
        sendListCommand(listCmds, new ResultCallBackAdapter() {
            @Override
            public void onComplete(String text, String error, boolean isTimeout) {
                super.onComplete(text, error, isTimeout);
                // Device errors are collected before the transport check, but they are only used
                // when there was no timeout or transport error.
                String errors = getErrors(text).toString();
                if(!isTimeout && error==null){
                    if(TextUtils.isEmpty(errors)) {
                        // The SSH row's second cell holds the service status, which is checked for
                        // ENABLED.
                        Map<String, List<String>> table = CliDataTableUtils.parseRowInfoHasKeyTable(text);
                        // Each section is parsed in its own try, so one failure shows a dialog
                        // naming that section while the others still update; on failure the SSH
                        // flags keep their previous values.
                        try{
                            isEnabledServiceSSH = table.get("SSH").get(1).toUpperCase()
                                    .contains(ENABLED);
                            isEnabledAuthenticationSSH = getAuthentication(text, "Ssh");
                        }catch (Exception e){
                            showDialog(appContext.getString(R.string.exception_catch_known, "status SSH", SHOW_AAA_AUTHENTICATION),
                                    null, null);
                        }
                        isCheckedSsh.postValue(isEnabledServiceSSH && isEnabledAuthenticationSSH);
                        try{
                            isCheckedSecurityFeatures.postValue(checkEnable(text));
                        }catch (Exception e){
                            showDialog(appContext.getString(R.string.exception_catch_known, "Security Features", SHOW_CONFIGURATION_SNAPSHOT_QOS),
                                    null, null);
                        }

                        try{
                            // Example: two "CMM in slot" matches on an AOS6x device give 2, so
                            // isSingleCmm becomes false and later changes add the flash-synchro
                            // copy.
                            int countCMM = countCMM(text, isAOS6x);
                            if(countCMM == 0 || countCMM == 1){
                                isSingleCmm.postValue(true);
                            }else{
                                isSingleCmm.postValue(false);
                            }
                        }catch (Exception e){
                            showDialog(appContext.getString(R.string.exception_catch_known, "CMM", SHOW_CMM),
                                    null, null);
                        }
                    }else{
                        // Output with ERROR lines updates no state; the errors are shown and
                        // logged with the device's serial number and model.
                        showDialog(errors, null, null);
                        logUtil.writeLog(currentDataTime() +": "
                                +appContext.getString(R.string.device_log, sn, model)
                                +": " + errors + "\n");
                    }
                }else {
                    // A timeout gets a fixed message; otherwise the transport error text is shown.
                    error = isTimeout? "Execution timeout": error;
                    Toast.makeText(appContext, error, Toast.LENGTH_SHORT).show();
                }
                isLoading.postValue(false);
            }
        });
    }

    /**
     * Toggles SSH relative to the current switch state; isLoading goes true at once, and both
     * dialog buttons eventually clear it.
     */
    public void changeSSH(){
        isLoading.postValue(true);
        showDialog(appContext.getString(R.string.prompt_operation), (dialog, which) -> {
            Toast.makeText(appContext, "Please wait...", Toast.LENGTH_SHORT).show();
            // Setting the same value again re-emits it, so an observing switch snaps back to the
            // unchanged state.
            if(activityCallback.getDeviceViewModel().getIsSecondary().getValue()){
                Toast.makeText(appContext,
                        appContext.getString(R.string.cannot_apply_to_secondary_device), Toast.LENGTH_LONG).show();
                isCheckedSsh.setValue(isCheckedSsh.getValue());
                isLoading.postValue(false);
                return;
            }
            List<String> listCmds = new ArrayList<>();
            boolean isAOS6x = activityCallback.getDeviceViewModel().isAOS6x();
            // Enabling only adds what is missing. Example: service on but authentication off gives
            // just "aaa authentication ssh local", then write memory.
            if(!isCheckedSsh.getValue()) {
                if(!isEnabledServiceSSH){
                    listCmds.add(isAOS6x? IP_SERVICE_SSH_ENABLE_OS6X: IP_SERVICE_SSH_ENABLE_OS8X);
                }
                if(!isEnabledAuthenticationSSH){
                    listCmds.add(AAA_AUTHENTICATION_SSH_LOCAL);
                }
            }else {
                // Disabling turns off all IP services, not only SSH, and removes the SSH
                // authentication method.
                listCmds.add(isAOS6x? IP_SERVICE_ALL_DISABLE_OS6X: IP_SERVICE_ALL_DISABLE_OS8X);
                listCmds.add(NO_AAA_AUTHENTICATION_SSH);
            }
            listCmds.add(WRITE_MEMORY);

            if(!isSingleCmm.getValue()) {
                listCmds.add((isAOS6x? COPY_WORKING_CERIFIED_OS6X: COPY_RUNNING_CERIFIED_OS8X) + FLASH_SYNCHRO);
            }

            sendListCommand(listCmds, new ResultCallBackAdapter() {
                @Override
                public void onComplete(String text, String error, boolean isTimeout) {
                    super.onComplete(text, error, isTimeout);
                    String errors = getErrors(text).toString();
                    if(!isTimeout && error==null){
                        if(TextUtils.isEmpty(errors)) {
                            // isCheckedSsh still holds its pre-toggle value here, because it is
                            // only set further below, so it still tells which direction was
                            // requested.
                            if(!isCheckedSsh.getValue()){
                                if(!isEnabledAuthenticationSSH) {
                                    isEnabledAuthenticationSSH =true;
                                }
                                if(!isEnabledServiceSSH) {
                                    isEnabledServiceSSH =true;
                                }
                            }else {
                                isEnabledAuthenticationSSH=false;
                                isEnabledServiceSSH=false;
                            }
                            // The success text replaces errors so the log line below records it.
                            errors = appContext.getString(R.string.success_change,
                                    isCheckedSsh.getValue()? "disabled": "enabled", " SSH");
                            Toast.makeText(appContext,
                                    appContext.getString(R.string.success_change,
                                            isCheckedSsh.getValue()? "disabled": "enabled", " SSH"),
                                    Toast.LENGTH_SHORT).show();
                            // Recomputed from both flags instead of simply negated, so the switch
                            // matches the tracked device state.
                            isCheckedSsh.setValue(isEnabledServiceSSH && isEnabledAuthenticationSSH);
                        }else {
                            showDialog(errors, null, null);
                            isCheckedSsh.setValue(isCheckedSsh.getValue());
                        }
                        // Logged on both success and device error, but not on timeout or transport
                        // error.
                        logUtil.writeLog(currentDataTime()
                                +": "+appContext.getString(R.string.device_log, sn, model)+": "
                                + errors + "\n");
                    }else {
                        error = isTimeout? "Execution timeout": error;
                        Toast.makeText(appContext, error, Toast.LENGTH_SHORT).show();
                        isCheckedSsh.setValue(isCheckedSsh.getValue());
                    }
                    isLoading.postValue(false);
                }
            });
        }, (dialog, which) -> {
            isLoading.postValue(false);
        });
    }

    /**
     * Same confirmation, secondary-device guard and re-emit pattern as changeSSH, applied to the
     * QoS protection set.
     */
    public void changeSecurityFeatures(){
        isLoading.postValue(true);
        showDialog(appContext.getString(R.string.prompt_operation), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(appContext, "Please wait...", Toast.LENGTH_SHORT).show();
                        if(activityCallback.getDeviceViewModel().getIsSecondary().getValue()){
                            Toast.makeText(appContext,
                                    appContext.getString(R.string.cannot_apply_to_secondary_device),
                                    Toast.LENGTH_LONG).show();
                            isCheckedSecurityFeatures.setValue(isCheckedSecurityFeatures.getValue());
                            isLoading.postValue(false);
                            return;
                        }

                        List<String> listCmds = new ArrayList<>();
                        boolean isAOS6x = activityCallback.getDeviceViewModel().isAOS6x();
                        // Enabling sends qos enable, the UserPorts group over the port range and
                        // the user-port shutdown rule. Disabling sends only qos disable. Both then
                        // send qos apply and write memory.
                        if(!isCheckedSecurityFeatures.getValue()) {
                            String policy = isAOS6x? POLICY_PORT_GROUP_USER_PORTS_OS6X: POLICY_PORT_GROUP_USER_PORTS_OS8X;
                            // Two reported port counts are rewritten before use. Example: "10"
                            // gives "policy port group UserPorts 1/1-8"; "72" on OS8X gives
                            // "policy port group UserPorts 1/1/1-54D".
                            String portName = activityCallback.getDevicePortNumber();
                            if(portName.equalsIgnoreCase("10")){
                                portName="8";
                            }
                            if (portName.equalsIgnoreCase("72")) {
                                portName = "54D";
                            }
                            listCmds.add(QOS_ENABLE);
                            listCmds.add(policy + portName);
                            listCmds.add(QOS_USER_PORT_SHUTDOWN_SPOOF_BPDU_DHCP_SERVER);
                        }else {
                            listCmds.add(QOS_DISABLE);
                        }
                        listCmds.add(QOS_APPLY);
                        listCmds.add(WRITE_MEMORY);

                        if(!isSingleCmm.getValue()) {
                            listCmds.add((isAOS6x? COPY_WORKING_CERIFIED_OS6X: COPY_RUNNING_CERIFIED_OS8X) + FLASH_SYNCHRO);
                        }

                        sendListCommand(listCmds, new ResultCallBackAdapter() {
                            @Override
                            public void onComplete(String text, String error, boolean isTimeout) {
                                super.onComplete(text, error, isTimeout);
                                String errors = getErrors(text).toString();
                                if(!isTimeout && error==null){
                                    if(TextUtils.isEmpty(errors)) {
                                        errors = appContext.getString(R.string.success_change,
                                                isCheckedSecurityFeatures.getValue()? "disabled": "enabled", " Security Features");
                                        Toast.makeText(appContext,
                                                appContext.getString(R.string.success_change,
                                                        isCheckedSecurityFeatures.getValue()? "disabled": "enabled", " Security Features"),
                                                Toast.LENGTH_SHORT).show();
                                        // On success the flag is simply negated; the device is not
                                        // read back.
                                        isCheckedSecurityFeatures.setValue(!isCheckedSecurityFeatures.getValue());
                                    }else{
                                        showDialog(errors, null, null);
                                        isCheckedSecurityFeatures.setValue(isCheckedSecurityFeatures.getValue());
                                    }
                                    logUtil.writeLog(currentDataTime()
                                            +": "+appContext.getString(R.string.device_log, sn, model)+": "
                                            + errors + "\n");
                                }else {
                                    error = isTimeout? "Execution timeout": error;
                                    Toast.makeText(appContext, error, Toast.LENGTH_SHORT).show();
                                    isCheckedSecurityFeatures.setValue(isCheckedSecurityFeatures.getValue());
                                }
                                isLoading.postValue(false);
                            }
                        });
                    }
                }, (dialog, which) -> {
            isLoading.postValue(false);
        });
    }

    /**
     * Builds one command list from the requested SSH (cbSsh) and QoS (cbQos) states, sends it
     * once, and calls listener when done or when nothing needs sending.
     */
    public void startApplyingChangeSecurityFeatures(final boolean cbSsh, final boolean cbQos, final SecurityFeaturesCallBack listener) {
        isLoading.postValue(true);
        boolean isAOS6x = activityCallback.getDeviceViewModel().isAOS6x();

        final List<String> listCmds = new ArrayList<>();
        // A differing SSH request builds the same commands as changeSSH.
        if(cbSsh != isCheckedSsh.getValue()) {
            if(!isCheckedSsh.getValue()) {
                if(!isEnabledServiceSSH){
                    listCmds.add(isAOS6x? IP_SERVICE_SSH_ENABLE_OS6X: IP_SERVICE_SSH_ENABLE_OS8X);
                }
                if(!isEnabledAuthenticationSSH){
                    listCmds.add(AAA_AUTHENTICATION_SSH_LOCAL);
                }
            }else {
                listCmds.add(isAOS6x? IP_SERVICE_ALL_DISABLE_OS6X: IP_SERVICE_ALL_DISABLE_OS8X);
                listCmds.add(NO_AAA_AUTHENTICATION_SSH);
            }
        }else {
            // When SSH is unchanged and requested on, the enable command is sent again anyway.
            // When it is unchanged and off and security is not allowed, no command is sent at all,
            // not even write memory, and the listener fires at once.
            if(cbSsh) {
                listCmds.add(isAOS6x? IP_SERVICE_SSH_ENABLE_OS6X: IP_SERVICE_SSH_ENABLE_OS8X);
            }else
            if(!isAllowSecurity.getValue()){
                if(listener!=null){
                    listener.onComplete();
                }
                isLoading.postValue(false);
                return;
            }
        }

        // QoS commands are added only when the request differs and isAllowSecurity is true;
        // otherwise cbQos is ignored.
        if(cbQos!=isCheckedSecurityFeatures.getValue()) {
            if(isAllowSecurity.getValue()) {
                if(!isCheckedSecurityFeatures.getValue()) {
                    String policy = isAOS6x? POLICY_PORT_GROUP_USER_PORTS_OS6X: POLICY_PORT_GROUP_USER_PORTS_OS8X;
                    String portName = activityCallback.getDevicePortNumber();
                    if(portName.equalsIgnoreCase("10")){
                        portName="8";
                    }
                    if (portName.equalsIgnoreCase("72")) {
                        portName = "54D";
                    }
                    listCmds.add(QOS_ENABLE);
                    listCmds.add(policy + portName);
                    listCmds.add(QOS_USER_PORT_SHUTDOWN_SPOOF_BPDU_DHCP_SERVER);
                }else {
                    listCmds.add(QOS_DISABLE);
                }
                listCmds.add(QOS_APPLY);
            }
        }

        // Write memory is always sent at this point, even when the list before it is empty, e.g.
        // SSH unchanged and off with security allowed but QoS unchanged.
        listCmds.add(WRITE_MEMORY);
        if(!isSingleCmm.getValue()) {
            listCmds.add((isAOS6x? COPY_WORKING_CERIFIED_OS6X: COPY_RUNNING_CERIFIED_OS8X) + FLASH_SYNCHRO);
        }

        // One transcript serves both features, so an ERROR line from any command is reported as a
        // failure for SSH and for QoS alike.
        sendListCommand(listCmds, new ResultCallBackAdapter() {
            @Override
            public void onComplete(String text, String error, boolean isTimeout) {
                super.onComplete(text, error, isTimeout);
                String errors = getErrors(text).toString();

                // The comparisons repeat the ones used to build the list; they still hold because
                // isCheckedSsh and isCheckedSecurityFeatures change only inside this callback.
                if(cbSsh != isCheckedSsh.getValue()) {
                    if(!isTimeout && error==null){
                        actionSuccessSsh(errors, true);
                    }else {
                        error = isTimeout? "Execution timeout": error;
                        Toast.makeText(appContext, error, Toast.LENGTH_SHORT).show();
                        isCheckedSsh.setValue(isCheckedSsh.getValue());
                    }
                }else {
                    // Handles the re-sent enable case: flags are left as they are (updateFlag
                    // false) and only a message and log line follow.
                    if(cbSsh == isCheckedSsh.getValue() && cbSsh) {
                        if (!isTimeout && error == null) {
                            actionSuccessSsh(errors, false);
                        } else {
                            error = isTimeout ? "Execution timeout" : error;
                            Toast.makeText(appContext, error, Toast.LENGTH_SHORT).show();
                            isCheckedSsh.setValue(isCheckedSsh.getValue());
                        }
                    }
                }

                // actionSuccessSsh above changes only SSH state, so this QoS comparison still sees
                // the pre-change value.
                if(cbQos != isCheckedSecurityFeatures.getValue()) {
                    if(isAllowSecurity.getValue()) {
                        if (!isTimeout && error == null) {
                            if (TextUtils.isEmpty(errors)) {
                                errors = appContext.getString(R.string.success_change,
                                        isCheckedSecurityFeatures.getValue() ? "disabled" : "enabled", " Security Features");
                                Toast.makeText(appContext,
                                        appContext.getString(R.string.success_change,
                                                isCheckedSecurityFeatures.getValue() ? "disabled" : "enabled", " Security Features"),
                                        Toast.LENGTH_SHORT).show();
                                isCheckedSecurityFeatures.setValue(!isCheckedSecurityFeatures.getValue());
                            } else {
                                showDialog(errors, null, null);
                                isCheckedSecurityFeatures.setValue(isCheckedSecurityFeatures.getValue());
                            }
                            logUtil.writeLog(currentDataTime()
                                    + ": " + appContext.getString(R.string.device_log, sn, model) + ": "
                                    + errors + "\n");
                        } else {
                            error = isTimeout ? "Execution timeout" : error;
                            Toast.makeText(appContext, error, Toast.LENGTH_SHORT).show();
                            isCheckedSecurityFeatures.setValue(isCheckedSecurityFeatures.getValue());
                        }
                    }
                }
                // The listener runs after both features are handled, whatever the outcome.
                if(listener!=null){
                    listener.onComplete();
                }
                isLoading.postValue(false);
            }

            // With updateFlag false the SSH flags stay as they were. The message wording follows
            // the requested cbSsh, not the prior switch value.
            public void actionSuccessSsh(String errors, boolean updateFlag) {
                if (TextUtils.isEmpty(errors)) {
                    if(updateFlag) {
                        if (!isCheckedSsh.getValue()) {
                            if (!isEnabledAuthenticationSSH) {
                                isEnabledAuthenticationSSH = true;
                            }
                            if (!isEnabledServiceSSH) {
                                isEnabledServiceSSH = true;
                            }
                        } else {
                            isEnabledServiceSSH = false;
                            isEnabledAuthenticationSSH = false;
                        }
                    }

                    errors = appContext.getString(R.string.success_change,
                            cbSsh ? "enabled" : "disabled", " SSH");
                    Toast.makeText(appContext,
                            appContext.getString(R.string.success_change,
                                    cbSsh ? "enabled" : "disabled", " SSH"),
                            Toast.LENGTH_SHORT).show();
                    isCheckedSsh.setValue(isEnabledServiceSSH && isEnabledAuthenticationSSH);
                } else {
                    showDialog(errors, null, null);
                    isCheckedSsh.setValue(isCheckedSsh.getValue());
                }
                logUtil.writeLog(currentDataTime() + ": " + appContext.getString(R.string.device_log, sn, model) + ": "
                        + errors + "\n");
            }
        });
    }

    /**
     * LiveData is cleared with postValue so this can run on any thread; the plain flags are
     * cleared directly and take effect at once.
     */
    void resetState() {
        isLoading.postValue(false);
        isSingleCmm.postValue(false);
        isAllowSecurity.postValue(false);
        isCheckedSsh.postValue(false);
        isCheckedSecurityFeatures.postValue(false);
        isEnabledAuthenticationSSH = false;
        isEnabledServiceSSH = false;
    }

    /**
     * With okListener the dialog gets OK and Cancel, and Cancel falls back to a no-op. Without
     * okListener it shows only an OK button that does nothing. appContext must be able to host a
     * dialog.
     */
    final void showDialog(String message, DialogInterface.OnClickListener okListener,
                            DialogInterface.OnClickListener cancelListener){
        AlertDialog.Builder  alertDialog = new AlertDialog.Builder(appContext)
                .setMessage(message);
        if(okListener!=null){
            alertDialog.setPositiveButton(appContext.getString(R.string.ok), okListener);
            alertDialog.setNegativeButton(appContext.getString(R.string.cancel),
                    cancelListener==null? (dialog, which) -> {}: cancelListener);
            // Back or a tap outside the dialog counts as Cancel.
            if(cancelListener!=null){
                alertDialog.setOnCancelListener(dialog -> cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
            }
        }else{
            alertDialog.setPositiveButton(appContext.getString(R.string.ok), (dialog, which) -> {});
        }
        alertDialog.show();
    }

    /**
     * Cuts the transcript from the prompt followed by " show cmm" up to the next prompt and counts
     * CMM lines in that slice. If the marker is absent, substring throws, and the caller's catch
     * reports it.
     */
    private int countCMM(String infoDevice, boolean isAOS6x){
        int offSetStart = infoDevice.indexOf(DeviceViewModel.sessionPrompt + " show cmm");
        int offSetEnd = infoDevice.indexOf(DeviceViewModel.sessionPrompt, offSetStart + 1);
        String infoCMM = infoDevice.substring(offSetStart, offSetEnd);

        int lenShowCMM = infoCMM.length();
        int count = 0;
        if(lenShowCMM > 0){
            Matcher matcher = isAOS6x? patternCountCMM_OS6X.matcher(infoCMM): patternCountCMM_OS8X.matcher(infoCMM);
            while (matcher.find())
                count++;
        }
        return count;
    }

    /**
     * Reports enabled only when the QoS snapshot section contains the user-port shutdown rule and
     * no "qos disable". Example: the rule with "qos disable" also present gives false.
     */
    private boolean checkEnable(String infoDevice){
        int offSetStart = infoDevice.indexOf(DeviceViewModel.sessionPrompt + " " + SHOW_CONFIGURATION_SNAPSHOT_QOS);
        int offSetEnd = infoDevice.indexOf(DeviceViewModel.sessionPrompt, offSetStart + 1);
        String infoQos = infoDevice.substring(offSetStart, offSetEnd);

        if(infoQos.contains(QOS_USER_PORT_SHUTDOWN_SPOOF_BPDU_DHCP_SERVER)) {
            return !infoQos.contains(QOS_DISABLE);
        }
        return false;
    }

    /**
     * Takes the text from "Service type = Ssh" to the end of the aaa section and treats SSH
     * authentication as on unless "denied" appears anywhere in it; a missing line makes substring
     * throw.
     */
    private boolean getAuthentication(String infoDevice, String type){
        int offSetStart = infoDevice.indexOf(SHOW_AAA_AUTHENTICATION);
        int offSetEnd = infoDevice.indexOf(DeviceViewModel.sessionPrompt, offSetStart + 1);
        String infoService = infoDevice.substring(offSetStart, offSetEnd);

        String serviceTypeInfo = infoService.substring(infoService.indexOf("Service type = " + type));
        return !serviceTypeInfo.contains("denied");
    }

    /**
     * Gathers each line starting with "ERROR: " with that prefix removed, plus the lines after it
     * until a prompt line. Example: "ERROR: Invalid entry", "at token 2", then a prompt line give
     * "Invalid entry\nat token 2\n". Trimmed lines of one character or fewer are skipped.
     */
    final StringBuilder getErrors(String output){
        StringBuilder builder= new StringBuilder();
        if(output!=null && output.length()>0){
            String[] lines = output.split("\n");
            if(lines.length > 0) {
                boolean isCheckingError = false;
                for (String line : lines) {
                    line = line.trim();
                    if (line.length() > 1) {
                        if (line.startsWith("ERROR: ")) {
                            isCheckingError = true;
                            builder.append(line.replaceAll("ERROR: ", "")).append("\n");
                        } else {
                            boolean isLastLine = line.contains(DeviceViewModel.sessionPrompt);
                            if (isCheckingError && !isLastLine) {
                                builder.append(line).append("\n");
                            } else if (isLastLine) {
                                isCheckingError = false;
                            }
                        }
                    }
                }
            }
        }
        return builder;
    }

    /**
     * Chains a ctrl-break, then every command, into one consumer, each followed by response() and
     * ew with the session prompt, and runs it once so the listener receives a single combined
     * transcript.
     */
    private void sendListCommand(final List<String> listCmds, ResultCallBackAdapter listener){
        CmdConsumer cmdConsumer = CmdExecutor.aCmd().ctrlBreak().response()
                .ew(DeviceViewModel.sessionPrompt);
        int size = listCmds.size();
        int count = 0;
        int i=0;
        for(String cmd: listCmds){
            cmdConsumer = cmdConsumer.send(cmd).response()
                    .ew(DeviceViewModel.sessionPrompt);
            i += 1;
            count++;
            // Pause after every batch of five commands and after the last one
            if(count == 5 || i==size){
                // Example: with 7 commands the pauses come after the 5th and 7th; with exactly 5,
                // both conditions hit on the same command, so only one pause is added.
                count = 0;
                cmdConsumer = cmdConsumer.wait(250);
            }
        }
        cmdConsumer.consume(listener);
    }

    /**
     * Called once per startApplyingChangeSecurityFeatures call, either on the early exit or after
     * the command results are handled.
     */
    public interface SecurityFeaturesCallBack {
        void onComplete();
    }
}
