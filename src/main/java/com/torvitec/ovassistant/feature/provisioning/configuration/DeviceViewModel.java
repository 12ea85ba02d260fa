/*
 * Drives a serial console session with a network switch and exposes what it learns as LiveData for
 * the provisioning screens. checkConnection sends a blank line and, from the reply, chains
 * CmdExecutor steps: log in if asked, read the prompt, running directory, microcode version, stack
 * topology and chassis details, then send two session setup commands. completeLogin decides from
 * the parsed chassis model whether the device is usable and posts its serial, MAC, release and run
 * directory. The static sessionPrompt found during login is the end marker that later commands,
 * getInfoPort, getErrors and resetToFactory wait for or scan by. disconnectDevice and closeSession
 * undo the session state, and resetToFactory optionally wipes the configuration before triggering
 * a reload.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torvitec.ovassistant.data.DeviceConstants;
import com.torvitec.ovassistant.feature.provisioning.utils.CliDataTableUtils;
import com.torvitec.ovassistant.feature.provisioning.utils.DateUtil;
import com.torvitec.ovassistant.feature.provisioning.utils.DeviceUtil;
import com.torvitec.ovassistant.feature.provisioning.utils.LogUtil;
import com.felhr.serialportexample.ChassisInfo;
import com.felhr.serialportexample.CmdActor;
import com.felhr.serialportexample.CmdConsumer;
import com.felhr.serialportexample.CmdExecutor;
import com.felhr.serialportexample.R;
import com.felhr.serialportexample.ResultCallBackAdapter;
import com.felhr.serialportexample.SoftwareVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds console session state between the chained command callbacks. Setters use postValue so they
 * can be called from those callbacks, and the screens observe the getters. setAppContext and
 * setActivityCallback must run before any command method, because toasts, dialogs and logging read
 * appContext, logUtil and activityCallback.
 */
public class DeviceViewModel extends ViewModel {
    /**
     * Prompts are matched with endsWith on trimmed console output, so only the tail of the text
     * matters. Each prompt is accepted with and without a space before the colon.
     */
    public static final String PASSWORD_PROMPT = "assword:";
    public static final String PASSWORD_PROMPT_6X = "assword :";
    public static final String LOGIN_PROMPT = "login:";
    public static final String LOGIN_PROMPT_6X = "login :";
    /**
     * Joins the two password prompt spellings into one regex alternation for the username step.
     */
    public static final String OR_CHAR = "|";

    public static final String AUTHENTICATION_FAILED = "Authentication failure";

    /**
     * The show commands whose output is parsed below; each response is read up to sessionPrompt.
     */
    public static final String SHOW_CHASSIS_CMD = "show chassis";
    public static final String SHOW_MICROCODE_CMD = "show microcode";
    public static final String SHOW_RUNNING_DIRECTORY_CMD = "show running-directory";
    public static final String SHOW_INTERFACE_PORT = "show interfaces status";
    /**
     * Only one of these is sent per login, picked by the chassis model prefix in the showChassis
     * step.
     */
    public static final String ACTIVE_POE_SERVICE_CMD_6X = "lanpower start 1";
    public static final String ACTIVE_POE_SERVICE_CMD_8X = "lanpower slot 1/1 service start";

    public static final String SHOW_SESSION_CONFIG_CMD = "show session config";

    /**
     * Row keys looked up in the show session config table; the full-prompt key is preferred when
     * it appears anywhere in the output.
     */
    public static final String DEFAULT_FULL_PROMPT = "Cli Default Full Prompt";
    public static final String DEFAULT_PROMPT = "Cli Default Prompt";

    public static final String EXIT_CMD = "exit";

    public static final int SETTING_CREDENTIALS = 1;
    public static final int INPUT_CREDENTIALS = 2;
    public static final int DEFAULT_CREDENTIALS = 0;

    /**
     * Loaded into userName and password by checkConnection whenever isLoginWithDefault is true.
     */
    public static final String DEFAULT_PASSWORD = "switch";
    public static final String DEFAULT_USERNAME = "admin";

    /**
     * Keys read from the key/value maps that CliDataTableUtils.parseVTable builds from show
     * output.
     */
    public static final String RUNNING_CONFIGURATION = "Running configuration";
    public static final String SERIAL_NUMBER = "Serial Number";
    public static final String MAC_ADDRESS = "MAC Address";
    public static final String MODEL_NAME = "Model Name";

    public static final String WORKING = "WORKING";
    public static final String Y_LITERAL = "Y";

    /**
     * Matches a dotted release such as "8.7.98.R03" (third dot followed directly by R) or
     * "6.7.2.107.R04" (fourth numeric field present); only the first match in the microcode output
     * is used.
     */
    public static final String MATCH_VERSION = "[\\d]+[.][\\d]+[.][\\d]+[.][\\d]*[.]?[R][\\d]+";
    /**
     * Accepts any non-empty reply, so the step continues on the first text the device sends.
     */
    public static final String MATCH_ANY_CHAR_REG = ".+";
    /**
     * Matched with endsWith; when seen, getConfirmExitCmd answers it with Y_LITERAL.
     */
    public static final String CONFIRM_EXIT_Y_N = "Confirm exit (Y/N)?";

    /**
     * String fields start empty in the constructor and are reset to empty by clearLoggedInState.
     */
    private MutableLiveData<String> serialNumber = new MutableLiveData<>();
    private MutableLiveData<String> model = new MutableLiveData<>();
    private MutableLiveData<String> macAddress = new MutableLiveData<>();
    private MutableLiveData<String> releaseNumber = new MutableLiveData<>();

    private MutableLiveData<String> runDir = new MutableLiveData<>();
    private MutableLiveData<Boolean> connected = new MutableLiveData<>();

    private MutableLiveData<Boolean> needToReboot = new MutableLiveData<>();

