/*
 * Sends CLI commands to the connected device for one selected port and turns the text output into
 * LiveData for the port-health screen. Setup must happen first: the context, the activity callback
 * and the device flag. After that, getInfoPort reads the Rx and TxRx thresholds once. Each
 * applyCmdPortHealth call clears the shown values, sends four chained commands and parses the
 * single combined result into link status, link-change date and time, status-change count,
 * utilization rows and error counters. Device errors go to a dialog and the log, while timeouts
 * and send failures go to a toast.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.interfacehealth;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torvitec.ovassistant.data.ProvisioningConfigurationKeyObject;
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

public class ProvisioningConfigurationPortHealthViewModel extends ViewModel {
  //    region message to device
  public final String SHOW_HEALTH = "show health ";
  /**
   * Command fragments are joined with the port name. The trailing spaces separate the port from
   * the command, and SHOW_COUNTER_ERROR is appended after the port.
   */
  public final String SHOW_HEALTH_PORT = "show health port ";
  public final String SHOW_HEALTH_THRESHOLD = "show health threshold";
  public final String SHOW_HEALTH_CONFIGURATION = "show health configuration";
  public final String SHOW_INTERFACE_PORT = "show interfaces ";
  public final String SHOW_COUNTER_ERROR = " counters errors";
  //    endregion

  //    region data objects
  private MutableLiveData<List<ProvisioningConfigurationTimeTableObject>> rxTxMapList;
  /**
   * Each inner list is one name/value pair, as the error adapter expects. It starts as an empty
   * list because refreshPortHealth clears it in place.
   */
  private MutableLiveData<List<List<String>>> errorStatisticList;

  private MutableLiveData<String> adminStatus;
  private MutableLiveData<String> detectSpeed;
  private MutableLiveData<String> detectDuplex;
  private MutableLiveData<String> date;
  private MutableLiveData<String> time;
  private MutableLiveData<String> statusChange;

  private MutableLiveData<Boolean> isApplyingPortHealth;
  /**
   * Index into listPort, where 0 is the placeholder.
   */
  private MutableLiveData<Integer> portSelected;
  /**
   * Starts as ["Empty"], and setActivityCallBack appends the device's ports after it.
   */
  private MutableLiveData<List<String>> listPort;
  //    endregion

  private ProvisioningConfigurationCallback activityCallBack;
  private LogUtil logUtil;
  private boolean isDevice6x;
  private Context appContext;

