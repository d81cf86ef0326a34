/*
 * Exposes code and msg under two sets of accessor names.
 */
package com.bratetix.commonapp.pojo;

import java.io.Serializable;

/**
 * The common head of every API answer: code "200" is success, msg the server's message.
 */
public class ResponseResult implements Serializable {
    public String code;
    public String msg;

    /**
     * getApi_code and getCode both return the same field.
     */
    public String getApi_code() {
        return code;
    }

    public String getApi_msg() {
        return msg;
    }

    /** The server's message, or the given fallback text when it sent none. */
    public String getApi_msg(String fallback) {
        // Falls back on null or empty: msg "" gives the fallback, and msg "ok" gives "ok".
        return msg == null || msg.isEmpty() ? fallback : msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }
}