    /**
     * Flags posted by setters; isCentralSwitch() unboxes its value, which relies on the false set
     * in the constructor.
     */
    private MutableLiveData<Boolean> isCentralSwitch = new MutableLiveData<>();
    private MutableLiveData<Boolean> is6860 = new MutableLiveData<>();
    private MutableLiveData<Boolean> is6350 = new MutableLiveData<>();
    private MutableLiveData<Boolean> allowToLockDevice = new MutableLiveData<>();
    private MutableLiveData<Boolean> isInputLogin = new MutableLiveData<>();
    private MutableLiveData<Boolean> isAppliedLogin = new MutableLiveData<>();
    private MutableLiveData<Boolean> isAttachDevice = new MutableLiveData<>();
    private MutableLiveData<Boolean> isLoginWithDefault = new MutableLiveData<>();
    private MutableLiveData<Boolean> isResetting = new MutableLiveData<>();
    private MutableLiveData<Boolean> isSecondary = new MutableLiveData<>();
    private MutableLiveData<List<String>> listPort = new MutableLiveData<>();
    /**
     * Prefixes, not full names: completeLogin accepts any model that starts with one of them.
     */
    private List<String> supportedModels;

    private ProvisioningConfigurationCallback activityCallback;

    /**
     * Number of rows in the stack topology table; closeSession resets it to 1.
     */
    private int amountChassis = 1;
    private boolean isAOS6x;
    /**
     * True when show running-directory reports the working directory; completeLogin then fetches
     * the port list instead of flagging a reboot.
     */
    private boolean isRunningFromWorking = false;
    /**
     * Slot taken from the first topology row; used to cut the show chassis output down to this
     * slot's block.
     */
    private int currentSlot = 1;
    /**
     * Static, so every instance shares one prompt. It stays "->" until show session config or the
     * prompt check replaces it, and every response that ends with it counts as complete.
     */
    public static String sessionPrompt = "->";
    /**
     * Model recorded by setRebootInfo; resetRebootInfo empties it at the start of every connection
     * attempt.
     */
    private String rebootDeviceModel = "";
    private String userName;
    private String password;
    /**
     * Filled during the command chain and handed to completeLogin; clearLoggedInState nulls both.
     */
    private ChassisInfo chassisInfo = null;
    private SoftwareVersion softwareVersion = null;
    private Context appContext;
    private LogUtil logUtil;
    private DeviceUtil deviceUtil;
    /**
     * Counts polls after a failed password; MAX_WAITING_TIMES caps it, giving three polls in all
     * since counting starts at 1.
     */
    private int sendPasswordWaitingTimes = 0;
    private int MAX_WAITING_TIMES = 3;
    /**
     * Set when the password was rejected; completeLogin then calls loginTrigger and loginTrigger
     * clears it.
     */
    private boolean showRetryDialog = false;
    /**
     * Name of the command whose output could not be parsed; when non-null after the chain, a
     * dialog replaces completeLogin.
     */
    private String exceptionCommand;
    /**
     * Built on first use by loginTrigger and reused on later failures.
     */
    private AlertDialog retryCredentialsDialog;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * setValue applies each start value at once, so observers and getValue see them before any
     * callback posts. isResetting is not given one here and reads null until resetToFactory posts.
     */
    public DeviceViewModel() {
        serialNumber.setValue("");
        model.setValue("");
        macAddress.setValue("");
        releaseNumber.setValue("");
        runDir.setValue("");
        connected.setValue(false);
        needToReboot.setValue(false);
        isCentralSwitch.setValue(false);
        is6860.setValue(false);
        is6350.setValue(false);
        allowToLockDevice.setValue(false);
        isInputLogin.setValue(false);
        isAppliedLogin.setValue(false);
        isAttachDevice.setValue(false);
        isLoginWithDefault.setValue(true);
        listPort.setValue(new ArrayList<>());
        isSecondary.setValue(false);
        supportedModels = new ArrayList<>();
        supportedModels.add("OS6350-P10");
        supportedModels.add("OS6350-P24");
        supportedModels.add("OS6350-P48");
        supportedModels.add("OS6450-U24");
        supportedModels.add("OS6860");
        supportedModels.add("OS6900-X20");
        supportedModels.add("OS6900-X72");
    }

    /**
     * Pulls logUtil and deviceUtil from the callback, so the callback must be able to supply them
     * when this is set.
     */
    public void setActivityCallback(ProvisioningConfigurationCallback activityCallback) {
        this.activityCallback = activityCallback;
        setLogUtil(this.activityCallback.getLogUtil());
        setDeviceUtil(this.activityCallback.getDeviceUtil());
    }

    /**
     * Used for every toast, dialog and string resource in this class.
     */
    public void setAppContext(Context ctx) {
        this.appContext = ctx;
    }

    public void setLogUtil(LogUtil logUtil) {
        this.logUtil = logUtil;
    }

    public void setDeviceUtil(DeviceUtil deviceUtil) {
        this.deviceUtil = deviceUtil;
    }

    public MutableLiveData<String> getSerialNumber() {
        return this.serialNumber;
    }

    /**
     * postValue delivers on the main thread later, so a getValue right after this may still return
     * the old serial.
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber.postValue(serialNumber);
    }

    public MutableLiveData<String> getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model.postValue(model);
    }

    public MutableLiveData<String> getMacAddress() {
        return this.macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress.postValue(macAddress);
    }

    public MutableLiveData<String> getReleaseNumber() {
        return this.releaseNumber;
    }

    public void setReleaseNumber(String value) {
        this.releaseNumber.postValue(value);
    }

    /**
     * Same result as currentDataTime below; both delegate to DateUtil.
     */
    public String currentDateTime() {
        return DateUtil.getCurrentDataTime();
    }

    public MutableLiveData<String> getRunDir() {
        return this.runDir;
    }

    public void setRunDir(String runDir) {
        this.runDir.postValue(runDir);
    }

    public MutableLiveData<Boolean> getConnected() {
        return this.connected;
    }

    public void setConnected(Boolean connected) {
        this.connected.postValue(connected);
    }

    public MutableLiveData<Boolean> getNeedToReboot() {
        return this.needToReboot;
    }

    public void setNeedToReboot(Boolean needToReboot) {
        this.needToReboot.postValue(needToReboot);
    }

    public MutableLiveData<Boolean> getIsInputLogin() {
        return this.isInputLogin;
    }

    public MutableLiveData<Boolean> getIsAppliedLogin() {
        return this.isAppliedLogin;
    }

    public MutableLiveData<Boolean> getIsAttachDevice() {
        return this.isAttachDevice;
    }

