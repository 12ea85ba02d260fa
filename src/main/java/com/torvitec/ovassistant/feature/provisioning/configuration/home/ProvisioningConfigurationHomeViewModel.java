/*
 * Holds the home screen's state as LiveData and runs its commands on the switch console. Every
 * command list goes through sendCommands, which sends a break, then each command, waiting for the
 * session prompt after each one. After a connection, the reads run in a set order:
 * getSecuredPassword reads the applied flag, then checkPortSecurity reads the port lock, then the
 * security-features read starts. isCheckingFlag and isPortCheckPending defer a port read asked for
 * during the flag read. Apply reads a template from assets and adds the DHCP, clock, save and flag
 * commands. On success it logs, marks the switch applied, runs the security features step, then
 * hands a message to the password view model and opens that screen.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.home;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torvitec.ovassistant.data.DeviceConstants;
import com.torvitec.ovassistant.data.ProvisioningConfigurationSpinnerDataObject;
import com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.ProvisioningConfigurationCallback;
import com.torvitec.ovassistant.feature.provisioning.configuration.SecurityFeaturesViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.password.ProvisioningConfigurationPasswordViewModel;
import com.torvitec.ovassistant.feature.provisioning.utils.CliDataTableUtils;
import com.torvitec.ovassistant.feature.provisioning.utils.DateUtil;
import com.felhr.serialportexample.CmdConsumer;
import com.felhr.serialportexample.CmdExecutor;
import com.felhr.serialportexample.R;
import com.felhr.serialportexample.ResultCallBackAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * State and actions of the home screen: the configuration choice and its options, applying it,
 * the applied flag, the port lock and the reboot from Working.
 */
public class ProvisioningConfigurationHomeViewModel extends ViewModel {
    public static final String CONFIGURATIONS_DIR = "configurations/";
    public static final String WRITE_MEMORY = "write memory";
    public static final String SYSTEM_DATE = "system date ";
    public static final String SYSTEM_TIME = "system time ";
    public static final String DHCP_RELAY_6X = "ip helper address ";
    public static final String DHCP_RELAY_8X = "ip dhcp relay destination ";
    /**
     * The copy is the last apply command. getSecuredPassword later looks for the flag file's name
     * in an ls listing to decide whether the switch was configured.
     */
    public static final String COPY_FLAG_6X = "cp /flash/working/boot.cfg " + DeviceConstants.HAS_BEEN_APPLIED_CONFIG_FLAG;
    public static final String COPY_FLAG_8X = "cp /flash/working/vcboot.cfg " + DeviceConstants.HAS_BEEN_APPLIED_CONFIG_FLAG;
    public static final String SHOW_PORT_SECURITY_6X = "show port-security 1/1";
    public static final String SHOW_PORT_SECURITY_8X = "show port-security port 1/1/1";
    /**
     * The port count from getDevicePortNumber is appended to these prefixes, so 48 ports on AOS 8x
     * gives "port-security port 1/1/1-48".
     */
    public static final String PORT_SECURITY_6X = "port-security 1/1-";
    public static final String PORT_SECURITY_8X = "port-security port 1/1/1-";
    /**
     * Keys looked up in the table that CliDataTableUtils.parseVTable builds from the show
     * port-security output, one per OS family.
     */
    public static final String PORT_SECURITY_STATE_6X = "Port-Security";
    public static final String PORT_SECURITY_STATE_8X = "Admin-State";
    public static final String ENABLED = "enabled";

