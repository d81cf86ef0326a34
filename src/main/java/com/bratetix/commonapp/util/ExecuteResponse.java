/*
 * Keeps a finished answer's media type and whole body as a String. body() builds a fresh
 * ResponseBody from that text on each call, and string() returns the same text without touching
 * the network again.
 */
package com.bratetix.commonapp.util;

import java.io.IOException;

import lib.okhttp.simple.CallMessage;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

/**
 * The answer to a request made on a background thread, its body read in full so it can be read
 * again.
 */
public class ExecuteResponse {
    private final CallMessage call;
    private final MediaType contentType;
    private final String content;

    /**
     * HttpHelper builds it after the body has been read and the response closed, so nothing here
     * holds a connection open.
     */
    ExecuteResponse(CallMessage call, MediaType contentType, String content) {
        this.call = call;
        this.contentType = contentType;
        this.content = content;
    }

    /**
     * The call, for error reports; null for a request made on a background thread.
     */
    public CallMessage getCall() {
        return call;
    }

    public ResponseBody body() {
        return ResponseBody.create(contentType, content);
    }

    public String string() throws IOException {
        return content;
    }
}
