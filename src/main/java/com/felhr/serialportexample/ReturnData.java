package com.felhr.serialportexample;

/**
 * Outcome of one command chain: the collected output, an error message or null, and whether the
 * chain ran past the timeout.
 */
public class ReturnData {
    private String result;
    private String error;
    private boolean timeout;

    public ReturnData(String result, String error, boolean timeout) {
        this.result = result;
        this.error = error;
        this.timeout = timeout;
    }

    public String getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public boolean isTimeout() {
        return timeout;
    }
}
