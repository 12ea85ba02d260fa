/*
 * Runs a cable (TDR) test on one switch port, chosen from a spinner, by sending CLI commands
 * through CmdExecutor and posting the results to LiveData for the screen. applyCmdPortTdr first
 * turns statistics off on the previously tested port, then reads the chosen port's status and
 * speed. It then starts either the plain test or, for a 1000M port on an OS6350, the extended
 * test. After a fixed wait, the matching show command is parsed and the speed plus per-pair values
 * land in tdrStatisticsList. A "running" error opens a countdown dialog that repeats the same
 * start command up to three times. setActivityCallBack and setAppContext must be called before
 * ports are loaded or a test runs, because serial number, model, logging, dialogs and toasts all
 * come from them.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.tdr;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.ProvisioningConfigurationCallback;
import com.torvitec.ovassistant.feature.provisioning.utils.CliDataTableUtils;
import com.torvitec.ovassistant.feature.provisioning.utils.DateUtil;
import com.torvitec.ovassistant.feature.provisioning.utils.LogUtil;
import com.felhr.serialportexample.CmdConsumer;
import com.felhr.serialportexample.CmdExecutor;
import com.felhr.serialportexample.R;
import com.felhr.serialportexample.ResultCallBackAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Each callback reports to the screen only through the LiveData fields, a dialog, or a toast;
 * results are never returned to the caller.
 */
public class ProvisioningConfigurationTdrViewModel extends ViewModel {
    /**
     * Command pieces are joined by plain concatenation, so their leading and trailing spaces are
     * part of the syntax: INTERFACES + "1/1/5" + TDR_STATISTICS gives "interfaces 1/1/5
     * tdr-statistics".
     */
    public final String TDR_ENABLE_OS6X = " tdr-test-start";
    public final String TDR_ENABLE_OS8X = " tdr enable";
    public final String INTERFACES = "interfaces ";
    public final String SHOW_INTERFACE_PORT = "show interfaces ";
    /**
     * Matched as a substring of the text gathered by getErrors, not compared with it exactly.
     */
    private final String TDR_NOT_SUPPORTED = "TDR is not supported on port";
    public final String TDR_STATISTICS = " tdr-statistics";
    /**
     * Keys looked up in the key/value map that CliDataTableUtils.parseVTable builds from the "show
     * interfaces" output.
     */
    public final String OPERATION_STATUS_KEY = "Operational Status";
    public final String SPEED_KEY = "BandWidth (Megabits)";
    public final String TDR_EXTEND_STATISTICS = " tdr-extended-statistics";
    public final String TDR_ENABLE_TDR_EXTEND_TEST_START = " tdr-extended-test-start";
    public final String NO_TDR_STATISTICS = " no tdr-statistics";
    public final String NO_TDR_EXTEND_STATISTICS = " no tdr-extended-statistics";

    /**
     * True from the start of applyCmdPortTdr until an outcome ends the run; it stays true while
     * the retry dialog counts down.
     */
    MutableLiveData<Boolean> isApplyingPortHealth = new MutableLiveData<>();
    /**
     * Set from the reported speed; the retry dialog reads it again to choose which start command
     * to repeat.
     */
    MutableLiveData<Boolean> is1000MPort = new MutableLiveData<>();

    /**
     * Index into listPort, where index 0 is the "Empty" placeholder.
     */
    private MutableLiveData<Integer> portSelected = new MutableLiveData<>();

    private MutableLiveData<List<String>> listPort = new MutableLiveData<>();

    private MutableLiveData<List<String>> tdrStatisticsList = new MutableLiveData<>();
    /**
     * Index of the last port tested; 0 means none yet, which works only because index 0 is the
     * placeholder and never a real port.
     */
    private int oldPort;
    private ProvisioningConfigurationCallback activityCallBack;
    LogUtil logUtil;
    Context appContext;
    /**
     * Serial number and model are captured once in setActivityCallBack and reused in every log
     * line.
     */
    String sn;
    String model;
    /**
     * Selects the extended test for 1000M ports and the longer 15 s wait before reading plain
     * statistics.
     */
    boolean is6350;
    /**
     * Count of retries after a "running" error; the dialog timer increments it, and every outcome
     * that ends the run resets it to 0.
     */
    int retryTimes;
    /**
     * Built lazily on first use and reused for every later retry.
     */
    AlertDialog retryDialog;
    // The results of the test being retried, which the retry dialog's listener hands on.
    private List<String> retryDataTdr;
    /**
     * Selects the start-command syntax and which columns of the statistics row are kept.
     */
    private boolean isDevice6x;

