/*
 * Binds a phone number to the signed-in account: the user types a number, requests a code through
 * MobileCodeHelper, then submits both through MobileBindHelper. Neither helper returns a result
 * directly; both post status objects on the default EventBus, and the two subscriber methods turn
 * each status code into toasts, button text, the progress dialog or closing the screen. Leaving
 * goes through close(), which either logs the user out or records that binding was skipped,
 * depending on the cached config.
 */
package com.bratetix.commonapp.module.setting.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.module.getcode.CodeStatusData;
import com.bratetix.commonapp.module.getcode.MobileCodeHelper;
import com.bratetix.commonapp.module.user.UserOutData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindMobileActivity extends BaseTitleActivity {

    private ImageView iv_back;

    private EditText et_mobile;
    private EditText et_code;
    private TextView tv_sendcode;
    private TextView tv_submit;

    private MobileCodeHelper mobileCodeHelper;

    private MobileBindHelper registHelper;

    private ConfigCache configCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means any event posted while the superclass runs its
        // creation work already reaches this screen.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        // Unregistering before the code helper is released stops further status events from
        // reaching a screen that is being torn down.
        EventBus.getDefault().unregister(this);
        if (mobileCodeHelper != null) {
            mobileCodeHelper.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_mobile);
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_sendcode = (TextView) findViewById(R.id.tv_sendcode);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_sendcode.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (mobileCodeHelper == null) {
            mobileCodeHelper = new MobileCodeHelper(getApplication());
        }
        mobileCodeHelper.start();
    }

    @Override
    public void onBackPressed() {
        // System back follows the same rule as the on-screen back icon instead of simply
        // finishing.
        close();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        if (vid == R.id.iv_back) {
            close();
        } else if (vid == R.id.tv_sendcode) {
            sendCode();
        } else if (vid == R.id.tv_submit) {
            submit();
        }
    }

    /**
     * When forceMobile is set, the user is logged out through UserOutData and this method does not
     * finish the activity itself. Otherwise the session flag bindMobileSkipped is set before
     * finishing. The config cache is loaded on first use.
     */
    private void close() {
        if (configCache == null) {
            configCache = ConfigCache.getCache(getApplication());
        }
        if (configCache.forceMobile) {//强制绑定手机
            UserOutData userOutData = new UserOutData();
            userOutData.loginOut();
        } else {
            App.getApp().getSession().bindMobileSkipped = true;
            finish();
        }
    }

    private void sendCode() {
        if (mobileCodeHelper == null) {
            return;
        }
        // The raw field text is passed on without any check here.
        mobileCodeHelper.sendCode(et_mobile.getText().toString());
    }

    private void submit() {
        // Created on first submit and then reused, so its in-progress flag carries across taps and
        // a tap while a request is pending is ignored.
        if (registHelper == null) {
            registHelper = new MobileBindHelper(getApplication());
        }
        registHelper.bindMobile(et_mobile.getText().toString(), et_code.getText().toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData statusData) {
        int status = statusData.status;
        switch (status) {
            case 0:
                showToastLong(getResources().getString(R.string.Regist_tip_mobile));
                break;
            case 1:
                showToastLong(getResources().getString(R.string.Regist_tip_codeok));
                break;
            case 2:
                tv_sendcode.setText(statusData.time);
                break;
            case 3:
                tv_sendcode.setText(getResources().getString(R.string.Regist_txt_getcode));
                break;
            case 4:
                showNetException();
                break;
            case 5:
                showApiError(statusData.msg);
                break;
            case 6:
                showJsonError();
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistStatus(MobileBindData statusData) {
        int status = statusData.status;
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
            case 5:
                showToastLong(getResources().getString(R.string.Regist_tip_mobile));
                break;
            case 7:
                showToastLong(getResources().getString(R.string.Regist_tip_code));
                break;
        }
    }

}