    public void setIsAttachDevice(boolean isAttachDevice) {
        this.isAttachDevice.postValue(isAttachDevice);
    }

    public MutableLiveData<Boolean> getIsLoginWithDefault() {
        return this.isLoginWithDefault;
    }

    public void setIsLoginWithDefault(boolean value) {
        this.isLoginWithDefault.postValue(value);
    }

    public MutableLiveData<Boolean> getIsResetting() {
        return this.isResetting;
    }

    public void setIsResetting(Boolean resetting) {
        this.isResetting.postValue(resetting);
    }

    public MutableLiveData<Boolean> getIsSecondary() {
        return this.isSecondary;
    }

    public MutableLiveData<List<String>> getListPort() {
        return listPort;
    }

    public boolean isAOS6x() {
        return this.isAOS6x;
    }

    /**
     * True starts the login flow as a user action, so failures show a toast; false logs the
     * session out.
     */
    public void connectDevice(boolean doConnectDevice) {
        if (doConnectDevice) {
            Toast.makeText(this.appContext, "Connecting to device", Toast.LENGTH_SHORT).show();
            checkConnection(true);
        } else {
            Toast.makeText(this.appContext, "Disconnecting to device", Toast.LENGTH_SHORT).show();
            disconnectDevice();
        }
    }

    public int getAmountChassis() {
        return amountChassis;
    }

    /**
     * Sends exit and waits for either a login prompt or the exit confirmation. The completion
     * handler resets state whether or not the device answered in time.
     */
    public void disconnectDevice() {
        CmdExecutor.aCmd()
                .send("exit")
                .response().regex(".*(login:|login :|Confirm exit (Y/N)?).*")
                .custom(new CmdActor() {
                    @Override
                    public CmdActor doNext(CmdActor current, String result) {
                        // Trimmed so that trailing spaces or line breaks do not hide the prompt
                        // from endsWith.
                        result = result.trim();
                        // A login prompt means the logout is done, so the chain stops; the empty
                        // branch falls through to the return below.
                        if (result.endsWith(LOGIN_PROMPT) || result.endsWith(LOGIN_PROMPT_6X)) {

                        } else if (result.endsWith(CONFIRM_EXIT_Y_N)) {
                            // Answers the confirmation with Y and waits for the login prompt; null
                            // means nothing runs after that.
                            return getConfirmExitCmd(null);
                        } else {
                            return null;
                        }
                        return null;
                    }
                })
                .consume(new ResultCallBackAdapter() {
                    @Override
                    public void onComplete(String data, String error, boolean isTimeout) {
                        // Runs on success, timeout or error alike, so the UI always returns to the
                        // logged-out state.
                        clearLoggedInState();
                        closeSession();
                    }
                });
    }

    /**
     * Resets session-only values. Posting isLoginWithDefault as true makes the next
     * checkConnection try the default credentials again, and an empty port list is posted.
     */
    void closeSession() {
        password = "";
         currentSlot = 1;
         amountChassis = 1;
        this.isSecondary.postValue(false);
        this.isInputLogin.postValue(false);
        this.isLoginWithDefault.postValue(true);
        this.listPort.postValue(new ArrayList<>());
    }