    public MutableLiveData<List<String>> getListPort() {
        return listPort;
    }

    /**
     * Seeds the port list with a single "Empty" entry, so the spinner has an item before the
     * device's ports arrive and position 0 never names a real port.
     */
    public ProvisioningConfigurationTdrViewModel() {
        listPort.setValue(new ArrayList<String>(Arrays.asList("Empty")));
        portSelected.setValue(0);
        oldPort = 0;
        tdrStatisticsList.setValue(new ArrayList<String>());
        isApplyingPortHealth.setValue(false);
        is1000MPort.setValue(false);
    }

    /**
     * Appends to the existing list, after the placeholder, rather than replacing it, so calling
     * this twice adds the ports twice. The count comes from the device's port number, except that
     * 10 becomes 8: with "24" the first 24 names are appended and the list grows to 25. The
     * argument must hold at least that many names.
     */
    void setListPort(List<String> listPort) {
        List<String> defaultListPort = this.listPort.getValue();
        // Integer.parseInt throws NumberFormatException if the callback's port number is not a
        // plain integer.
        int portNumber = Integer.parseInt(activityCallBack.getDevicePortNumber());

        if (!listPort.isEmpty()) {
            for (int i = 0; i < (portNumber == 10 ? 8 : portNumber); i++) {
                defaultListPort.add(listPort.get(i));
            }
        }

        // postValue lets this run off the main thread; observers see the same list object that was
        // mutated above.
        this.listPort.postValue(defaultListPort);
    }

    MutableLiveData<List<String>> getTdrStatisticsList() {
        return tdrStatisticsList;
    }

    public MutableLiveData<Boolean> getIsApplyingPortHealth() {
        return isApplyingPortHealth;
    }

