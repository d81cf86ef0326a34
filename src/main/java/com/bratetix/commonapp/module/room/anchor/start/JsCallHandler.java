/*
 * Intercepts URLs from the start page's web view and turns recognised call markers into game id,
 * password and location settings on the activity, then starts the show or closes the activity.
 * Returns true when a marker was handled and false for any other URL.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.app.Activity;

import com.bratetix.commonapp.module.js.JsUrlHandler;
import com.bratetix.commonbase.web.WebCallback;

class JsCallHandler extends JsUrlHandler {
    final StartShowActivity startShowActivity;

    JsCallHandler(StartShowActivity activity, Activity hostActivity, WebCallback callback) {
        super(hostActivity, callback);
        startShowActivity = activity;
    }

    @Override
    public boolean handleUrl(String url) {
        if (url.contains("jscall_createGameRoom_")) {
            // Splitting on the marker leaves the text after it in params[1]; for
            // "...jscall_createGameRoom_12_abc" the game id is "12" and the password "abc".
            String[] params = url.split("jscall_createGameRoom_");
            String gameid = params[1].split("_")[0];
            String pwd = "";
            // A URL with no password segment puts index 1 out of range; the exception is swallowed
            // and the password stays empty.
            try {
                pwd = params[1].split("_")[1];
            } catch (Exception e) {
            }
            startShowActivity.mGameId = gameid;
            startShowActivity.mPwd = pwd;
            startShowActivity.startShow();
            return true;
        }
        // Checked before the bare "jscall_createLiveRoom" marker, which is a prefix of this one
        // and would otherwise match first.
        if (url.contains("jscall_createLiveRoom_")) {
            String[] params = url.split("jscall_createLiveRoom_");
            String pwd = "";
            try {
                pwd = params[1];
            } catch (Exception e) {
            }
            startShowActivity.mGameId = "";
            startShowActivity.mPwd = pwd;
            startShowActivity.startShow();
            return true;
        }
        if (url.contains("jscall_createLiveRoom")) {
            startShowActivity.mGameId = "";
            startShowActivity.mPwd = "";
            startShowActivity.startShow();
            return true;
        }
        if (url.contains("jscall_createRoom_")) {
            String[] params = url.split("jscall_createRoom_");

            String gameid = params[1].split("_")[0];
            String pwd = params[1].split("_")[1];
            String enablelocation = params[1].split("_")[2];

            startShowActivity.mGameId = gameid;
            startShowActivity.mPwd = pwd;
            // Location is enabled only for the exact segment "1".
            startShowActivity.mEnableLocation = "1".equals(enablelocation);
            startShowActivity.startShow();
            return true;
        }
        if (url.contains("jscall_close")) {
            startShowActivity.finish();
            return true;
        }
        return false;
    }
}