    /**
     * Wakes the console with a blank line and picks the first step from the reply: log in, retry
     * the password, confirm an exit, or read the prompt of an already open session. triggerByUser
     * only controls whether failures post isAppliedLogin false and show a toast.
     */
    public void checkConnection(boolean triggerByUser) {
        // Typed credentials are only used once loginTrigger has turned isLoginWithDefault off.
        if (isLoginWithDefault.getValue()) {
            this.userName = DEFAULT_USERNAME;
            this.password = DEFAULT_PASSWORD;
        }
        // Clears exceptionCommand from any earlier attempt, so a stale parse failure cannot block
        // completeLogin.
        resetRebootInfo();
        // The blank line makes the console print its current prompt, which decides the first
        // branch below.
        CmdExecutor.aCmd()
                .send("")
                .response().regex(MATCH_ANY_CHAR_REG)
                .custom(new CmdActor() {
                    @Override
                    public CmdActor doNext(CmdActor current, String newRs) {
                        // Trimmed so that endsWith checks in the branch at the end see the prompt
                        // as the last characters.
                        newRs = newRs.trim();
                        /** Check Session prompt and microcode**/
                        CmdExecutor showMicrocode = CmdExecutor.aCmd();
                        showMicrocode.send(SHOW_MICROCODE_CMD)
                                .response().ew(sessionPrompt)
                                .custom(new CmdActor() {
                                    @Override
                                    public CmdActor doNext(CmdActor current, String newResult) {
                                        // A missing version does not stop the chain: the N/A
                                        // fallback still yields a SoftwareVersion, since
                                        // getSoftwareVersion only returns null for null or empty
                                        // text.
                                        Pattern pattern = Pattern.compile(MATCH_VERSION);
                                        Matcher matcher = pattern.matcher(newResult);

                                        if (matcher.find()) {
                                            softwareVersion = getSoftwareVersion(matcher.group());
                                        } else {
                                            softwareVersion = getSoftwareVersion("N/A");
                                        }
                                        // Must run before the stack command is chosen, because
                                        // isAOS6x decides which topology command is sent.
                                        updateAOSVersion(softwareVersion.getReleaseNumber());
                                        final String SHOW_STACK_CMD;
                                        // Both outputs are parsed the same way by
                                        // parseRowNoInfoKeyTable in the next step.
                                        if (isAOS6x) {
                                            SHOW_STACK_CMD = "show stack topology";
                                        } else {
                                            SHOW_STACK_CMD = "show virtual-chassis topology";
                                        }

                                        CmdExecutor topology = CmdExecutor.aCmd();
                                        topology.send(SHOW_STACK_CMD)
                                                .response().ew(sessionPrompt)
                                                .custom(new CmdActor() {
                                                    @Override
                                                    public CmdActor doNext(CmdActor current, String topologyResult) {
                                                        CmdExecutor showChassis = CmdExecutor.aCmd();
                                                        showChassis.send(SHOW_CHASSIS_CMD)
                                                                .response().ew(sessionPrompt)
                                                                .custom(new CmdActor() {
                                                                    @Override
                                                                    public CmdActor doNext(CmdActor current, String newResult) {
                                                                        // The running CMM is read from the full show chassis
                                                                        // text, before any slicing.
                                                                        String runCMM = getRunningCMM(newResult);

                                                                        boolean notRead = false;
                                                                        List<List<String>> dataText;
                                                                        try {
                                                                            // Parse failures record the command name and stop
                                                                            // the chain, so completion shows a dialog naming it.
                                                                            dataText = CliDataTableUtils.parseRowNoInfoKeyTable(topologyResult, SHOW_STACK_CMD, sessionPrompt, true);
                                                                            amountChassis = dataText.size();
                                                                        } catch (Exception e) {
                                                                            exceptionCommand = SHOW_STACK_CMD;
                                                                            return null;
                                                                        }
                                                                        // Only the first row of the topology is checked
                                                                        if (!dataText.isEmpty()) {
                                                                            List<String> chassis = dataText.get(0);
                                                                            // Tries two column pairs: if column 0 contains the
                                                                            // running CMM, the slot is in column 2; if the CMM
                                                                            // contains column 1, the slot is in column 3. Both
                                                                            // compare case-insensitively.
                                                                            if (runCMM != null && chassis.get(0).toUpperCase().contains(runCMM.toUpperCase())) {
                                                                                // parseInt throws on a non-numeric cell; that
                                                                                // exception is not caught in this block.
                                                                                currentSlot = Integer.parseInt(chassis.get(2));
                                                                            } else if (runCMM != null && runCMM.toUpperCase().contains(chassis.get(1).toUpperCase())) {
                                                                                currentSlot = Integer.parseInt(chassis.get(3));
                                                                            } else {
                                                                                // No match leaves currentSlot at its previous value
                                                                                // and skips the slicing below.
                                                                                notRead = true;
                                                                            }
                                                                        }

                                                                        // When neither topology column matched the running
                                                                        // CMM, or there is none, the whole show chassis
                                                                        // output is parsed unsliced.
                                                                        if (!notRead) {
                                                                            boolean is6x = newResult.contains("Chassis ID");
                                                                            // Keeps only the block for the current slot, from
                                                                            // "Chassis <slot>" (or the start, when it is not
                                                                            // there) up to "Chassis <slot+1>", or to the end
                                                                            // when no next block exists. AOS 6 output
                                                                            // labels blocks "Chassis ID <n>". Example: with
                                                                            // currentSlot 2 the text runs from "Chassis 2" to
                                                                            // just before "Chassis 3".
                                                                            newResult = newResult.substring(Math.max(0, newResult.indexOf(is6x ? "Chassis ID "+ currentSlot : "Chassis "+ currentSlot)), newResult.indexOf(is6x ? "Chassis ID "+( currentSlot +1) : "Chassis "+( currentSlot +1)) == -1 ? newResult.length() : newResult.indexOf(is6x ? "Chassis ID "+( currentSlot +1) : "Chassis "+( currentSlot +1)));
                                                                        }

                                                                        // Built here but only returned when a model is
                                                                        // found; otherwise it is left unused.
                                                                        CmdExecutor createSession = CmdExecutor.aCmd();


                                                                        //parse text (data)
                                                                        chassisInfo = getChassisInfo(newResult);
                                                                        String model = chassisInfo == null ? null : chassisInfo.getModelName();

                                                                        // Missing chassis details or model end the chain
                                                                        // with no session commands sent. Model names
                                                                        // starting OS6350 or OS6450 get the AOS 6 PoE
                                                                        // command, and all others get the slot-based
                                                                        // form. Both then turn off console syslog output.
                                                                        if (model == null) {
                                                                            return null;
                                                                        } else if (model.startsWith("OS6350") || model.startsWith("OS6450")) {
                                                                            createSession.send(ACTIVE_POE_SERVICE_CMD_6X)
                                                                                    .response().ew(sessionPrompt)
                                                                                    .send("no swlog output console")
                                                                                    .response().ew(sessionPrompt);
                                                                        } else {
                                                                            createSession.send(ACTIVE_POE_SERVICE_CMD_8X)
                                                                                    .response().ew(sessionPrompt)
                                                                                    .send("no swlog output console")
                                                                                    .response().ew(sessionPrompt);
                                                                        }
                                                                        return createSession;
                                                                    }
                                                                });
                                                        return showChassis;
                                                    }
                                                });
                                        return topology;
                                    }
                                });

                        // Decides whether to continue at all: a secondary unit ends the chain
                        // before any microcode or chassis commands.
                        CmdExecutor runningDir = CmdExecutor.aCmd();
                        runningDir.send(SHOW_RUNNING_DIRECTORY_CMD)
                                .response().ew(sessionPrompt)
                                .custom(new CmdActor() {
                                    @Override
                                    public CmdActor doNext(CmdActor current, String newResult) {
                                        String runDir = getRunningDir(newResult);

                                        // Run directory is compared case-insensitively with
                                        // WORKING; any other value, or none, counts as certified
                                        // in completeLogin.
                                        isRunningFromWorking = runDir != null && runDir.equalsIgnoreCase(WORKING);
                                        // Either marker anywhere in the output counts, including
                                        // inside longer words.
                                        boolean isSecondary = newResult.contains("SLAVE-PRIMARY") || newResult.contains("SECONDARY");
                                        DeviceViewModel.this.isSecondary.postValue(isSecondary);
                                        // Ending here still reaches the completion handler as a
                                        // normal finish, so completeLogin runs with whatever
                                        // chassisInfo holds.
                                        if (isSecondary) {
                                            return null;
                                        }
                                        return showMicrocode;
                                    }
                                });

                        CmdExecutor showSessionConfig = CmdExecutor.aCmd();
                        // Waits, sends two break signals to clear any partial line, then asks for
                        // the session config and waits again before reading whatever has arrived.
                        showSessionConfig.wait(1000).ctrlBreak().ctrlBreak().send(SHOW_SESSION_CONFIG_CMD).wait(1000)
                                .response().regex(MATCH_ANY_CHAR_REG)
                                .custom(new CmdActor() {
                                    @Override
                                    public CmdActor doNext(CmdActor current, String result) {
                                        String prompt;
                                        // If neither key is in the table the lookup returns null
                                        // and the fallback below applies.
                                        if (result.contains(DEFAULT_FULL_PROMPT)) {
                                            prompt = CliDataTableUtils.parseETable(result).get(DEFAULT_FULL_PROMPT);
                                        } else {
                                            prompt = CliDataTableUtils.parseETable(result).get(DEFAULT_PROMPT);
                                        }
                                        // Trimmed so trailing spaces in the table cell do not
                                        // break the endsWith prompt checks later.
                                        sessionPrompt = (prompt == null ? "->" : prompt.trim());
                                        return runningDir;
                                    }
                                });

                        CmdExecutor sendPassword = CmdExecutor.aCmd();
                        // Waits one second before reading, since an authentication failure can
                        // arrive after other output.
                        sendPassword.send(password).wait(1000)
                                .response()
                                .regex(MATCH_ANY_CHAR_REG)
                                .custom(new CmdActor() {
                                    @Override
                                    public CmdActor doNext(CmdActor current, String newResult) {
                                        // No failure text means the login is taken as accepted and
                                        // the chain moves to the session config.
                                        boolean isErrorLogin = newResult.trim().contains(AUTHENTICATION_FAILED);
                                        if (!isErrorLogin) {
                                            showRetryDialog = false;
                                            return showSessionConfig;
                                        } else {
                                            // Polls with a blank line every 100 ms to collect text
                                            // that arrived after the first read.
                                            CmdExecutor tryToGetAllDataAfterSendPassword = CmdExecutor.aCmd();
                                            tryToGetAllDataAfterSendPassword.send("").wait(100)
                                                    .response().regex(MATCH_ANY_CHAR_REG).custom(new CmdActor() {
                                                @Override
                                                public CmdActor doNext(CmdActor current, String newResult) {
                                                    newResult = newResult.trim();
                                                    boolean isErrorLogin = newResult.contains(AUTHENTICATION_FAILED);
                                                    if (!isErrorLogin) {
                                                        showRetryDialog = false;
                                                        return showSessionConfig;
                                                    }
                                                    // A fresh password prompt means the device wants the
                                                    // password again; the chain stops and completeLogin
                                                    // later asks for other credentials.
                                                    if (newResult.endsWith(PASSWORD_PROMPT) || newResult.endsWith(PASSWORD_PROMPT_6X)) {
                                                        showRetryDialog = true;
                                                        return null;
                                                    }
                                                    // Example: the counter starts at 1, so polls run
                                                    // with 1, then 2, then 3; at 3 the check fails and
                                                    // the retry flag is set.
                                                    if (sendPasswordWaitingTimes < MAX_WAITING_TIMES) {
                                                        sendPasswordWaitingTimes++;
                                                        return tryToGetAllDataAfterSendPassword;
                                                    } else {
                                                        showRetryDialog = true;
                                                    }
                                                    return null;
                                                }
                                            });
                                            // Reset on every new failure, so each password attempt
                                            // gets its own polling budget.
                                            sendPasswordWaitingTimes = 1;
                                            return tryToGetAllDataAfterSendPassword;
                                        }
                                    }
                                });

                        CmdExecutor sendUsername = CmdExecutor.aCmd();
                        // Waits for either password prompt spelling anywhere in the reply before
                        // sending the password.
                        sendUsername.send(userName)
                                .response().regex(".*(" + PASSWORD_PROMPT + OR_CHAR + PASSWORD_PROMPT_6X + ").*")
                                .custom(new CmdActor() {
                                    @Override
                                    public CmdActor doNext(CmdActor current, String newResult) {
                                        return sendPassword;
                                    }
                                });

                        CmdExecutor checkPrompt = CmdExecutor.aCmd();
                        // With the session already open, a break makes the console echo its
                        // prompt, possibly on several lines.
                        checkPrompt.ctrlBreak()
                                .response().regex(MATCH_ANY_CHAR_REG)
                                .custom(new CmdActor() {
                                    @Override
                                    public CmdActor doNext(CmdActor current, String newRs) {
                                        newRs = newRs.trim();
                                        // Handles both CRLF and LF line endings from the serial
                                        // port.
                                        String[] lines = newRs.split("\r\n|\n");
                                        boolean allLinesIdentical = true;
                                        // Compares each line with the one before it; a single line
                                        // passes trivially.
                                        for (int i = 1; i < lines.length; i++) {
                                            if (!lines[i-1].equalsIgnoreCase(lines[i])) {
                                                allLinesIdentical = false;
                                                break;
                                            }
                                        }
                                        if (allLinesIdentical) {
                                            // Only identical lines are trusted as a prompt;
                                            // otherwise the previous sessionPrompt stays.
                                            sessionPrompt = lines[lines.length - 1];
                                        }

                                        // Skips session config, since the prompt was just read
                                        // directly.
                                        return runningDir;
                                    }
                                });


                        // Clears old device values first, so a failed login never leaves the
                        // previous device's details on screen.
                        if (newRs.endsWith(LOGIN_PROMPT) || newRs.endsWith(LOGIN_PROMPT_6X)) {
                            clearLoggedInState();
                            return sendUsername;
                        } else if (newRs.contains(AUTHENTICATION_FAILED)) {
                            // An authentication failure ending in a password prompt retries the
                            // password directly; ending in the exit confirmation, it confirms and
                            // then logs in from the username.
                            if (newRs.endsWith(PASSWORD_PROMPT) || newRs.endsWith(PASSWORD_PROMPT_6X)) {
                                clearLoggedInState();
                                return sendPassword;
                            } else if (newRs.endsWith(CONFIRM_EXIT_Y_N)) {
                                // Confirming exit returns the console to the login prompt that
                                // sendUsername waits for.
                                return getConfirmExitCmd(sendUsername);
                            }
                        } else {
                            // No login prompt and no failure text means a session is already
                            // logged in.
                            return checkPrompt;
                        }
                        // Reached only when failure text has neither a password prompt nor the
                        // exit confirmation after it; nothing further is sent.
                        return null;
                    }
                }).consume(new ResultCallBackAdapter() {
            @Override
            public void onComplete(String data, String error, boolean isTimeout) {
                // Runs first on every outcome, before any state is changed.
                logUtil.checkPermissions();
                // A timeout or error always clears the device details, but only a user-triggered
                // attempt reports it.
                if (isTimeout || error != null) {
                    if (triggerByUser) {
                        DeviceViewModel.this.isAppliedLogin.postValue(false);

                        error = isTimeout ? "Execution timeout" : error;
                        Toast.makeText(appContext, ("Error when connecting to device: " + error), Toast.LENGTH_LONG).show();
                    }
                    clearLoggedInState();
                } else {
                    // A recorded parse failure takes precedence over completing the login.
                    if (exceptionCommand != null && !TextUtils.isEmpty(exceptionCommand)) {
                        showDialog(appContext.getString(R.string.exception_catch_generic, exceptionCommand));
                    } else {
                        completeLogin(chassisInfo, softwareVersion);
                    }
                }
            }
        });
    }

