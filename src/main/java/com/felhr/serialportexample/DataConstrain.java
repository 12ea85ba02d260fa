/*
 * Pairs a ConstrainOperation with the text it tests against. CmdResponder fills one per constraint
 * call, and CmdRequest.matchConstrain reads both fields.
 */
package com.felhr.serialportexample;

import androidx.annotation.NonNull;

class DataConstrain {
    private String data;
    private ConstrainOperation constrain;

    public DataConstrain() {
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public ConstrainOperation getConstrain() {
        return constrain;
    }

    public void setConstrain(ConstrainOperation constrain) {
        this.constrain = constrain;
    }

    @NonNull
    @Override
    public String toString() {
        // This text appears inside the output of CmdRequest.toString.
        return "oper: " + constrain + ", data: " + data;
    }
}
