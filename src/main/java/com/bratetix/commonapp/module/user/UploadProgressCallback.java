/*
 * Drives a progress label while an upload runs and then reports its result. onProgress shows a
 * percentage after owner.yuShangName. onSuccess shows api_msg as a success or an error and, on
 * "200", also calls owner.loadUsers(). The progress display is dismissed once the reply has been
 * handled, and also when the call fails.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class UploadProgressCallback extends SimpleCallback {
    final UserRequestManager owner;

    UploadProgressCallback(UserRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        owner.activity.dismissProgressAll();
        owner.activity.showNetException();

    }

    @Override
    public void onProgress(long current, long total, boolean done) {
        // Float division turns current/total into a percent string; for example 1 of 3 gives a
        // string starting 33.333, and 1 of 2 gives 50.0.
        String percent = "" + ((float) current / (float) total * 100);
        if (percent.length() > 5) {
            // Cut to five characters, so 33.333… is shown as 33.33 while 50.0 is left as is.
            percent = percent.substring(0, 5);
        }
        owner.activity.showProgress(owner.yuShangName + " " + percent + "%");
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson g = new Gson();
            ResponseResult re = g.fromJson(result, ResponseResult.class);
            boolean success = re.getApi_code().equals("200");
            if (success) {
                owner.activity.showApiSuccess(re.getApi_msg());
                owner.loadUsers();
            } else {

                owner.activity.showApiError(re.getApi_msg());
            }
        } catch (Exception e) {

            owner.activity.showJsonError();
            HttpHelper.getInstance(owner.application).writeErrorLog(callMessage, result);
        }

        // Reached after success, API error and parse error alike, so the display is cleared
        // whatever the reply held.
        owner.activity.dismissProgressAll();
    }
}
