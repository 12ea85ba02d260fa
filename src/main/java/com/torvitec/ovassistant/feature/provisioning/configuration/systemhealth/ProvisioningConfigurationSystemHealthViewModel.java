/*
 * Sends a fixed batch of switch CLI show commands through CmdExecutor and turns the combined
 * console output into the LiveData that the system health screen observes: uptime, date and time,
 * CPU and memory rows with thresholds, fan rows, and PoE watt totals. setAppContext and
 * setActivityCallBack must run before setDevice6x, because setDevice6x resets every value from
 * string resources through appContext. applyCmdSystemHealth clears the state, runs the commands in
 * order, and in one completion callback parses each section of the output. It finds each section
 * by the session prompt followed by the command text, and reports failures through a dialog and
 * the log.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.systemhealth;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.ProvisioningConfigurationCallback;
import com.torvitec.ovassistant.feature.provisioning.configuration.interfacehealth.ProvisioningConfigurationTimeTableObject;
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

public class ProvisioningConfigurationSystemHealthViewModel extends ViewModel {
    public final String SHOW_HEALTH = "show health ";
    public final String SHOW_HEALTH_THRESHOLD = "show health threshold";
    public final String SHOW_HEALTH_CONFIGURATION = "show health configuration";
    public final String SHOW_FAN = "show fan";
    public final String SHOW_POE_BUDGET_OS8X = "show lanpower slot 1/1";
    public final String SHOW_POE_BUDGET_OS6X = "show lanpower 1";
    public final String SHOW_SYSTEM = "show system";
    /**
     * Indexes into healthMapList: entry 0 is the header row built by loadShowHealth, 1 is the CPU
     * row and 2 is the memory row.
     */
    private final int CPU_POSITION = 1;
    private final int MEMORY_POSITION = 2;
    /**
     * Keys looked up in the parseETable result; their values must parse as integers, otherwise the
     * exception reaches the outer catch and is shown in a dialog.
     */
    private final String CPU_THRSEHOLD_KEY = "CPU Threshold";
    private final String MEMORY_THRSEHOLD_KEY = "Memory Threshold";
    private final String UP_TIME = "Up Time";
    private final String DATE_TIME = "Date & Time";
    private final String MINUTES = "minutes";
    private final String CPU_KEY = "CPU";
    private final String MEMORY_KEY = "MEMORY";
    private final String WATTS = "Watts";
    /**
     * A regex for split, matching either CRLF or LF, so device output splits into lines whichever
     * ending it uses.
     */
    private final String NEW_LINE = "\r\n|\n";
    /**
     * Holds the header row plus the CPU and memory rows; a threshold of -1 marks a row that has no
     * threshold from the device yet.
     */
    private MutableLiveData<List<ProvisioningConfigurationTimeTableObject>> healthMapList = new MutableLiveData<>();
    private ProvisioningConfigurationCallback activityCallBack;
    private MutableLiveData<String> upTime = new MutableLiveData<>();
    private MutableLiveData<String> date = new MutableLiveData<>();
    private MutableLiveData<String> time = new MutableLiveData<>();
    private MutableLiveData<String> totalBudget = new MutableLiveData<>();
    private MutableLiveData<String> totalConsumed = new MutableLiveData<>();
    private MutableLiveData<String> totalAvailable = new MutableLiveData<>();
    private MutableLiveData<String> errorPoE = new MutableLiveData<>();
    private MutableLiveData<String> errorFan = new MutableLiveData<>();
    /**
     * The first inner list is the fan header from resources; parsed fan rows are appended after
     * it.
     */
    private MutableLiveData<List<List<String>>> fanData = new MutableLiveData<>();
    /**
     * True while a command batch is running; starts false in the constructor and is cleared first
     * thing in the completion callback.
     */
    private MutableLiveData<Boolean> isApplyingHealth = new MutableLiveData<>();
    private Context appContext;
    private boolean isDevice6x;
    private LogUtil logUtil;
    private String sn;
    private String model;
    private boolean isSupportPoE;

    MutableLiveData<List<ProvisioningConfigurationTimeTableObject>> getHealthMapList() {
        return healthMapList;
    }

    public MutableLiveData<List<List<String>>> getFanData() {
        return fanData;
    }

    public MutableLiveData<Boolean> getIsApplyingHealth() {
        return isApplyingHealth;
    }

    public MutableLiveData<String> getUpTime() {
        return upTime;
    }

    public MutableLiveData<String> getDate() {
        return date;
    }

    public MutableLiveData<String> getTime() {
        return time;
    }

    public MutableLiveData<String> getTotalBudget() {
        return totalBudget;
    }

    public MutableLiveData<String> getTotalConsumed() {
        return totalConsumed;
    }

    public MutableLiveData<String> getTotalAvailable() {
        return totalAvailable;
    }

    public MutableLiveData<String> getErrorPoE() {
        return errorPoE;
    }

    public MutableLiveData<String> getErrorFan() {
        return errorFan;
    }

    public ProvisioningConfigurationSystemHealthViewModel() {
        isApplyingHealth.setValue(false);
        isSupportPoE = false;
    }

    public void setAppContext(Context context) {
        this.appContext = context;
    }

    public void setActivityCallBack(ProvisioningConfigurationCallback activityCallBack) {
        this.activityCallBack = activityCallBack;
        this.logUtil = activityCallBack.getLogUtil();
        sn = activityCallBack.getDeviceViewModel().getSerialNumber().getValue();
        model = activityCallBack.getDeviceViewModel().getModel().getValue();
        // Example: a model containing "P" such as "OS6450-P24" gives true, but "OS6900-X20" gives
        // false. The device view model must already hold a model value, since contains is called
        // on it.
        isSupportPoE = model.contains("P") && !model.contains("OS6900");
    }

    void setDevice6x(boolean device6x) {
        isDevice6x = device6x;
        // Triggers the reset, so appContext must already be set or the resource lookups fail.
        loadShowHealth();
    }

    private String currentDataTime() {
        return DateUtil.getCurrentDataTime();
    }

    /**
     * Resets every LiveData to empty and rebuilds the tables with their header rows only, so
     * values from a previous run never mix with a new one.
     */
    private void loadShowHealth() {
        upTime.setValue("");
        date.setValue("");
        time.setValue("");
        errorPoE.setValue("");
        errorFan.setValue("");
        List<List<String>> fan = new ArrayList<>();
        fan.add(Arrays.asList(appContext.getResources().getStringArray(R.array.fan_table_array)));
        fanData.setValue(fan);
        totalBudget.setValue("");
        totalConsumed.setValue("");
        totalAvailable.setValue("");
        List<ProvisioningConfigurationTimeTableObject> map = new ArrayList<>();
        // The header row uses the 6x or 8x column labels, chosen by isDevice6x.
        map.add(new ProvisioningConfigurationTimeTableObject("", Arrays.asList(appContext.getResources().getStringArray(isDevice6x ? R.array.os6x_time_line_table_array : R.array.os8x_time_line_table_array)), -1));
        map.add(new ProvisioningConfigurationTimeTableObject(appContext.getString(R.string.cpu), new ArrayList<>(), -1));
        map.add(new ProvisioningConfigurationTimeTableObject(appContext.getString(R.string.memory), new ArrayList<>(), -1));
        healthMapList.setValue(map);
    }

    void applyCmdSystemHealth() {
        if (activityCallBack.getDeviceViewModel().getIsSecondary().getValue()) {
            Toast.makeText(appContext, appContext.getString(R.string.cannot_apply_to_secondary_device), Toast.LENGTH_LONG).show();
            return;
        }
        // Set before the reset and the send, so the screen shows the busy state for the whole
        // batch.
        isApplyingHealth.postValue(true);
        loadShowHealth();
        List<String> listCmd = new ArrayList<>();
        String cmdHealth = "";
        String cmdPoE = "";
        if (isDevice6x) {
            cmdHealth = SHOW_HEALTH_THRESHOLD;
            cmdPoE = SHOW_POE_BUDGET_OS6X;
        } else {
            cmdHealth = SHOW_HEALTH_CONFIGURATION;
            cmdPoE = SHOW_POE_BUDGET_OS8X;
        }
        listCmd.add(cmdHealth);
        listCmd.add(SHOW_SYSTEM);
        listCmd.add(SHOW_HEALTH);
        listCmd.add(SHOW_FAN);
        // The PoE command is only queued for PoE models; otherwise the message is posted at once,
        // and the PoE parsing block below is skipped because it checks the same flag.
        if (isSupportPoE) {
            listCmd.add(cmdPoE);
        } else {
            errorPoE.postValue("PoE does not supported.");
        }
        // cmdPoE is assigned twice, so it is not effectively final; this copy lets the anonymous
        // callback read it.
        String finalCmdPoE = cmdPoE;
        sendListCommand(listCmd, new ResultCallBackAdapter() {

            // Cuts the output from "prompt cmd" to just past the next prompt and collects error
            // lines from that slice only, so a section shows just its own errors. If the command
            // text is not found, substring throws and the enclosing try turns that into a section
            // message.
            private StringBuilder spilitError(String cmd, String result) {
                int startIndex = result.indexOf(DeviceViewModel.sessionPrompt + " " + cmd);
                String temp = result.substring(startIndex, (result.indexOf(DeviceViewModel.sessionPrompt, startIndex + 1) + 2));
                return getErrors(temp);
            }

            @Override
            public void onComplete(String output, String errors, boolean isTimeout) {
                super.onComplete(output, errors, isTimeout);
                isApplyingHealth.postValue(false);
                // A timeout or transport error shows only a toast; none of the output is parsed in
                // that case.
                if (isTimeout || errors != null) {
                    if (isTimeout) {
                        errors = "Execution timeout";
                    }
                    Toast.makeText(appContext, errors, Toast.LENGTH_SHORT).show();
                } else {
                    // Collects the error blocks of every command; they are shown and logged, but
                    // parsing still goes on so that the sections without errors are filled in.
                    String strErrors = getErrors(output).toString();
                    try {
                        if (!TextUtils.isEmpty(strErrors)) {
                            showDialog(strErrors);
                            logUtil.writeLog(currentDataTime() + ": " + appContext.getString(R.string.device_log,sn,model ) + ": " + strErrors + "\n");
                        }
                        Map<String, String> mapE = CliDataTableUtils.parseETable(output);
                        int cpuThreshold = Integer.parseInt(mapE.get(CPU_THRSEHOLD_KEY));
                        int memoryThreshold = Integer.parseInt(mapE.get(MEMORY_THRSEHOLD_KEY));
                        // Up time, date and time from show system
                        Map<String, String> mapV = CliDataTableUtils.parseVTable(output);
                        String strUpTime = mapV.get(UP_TIME);
                        String strDateTime = mapV.get(DATE_TIME);
                        String upTime, date, time;
                        try {
                            // Keeps the text up to and including "minutes", e.g. "3 days 4 hours
                            // 12 minutes and 5 seconds" becomes "3 days 4 hours 12 minutes". Date
                            // and time split two characters before the first colon, so "...
                            // 10:22:33" puts "10:22:33" in time and the text before it in date.
                            upTime = strUpTime.substring(0, strUpTime.indexOf(MINUTES)) + MINUTES;
                            date = strDateTime.substring(0, strDateTime.indexOf(":") - 2);
                            time = strDateTime.substring(strDateTime.indexOf(":") - 2);
                            ProvisioningConfigurationSystemHealthViewModel.this.upTime.postValue(upTime);
                            ProvisioningConfigurationSystemHealthViewModel.this.date.postValue(date);
                            ProvisioningConfigurationSystemHealthViewModel.this.time.postValue(time);
                        } catch (Exception e) {
                            // Rethrows with a message naming the section and its command; the
                            // outer catch shows it, so the CPU, fan and PoE sections are not
                            // parsed after this failure.
                            throw new Exception(appContext.getString(R.string.exception_catch_known, "date, time & uptime", SHOW_SYSTEM));
                        }

                        // CPU and Memory Table
                        Map<String, List<String>> mapK = CliDataTableUtils.parseRowInfoHasKeyTable(output);
                        List<ProvisioningConfigurationTimeTableObject> list = healthMapList.getValue();
                        List<String> cpu = mapK.get(CPU_KEY);
                        List<String> memory = mapK.get(MEMORY_KEY);
                        // On 6x devices the first value of both the CPU and memory rows is dropped
                        // before storing.
                        if (isDevice6x) {
                            cpu.remove(0);
                            memory.remove(0);
                        }
                        // Replaces entries 1 and 2 in place in the list that loadShowHealth
                        // created, then posts that same list object.
                        list.set(CPU_POSITION, new ProvisioningConfigurationTimeTableObject(appContext.getString(R.string.cpu), cpu, cpuThreshold));
                        list.set(MEMORY_POSITION, new ProvisioningConfigurationTimeTableObject(appContext.getString(R.string.memory), memory, memoryThreshold));
                        healthMapList.postValue(list);

                        try {
                            // Any collected error text containing "Fan" marks the fan section as
                            // failed, and only that command's own error slice is shown.
                            if (!strErrors.contains("Fan")) {
                                List<List<String>> listFan = getFan(output);
                                if (listFan.size() != 0) {
                                    // Appends to the list that already holds the header row and
                                    // reposts it; an empty parse shows N/A instead.
                                    fanData.getValue().addAll(listFan);
                                    fanData.postValue(fanData.getValue());
                                } else {
                                    errorFan.postValue(appContext.getString(R.string.N_A));
                                }
                            } else {
                                errorFan.postValue(spilitError(SHOW_FAN, output).toString());
                            }
                        } catch (Exception e) {
                            throw new Exception(appContext.getString(R.string.exception_catch_known, "Fan", SHOW_FAN));
                        }

                        try {
                            if (isSupportPoE) {
                                // An error mentioning "power" is taken as a PoE failure, and the
                                // lanpower command's error slice is shown.
                                if (!strErrors.contains("power")) {
                                    List<String> listWatts = getWattsLanPower(output);
                                    if (listWatts.size() != 0) {
                                        // getWattsLanPower returns values in the order their lines
                                        // appear: index 0 consumed, 1 budget, 2 available. With
                                        // one or two entries, get throws, and the catch reports it
                                        // as a PoE failure.
                                        totalBudget.postValue(listWatts.get(1));
                                        totalConsumed.postValue(listWatts.get(0));
                                        totalAvailable.postValue(listWatts.get(2));
                                    } else {
                                        errorPoE.postValue(appContext.getString(R.string.N_A));
                                    }
                                } else {
                                    errorPoE.postValue(spilitError(finalCmdPoE, output).toString());
                                }
                            }
                        } catch (Exception e) {
                            throw new Exception(appContext.getString(R.string.exception_catch_known, "PoE", finalCmdPoE));
                        }
                    } catch (Exception e) {
                        // Catches the three section exceptions, the threshold parsing errors and
                        // any other runtime failure, then shows and logs the message.
                        showDialog(e.getMessage());
                        logUtil.writeLog(currentDataTime() + ": " + e.getMessage() + "\n");
                    }
                }
            }
        });
    }

    /**
     * Takes the fan command's slice up to the next prompt and starts it at the header word,
     * "Status" on 6x or "Functional" otherwise, so that first line holds only the rest of the
     * header. A line splits into cells on runs of two or more spaces, and it becomes a row only if
     * it has more than two cells, e.g. "1   Yes   Running" gives ["1", "Yes", "Running"]. The
     * trimmed, non-empty cells are kept.
     */
    private List<List<String>> getFan(String strData) {
        List<List<String>> listFan = new ArrayList<>();
        int startIndex = strData.indexOf(DeviceViewModel.sessionPrompt + " " + SHOW_FAN);
        // slot, operation status
        String temp = strData.substring(startIndex, strData.indexOf(DeviceViewModel.sessionPrompt, startIndex + 1));
        String body = temp.substring(temp.indexOf(isDevice6x ? "Status" : "Functional"));
        String[] lines = body.split(NEW_LINE);
        for (String line : lines) {
            // Two or more whitespace characters separate columns, so single spaces inside a cell
            // value are kept.
            String[] cells = line.split("\\s{2,}");
            if (cells.length > 2) {
                List<String> tempList = new ArrayList<>();
                for (String cell : cells) {
                    String trim = cell.trim();
                    if (!TextUtils.isEmpty(trim)) {
                        tempList.add(trim);
                    }
                }
                listFan.add(tempList);
            }
        }
        return listFan;
    }

    /**
     * Slices the PoE command's output and keeps only the part from the last "---" onward, where
     * the totals follow the table. Lines containing both "Watts" and "Power" are kept, each cut to
     * the text before "Watts", any label before the number included.
     */
    private List<String> getWattsLanPower(String strData) {
        List<String> list = new ArrayList<>();
        int startIndex = strData.indexOf(DeviceViewModel.sessionPrompt + " " + (isDevice6x ? SHOW_POE_BUDGET_OS6X : SHOW_POE_BUDGET_OS8X));
        String temp = strData.substring(startIndex, strData.indexOf(DeviceViewModel.sessionPrompt, startIndex + 1));
        // get Total consumed, total budget and available
        String tail = temp.substring(temp.lastIndexOf("---"));
        // Turns the leading dashes into line breaks so they don't join the first totals line.
        tail = tail.replace("---", "\n");
        String[] lines = tail.split(NEW_LINE);
        for (String line : lines) {
            if (line.contains(WATTS) && line.contains("Power")) {
                list.add(line.substring(0, line.indexOf(WATTS)));
            }
        }
        return list;
    }

    /**
     * The dialog is built on appContext, so that context must be able to show a dialog window; the
     * OK button only closes it.
     */
    private void showDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
        builder.setMessage(message);
        builder.setPositiveButton(appContext.getString(R.string.ok), (dialog, which) -> {
        });
        builder.create().show();
    }

    // All commands are chained on one consumer and consumed once at the end
    private void sendListCommand(List<String> listCmd, ResultCallBackAdapter resultCallBackAdapter) {
        CmdConsumer cmdConsumer = CmdExecutor.aCmd().send("");
        // Commands run in list order, so each section's output follows its own "prompt command"
        // line in the combined output.
        for (String cmd : listCmd) {
            // Each command waits for a response and calls ew with the session prompt, so every
            // command's output is bounded by the prompt that getFan, getWattsLanPower and
            // spilitError search for.
            cmdConsumer = cmdConsumer.send(cmd).response().ew(DeviceViewModel.sessionPrompt);
        }
        // Nothing is sent until consume, which delivers the whole combined output to the single
        // callback.
        cmdConsumer.consume(resultCallBackAdapter);
    }

    /**
     * A line starting with "ERROR: " opens an error block with that prefix removed, and later
     * lines are added as continuation until a line containing the session prompt closes the block.
     * Lines of one character or less after trimming are skipped. Example: "ERROR: Fan not
     * present", "check slot", then a prompt line gives "Fan not present\ncheck slot\n".
     */
    private StringBuilder getErrors(String output) {
        StringBuilder errorLines = new StringBuilder();
        if (output != null && output.length() > 0) {
            //Split the string by line delimeter
            String[] lines = output.split("\n");
            //Parse each line
            if (lines.length > 0) {
                boolean hasError = false;
                for (String rawLine : lines) {
                    String line = rawLine.trim();
                    if (line.length() > 1) {
                        if (line.startsWith("ERROR: ")) {
                            line = line.replaceAll("ERROR: ", "");
                            errorLines.append(line);
                            errorLines.append("\n");
                            hasError = true;
                        } else {
                            boolean hasSession = line.contains(DeviceViewModel.sessionPrompt);
                            if (!hasError || hasSession) {
                                if (hasSession) {
                                    hasError = false;
                                }
                            } else {
                                errorLines.append(line);
                                errorLines.append("\n");
                            }
                        }
                    }
                }
            }
        }
        return errorLines;
    }
}