    private static final Pattern IP_ADDRESS = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    private MutableLiveData<String> switchType = new MutableLiveData<>();
    private MutableLiveData<Boolean> isConfigApplying = new MutableLiveData<>();
    private MutableLiveData<Boolean> isLoginApplying = new MutableLiveData<>();
    private MutableLiveData<Boolean> isResetting = new MutableLiveData<>();
    private MutableLiveData<Boolean> isConfigApplied = new MutableLiveData<>();
    private MutableLiveData<Boolean> isExternalServer = new MutableLiveData<>();
    private MutableLiveData<String> ipDHCPExternal = new MutableLiveData<>();
    private MutableLiveData<Boolean> isDisableDHCPService = new MutableLiveData<>();
    private MutableLiveData<Boolean> isNoConfigSelected = new MutableLiveData<>();
    private MutableLiveData<Boolean> isCheckedSsh = new MutableLiveData<>();
    private MutableLiveData<Boolean> isCheckedQos = new MutableLiveData<>();
    private MutableLiveData<Boolean> isAutoDetectedConfig = new MutableLiveData<>();
    private MutableLiveData<Boolean> isPortLocked = new MutableLiveData<>();
    private MutableLiveData<List<ProvisioningConfigurationSpinnerDataObject>> configs = new MutableLiveData<>();
    private MutableLiveData<ProvisioningConfigurationSpinnerDataObject> newValue = new MutableLiveData<>();
    private MutableLiveData<Integer> selectionIndex = new MutableLiveData<>();
    private MutableLiveData<String> applyProgress = new MutableLiveData<>();

    private ProvisioningConfigurationCallback activityCallback;
    private ProvisioningConfigurationHomeCallback homeCallback;
    private ProvisioningConfigurationPasswordViewModel passwordViewModel;
    private Context appContext;

    // The connect-time reads share the one serial line, and a new chain stops the running one, so
    // they run one after another: the applied flag, then the port lock, then the security state.
    private boolean isCheckingFlag = false;
    /**
     * Set when checkPortSecurity is called while the flag read runs. The flag callback clears it
     * and starts the port read, so the request is deferred, not dropped.
     */
    private boolean isPortCheckPending = false;

    public ProvisioningConfigurationHomeViewModel() {
        // Every field gets a value here. Many callers unbox getValue() directly (lockSwitch,
        // onClickApply, composeApplyCommands) and would throw on null. newValue starts as the
        // placeholder "no configuration selected" entry.
        switchType.setValue(DeviceConstants.ACCESS_SWITCH);
        isConfigApplying.setValue(false);
        isLoginApplying.setValue(false);
        isResetting.setValue(false);
        isConfigApplied.setValue(false);
        isExternalServer.setValue(false);
        ipDHCPExternal.setValue("");
        isDisableDHCPService.setValue(false);
        isNoConfigSelected.setValue(true);
        isCheckedSsh.setValue(false);
        isCheckedQos.setValue(false);
        isAutoDetectedConfig.setValue(false);
        isPortLocked.setValue(false);
        configs.setValue(new ArrayList<>());
        newValue.setValue(new ProvisioningConfigurationSpinnerDataObject(
                ProvisioningConfigurationHomeFragment.NULL, ProvisioningConfigurationHomeFragment.NO_CONFIG_SELECTED));
        selectionIndex.setValue(0);
        applyProgress.setValue("");
    }

