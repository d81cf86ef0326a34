/*
 * loginOut runs in a fixed order: server logout, an empty cache saved, the token cleared, the
 * event posted, every screen closed, then login started in a fresh task.
 */
package com.bratetix.commonapp.module.user;

import android.content.Intent;
import android.widget.Toast;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.login.login.LoginHelper;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

import lib.util.StringUtil;

/**
 * Signs the user out: tells the server, clears the saved user, posts itself, closes every screen
 * and opens the login screen. error does the same after showing why the user was put out.
 */
public class UserOutData implements Serializable {
    public String msg;

    public void loginOut() {
        App app = App.getInstance();
        LoginHelper.logout(app);
        UserCache.getInstance().saveCache(new UserCache());
        HttpHelper.getInstance(app).setToken(null);
        // Posted before exitApp, so subscribers on screens that are still open can react.
        EventBus.getDefault().post(this);
        app.exitApp(false);
        Intent intent = new Intent();
        // NEW_TASK lets the application context start an activity, and CLEAR_TASK drops any
        // activities left under the login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityRouter.getActivity(ActivityRouter.loginActivity).start(app, intent);
    }

    public void error(String msg) {
        this.msg = msg;
        // A null or empty msg skips the toast, but the user is still signed out.
        if (!StringUtil.isEmptyOrNull(msg)) {
            Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }
        loginOut();
    }
}