    /**
     * Sends Y, waits for a login prompt, then hands over to nextCmd; passing null ends after the
     * confirmation.
     */
    public CmdExecutor getConfirmExitCmd(CmdExecutor nextCmd) {
        CmdExecutor confirmExitCmd = CmdExecutor.aCmd();
        confirmExitCmd.send(Y_LITERAL)
                .response().regex(".*(login:|login :).*")
                .custom(new CmdActor() {
                    @Override
                    public CmdActor doNext(CmdActor current, String result) {
                        return nextCmd;
                    }
                });
        return confirmExitCmd;
    }

    /**
     * Posts empty details and disconnected state, and drops the parsed objects so completeLogin
     * cannot reuse them.
     */
    public void clearLoggedInState() {
        setSerialNumber("");
        setModel("");
        setMacAddress("");
        setReleaseNumber("");
        setRunDir("");
        setConnected(false);
        chassisInfo = null;
        softwareVersion = null;
    }

    /**
     * Turns the parsed chassis into UI state. A supported model is either reported as connected
     * (certified) or has its ports fetched first (working); an unknown or missing model clears
     * everything and may start a credentials retry.
     */
    private void completeLogin(ChassisInfo chassisInfo, SoftwareVersion softwareVersion) {
        boolean isSupported;
        if (chassisInfo != null) {
            final String model = chassisInfo.getModelName();
            isSupported = false;
            // Prefix match: a model name that starts with any listed entry is accepted.
            for (String supportedModel: supportedModels) {
                if (model.startsWith(supportedModel)) {
                    isSupported = true;
                    break;
                }
            }
            if (isSupported) {
                String serialNumber = chassisInfo.getSerialNumber();
                String macAddress = chassisInfo.getMacAddress();
                String releaseNumber = softwareVersion.getReleaseNumber();

                this.setSerialNumber(serialNumber);
                this.setMacAddress(macAddress);
                this.setReleaseNumber(releaseNumber);
                // Working sessions post model and connected only after getInfoPort's port query
                // finishes; certified sessions post them now and flag a reboot.
                if (isRunningFromWorking) {
                    this.setRunDir("Working");
                    // Model is passed on so getInfoPort can post it together with the connected
                    // state.
                    getInfoPort(model);
                } else {
                    this.setModel(model);
                    this.setRunDir("Certified");
                    // Sets needToReboot, which resetRebootInfo clears at the next connection
                    // attempt.
                    this.setRebootInfo(chassisInfo);
                    this.isAppliedLogin.postValue(true);
                    this.isInputLogin.postValue(false);
                    this.setConnected(true);
                }
            } else {
                this.isAppliedLogin.postValue(false);
                Toast.makeText(appContext, "Not supported device", Toast.LENGTH_LONG).show();
                clearLoggedInState();
            }
        } else {
            clearLoggedInState();
            this.isAppliedLogin.postValue(false);
            isSupported = false;
        }
        // Reads the current LiveData value; the secondary flag posted by the running-directory
        // step may not have been delivered yet.
        if (this.isSecondary.getValue()) {
            showDialog(appContext.getString(R.string.cannot_apply_to_secondary_device));
        }
        // Clears again for both unsupported and missing chassis; a retry prompt only follows a
        // rejected password.
        if (!isSupported) {
            clearLoggedInState();
            this.isAppliedLogin.postValue(false);
            if (showRetryDialog) {
                loginTrigger();
            }
        }
    }

