/*
 * Implements both hooks as no-ops, so subclasses override only the ones they use; CmdConsumer's
 * DUMMY_CALLBACK uses it unchanged.
 */
package com.felhr.serialportexample;

public abstract class ResultCallBackAdapter implements  ResultCallBack{
    @Override
    public void onComplete(String request, String response, boolean isPassed) {

    }

    @Override
    public void onDataUpdate(String newData) {

    }
}
