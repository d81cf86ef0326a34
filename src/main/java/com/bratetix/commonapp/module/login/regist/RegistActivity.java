/*
 * Registration form with mobile number, SMS code, password and an optional confirmation field.
 * MobileCodeHelper, initialised in afterOnCreate and released in onDestroy, requests the code and
 * reports progress as CodeStatusData events. RegistPresenter submits the form and reports
 * RegistData events. Both are handled on the main thread, where status codes become toasts,
 * countdown text on the send button, progress display or error dialogs. Status 4 marks the shared
 * cache as coming from registration, opens the profile-editing screen by router name and closes
 * this one.
 */
package com.bratetix.commonapp.module.login.regist;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.getcode.CodeStatusData;
import com.bratetix.commonapp.module.getcode.MobileCodeHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegistActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private EditText et_pwd;
    private EditText et_pwd_confirm;
    private EditText et_mobile;
    private EditText et_code;
    private TextView tv_sendcode;
    private TextView tv_submit;
    private MobileCodeHelper mobileCodeHelper;
    private RegistPresenter registHelper;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_pwd_confirm = (EditText) findViewById(R.id.et_pwd_confirm);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_sendcode = (TextView) findViewById(R.id.tv_sendcode);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The helper is built with the application context and initialised here; release in
        // onDestroy is its counterpart.
        if (mobileCodeHelper == null) {
            mobileCodeHelper = new MobileCodeHelper(getApplication());
        }
        mobileCodeHelper.init();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_sendcode.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_sendcode:
                sendCode();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means code-status and registration events have a
        // subscriber before any base-class setup runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    private void sendCode() {
        // A click that arrives before afterOnCreate has built the helper is ignored.
        if (mobileCodeHelper == null) {
            return;
        }
        // The raw mobile text is passed unchecked, so any validation happens inside the helper.
        mobileCodeHelper.requestCode(et_mobile.getText().toString());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mobileCodeHelper != null) {
            mobileCodeHelper.release();
        }

        super.onDestroy();
    }

    private void submit() {
        if (registHelper == null) {
            registHelper = new RegistPresenter(getApplication());
        }
        String pwd = et_pwd.getText().toString();
        // When the layout has no confirmation field, the confirmation defaults to the password
        // itself, so the two values sent are always equal.
        String pwd_confirm = pwd;
        if (et_pwd_confirm != null) {
            pwd_confirm = et_pwd_confirm.getText().toString();
        }

        // The password is read again from et_pwd instead of reusing pwd, which gives the same
        // text.
        registHelper.submit(et_mobile.getText().toString(), et_code.getText().toString(), et_pwd.getText().toString(), pwd_confirm);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData codeStatusData) {
        // 0 and 1 show the Regist_tip_mobile and Regist_tip_codeok toasts, 2 puts the countdown
        // time on the send button, 3 restores its get-code label, 4 to 6 show network, API or
        // parse errors; other values do nothing.
        switch (codeStatusData.status) {
            case 0:
                showToastLong(getResources().getString(R.string.Regist_tip_mobile));
                break;
            case 1:
                showToastLong(getResources().getString(R.string.Regist_tip_codeok));
                break;
            case 2:
                tv_sendcode.setText(codeStatusData.time);
                break;
            case 3:
                tv_sendcode.setText(getResources().getString(R.string.Regist_txt_getcode));
                break;
            case 4:
                showNetException();
                break;
            case 5:
                showApiError(codeStatusData.msg);
                break;
            case 6:
                showJsonError();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistStatus(RegistData data) {
        // Only status 0 shows progress and 1 to 4 dismiss it; 5 to 8 are form-check toasts that
        // leave the progress display as it is, so they are expected before any request starts.
        switch (data.status) {
            case 1:
                dismissProgress();
                showNetException();
                break;
            case 3:
                dismissProgress();
                showApiError(data.msg);
                break;
            case 4:
                // The fromRegist flag is set on the shared cache before the next screen is
                // started.
                App.getInstance().getCache().fromRegist = true;
                dismissProgress();
                ActivityRouter.getActivity("REGISTEDITACTIVITY").startActivity(this, null);
                finish();
                break;
            case 2:
                dismissProgress();
                showJsonError();
                break;
            case 0:
                showProgress();
                break;
            case 6:
                showToastLong(getResources().getString(R.string.Regist_tip_pwdconfirm));
                break;
            case 7:
                showToastLong(getResources().getString(R.string.Regist_tip_code));
                break;
            case 5:
                showToastLong(getResources().getString(R.string.Regist_tip_mobile));
                break;
            case 8:
                showToastLong(getResources().getString(R.string.Regist_tip_pwd));
                break;
        }
    }
}