    public void setActivityCallback(ProvisioningConfigurationCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    public void setHomeCallback(ProvisioningConfigurationHomeCallback homeCallback) {
        this.homeCallback = homeCallback;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public void setPasswordViewModel(ProvisioningConfigurationPasswordViewModel passwordViewModel) {
        this.passwordViewModel = passwordViewModel;
    }

    public MutableLiveData<String> getSwitchType() {
        return switchType;
    }

    public void setSwitchType(String switchType) {
        this.switchType.setValue(switchType);
    }

    public boolean isAccessSwitch() {
        return DeviceConstants.ACCESS_SWITCH.equals(switchType.getValue());
    }

    public MutableLiveData<Boolean> getIsConfigApplying() {
        return isConfigApplying;
    }

    public MutableLiveData<Boolean> getIsLoginApplying() {
        return isLoginApplying;
    }

    public void setIsLoginApplying(boolean value) {
        isLoginApplying.setValue(value);
    }

    public void setIsResetting(boolean value) {
        isResetting.setValue(value);
    }

    public MutableLiveData<Boolean> getIsConfigApplied() {
        return isConfigApplied;
    }

    public void setIsConfigApplied(boolean value) {
        // Uses postValue, unlike the other setters, so it can be called from any thread. The new
        // value reaches getValue and observers only later, on the main thread.
        isConfigApplied.postValue(value);
    }

    public MutableLiveData<Boolean> getIsExternalServer() {
        return isExternalServer;
    }

    public MutableLiveData<String> getIpDHCPExternal() {
        return ipDHCPExternal;
    }

    public MutableLiveData<Boolean> getIsDisableDHCPService() {
        return isDisableDHCPService;
    }

    public MutableLiveData<Boolean> getIsNoConfigSelected() {
        return isNoConfigSelected;
    }

    public void setIsNoConfigSelected(boolean value) {
        isNoConfigSelected.setValue(value);
    }

    public MutableLiveData<Boolean> getIsCheckedSsh() {
        return isCheckedSsh;
    }

    public void setIsCheckedSsh(Boolean value) {
        isCheckedSsh.setValue(value);
    }

    public MutableLiveData<Boolean> getIsCheckedQos() {
        return isCheckedQos;
    }

    public void setIsCheckedQos(Boolean value) {
        isCheckedQos.setValue(value);
    }

    public void setIsAutoDetectedConfig(boolean value) {
        isAutoDetectedConfig.setValue(value);
    }

    public MutableLiveData<Boolean> getIsPortLocked() {
        return isPortLocked;
    }

    public MutableLiveData<List<ProvisioningConfigurationSpinnerDataObject>> getConfigs() {
        return configs;
    }

    public void setConfigs(List<ProvisioningConfigurationSpinnerDataObject> list) {
        configs.setValue(list);
    }

    public MutableLiveData<ProvisioningConfigurationSpinnerDataObject> getNewValue() {
        return newValue;
    }

    /**
     * Security Features are not offered for OS6860E-U28 and OS6900 models, nor with a DHCP server
     * template.
     */
    public void setNewValue(ProvisioningConfigurationSpinnerDataObject value) {
        // The security permission is computed again on every pick, so switching from a DHCP
        // template to another one allows security again, unless the model rules it out.
        newValue.setValue(value);
        String model = activityCallback.getDeviceModel();
        activityCallback.getSecurityFeaturesViewModel().setIsAllowSecurity(
                !model.startsWith(DeviceConstants.OS6860E_U28) && !model.startsWith(DeviceConstants.OS6900)
                        && !isDhcpTemplate(value.getName()));
    }

    public MutableLiveData<Integer> getSelectionIndex() {
        return selectionIndex;
    }

    public void setSelectionIndex(int index) {
        selectionIndex.setValue(index);
    }

    /**
     * Spinner selection: a new position picks that entry of the configuration list.
     */
    public void onConfigSelected(int position) {
        List<ProvisioningConfigurationSpinnerDataObject> list = configs.getValue();
        // A null list, an index out of range, or the index already stored are ignored. Because
        // selectionIndex starts at 0, the first report of entry 0 does not call setNewValue. For
        // example, with three entries, position 2 stores 2 and makes the third entry the new
        // value.
        if (list != null && position >= 0 && position < list.size()
                && position != selectionIndex.getValue()) {
            selectionIndex.setValue(position);
            setNewValue(list.get(position));
        }
    }

    public MutableLiveData<String> getApplyProgress() {
        return applyProgress;
    }

    public void onClickInternalDHCPServer() {
        isExternalServer.setValue(false);
    }

    public void onClickExternalDHCPServer() {
        isExternalServer.setValue(true);
    }

    public boolean checkVaildExternalIp(String ip) {
        return ip != null && IP_ADDRESS.matcher(ip.trim()).matches();
    }

    public static boolean isDhcpTemplate(String name) {
        // A case-sensitive substring test on the template name. A null name is not a DHCP
        // template.
        return name != null && name.contains(DeviceConstants.DHCP);
    }

    public void onClickLogin(View view) {
        setIsLoginApplying(true);
        activityCallback.getDeviceViewModel().checkConnection(true);
    }

    public void showResetToFactoryDialog() {
        activityCallback.getDeviceViewModel().showResetToFactoryDialog();
    }

    public void showDialog(String message) {
        new AlertDialog.Builder(appContext)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                }).create().show();
    }