//    region about time line table

  //    region key objects
  private final String RX_THRESHOLD_KEY = "Rx Threshold";
  /**
   * Row labels looked up in the threshold table parsed by getInfoPort.
   */
  private final String TX_RX_THRESHOLD_KEY = "TxRx Threshold";
  private final String RX_KEY = "RECEIVE";
  /**
   * Positions in rxTxMapList: row 0 is the header, row 1 is Rx and row 2 is TxRx.
   */
  private final int RX_POSITION = 1;
  private final int TXRX_POSITION = 2;


  /**
   * The utilization row label depends on flavour, and the 6x form is used when isDevice6x is set.
   */
  private final String TXRX_KEY_8X = "RECEIVE/TRANSMIT";
  private final String TXRX_KEY_6X = "TRANSMIT/RECEIVE";
  //endregion

  private int rxThresHold;
  /**
   * Both stay 0 until getInfoPort succeeds, then go into the rows built by applyCmdPortHealth.
   */
  private int txRxThresHold;

  /**
   * Keys in the key/value table parsed from the plain "show interfaces" output.
   */
  private final String LAST_TIME_LINK_CHANGED = "Last Time Link Changed";
  private final String NUMBER_OF_STATUS_CHANGED = "Number of Status Change";
  private String currentDataTime() {
    return DateUtil.getCurrentDataTime();
  }
  private String sn;
  private String model;

  public ProvisioningConfigurationPortHealthViewModel() {
    rxTxMapList = new MutableLiveData<>();
    errorStatisticList = new MutableLiveData<>();
    adminStatus = new MutableLiveData<>();
    detectSpeed = new MutableLiveData<>();
    detectDuplex = new MutableLiveData<>();
    date = new MutableLiveData<>();
    time = new MutableLiveData<>();
    statusChange = new MutableLiveData<>();
    isApplyingPortHealth = new MutableLiveData<>();
    portSelected = new MutableLiveData<>();
    listPort = new MutableLiveData<>();
    // The placeholder holds index 0, and portSelected starts at 0, so nothing is queried until a
    // real port is picked.
    listPort.setValue(new ArrayList<>(Arrays.asList("Empty")));
    portSelected.setValue(0);
    // Must not be null, because refreshPortHealth clears it in place.
    errorStatisticList.setValue(new ArrayList<>());
    isApplyingPortHealth.setValue(false);
  }

  MutableLiveData<Integer> getPortSelected() {
    return portSelected;
  }

  //    region getter & setter
  public MutableLiveData<String> getAdminStatus() {
    return adminStatus;
  }

  public MutableLiveData<String> getDetectSpeed() {
    return detectSpeed;
  }

  public MutableLiveData<String> getDetectDuplex() {
    return detectDuplex;
  }

  public MutableLiveData<String> getDate() {
    return date;
  }

  public MutableLiveData<String> getTime() {
    return time;
  }

  public MutableLiveData<String> getStatusChange() {
    return statusChange;
  }

  public MutableLiveData<List<String>> getListPort() {
    return listPort;
  }

  MutableLiveData<List<ProvisioningConfigurationTimeTableObject>> getRxTxMapList() {
    return rxTxMapList;
  }

  public MutableLiveData<List<List<String>>> getErrorStatisticList() {
    return errorStatisticList;
  }

  public MutableLiveData<Boolean> getIsApplyingPortHealth() {
    return isApplyingPortHealth;
  }

  //    endregion
  public void setAppContext(Context appContext) {
    this.appContext = appContext;
  }

  public void setActivityCallBack(ProvisioningConfigurationCallback activityCallBack) {
    this.activityCallBack = activityCallBack;
    logUtil = activityCallBack.getLogUtil();
    // Serial number and model are copied once and later appear in each device error log line.
    sn = activityCallBack.getDeviceViewModel().getSerialNumber().getValue();
    model = activityCallBack.getDeviceViewModel().getModel().getValue();
    // Appends after the placeholder, so device ports [1/1/1, 1/1/2] become [Empty, 1/1/1, 1/1/2]
    // and device port i sits at index i+1.
    listPort.getValue().addAll(activityCallBack.getDeviceViewModel().getListPort().getValue());
    listPort.postValue(listPort.getValue());
  }

  public boolean isDevice6x() {
    return isDevice6x;
  }

  void setDevice6x(boolean device6x) {
    isDevice6x = device6x;
    // Rebuilds the table right away, so appContext must already be set.
    loadShowRxTx();

  }

  /**
   * Resets the table to three rows: a header whose cells come from the flavour's string array,
   * plus empty Rx and TxRx rows. The -1 marks rows that have no threshold.
   */
  private void loadShowRxTx() {
    List<ProvisioningConfigurationTimeTableObject> list = new ArrayList<>();
    list.add(new ProvisioningConfigurationTimeTableObject("",
        Arrays.asList(appContext.getResources().getStringArray(isDevice6x ? R.array.os6x_time_line_table_array : R.array.os8x_time_line_table_array))
        , -1));
    list.add(new ProvisioningConfigurationTimeTableObject(appContext.getString(R.string.rx), new ArrayList<>(), -1));
    list.add(new ProvisioningConfigurationTimeTableObject(appContext.getString(R.string.tx_rx), new ArrayList<>(), -1));
    rxTxMapList.setValue(list);
  }
  //    endregion

  public void spinnerOnSelectItem(AdapterView<?> parent, View view, int position, long id) {
    // With only the placeholder there are no ports, so selections are ignored.
    if (listPort.getValue().size() > 1) {
      portSelected.postValue(position);
    }

  }

  void getInfoPort() {
    // Raised before sending and cleared first thing in the callback, whatever the outcome.
    isApplyingPortHealth.postValue(true);
    List<String> list = new ArrayList<>();
    // These literals match SHOW_HEALTH_THRESHOLD for 6x devices and SHOW_HEALTH_CONFIGURATION
    // otherwise.
    list.add(isDevice6x ? "show health threshold" : "show health configuration");

    sendListCommand(list, new ResultCallBackAdapter() {
      @Override
      public void onComplete(String result, String errorMessage, boolean isTimeout) {
        super.onComplete(result, errorMessage, isTimeout);
        isApplyingPortHealth.postValue(false);
        StringBuilder errors = getErrors(result);
        if (!isTimeout && (errorMessage == null)) {
          if (TextUtils.isEmpty(errors.toString()))
          {
            Map<String, String> map = CliDataTableUtils.parseETable(result);
            // Both keys must be present with integer values, because parseInt throws
            // NumberFormatException on null or on non-numeric text.
            rxThresHold = Integer.parseInt(map.get(RX_THRESHOLD_KEY));

            txRxThresHold = Integer.parseInt(map.get(TX_RX_THRESHOLD_KEY));
          } else {
            Toast.makeText(appContext, errors.toString(), Toast.LENGTH_SHORT).show();
          }
        } else {
          String errorDisplay = isTimeout ? "Execution timeout": errorMessage;
          Toast.makeText(appContext, errorDisplay, Toast.LENGTH_SHORT).show();

        }
      }
    });
  }

  /**
   * Blanks every shown field and rebuilds the empty table before a new batch, so values from the
   * previous port never mix with the new ones.
   */
  private void refreshPortHealth() {
    adminStatus.postValue("");
    detectSpeed.postValue("");
    detectDuplex.postValue("");
    date.postValue("");
    time.postValue("");
    statusChange.postValue("");
    loadShowRxTx();
    // Clears the same list instance the adapter holds, then reposts it so observers redraw.
    errorStatisticList.getValue().clear();
    errorStatisticList.postValue(errorStatisticList.getValue());
  }

  void applyCmdPortHealth() {
    isApplyingPortHealth.postValue(true); // show refreshing progress bar
    refreshPortHealth();
    List<String> list = new ArrayList<>();

//    region preparing list command for port
    String port = listPort.getValue().get(portSelected.getValue());
    String cmdShowInterfacesPortStatus = SHOW_INTERFACE_PORT + port + " status";
    String cmdShowHealthPort = isDevice6x ? SHOW_HEALTH + port : SHOW_HEALTH_PORT + port;
    String cmdShowErrortStatistic = SHOW_INTERFACE_PORT + port + SHOW_COUNTER_ERROR;

    // For port 1/1/1 the batch is "show interfaces 1/1/1 status", "show interfaces 1/1/1", the
    // health command and "show interfaces 1/1/1 counters errors". All output comes back as one
    // result, and each parser below picks out its own section.
    list.add(cmdShowInterfacesPortStatus);
    list.add(SHOW_INTERFACE_PORT + port);
    list.add(cmdShowHealthPort);
    list.add(cmdShowErrortStatistic);  // add command show interface port counters error
//    endregion


    sendListCommand(list, new ResultCallBackAdapter() {
      @Override
      public void onComplete(String result, String errorMessage, boolean isTimeout) {
        super.onComplete(result, errorMessage, isTimeout);
        isApplyingPortHealth.postValue(false);
        String errors = getErrors(result).toString();
        if (!isTimeout && (errorMessage == null)) {    // execute good
          if (TextUtils.isEmpty(errors))   // no error
          {            //region region handle table k
            // Each section is parsed in its own try, so one failure only shows a dialog and the
            // other fields still fill in.
            try {

              // Only the first row is read. For 8x, admin status is column 1, speed column 3 and
              // duplex column 4. For 6x, speed is column 2 and duplex column 3, and admin status
              // stays blank.
              List<List<String>> tablek = CliDataTableUtils.parseRowNoInfoKeyTable(result, cmdShowInterfacesPortStatus, DeviceViewModel.sessionPrompt, true);
              if (tablek.size() != 0) {
                if (!isDevice6x) {
                  adminStatus.postValue(tablek.get(0).get(1));
                }

                detectSpeed.postValue(isDevice6x ? tablek.get(0).get(2) : tablek.get(0).get(3));
                detectDuplex.postValue(isDevice6x ? tablek.get(0).get(3) : tablek.get(0).get(4));
              }

            } catch (Exception e) {
              showDialog(appContext.getString(R.string.exception_catch_known, "status port", cmdShowInterfacesPortStatus));
            }
//            endregion

//            region handle table v
            Map<String, String> tablev;
            tablev = CliDataTableUtils.parseVTable(result);
            String time = tablev.get(LAST_TIME_LINK_CHANGED);
            String date;
            try {
              // Splits two characters before the first colon, so for a value ending in "hh:mm:ss"
              // the time starts at the hour and the date is everything before it. A missing colon
              // gives a negative index, and a null value fails too, so both land in the catch.
              date = time.substring(0, time.indexOf(":") - 2);
              time = time.substring(time.indexOf(":") - 2);

              // Qualified, because the locals date and time shadow the LiveData fields.
              ProvisioningConfigurationPortHealthViewModel.this.date.postValue(date);
              ProvisioningConfigurationPortHealthViewModel.this.time.postValue(time);
            } catch (Exception e) {
              showDialog(appContext.getString(R.string.exception_catch_known, "date & time", SHOW_INTERFACE_PORT + port));
            }

            String statusChangeValue = tablev.get(NUMBER_OF_STATUS_CHANGED);
            statusChange.postValue(statusChangeValue);
//            endregion

//            region handle table s
            Map<String, List<String>> utilizationRows = CliDataTableUtils.parseRowInfoHasKeyTable(result);
//            endregion

//            region display data rx and tx_rx

            try {
              // A missing label gives null, and the remove call then throws, which the catch turns
              // into a dialog. The first cell of each row is removed before display.
              List<String> listRx = utilizationRows.get(RX_KEY);
              List<String> listTxRx = utilizationRows.get(isDevice6x ? TXRX_KEY_6X : TXRX_KEY_8X);
              listRx.remove(0);
              listTxRx.remove(0);

              // This is the list that refreshPortHealth set through loadShowRxTx, so the header
              // row stays. Rows 1 and 2 take the thresholds read by getInfoPort.
              List<ProvisioningConfigurationTimeTableObject> mRxTxList = rxTxMapList.getValue();
              mRxTxList.set(RX_POSITION, new ProvisioningConfigurationTimeTableObject(appContext.getString(R.string.rx), listRx, rxThresHold));
              mRxTxList.set(TXRX_POSITION, new ProvisioningConfigurationTimeTableObject(appContext.getString(R.string.tx_rx), listTxRx, txRxThresHold));
              rxTxMapList.postValue(mRxTxList);
            } catch (Exception e) {
              showDialog(appContext.getString(R.string.exception_catch_known, "utilization", cmdShowHealthPort));
            }

//            endregion

//            region table key error statistic
            try {

              // The counters section is found by its command text. The first key object's payload
              // is cast to name/value rows for the error grid, and an empty result leaves the
              // cleared list.
              List<ProvisioningConfigurationKeyObject> keyObjects = CliDataTableUtils.parseKeyObjectTable(result, DeviceViewModel.sessionPrompt, cmdShowErrortStatistic);

              //region error statistic second row
              if (keyObjects.size() != 0) {
                errorStatisticList.postValue((List<List<String>>) keyObjects.get(0).getObject());
              }
//            endregion
            } catch (Exception e) {
              showDialog(appContext.getString(R.string.exception_catch_known, "counters errors", cmdShowErrortStatistic));
            }
//            endregion

          } else {  // execute error
            // Device-reported errors go to a dialog and to the device log, tagged with the current
            // time, serial number and model.
            showDialog(errors);
            logUtil.writeLog(currentDataTime() + ": " + appContext.getString(R.string.device_log, sn, model) + ": " + errors + "\n");

          }

        } else {
          // Timeouts and send failures only show a toast and are not logged.
          String errorDisplay = isTimeout ? "Execution timeout": errorMessage;
          Toast.makeText(appContext, errorDisplay, Toast.LENGTH_SHORT).show();

        }

      }
    });

  }

  private void showDialog(String message) {
    // A dialog needs an activity-based context, and the fragment passes its own getContext(),
    // which is the host activity.
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(appContext).setMessage(message);
    alertDialogBuilder.setPositiveButton(appContext.getString(R.string.ok), (dialog, which) -> {
    });
    AlertDialog alertDialog = alertDialogBuilder.create();
    alertDialog.show();

  }

  private void sendListCommand(List<String> listCmd, ResultCallBackAdapter resultCallBackAdapter) {
    // The chain starts with an empty send before the real commands, and the callback then gets one
    // result string.
    CmdConsumer cmdConsumer = CmdExecutor.aCmd().send("");
    // all commands are chained on one consumer and consumed once at the end
    for (String cmd : listCmd) {
      cmdConsumer = cmdConsumer.send(cmd).response().ew(DeviceViewModel.sessionPrompt);
    }

    cmdConsumer.consume(resultCallBackAdapter);
  }

  /**
   * A line starting with "ERROR: " has that prefix removed and begins capture. Later lines are
   * added until a line containing the session prompt, and lines of one character or fewer are
   * skipped. For "ERROR: Invalid port", "check name", then a prompt line, the result is "Invalid
   * port\ncheck name\n". Null or empty input gives an empty builder, which callers read as no
   * errors.
   */
  private StringBuilder getErrors (String result){
    StringBuilder errors = new StringBuilder();
    if (result != null && result.length() > 0) {
      String[] lines = result.split("\n");
      if (lines.length > 0) {
        boolean printErrors = false;
        for (String line : lines) {
          line = line.trim();
          if (line.length() > 1) {
            if (line.startsWith("ERROR: ")) {
              line = line.replaceAll("ERROR: ", "");
              errors.append(line);
              errors.append("\n");
              printErrors = true;
            } else if (line.contains(DeviceViewModel.sessionPrompt)) {
              printErrors = false;
            } else if (printErrors) // lines following an error belong to it until the prompt
            {
              errors.append(line);
              errors.append("\n");
            }
          }
        }
      }
    }
    return errors;
  }
}