    /**
     * Sends a blank line to resync on the prompt, then lists interfaces. Every outcome ends by
     * posting the model, connected, and applied-login state.
     */
    private void getInfoPort(final String model) {
        // Starts from an empty list so rows from an earlier device are not kept.
        listPort.postValue(new ArrayList<>());
        CmdExecutor.aCmd()
                .send("")
                .response().ew(sessionPrompt)
                .send(SHOW_INTERFACE_PORT)
                .response().ew(sessionPrompt)
                .consume(new ResultCallBackAdapter() {
                    @Override
                    public void onComplete(String data, String error, boolean isTimeout) {
                        super.onComplete(data, error, isTimeout);
                        // Collected before the timeout check; only used when the command itself
                        // succeeded.
                        String errors = getErrors(data).toString();
                        if (isTimeout || error != null) {
                            error = isTimeout ? "Execution timeout" : error;
                            Toast.makeText(appContext, error, Toast.LENGTH_SHORT).show();
                        } else {
                            if (TextUtils.isEmpty(errors)) {
                                try {
                                    List<List<String>> dataText = CliDataTableUtils.parseRowNoInfoKeyTable(data, SHOW_INTERFACE_PORT, sessionPrompt, true);
                                    if (!dataText.isEmpty()) {
                                        for (int i = 0; i < dataText.size(); i++) {
                                            // Rows with more than two cells are taken as port
                                            // rows, and their first cell is the port name.
                                            if (dataText.get(i).size() > 2) {
                                                listPort.getValue().add(dataText.get(i).get(0));
                                            }
                                        }
                                        // Posting the same list object again notifies observers of
                                        // the added entries.
                                        listPort.postValue(listPort.getValue());
                                    }
                                } catch (Exception e) {
                                    showDialog(appContext.getString(R.string.exception_catch_generic,SHOW_INTERFACE_PORT));
                                }
                            } else {
                                showDialog(errors);
                            }
                        }

                        // Runs whether parsing failed or not, so a port-list problem does not
                        // block the connected state.
                        DeviceViewModel.this.setModel(model);
                        DeviceViewModel.this.setConnected(true);
                        DeviceViewModel.this.isInputLogin.postValue(false);
                        DeviceViewModel.this.isAppliedLogin.postValue(true);
                    }
                });
    }