    /**
     * Clears the state read from the last device.
     */
    public void resetStateCheck() {
        // Both chain flags are cleared, so a port check left pending from the previous device does
        // not start. The switch type, the template choice and the SSH and QoS choices are kept.
        isCheckingFlag = false;
        isPortCheckPending = false;
        isConfigApplied.setValue(false);
        isPortLocked.setValue(false);
        isConfigApplying.setValue(false);
        isExternalServer.setValue(false);
        ipDHCPExternal.setValue("");
        isDisableDHCPService.setValue(false);
        applyProgress.setValue("");
    }

    /**
     * Lists the applied flag file of the switch, so a switch this app already configured shows
     * tvProvisioned.
     */
    public void getSecuredPassword() {
        isCheckingFlag = true;
        boolean isAOS6x = activityCallback.getDeviceViewModel().isAOS6x();
        sendCommands(Collections.singletonList(isAOS6x ? DeviceConstants.LS_CONFIG_FLAG_6X : DeviceConstants.LS_CONFIG_FLAG_8X),
                new ResultCallBackAdapter() {
                    @Override
                    public void onComplete(String text, String error, boolean isTimeout) {
                        // On a timeout or error the applied flag keeps its old value, but the
                        // chain still goes on.
                        if (!isTimeout && error == null) {
                            setIsConfigApplied(hasAppliedFlag(text));
                        }
                        isCheckingFlag = false;
                        // Either branch ends in getInfoSecurityFeatures, directly or after the
                        // port read. The security read therefore runs once per chain, and the
                        // commands never overlap on the serial line.
                        if (isPortCheckPending) {
                            isPortCheckPending = false;
                            checkPortSecurity();
                        } else {
                            activityCallback.getSecurityFeaturesViewModel().getInfoSecurityFeatures();
                        }
                    }
                });
    }

    public static boolean hasAppliedFlag(String lsOutput) {
        return lsOutput != null && lsOutput.contains(DeviceConstants.HAS_BEEN_APPLIED_CONFIG_FILE_NAME);
    }

    /**
     * Reads whether the user ports are locked; runs after the flag check when that is running.
     */
    public void checkPortSecurity() {
        if (isCheckingFlag) {
            isPortCheckPending = true;
            return;
        }
        DeviceViewModel deviceViewModel = activityCallback.getDeviceViewModel();
        boolean isAOS6x = deviceViewModel.isAOS6x();
        sendCommands(Collections.singletonList(isAOS6x ? SHOW_PORT_SECURITY_6X : SHOW_PORT_SECURITY_8X),
                new ResultCallBackAdapter() {
                    @Override
                    public void onComplete(String text, String error, boolean isTimeout) {
                        // The port state counts only with no timeout, no transport error and no
                        // CLI errors found in the output. Otherwise locking is disallowed and the
                        // displayed lock state is left as it was.
                        if (!isTimeout && error == null
                                && TextUtils.isEmpty(deviceViewModel.getErrors(text))) {
                            isPortLocked.setValue(isPortLocked(text, isAOS6x));
                            deviceViewModel.setAllowToLockDevice(true);
                        } else {
                            deviceViewModel.setAllowToLockDevice(false);
                        }
                        activityCallback.getSecurityFeaturesViewModel().getInfoSecurityFeatures();
                    }
                });
    }

