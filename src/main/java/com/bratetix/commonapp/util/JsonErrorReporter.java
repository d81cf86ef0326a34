/*
 * Logs with tag JsonError the call's URL, or "?" when the call is null, then " -> " and the
 * content. A single shared instance is kept, and the context passed to getInstance is not used.
 */
package com.bratetix.commonapp.util;

import android.content.Context;
import android.util.Log;

import lib.okhttp.simple.CallMessage;

/**
 * Writes an answer that could not be read, with the address it came from, to the log.
 */
public class JsonErrorReporter {
    private static final String TAG = "JsonError";
    private static JsonErrorReporter sInstance;

    public static synchronized JsonErrorReporter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new JsonErrorReporter();
        }
        return sInstance;
    }

    public void report(CallMessage call, Object content) {
        Log.e(TAG, (call == null ? "?" : call.getUrl()) + " -> " + content);
    }
}
