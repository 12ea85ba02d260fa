/*
 * Payload of one chain step: a text command, raw bytes and a wait, plus an optional DataConstrain
 * that matchConstrain checks responses against.
 */
package com.felhr.serialportexample;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CmdRequest {
    private DataConstrain dataConstrain;

    private String cmd;

    private byte[] data;
    /**
     * -1 means no wait was set; setWait stores any value unchecked.
     */
    private int wait = -1;


    public boolean matchConstrain(String inputData) {
        // Without a constraint, every response passes.
        if (dataConstrain != null) {
            // Surrounding whitespace is dropped first, so "  -->\r\n" ends with "-->". Once a
            // constraint is set, a null input throws here.
            final String actualData = inputData.trim();
            switch (dataConstrain.getConstrain()) {
                case eq: {
                    return actualData.toString().equals(dataConstrain.getData());
                }
                case sw: {
                    return actualData.toString().startsWith(dataConstrain.getData());
                }
                case ew: {
                    return actualData.toString().endsWith(dataConstrain.getData());
                }
                case con: {
                    return actualData.toString().contains(dataConstrain.getData());
                }
                // matches() needs the whole trimmed text to fit the pattern, and DOTALL lets .
                // cross line breaks, so ".*-->" matches "a\nb -->". The pattern is compiled again
                // on every call.
                case regex: {
                    Pattern pattern = Pattern.compile(dataConstrain.getData(), Pattern.DOTALL);
                    Matcher matcher = pattern.matcher(actualData.toString());
                    return matcher.matches();
                }
                default:
                    break;
            }
        }
        return true;
    }


    public DataConstrain getDataConstrain() {
        return dataConstrain;
    }

    public void setDataConstrain(DataConstrain dataConstrain) {
        this.dataConstrain = dataConstrain;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getWait() {
        return wait;
    }

    public void setWait(int wait) {
        this.wait = wait;
    }

    @NonNull
    @Override
    public String toString() {
        // CmdActor.toString appends this text after the class name.
        return "cmd: " + cmd + " constrain: " + dataConstrain;
    }
}
