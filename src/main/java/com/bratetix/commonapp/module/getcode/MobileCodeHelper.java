/*
 * Checks the number, posts it to the send-code endpoint, and on an API code of "200" starts a
 * countdown on the main looper that reposts once a second. All progress goes out through one
 * reused CodeStatusData, so subscribers read it during delivery. busy blocks overlapping requests
 * and secondsLeft blocks new ones while counting.
 */
package com.bratetix.commonapp.module.getcode;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the server to send an SMS code to a mobile number, then counts down the seconds before
 * another may be asked for. Reports through CodeStatusData on EventBus; one request at a time.
 */
public class MobileCodeHelper implements Runnable {
    /**
     * Sixty one-second ticks: the first shows "60s" at once, the last "1s", and status 3 follows
     * at about sixty seconds.
     */
    static final int COUNTDOWN_SECONDS = 60;

    final Application application;
    final CodeStatusData statusData = new CodeStatusData();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts down from COUNTDOWN_SECONDS; it is already 0 while "1s" shows, so sendCode accepts a
     * new request during that last second.
     */
    int secondsLeft;
    boolean busy;

    public MobileCodeHelper(Application application) {
        this.application = application;
    }

    /** Gets ready for a new screen: no countdown running. */
    public void init() {
        handler.removeCallbacks(this);
        secondsLeft = 0;
        // Clearing busy lets a new request start even while an earlier one is outstanding, and
        // that earlier answer still posts.
        busy = false;
    }

    public void start() {
        init();
    }

    /** Sends the code request unless one is under way or the countdown still runs. */
    public void sendCode(String mobile) {
        if (busy || secondsLeft > 0) {
            return;
        }
        // Only exactly eleven digits after trimming pass; null, empty, letters or a twelfth digit
        // post status 0 with no request.
        if (StringUtil.isEmptyOrNull(mobile) || !mobile.trim().matches("\\d{11}")) {
            post(0, null);
            return;
        }
        busy = true;
        RequestParam params = new HttpHelper.RequestParams();
        params.put("mobile", mobile.trim());
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + UrlConfig.apiV4 + UrlConfig.sendCode, params, new HttpCallback() {
            @Override
            public void onFailure(CallMessage message, Throwable e) {
                busy = false;
                post(4, null);
            }

            @Override
            public void onSuccess(CallMessage message, String result) {
                busy = false;
                try {
                    // A null or empty reply parses to null and throws on the next line, which the
                    // catch reports as status 6.
                    ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
                    if ("200".equals(response.getApi_code())) {
                        post(1, null);
                        secondsLeft = COUNTDOWN_SECONDS;
                        run();
                    } else {
                        post(5, response.getMsg());
                    }
                } catch (Exception e) {
                    post(6, null);
                }
            }
        });
    }

    public void requestCode(String mobile) {
        sendCode(mobile);
    }

    /** One countdown tick: the seconds left, then the label back once they run out. */
    @Override
    public void run() {
        if (secondsLeft > 0) {
            statusData.time = secondsLeft + "s";
            post(2, null);
            secondsLeft--;
            handler.postDelayed(this, 1000);
        } else {
            post(3, null);
        }
    }

    /** Stops the countdown when the screen goes. */
    public void release() {
        // Unlike init, busy is left as it is, so a request already sent still blocks until its
        // answer arrives.
        handler.removeCallbacks(this);
        secondsLeft = 0;
    }

    public void destroy() {
        release();
    }

    public void stop() {
        release();
    }

    /**
     * Overwrites status and msg on the shared instance; msg is null for every status except 5.
     */
    void post(int status, String msg) {
        statusData.status = status;
        statusData.msg = msg;
        EventBus.getDefault().post(statusData);
    }
}