    public static boolean isPortLocked(String portSecurityOutput, boolean isAOS6x) {
        // equalsIgnoreCase returns false for null. A missing state reads as unlocked, and
        // "Enabled" reads as locked.
        String state = CliDataTableUtils.parseVTable(portSecurityOutput)
                .get(isAOS6x ? PORT_SECURITY_STATE_6X : PORT_SECURITY_STATE_8X);
        return ENABLED.equalsIgnoreCase(state);
    }

    /**
     * Lock switch: learns one device per user port, or frees the ports again.
     */
    public void lockSwitch(boolean lock) {
        // A request equal to the current state sends nothing.
        if (lock == isPortLocked.getValue()) {
            return;
        }
        DeviceViewModel deviceViewModel = activityCallback.getDeviceViewModel();
        boolean isAOS6x = deviceViewModel.isAOS6x();
        String ports = (isAOS6x ? PORT_SECURITY_6X : PORT_SECURITY_8X) + activityCallback.getDevicePortNumber();
        List<String> commands = new ArrayList<>();
        // AOS 6x with 24 ports and lock true gives "port-security 1/1-24 enable". AOS 8x with 48
        // ports and lock false gives "port-security port 1/1/1-48 admin-state disable". The write
        // memory that follows saves the change.
        commands.add(ports + (isAOS6x ? (lock ? " enable" : " disable") : (lock ? " admin-state enable" : " admin-state disable")));
        commands.add(WRITE_MEMORY);
        String action = lock ? "Locked" : "Unlocked";
        sendCommands(commands, new ResultCallBackAdapter() {
            @Override
            public void onComplete(String text, String error, boolean isTimeout) {
                // A timeout takes precedence over a transport error, and a transport error over
                // errors parsed from the output. An empty result means success.
                String errors = isTimeout ? "Execution timeout" : error != null ? error : deviceViewModel.getErrors(text).toString();
                if (TextUtils.isEmpty(errors)) {
                    isPortLocked.setValue(lock);
                    Toast.makeText(appContext, action + " the switch ports", Toast.LENGTH_SHORT).show();
                    writeLog(action + " the ports of device S/N " + deviceViewModel.getSerialNumber().getValue()
                            + ", model " + activityCallback.getDeviceModel());
                } else {
                    // Rebinding the old value puts the switch back.
                    isPortLocked.setValue(isPortLocked.getValue());
                    showDialog(errors);
                }
            }
        });
    }