    /**
     * Gathers device error text: each line starting with "ERROR: " begins an error, and following
     * lines are added until a line contains sessionPrompt. Example: "ERROR: Invalid entry", "at
     * 3", "->" gives "Invalid entry\nat 3\n".
     */
    public StringBuilder getErrors(String dataString) {
        StringBuilder builder = new StringBuilder();
        if (dataString != null && dataString.length() > 0) {
            String[] lines = dataString.split("\n");
            boolean isError = false;
            if (lines.length > 0) {
                for (String line : lines) {
                    line = line.trim();
                    if (line.length() > 1) {
                        if (line.startsWith("ERROR: ")) {
                            builder.append(line.replaceAll("ERROR: ", ""));
                            builder.append("\n");
                            isError = true;
                        } else {
                            // Any line containing the prompt ends the current error block.
                            boolean isNormalText = line.contains(sessionPrompt);
                            if (isError && !isNormalText) {
                                builder.append(line);
                                builder.append("\n");
                            } else if (isNormalText) {
                                isError = false;
                            }
                        }
                    }
                }
            }
        }
        return builder;
    }

    /**
     * First failure with default credentials switches to typed credentials by showing the input
     * form; failure with typed credentials shows the retry dialog.
     */
    private void loginTrigger() {
        this.isAppliedLogin.postValue(false);

        // Reads the current value; the false posted below makes the next failure take the dialog
        // branch.
        if (isLoginWithDefault.getValue()) {
            this.isInputLogin.postValue(true);

            isLoginWithDefault.postValue(false);
        } else {
            // Both buttons only close the dialog; the instance is kept and shown again on later
            // failures.
            if (retryCredentialsDialog == null) {
                retryCredentialsDialog = new AlertDialog.Builder(appContext)
                        .setTitle(R.string.retry_to_login_to_device)
                        .setMessage(appContext.getString(R.string.failed_to_login_to_device_dialog_message, appContext.getString(R.string.temp_switch_credentials)))
                        .setPositiveButton(R.string.ok, (dialogInterface, i) -> {

                        }).setOnCancelListener(dialogInterface -> {

                        }).create();
            }
            retryCredentialsDialog.show();
        }
        // Cleared so the next completeLogin does not trigger another retry by itself.
        showRetryDialog = false;
    }

    /**
     * A null chassis keeps the previous model but still marks a reboot as needed.
     */
    private void setRebootInfo(ChassisInfo chassisInfo) {
        if (chassisInfo != null) {
            rebootDeviceModel = chassisInfo.getModelName();
        }
        this.setNeedToReboot(true);
    }

    /**
     * setValue, unlike postValue, applies at once and must be called on the main thread, so
     * needToReboot is already false when the command chain starts.
     */
    private void resetRebootInfo() {
        rebootDeviceModel= "";
        exceptionCommand = null;
        // Also reached through checkConnection, so that method must be called on the main thread
        // too.
        this.needToReboot.setValue(false);
    }

    public String getRebootDeviceModel() {
        return rebootDeviceModel;
    }

    /**
     * Returns the running configuration field of show running-directory, or null when the text or
     * the field is empty.
     */
    public String getRunningDir(String data) {
        if (data != null && !data.isEmpty()) {
            String runningCfg;
            Map<String, String> map = CliDataTableUtils.parseVTable(data);

            runningCfg = map.get(RUNNING_CONFIGURATION);
            if (runningCfg == null || runningCfg.isEmpty()) {
                return null;
            }
            return runningCfg;
        } else {
            return null;
        }
    }

    /**
     * Same lookup pattern as getRunningDir, for the Running CMM field of show chassis.
     */
    public String getRunningCMM(String data) {
        if (data != null && !data.isEmpty()) {
            String runningCMM;
            Map<String, String> map = CliDataTableUtils.parseVTable(data);

            runningCMM = map.get("Running CMM");
            if (runningCMM == null || runningCMM.isEmpty()) {
                return null;
            }
            return runningCMM;
        } else {
            return null;
        }
    }

    /**
     * Needs serial, MAC and model all non-empty; any one missing gives null, which ends the login
     * chain.
     */
    public ChassisInfo getChassisInfo(String data) {
        if (data != null && !data.isEmpty()) {
            Map<String, String> map = CliDataTableUtils.parseVTable(data);
            String serialNumberTxt = map.get(SERIAL_NUMBER);
            String macAddrText = map.get(MAC_ADDRESS);
            String modelNameTxt = map.get(MODEL_NAME);
            if (serialNumberTxt == null || serialNumberTxt.isEmpty() ||
                    modelNameTxt == null || modelNameTxt.isEmpty() ||
                    macAddrText == null || macAddrText.isEmpty()) {
                return null;
            }
            return new ChassisInfo(serialNumberTxt, macAddrText, modelNameTxt);
        } else {
            return null;
        }
    }

    /**
     * Any non-empty text, including "N/A", yields an object; only null or empty gives null.
     */
    public SoftwareVersion getSoftwareVersion(String data) {
        if (data != null && !data.isEmpty()) {
            return new SoftwareVersion(data);
        } else {
            return null;
        }
    }

    /**
     * Unboxes the current value; the constructor's false avoids a null here.
     */
    public boolean isCentralSwitch() {
        return getIsCentralSwitch().getValue();
    }

    public MutableLiveData<Boolean> getIsCentralSwitch() {
        return this.isCentralSwitch;
    }

    public void setIsCentralSwitch(Boolean isCentralSW) {
        this.isCentralSwitch.postValue(isCentralSW);
    }

    public MutableLiveData<Boolean> getIs6860() {
        return this.is6860;
    }

    public void setIs6860(Boolean is6860) {
        this.is6860.postValue(is6860);
    }

    public MutableLiveData<Boolean> getIs6350() {
        return this.is6350;
    }

    public void setIs6350(boolean is6350) {
        this.is6350.postValue(is6350);
    }

