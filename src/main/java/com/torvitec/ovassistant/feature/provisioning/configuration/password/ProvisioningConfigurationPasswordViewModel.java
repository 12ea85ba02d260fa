/*
 * Runs the screen that changes the password of the device's current user over the command session,
 * with the two password fields held as LiveData and checked as they change. checkValidate sets
 * isValidate, and onClickChangePassword sends the commands only when that flag is true;
 * msgCheckPassword and msgCheckConfirmPassword supply the error texts for each field.
 * applyCmdChangePassword builds a command chain, reads any "ERROR: " lines from the reply, and
 * then shows a toast or dialog and writes a log entry. setActivityCallBack and setAppContext must
 * run before any click, because the callback, log, serial, model and context all come from them.
 */
package com.torvitec.ovassistant.feature.provisioning.configuration.password;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torvitec.ovassistant.feature.provisioning.configuration.DeviceViewModel;
import com.torvitec.ovassistant.feature.provisioning.configuration.ProvisioningConfigurationCallback;
import com.torvitec.ovassistant.feature.provisioning.utils.DateUtil;
import com.torvitec.ovassistant.feature.provisioning.utils.LogUtil;
import com.felhr.serialportexample.CmdConsumer;
import com.felhr.serialportexample.CmdExecutor;
import com.felhr.serialportexample.R;
import com.felhr.serialportexample.ResultCallBackAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProvisioningConfigurationPasswordViewModel extends ViewModel {
    private final String PATTERN_LOWER_CASE = "(.*[a-z].*)";
    private final String PATTERN_NUMBER_CASE = "(.*[0-9].*)";
    /**
     * Matches any value containing '!', '$' or '"' anywhere. checkValidate and msgCheckPassword reject
     * a password that matches.
     */
    private final String PATTERN_SPECIAL_CASE = "(.*[!$\"].*)";
    private final String WRITE_MEMORY = "write memory";

    private MutableLiveData<String> inputNewPassword;
    private MutableLiveData<String> inputConfirmPassword;
    private MutableLiveData<Boolean> isValidate;
    private MutableLiveData<Boolean> isLoading;
    private MutableLiveData<Boolean> isComplete;
    private MutableLiveData<String> msgPassword;
    private MutableLiveData<String> msgConfirm;
    private ProvisioningConfigurationCallback activityCallBack;
    private Context appContext;
    private LogUtil logUtil;
    private String sn;
    private String model;
    /**
     * Set together with message by setApplyingTemplate; changeStatusComplete posts isComplete true
     * only while this is set, then clears it so the next call does nothing.
     */
    private boolean isApplyingTemplate;
    private String message;

    public ProvisioningConfigurationPasswordViewModel() {
        inputNewPassword = new MutableLiveData<>();
        inputConfirmPassword = new MutableLiveData<>();
        isValidate = new MutableLiveData<>();
        isLoading = new MutableLiveData<>();
        isComplete = new MutableLiveData<>();
        msgPassword = new MutableLiveData<>();
        msgConfirm = new MutableLiveData<>();

        // These start values matter: onClickChangePassword unboxes isValidate.getValue(), so the
        // flag must hold false before the first click.
        isLoading.setValue(false);
        isComplete.setValue(false);
        isValidate.setValue(false);
        msgPassword.setValue("");
        msgConfirm.setValue("");
        isApplyingTemplate = false;
        message = "";

        refreshInput();
    }

    /**
     * Uses setValue, so LiveData requires this to run on the main thread; the constructor calls
     * it, so the fields start as empty strings rather than null.
     */
    void refreshInput() {
        inputNewPassword.setValue("");
        inputConfirmPassword.setValue("");

        msgPassword.setValue("");
        msgConfirm.setValue("");
    }

    private String currentDataTime() {
        return DateUtil.getCurrentDataTime();
    }

    public MutableLiveData<Boolean> getIsLoading() {
        return isLoading;
    }

    public MutableLiveData<Boolean> getIsValidate() {
        return isValidate;
    }

    public MutableLiveData<Boolean> getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(boolean value) {
        isComplete.setValue(value);
    }

    public MutableLiveData<String> getMsgPassword() {
        return msgPassword;
    }

    public MutableLiveData<String> getMsgConfirm() {
        return msgConfirm;
    }

    /**
     * postValue lets this be called off the main thread; the value reaches observers later, on the
     * main thread.
     */
    public void setMsgPassword(String message) {
        msgPassword.postValue(message);
    }

    public void setMsgConfirm(String message) {
        msgConfirm.postValue(message);
    }

    public void setApplyingTemplate(boolean applyingTemplate, String message) {
        this.isApplyingTemplate = applyingTemplate;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Posts isLoading true at once; it goes back to false only in onComplete, whatever the
     * outcome.
     */
    private void applyCmdChangePassword() {
        isLoading.postValue(true);
        // The loop inserts a wait after every LOOPS commands and after the last one, passing
        // DELAY_TIME to wait.
        int LOOPS = 5;
        int DELAY_TIME = 250;

        List<String> cmds = new ArrayList<>();
        // Sends the confirm field's value, which checkValidate has found equal to the new password.
        cmds.add("user " + activityCallBack.getDeviceViewModel().getUserName() + " password " + "\"" + inputConfirmPassword.getValue() + "\"");
        // The second command, sent only after the password command in the same chain.
        cmds.add(WRITE_MEMORY);
        CmdExecutor executor = CmdExecutor.aCmd();
        int count = 0, sent = 0, len = cmds.size();

        CmdConsumer consumer;

        // The chain opens with ctrlBreak and a response step, and each response step is given
        // DeviceViewModel.sessionPrompt through ew.
        consumer = executor.ctrlBreak().response().ew(DeviceViewModel.sessionPrompt);
        // Send commands in batches, pausing after each batch and after the last command
        for (String cmd: cmds) {
            consumer = consumer.send(cmd).response().ew(DeviceViewModel.sessionPrompt);
            count++;
            sent++;
            // With two commands, count goes 1 then 2 and sent reaches len at 2, so the only wait
            // comes after WRITE_MEMORY; a batch of 5 would only matter for longer lists.
            if (count == LOOPS || sent == len) {
                consumer = consumer.wait(DELAY_TIME);
                count = 0;
            }
        }
        consumer.consume(new ResultCallBackAdapter() {
            @Override
            public void onComplete(String result, String error, boolean timeout) {
                String stringError = getErrors(result).toString();
                isLoading.postValue(false);
                // A timeout or an error string takes precedence over the parsed reply: only a
                // toast is shown, and nothing is logged.
                if (timeout || error != null) {
                    String message = timeout ? "Execution timeout" : error;
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(stringError)) {
                    // Title 0 makes showDialog leave the title out, so the dialog shows only the
                    // collected error lines.
                    showDialog(0, stringError);
                    logUtil.writeLog(   currentDataTime() + ": "
                                        + appContext.getString(R.string.device_log, sn, model)
                                        + ": "
                                        + stringError + "\n");
                } else {
                    DeviceViewModel deviceViewModel = activityCallBack.getDeviceViewModel();
                    // Pops back to the previous screen before the success dialog, which is built
                    // on appContext rather than on this screen.
                    activityCallBack.getNavController().popBackStack();
                    showDialog(R.string.success, appContext.getString(R.string.result_password_change,
                                                                       deviceViewModel.getUserName(),
                                                                       inputConfirmPassword.getValue()));
                    // The log masks the password through hideInformation, e.g. "secret12" is
                    // written as "s*******".
                    logUtil.writeLog(currentDataTime() + ": "
                                     + appContext.getString(R.string.result_password_change,
                                                            deviceViewModel.getUserName(),
                                                            hideInformation(inputConfirmPassword.getValue()))
                                     + "\n");
                }
            }
        });
    }

    void changeStatusComplete() {
        if (isApplyingTemplate) {
            isComplete.postValue(true);
            isApplyingTemplate = false;
        }
    }



    /**
     * Returns the device's error text and is empty when no line starts with "ERROR: ". For the
     * lines "ERROR: Bad value", "  detail" and a line containing sessionPrompt, it gives "Bad
     * value\ndetail\n": the prefix is removed, and following lines are kept until a prompt line
     * ends the error.
     */
    private StringBuilder getErrors(String result) {
        StringBuilder errors = new StringBuilder();
        if (result != null && result.length() > 0) {
            String[] lines = result.split("\n");
            if (lines.length > 0) {
                boolean isError = false;
                String line;
                for(String rawLine: lines) {
                    line = rawLine.trim();
                    // Lines of zero or one character after trimming are skipped and do not end an
                    // error block.
                    if (line.length() > 1) {
                        if (line.startsWith("ERROR: ")) {
                            isError = true;
                            // replaceAll removes every "ERROR: " in the line, not just the leading
                            // one.
                            errors.append(line.replaceAll("ERROR: ", ""));
                            errors.append("\n");
                        } else {
                            boolean isPrompt = line.contains(DeviceViewModel.sessionPrompt);
                            if (isError && !isPrompt) {
                                errors.append(line);
                                errors.append("\n");
                            } else if (isPrompt) {
                                isError = false;
                            }
                        }
                    }
                }
            }
        }
        return errors;
    }

    public MutableLiveData<String> getInputNewPassword() {
        return inputNewPassword;
    }

    public MutableLiveData<String> getInputConfirmPassword() {
        return inputConfirmPassword;
    }

    /**
     * The serial and model are read once here, so later changes in DeviceViewModel are not shown
     * in the log lines.
     */
    public void setActivityCallBack(ProvisioningConfigurationCallback activityCallBack) {
        this.activityCallBack = activityCallBack;
        this.logUtil = activityCallBack.getLogUtil();
        this.sn = activityCallBack.getDeviceViewModel().getSerialNumber().getValue();
        this.model = activityCallBack.getDeviceViewModel().getModel().getValue();
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public void onClickChangePassword(View view) {
        if (isValidate.getValue()) {
            applyCmdChangePassword();
        }
    }

    public void onClickCancel(View view) {
        activityCallBack.getNavController().popBackStack();
    }

    /**
     * Checks run in order: both fields filled, length at least 8, no '!', '$' or '"', and the
     * fields equal, case included. "abcdefg1"/"abcdefg1" passes; "abcdefg1"/"ABCDEFG1" and
     * "abcdefg$" fail.
     */
    void checkValidate() {
        if (TextUtils.isEmpty(inputNewPassword.getValue())
                || TextUtils.isEmpty(inputConfirmPassword.getValue())) {
            isValidate.postValue(false);
        } else if (inputNewPassword.getValue().length() < 8) {
            isValidate.postValue(false);
        }  else if (inputNewPassword.getValue().matches(PATTERN_SPECIAL_CASE)) {
            isValidate.postValue(false);
        } else if (!inputNewPassword.getValue().equals(inputConfirmPassword.getValue())) {
            isValidate.postValue(false);
        }  else {
            isValidate.postValue(true);
        }
    }

    /**
     * Returns the message for the new-password field, or "" once it passes. When it passes and the
     * confirm field is filled, it also posts the match message to msgConfirm, e.g. "abcdefg1"
     * against "abcdefg2" posts the match message and returns "".
     */
    String msgCheckPassword() {
        if (TextUtils.isEmpty(inputNewPassword.getValue())) {
            return appContext.getString(R.string.must_not_empty, "Password");
        } else if (inputNewPassword.getValue().length() < 8) {
            return appContext.getString(R.string.must_have_8_char_long);
        }  else if (inputNewPassword.getValue().matches(PATTERN_SPECIAL_CASE)) {
            return appContext.getString(R.string.must_no_special_char);
        } else if (!TextUtils.isEmpty(inputConfirmPassword.getValue())) {
            if (!inputNewPassword.getValue().equals(inputConfirmPassword.getValue())) {
                msgConfirm.postValue(appContext.getString(R.string.must_match_password));
            } else {
                msgConfirm.postValue("");
            }
        }
        return "";
    }

    /**
     * An empty confirm field gives the "must not empty" text; otherwise the two fields must be
     * equal, case included.
     */
    String msgCheckConfirmPassword() {
        if (TextUtils.isEmpty(inputConfirmPassword.getValue())) {
            return appContext.getString(R.string.must_not_empty, "Confirm Password");
        } else if (!inputNewPassword.getValue().equals(inputConfirmPassword.getValue())) {
            return appContext.getString(R.string.must_match_password);
        }
        return "";
    }

    private void showDialog(int title, String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(appContext)
                                             .setMessage(message);
        if (title != 0) {
            dialogBuilder.setTitle(title);
        }
        dialogBuilder.setPositiveButton(appContext.getString(R.string.ok), (dialog, id) -> {});
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Keeps the first character and turns each other one into '*': "abc" becomes "a**". A
     * one-character value comes back unchanged, and null or empty gives "".
     */
    String hideInformation(String info) {
        if (TextUtils.isEmpty(info)) {
            return "";
        }
        if (info.length() > 1) {
            StringBuilder builder = new StringBuilder(info.substring(0, 1));
            for (int i = 1; i < info.length(); i++) {
                builder.append("*");
            }
            return builder.toString();
        }
        return info;
    }
}