    public void onClickApply(View view) {
        // On a switch already marked applied, OK does not send the template. It clears the
        // existing configuration and reboots from Working. Cancel does nothing.
        if (isConfigApplied.getValue()) {
            new AlertDialog.Builder(appContext)
                    .setMessage(R.string.apply_on_applied_switch)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> clearAndRebootFromWorking(true))
                    .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                    }).create().show();
        } else {
            applyConfiguration();
        }
    }

    /**
     * The commands Apply sends: the template, the DHCP choice, the switch clock, then the save and
     * the applied flag.
     */
    public List<String> composeApplyCommands(List<String> template, boolean isAOS6x) {
        // Works on a copy, so the caller's template list is not changed. Example: AOS 8x, 10
        // template lines, an external server and the DHCP service disabled give 10 + 1 relay + 2
        // removals + date + time + write memory + flag copy = 17 commands. The flag copy comes
        // after write memory, so it copies the configuration just saved.
        List<String> commands = new ArrayList<>(template);
        if (isExternalServer.getValue()) {
            commands.add((isAOS6x ? DHCP_RELAY_6X : DHCP_RELAY_8X) + ipDHCPExternal.getValue().trim());
        }
        if (isDisableDHCPService.getValue()) {
            commands.add(isAOS6x ? DeviceConstants.REMOVE_DHCPD_CONF_6X : DeviceConstants.REMOVE_DHCPD_CONF_8X);
            commands.add(isAOS6x ? DeviceConstants.REMOVE_DHCPD_PCY_6X : DeviceConstants.REMOVE_DHCPD_PCY_8X);
        }
        commands.add(SYSTEM_DATE + DateUtil.getCurrentDataTime("MM/dd/yyyy"));
        commands.add(SYSTEM_TIME + DateUtil.getCurrentDataTime("HH:mm:ss"));
        commands.add(WRITE_MEMORY);
        commands.add(isAOS6x ? COPY_FLAG_6X : COPY_FLAG_8X);
        return commands;
    }

    private void applyConfiguration() {
        DeviceViewModel deviceViewModel = activityCallback.getDeviceViewModel();
        String name = newValue.getValue().getName();
        List<String> template;
        try {
            // A template that cannot be read shows a dialog before any state changes or any
            // command is sent.
            template = readTemplate(name);
        } catch (IOException e) {
            showDialog(appContext.getString(R.string.exception_catch_generic, name));
            return;
        }
        isConfigApplying.setValue(true);
        applyProgress.setValue(appContext.getString(R.string.applying_configuration, name));
        // Built before sending, so both log lines name the device as it was when Apply started.
        String device = "device S/N " + deviceViewModel.getSerialNumber().getValue() + ", model " + activityCallback.getDeviceModel();
        sendCommands(composeApplyCommands(template, deviceViewModel.isAOS6x()), new ResultCallBackAdapter() {
            @Override
            public void onComplete(String text, String error, boolean isTimeout) {
                String errors = isTimeout ? "Execution timeout" : error != null ? error : deviceViewModel.getErrors(text).toString();
                if (!TextUtils.isEmpty(errors)) {
                    isConfigApplying.setValue(false);
                    writeLog("Failed to apply configuration " + name + " on " + device + ": " + errors);
                    showDialog(errors);
                    return;
                }
                writeLog("Applied configuration " + name + " on " + device);
                setIsConfigApplied(true);
                // isConfigApplying stays true through the security features step. It is cleared
                // only when that step calls back, or earlier on a failed apply. passwordViewModel
                // must have been set with setPasswordViewModel before this completion runs.
                activityCallback.getSecurityFeaturesViewModel().startApplyingChangeSecurityFeatures(
                        isCheckedSsh.getValue(), isCheckedQos.getValue(), () -> {
                            isConfigApplying.setValue(false);
                            passwordViewModel.setApplyingTemplate(true,
                                    appContext.getString(R.string.configuration_applied, name));
                            activityCallback.getNavController().navigate(R.id.provisioningConfigurationPasswordFragment);
                        });
            }
        });
    }

    private List<String> readTemplate(String name) throws IOException {
        List<String> commands = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                appContext.getAssets().open(CONFIGURATIONS_DIR + name + ".txt")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty() && !line.trim().startsWith("!")) {
                    commands.add(line.trim());
                }
            }
        }
        return commands;
    }

    /**
     * Reboot screen: reboots from Working, clearing the existing configuration first when asked.
     */
    public void clearAndRebootFromWorking(boolean clearExistingConfig) {
        // The message names a cleared reboot or a plain reboot, to match the clearExistingConfig
        // flag.
        activityCallback.getDeviceViewModel().resetToFactory(clearExistingConfig,
                appContext.getString(clearExistingConfig ? R.string.cleared_and_rebooting : R.string.rebooting), 0);
    }

    private void writeLog(String text) {
        // Each entry gets a timestamp prefix and a trailing newline, so entries stay one per line.
        activityCallback.getLogUtil().writeLog(DateUtil.getCurrentDataTime() + ": " + text + "\n");
    }

    /**
     * Sends each command after a break and waits for the session prompt after every one.
     */
    private void sendCommands(List<String> commands, ResultCallBackAdapter listener) {
        // The chain starts with a break and a wait for the prompt. With an empty list it holds
        // only that step.
        CmdConsumer consumer = CmdExecutor.aCmd().ctrlBreak().response().ew(DeviceViewModel.sessionPrompt);
        for (String command : commands) {
            consumer = consumer.send(command).response().ew(DeviceViewModel.sessionPrompt);
        }
        consumer.consume(listener);
    }
}