    MutableLiveData<Integer> getPortSelected() {
        return portSelected;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public MutableLiveData<Boolean> getIs1000MPort() {
        return is1000MPort;
    }

    /**
     * Must come before setListPort and applyCmdPortTdr, which read the callback and the cached
     * values. The model must be non-null because contains is called on it.
     */
    void setActivityCallBack(ProvisioningConfigurationCallback activityCB) {
        this.activityCallBack = activityCB;
        this.logUtil = activityCallBack.getLogUtil();
        sn = activityCallBack.getDeviceViewModel().getSerialNumber().getValue();
        model = activityCallBack.getDeviceViewModel().getModel().getValue();
        is6350 = model.contains("OS6350");
    }

    void setDevice6x(boolean is6x) {
        this.isDevice6x = is6x;
    }

    /**
     * Selections are ignored while the list holds only the placeholder; otherwise the spinner
     * position maps one to one onto listPort indices.
     */
    public void spinnerOnSelectItem(AdapterView<?> parent, View view, int position, long id) {
        if (listPort.getValue().size() > 1) {
            this.portSelected.postValue(position);
        }
    }

    final String currentDataTime() {
        return DateUtil.getCurrentDataTime();
    }

    /**
     * The command chain runs in order: wait for the prompt, switch off statistics on the old port
     * if there is one, then show the new port.
     */
    void applyCmdPortTdr() {
        isApplyingPortHealth.postValue(true);
        //Clear old statistic's data
        tdrStatisticsList.getValue().clear();
        // The list is cleared in place and reposted so observers redraw an empty table before the
        // new test.
        tdrStatisticsList.postValue(tdrStatisticsList.getValue());
        //Initialize for new port!
        is1000MPort.postValue(false);

        String port = listPort.getValue().get(portSelected.getValue());
        String command = SHOW_INTERFACE_PORT + port;
        // The chain starts with ctrlBreak and waits for the session prompt before any command is
        // sent.
        CmdConsumer cmdConsumer = CmdExecutor.aCmd()
                .ctrlBreak()
                .response().ew(DeviceViewModel.sessionPrompt);
        // Both the plain and extended statistics are switched off on the previous port, whichever
        // test ran there.
        if (oldPort != 0) {
            cmdConsumer = cmdConsumer.send(INTERFACES + listPort.getValue().get(oldPort) + NO_TDR_STATISTICS)
                    .response()
                    .ew(DeviceViewModel.sessionPrompt)
                    .send(INTERFACES + listPort.getValue().get(oldPort) + NO_TDR_EXTEND_STATISTICS)
                    .response()
                    .ew(DeviceViewModel.sessionPrompt);
        }
        // The port tested now is the one to turn off before the next test.
        oldPort = portSelected.getValue();
        cmdConsumer.send(command)
                .response().ew(DeviceViewModel.sessionPrompt)
                .consume(new ResultCallBackAdapter() {
                    @Override
                    public void onComplete(String output, String error, boolean timedOut) {
                        super.onComplete(output, error, timedOut);

                        // getErrors returns an empty builder for null output, so this is safe to
                        // compute before the timeout check.
                        String errors = getErrors(output).toString();
                        if (!timedOut && error == null) {
                            if (TextUtils.isEmpty(errors)) {
                                // The port's status and speed are both read from this one map.
                                Map<String, String> dataTable = CliDataTableUtils.parseVTable(output);
                                String status = dataTable.get(OPERATION_STATUS_KEY);
                                List<String> dataTdr = new ArrayList<>();
                                // This is a substring test, so any status text that contains "up"
                                // counts as up.
                                if (status.contains("up")) {
                                    String speed = dataTable.get(SPEED_KEY);
                                    // Keeps only the text before the first comma: "1000, Full"
                                    // becomes "1000". The speed is the first entry of dataTdr and
                                    // is shown ahead of the pair values.
                                    speed = speed.substring(0, speed.indexOf(","));
                                    dataTdr.add(speed);
                                    if (speed.contains("1000")) {
                                        //1000 Mega port --> indicate device is 1000M Port.
                                        is1000MPort.setValue(true);
                                    } else {
                                        is1000MPort.setValue(false);
                                    }
                                    // The extended test runs only for a 1000M port on an OS6350;
                                    // every other case uses the plain test.
                                    if (is1000MPort.getValue() && is6350) {
                                        enableTdrExtend(dataTdr);
                                    } else {
                                        enableTDR(dataTdr);
                                    }
                                } else {
                                    // Port not up: the run ends and a dialog names the port.
                                    isApplyingPortHealth.postValue(false);
                                    showDialog(appContext.getString(R.string.interfaces_up_tdr, port));
                                }
                            } else {
                                isApplyingPortHealth.postValue(false);
                                showDialog(errors);
                            }
                        } else {
                            isApplyingPortHealth.postValue(false);
                            // Timeout or transport error is reported in a toast, not a dialog.
                            String msg = timedOut ? "Execution timeout" : error;
                            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sends an empty line and then the start command, which is "interfaces <port> tdr-test-start"
     * on 6x devices and "interfaces port <port> tdr enable" otherwise. dataTdr, holding the speed,
     * is handed through to the statistics step.
     */
    final void enableTDR(List<String> dataTdr) {
        String port = listPort.getValue().get(portSelected.getValue());
        String command = isDevice6x ? INTERFACES + port + TDR_ENABLE_OS6X : INTERFACES + "port " + port + TDR_ENABLE_OS8X;
        CmdExecutor.aCmd()
                .send("")
                .send(command)
                .response()
                .ew(DeviceViewModel.sessionPrompt)
                .consume(new ResultCallBackAdapter() {
                    @Override
                    public void onComplete(String output, String error, boolean timedOut) {
                        super.onComplete(output, error, timedOut);

                        String errors = getErrors(output).toString();
                        if (!timedOut && error == null) {
                            if (!TextUtils.isEmpty(errors)) {
                                if (errors.contains(TDR_NOT_SUPPORTED)) {
                                    retryTimes = 0;
                                    isApplyingPortHealth.postValue(false);
                                    showDialog(errors);
                                } else if (errors.contains("running")) {
                                    if (retryTimes < 3) {
                                        // Here the message only feeds the log line below; the
                                        // dialog shows its own countdown text.
                                        errors = appContext.getString(R.string.tdr_retry_times, String.valueOf(retryTimes + 1));
                                        showDialogRetry(dataTdr);
                                    } else {
                                        retryTimes = 0;
                                        isApplyingPortHealth.postValue(false);
                                        errors = appContext.getString(R.string.tdr_exceed_retry);
                                        showDialog(errors);
                                    }
                                } else {
                                    retryTimes = 0;
                                    isApplyingPortHealth.postValue(false);
                                    showDialog(errors);
                                }
                            } else {
                                errors = appContext.getString(R.string.tdr_enable_success);
                                // The no-argument Handler posts to the calling thread's Looper, so
                                // this callback must run on a thread that has one.
                                Handler handler = new Handler();
                                //6350 : wait 15 sec, others : wait 10 sec then send command show tdr-statistics
                                handler.postDelayed(() -> issueCommandShowTdr(port, dataTdr), is6350 ? 15000 : 10000);
                            }
                            // Logged for every non-timeout outcome, including success and each
                            // retry.
                            logUtil.writeLog(currentDataTime() + ": "
                                    + appContext.getString(R.string.device_log, sn, model)
                                    + ": "
                                    + errors + "\n");

                        } else {
                            retryTimes = 0;
                            isApplyingPortHealth.postValue(false);
                            String msg = timedOut ? "Execution timeout" : error;
                            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Same flow as enableTDR but uses the extended start command, always waits 15 s, and reads the
     * extended statistics.
     */
    final void enableTdrExtend(List<String> dataTdr) {
        String port = listPort.getValue().get(portSelected.getValue());
        String command = INTERFACES + port + TDR_ENABLE_TDR_EXTEND_TEST_START;
        CmdExecutor.aCmd()
                .send("")
                .send(command)
                .response()
                .ew(DeviceViewModel.sessionPrompt)
                .consume(new ResultCallBackAdapter() {
                    @Override
                    public void onComplete(String output, String error, boolean timedOut) {
                        super.onComplete(output, error, timedOut);

                        String errors = getErrors(output).toString();
                        if (!timedOut && error == null) {
                            if (!TextUtils.isEmpty(errors)) {
                                if (errors.contains(TDR_NOT_SUPPORTED)) {
                                    retryTimes = 0;
                                    isApplyingPortHealth.postValue(false);
                                    showDialog(errors);
                                } else if (errors.contains("running")) {
                                    if (retryTimes < 3) {
                                        errors = appContext.getString(R.string.tdr_extend_retry_times, String.valueOf(retryTimes + 1));
                                        showDialogRetry(dataTdr);
                                    } else {
                                        retryTimes = 0;
                                        isApplyingPortHealth.postValue(false);
                                        errors = appContext.getString(R.string.tdr_extend_exceed_retry);
                                        showDialog(errors);
                                    }
                                } else {
                                    retryTimes = 0;
                                    isApplyingPortHealth.postValue(false);
                                    showDialog(errors);
                                }
                            } else {
                                errors = appContext.getString(R.string.tdr_extend_enable_success);
                                Handler handler = new Handler();
                                //wait 15 sec and then send command show tdr-extended-statistics
                                handler.postDelayed(() -> issueCommandShowTdrExtend6x(port, dataTdr), 15000);
                            }
                            logUtil.writeLog(currentDataTime() + ": "
                                    + appContext.getString(R.string.device_log, sn, model)
                                    + ": "
                                    + errors + "\n");
                        } else {
                            retryTimes = 0;
                            isApplyingPortHealth.postValue(false);
                            String msg = timedOut ? "Execution timeout" : error;
                            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Cuts the output down to the block between the echoed command line and the next prompt. It
     * then takes either the "Pair Polarity"…"Pair Skew" section or the "Cable Length"…"Cable
     * Downshift" section. From each line containing ':' it keeps the text after the first colon,
     * up to the first comma: "X: abc, def" yields "abc". A missing marker makes substring throw,
     * and the caller catches that.
     */
    private List<String> getTdrExtend(String output, String command, boolean isTypePairPolarity) {
        int beginCmd = output.indexOf(DeviceViewModel.sessionPrompt + " " + command);
        // Searching from beginCmd + 1 skips the prompt that begins the echoed command, so the next
        // prompt is found.
        int endCmd = output.indexOf(DeviceViewModel.sessionPrompt, beginCmd + 1);
        output = output.substring(beginCmd, endCmd);

        String section;
        if (isTypePairPolarity) {
            section = output.substring(output.indexOf("Pair Polarity"), output.indexOf("Pair Skew"));
        } else {
            section = output.substring(output.indexOf("Cable Length"), output.indexOf("Cable Downshift"));
        }
        String[] lines = section.split("\n");
        List<String> data = new ArrayList<>();
        for (String s : lines) {
            if (s.contains(":")) {
                s = s.split(":")[1];
                s = s.trim();
                data.add(s.substring(0, s.indexOf(",")));
            }
        }
        return data;
    }

    /**
     * Reads the extended statistics once the wait has passed and interleaves them with the speed
     * already in dataTdr.
     */
    final void issueCommandShowTdrExtend6x(String port, List<String> dataTdr) {
        String command = SHOW_INTERFACE_PORT + port + TDR_EXTEND_STATISTICS;
        CmdExecutor.aCmd()
                .send("")
                .send(command)
                .response()
                .ew(DeviceViewModel.sessionPrompt)
                .consume(new ResultCallBackAdapter() {
                    @Override
                    public void onComplete(String output, String error, boolean timedOut) {
                        super.onComplete(output, error, timedOut);
                        // Any result of this command ends the run, so the retry count and busy
                        // flag are reset before checking it.
                        retryTimes = 0;
                        isApplyingPortHealth.postValue(false);
                        String errors = getErrors(output).toString();
                        if (!timedOut && error == null) {
                            if (TextUtils.isEmpty(errors)) {
                                try {
                                    List<String> polarity = getTdrExtend(output, command, true);
                                    List<String> length = getTdrExtend(output, command, false);
                                    if (!polarity.isEmpty() && !length.isEmpty()) {
                                        // Builds [speed, P1, L1, P2, L2, …] by appending the
                                        // lengths and then inserting each polarity at index 1, 3,
                                        // 5…. With two of each: [S, L1, L2] → [S, P1, L1, L2] →
                                        // [S, P1, L1, P2, L2].
                                        dataTdr.addAll(length);
                                        int index = 1;
                                        for (int i = 0; i < polarity.size(); i++) {
                                            // A polarity containing "positive" is shown as "Ok";
                                            // any other value is shown as read.
                                            dataTdr.add(index, polarity.get(i).contains("positive") ? "Ok" : polarity.get(i));
                                            index += 2;
                                        }
                                        tdrStatisticsList.postValue(dataTdr);
                                    } else {
                                        Toast.makeText(appContext, "Empty", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    // Any parsing failure, such as a missing section marker,
                                    // becomes a dialog naming the command.
                                    showDialog(appContext.getString(R.string.exception_catch_known, "TDR-Extended", command));
                                }
                            } else {
                                showDialog(errors);
                                logUtil.writeLog(currentDataTime() + ": "
                                        + appContext.getString(R.string.device_log, sn, model)
                                        + ": "
                                        + errors + "\n");
                            }
                        } else {
                            String msg = timedOut ? "Execution timeout" : error;
                            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Reads the plain statistics and appends part of the first table row to dataTdr after the
     * speed.
     */
    final void issueCommandShowTdr(String port, List<String> dataTdr) {
        String command = SHOW_INTERFACE_PORT + port + TDR_STATISTICS;
        CmdExecutor.aCmd()
                .send("")
                .send(command)
                .response()
                .ew(DeviceViewModel.sessionPrompt)
                .consume(new ResultCallBackAdapter() {
                    @Override
                    public void onComplete(String output, String error, boolean timedOut) {
                        super.onComplete(output, error, timedOut);
                        // Reset before checking the result, since this command ends the run
                        // whatever it returns.
                        retryTimes = 0;
                        isApplyingPortHealth.postValue(false);
                        String errors = getErrors(output).toString();
                        if (!timedOut && error == null) {
                            if (TextUtils.isEmpty(errors)) {
                                try {
                                    List<List<String>> listResult = CliDataTableUtils.parseRowNoInfoKeyTable(output,
                                            command, DeviceViewModel.sessionPrompt, true);
                                    if (!listResult.isEmpty()) {
                                        List<String> data = listResult.get(0);
                                        if (data.size() > 3) {
                                            // Skips the leading columns, 1 on 6x devices and 3
                                            // otherwise, and always drops the last. For a row of 8
                                            // on a non-6x device, entries 3 to 6 are added. Rows
                                            // of 3 or fewer entries post nothing.
                                            for (int i = isDevice6x ? 1 : 3; i < data.size() - 1; i++) {
                                                dataTdr.add(data.get(i));
                                            }
                                            tdrStatisticsList.postValue(dataTdr);
                                        }
                                    }
                                } catch (Exception e) {
                                    showDialog(appContext.getString(R.string.exception_catch_known, "TDR", command));
                                }
                            } else {
                                showDialog(errors);
                                logUtil.writeLog(currentDataTime() + ": "
                                        + appContext.getString(R.string.device_log, sn, model)
                                        + ": "
                                        + errors + "\n");
                            }
                        } else {
                            String msg = timedOut ? "Execution timeout" : error;
                            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The OK button has no action of its own; the dialog just closes.
     */
    final void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext)
                .setMessage(msg);
        builder.setPositiveButton(appContext.getString(R.string.ok), (dialog, id) -> {

        });

        builder.create().show();
    }

    /**
     * Shows a non-cancelable dialog that counts down from 5 once per second and then repeats the
     * start command. The dialog and its show listener are built once; a new CountDownTimer starts
     * on every show, so each countdown begins again at 5.
     */
    final void showDialogRetry(List<String> dataTdr) {
        if (retryDialog == null) {
            View dialogLayout = LayoutInflater.from(appContext).inflate(R.layout.retry_progress_dialog, null);
            ProgressBar retryProgressBar = dialogLayout.findViewById(R.id.retry_progress);
            TextView retryText = dialogLayout.findViewById(R.id.retry_text);

            retryDialog = new AlertDialog.Builder(appContext)
                    .setView(dialogLayout)
                    .create();

            retryDialog.setCanceledOnTouchOutside(false);
            retryDialog.setCancelable(false);

            retryDialog.setOnShowListener(dialog -> new CountDownTimer(5500, 1000) {
                int cdTime = 5;

                @Override
                public void onTick(long millisUntilFinished) {
                    // The animated setProgress(int, boolean) exists only from API 24 (N); older
                    // versions use the plain setter.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        retryProgressBar.setProgress(cdTime, true);
                    } else {
                        retryProgressBar.setProgress(cdTime);
                    }
                    retryText.setText(appContext.getString(R.string.tdr_retry, String.valueOf(cdTime)));
                    cdTime--;
                }

                @Override
                public void onFinish() {
                    // The retry goes ahead only if the dialog is still showing when the timer
                    // ends.
                    if (retryDialog.isShowing()) {
                        cdTime = 5;
                        retryProgressBar.setProgress(cdTime);
                        retryDialog.dismiss();
                        retryTimes++;
                        // Uses the same test choice as applyCmdPortTdr, so a retry repeats the
                        // command that reported "running".
                        if (is1000MPort.getValue() && is6350) {
                            enableTdrExtend(retryDataTdr);
                        } else {
                            enableTDR(retryDataTdr);
                        }

                    }
                }
            }.start());
        }

        // The listener was created on the first call and cannot see later arguments, so the list
        // to retry with is passed through this field on every show.
        retryDataTdr = dataTdr;
        retryDialog.show();
    }

    /**
     * Collects error text from CLI output. A trimmed line starting with "ERROR: " begins a block
     * and is stored with that text removed; later lines join the block until a line containing the
     * session prompt ends it. Trimmed lines of 0 or 1 characters are skipped. "ERROR: foo", "bar",
     * then a prompt line gives "foo\nbar\n". An empty result means no errors; callers rely on
     * this.
     */
    final StringBuilder getErrors(String output) {
        StringBuilder stringBuilder = new StringBuilder();
        if (output != null && output.length() > 0) {
            String[] lines = output.split("\n");
            if (lines.length > 0) {
                boolean found = false;
                for (String line : lines) {
                    line = line.trim();
                    if (line.length() > 1) {
                        if (line.startsWith("ERROR: ")) {
                            // replaceAll removes every "ERROR: " in the line, not just the leading
                            // one.
                            stringBuilder.append(line.replaceAll("ERROR: ", ""));
                            stringBuilder.append("\n");
                            found = true;
                        } else {
                            boolean foundIndicateSession = line.contains(DeviceViewModel.sessionPrompt);
                            if (found && !foundIndicateSession) {
                                stringBuilder.append(line);
                                stringBuilder.append("\n");
                            } else if (foundIndicateSession) {
                                found = false;
                            }
                        }
                    }
                }
            }
        }
        return stringBuilder;
    }
}