    public MutableLiveData<Boolean> getAllowToLockDevice() {
        return allowToLockDevice;
    }

    public void setAllowToLockDevice(Boolean allowToLockDevice) {
        this.allowToLockDevice.postValue(allowToLockDevice);
    }

    /**
     * Reads the first dot-separated field: 8 or more clears isAOS6x, 6 or 7 sets it. Example:
     * "8.7.98.R03" gives false, "6.7.2.107.R04" gives true, and "N/A" fails parseInt and resets.
     */
    public void updateAOSVersion(String aosVersion) {
        try {
            String[] versions = aosVersion.split("\\.");

            // split always returns at least one element for non-empty text, so the else branch is
            // only a guard.
            if (versions.length >= 1) {
                if (Integer.parseInt(versions[0]) >= 8) {
                    isAOS6x = false;
                } else if (Integer.parseInt(versions[0]) >= 6) {
                    isAOS6x = true;
                } else {
                    resetAOSFlags();
                }
            } else {
                resetAOSFlags();
            }
        } catch (Exception e) {
            resetAOSFlags();
        }
    }

    /**
     * Leaves isAOS6x false, so the virtual-chassis topology command is used.
     */
    private void resetAOSFlags() {
        isAOS6x = false;
    }

    /**
     * Confirming starts a full reset with no extra wait and the reboot message below.
     */
    public void showResetToFactoryDialog() {
        new android.app.AlertDialog.Builder(appContext)
                .setMessage(R.string.reset_factory_to_default_message)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                    boolean isFactoryReset = true;
                    String successfulMessage = "Switch configuration has been removed, and the switch is in the process of rebooting. Please disconnect the cable from the Android device and look for OK LED status for system ready before connecting it back.";
                    resetToFactory(isFactoryReset, successfulMessage, 0);
                }).setNegativeButton(R.string.cancel, (dialogInterface, i) -> {

                }).create().show();
    }

    public String currentDataTime() {
        return DateUtil.getCurrentDataTime();
    }

    /**
     * Plain message dialog whose button only closes it; needs appContext to be able to show a
     * dialog.
     */
    public void showDialog(String message) {
        new android.app.AlertDialog.Builder(appContext)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> {

                }).create().show();
    }

    /**
     * Sends optional reset commands, then a reload answered with Y. factoryReset false skips
     * straight to the reload; waitTime is the wait after Y before the result is read.
     */
    public void resetToFactory(boolean factoryReset, String successfulMessage, int waitTime) {
        isResetting.postValue(true);
        List<String> commands = new ArrayList<>();
        String deviceModel = activityCallback.getDeviceModel();
        String rebootCommand, removeLogFile;
        // The model comes from the activity callback, not from this model's LiveData. The first
        // two branches use one reload and rm form, and all other models use the "from working"
        // reload and rm -f.
        if (deviceModel.startsWith("OS6350")) {
            commands.addAll(Arrays.asList(DeviceConstants.OS6350_RESET_CMDS));
            removeLogFile = "rm /flash/working/ov_assistant_applied.txt";
            rebootCommand = "reload working no rollback-timeout";
        } else if (deviceModel.startsWith("OS6450")) {
            commands.addAll(Arrays.asList(DeviceConstants.OS6450_RESET_CMDS));
            removeLogFile = "rm /flash/working/ov_assistant_applied.txt";
            rebootCommand = "reload working no rollback-timeout";
        } else {
            if (deviceModel.startsWith("OS6860")) {
                commands.addAll(Arrays.asList(DeviceConstants.OS6860_RESET_CMDS));
            } else {
                commands.addAll(Arrays.asList(DeviceConstants.OS6900_RESET_CMDS));
            }
            removeLogFile = "rm -f /flash/working/ov_assistant_applied.txt";
            rebootCommand = "reload from working no rollback-timeout";
        }

        // Two breaks first, to clear any partial input before the reset commands.
        CmdConsumer cmdExecutor = CmdExecutor.aCmd()
                .ctrlBreak().ctrlBreak();
        // Each reset command waits for the prompt, so the next is only sent after the device
        // answered.
        if (factoryReset) {
            for (String command : commands) {
                cmdExecutor = cmdExecutor.send(command).response().ew(sessionPrompt);
            }
            cmdExecutor = cmdExecutor.send(removeLogFile).response().ew(sessionPrompt);
        }
        // Reload and Y are sent without waiting for a prompt, since the device may not show one
        // before rebooting.
        cmdExecutor.send(rebootCommand)
                .send(Y_LITERAL)
                .wait(waitTime)
                .consume(new ResultCallBackAdapter() {
                    @Override
                    public void onComplete(String data, String error, boolean isTimeout) {
                        // Reads the serial from the view model held by the callback, which may
                        // differ from this instance.
                        DeviceViewModel viewModel = activityCallback.getDeviceViewModel();
                        String content;
                        if (isTimeout || error != null) {
                            if (isTimeout) {
                                error = "Execution timeout";
                            }
                            // Example: with factoryReset true and a timeout this reads "Failed to
                            // clear existing configuration and trigger reboot from Working:
                            // Execution timeout".
                            content = ("Failed to " + (factoryReset ? "clear existing configuration and " : "") +
                                    "trigger reboot from Working: " + error);
                            logUtil.writeLog(currentDataTime() + ": " + "Failed to " + (factoryReset ? "clear existing configuration and " : "") +
                                    "trigger reboot from Working on device S/N " + viewModel.getSerialNumber().getValue() + ", model " + deviceModel +
                                    ": " + error + "\n");
                        } else {
                            // Success clears the shown device, since the switch is rebooting; "t"
                            // or "T" plus "riggered" forms the logged verb.
                            viewModel.clearLoggedInState();
                            content = successfulMessage;
                            logUtil.writeLog(currentDataTime() + ": " + (factoryReset ? "Cleared existing configuration and t" : "T") + "riggered reboot from Working successfully on device S/N " +
                                    viewModel.getSerialNumber().getValue() + ", model " + deviceModel + "\n");
                        }
                        // Posted on both outcomes before the result dialog is shown.
                        isResetting.postValue(false);
                        showDialog(content);
                    }
                });

    }
}
