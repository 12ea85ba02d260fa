/*
 * Two result hooks: a finished request with its response and pass flag, and newly arrived text.
 */
package com.felhr.serialportexample;

public interface ResultCallBack {
    void onComplete(String request, String response, boolean isPassed);

    void onDataUpdate(String newData);
}
