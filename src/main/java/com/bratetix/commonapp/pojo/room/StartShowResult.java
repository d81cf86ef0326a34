/*
 * Result of a start call, where code decides success, msg gives the error text and roompwd marks a
 * room with a password.
 */
package com.bratetix.commonapp.pojo.room;

import android.content.res.Resources;
import android.text.TextUtils;

import com.bratetix.commonapp.R;

import java.io.Serializable;

public class StartShowResult implements Serializable {
    public String code;
    public String roompwd;
    public String showid;
    public String msg;

    /** The start call answers code "200" on success; any other code is a failed start. */
    public boolean isStartError() {
        return !"200".equals(code);
    }

    public String getErrorMsg(Resources resources) {
        // A null or empty msg falls back to the startshow_error string resource.
        return TextUtils.isEmpty(msg) ? resources.getString(R.string.startshow_error) : msg;
    }

    public boolean hasPwd() {
        return !TextUtils.isEmpty(roompwd);
    }
}
