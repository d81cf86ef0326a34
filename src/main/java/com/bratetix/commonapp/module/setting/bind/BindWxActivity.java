/*
 * Links an SDK login to the current account. On creation it starts the SDK login at once; the
 * outcome arrives as SdkLoginData on the EventBus, and a successful login from platform 1 passes
 * its openid, name, access token and unionid to WxBindHelper. That helper then posts WxBindData
 * statuses that drive the progress dialog, error messages and, on success, closing the screen.
 */
package com.bratetix.commonapp.module.setting.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonbase.event.SdkLoginData;
import com.bratetix.lsp.share.SdkLoginHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindWxActivity extends BaseTitleActivity {

    private ImageView iv_back;

    private TextView tv_tip;

    private WxBindHelper registHelper;

    private SdkLoginHelper sdkLoginHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes first in onCreate so the SDK events started from afterOnCreate have a
        // subscriber.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        // The login helper is released before unregistering, while this screen can still receive
        // its final events.
        if (sdkLoginHelper != null) {
            sdkLoginHelper.release();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_wx);
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Login starts as soon as the screen is created, with no tap needed.
        initSdkLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sdkLoginHelper != null) {
            // Activity results are forwarded to the login helper so it can process the reply to
            // the login it started.
            sdkLoginHelper.handleResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        if (vid == R.id.iv_back) {
            finish();
        }
    }

    /**
     * The helper instance is created only once, but init() runs before login(this) on every call.
     */
    private void initSdkLogin() {
        if (sdkLoginHelper == null) {
            sdkLoginHelper = new SdkLoginHelper(getApplication());
        }
        sdkLoginHelper.init();
        sdkLoginHelper.login(this);
    }

    private void submit(String openid, String screen_name, String access_token, String unionid) {
        // Created on first use; WxBindHelper keeps no in-progress flag, so each call sends a new
        // request.
        if (registHelper == null) {
            registHelper = new WxBindHelper(getApplication());
        }
        registHelper.bindWx(openid, screen_name, access_token, unionid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkLogin(SdkLoginData data) {

        int sdk_status = data.sdk_status;
        // Status 0 opens the progress dialog; 1 and 3 only close it, and 2 closes it and passes
        // the account data to submit(), where binding continues. A login from any other platform
        // is dropped without binding.
        switch (sdk_status) {
            case 0:
                showProgress();
                break;
            case 1:
                dismissProgress();
                break;
            case 2:
                dismissProgress();
                int sdk_platform = data.sdk_platform;
                // only logins from platform 1 (WeChat) are bound here
                if (sdk_platform == 1) {
                    submit(data.openid, data.screen_name, data.access_token, data.unionid);
                }
                break;
            case 3:
                dismissProgress();
                break;
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistStatus(WxBindData statusData) {
        int status = statusData.status;
        // 0 request started, 1 network failure, 2 unparseable reply, 3 API error with its message,
        // 4 success, which closes the screen.
        switch (status) {
            case 0:
                showProgress();
                break;
            case 1:
                dismissProgress();
                showNetException();
                break;
            case 2:
                dismissProgress();
                showJsonError();
                break;
            case 3:
                dismissProgress();
                showApiError(statusData.msg);
                break;
            case 4:
                dismissProgress();
                finish();
                break;
        }
    }

}
