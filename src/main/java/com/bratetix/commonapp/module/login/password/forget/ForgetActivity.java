/*
 * Screen for resetting a forgotten password: the user enters a mobile number, requests a
 * verification code, then submits the code with a new password typed twice. Clicks go to
 * MobileCodeHelper for the code and to a lazily created ForgetPwdHelper for the reset. Neither
 * returns a result directly; both report progress by posting status objects on EventBus. The
 * activity subscribes to those events and maps each numeric status to a toast, progress dialog,
 * button label or error view, so it must stay registered for its whole lifetime.
 */
package com.bratetix.commonapp.module.login.password.forget;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.getcode.CodeStatusData;
import com.bratetix.commonapp.module.getcode.MobileCodeHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgetActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private EditText et_pwd;
    private EditText et_pwd_confirm;
    private EditText et_mobile;
    private EditText et_code;
    private TextView tv_sendcode;
    private TextView tv_submit;

    /**
     * Created in afterOnCreate and released in onDestroy; sendCode skips the call while it is
     * still null.
     */
    private MobileCodeHelper mobileCodeHelper;

    private ForgetPwdHelper registHelper;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (mobileCodeHelper == null) {
            mobileCodeHelper = new MobileCodeHelper(getApplication());
        }
        mobileCodeHelper.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means any event posted during the base class setup
        // already reaches this subscriber. onDestroy undoes it; without that, the bus would keep
        // holding the finished activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mobileCodeHelper != null) {
            mobileCodeHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sendcode:
                sendCode();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void sendCode() {
        if (mobileCodeHelper == null) {
            return;
        }
        mobileCodeHelper.sendCode(et_mobile.getText().toString());
    }

    /**
     * The confirmation field may be absent from the layout; then the password is used as its own
     * confirmation, so the match check in ForgetPwdHelper always passes. The helper is kept across
     * clicks so its idle flag can drop repeated submits while a request runs.
     */
    private void submit() {
        if (registHelper == null) {
            registHelper = new ForgetPwdHelper(getApplication());
        }

        String pwd = et_pwd.getText().toString();
        String pwd_confirm;
        if (et_pwd_confirm != null) {
            pwd_confirm = et_pwd_confirm.getText().toString();
        } else {
            pwd_confirm = pwd;
        }
        registHelper.resetPassword(et_mobile.getText().toString(), et_code.getText().toString(), et_pwd.getText().toString(), pwd_confirm);
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        et_pwd = findViewById(R.id.et_pwd);
        et_pwd_confirm = findViewById(R.id.et_pwd_confirm);
        et_mobile = findViewById(R.id.et_mobile);
        et_code = findViewById(R.id.et_code);
        tv_sendcode = findViewById(R.id.tv_sendcode);
        tv_submit = findViewById(R.id.tv_submit);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_sendcode.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    /**
     * Runs on the main thread whichever thread posted the event, so views can be changed here.
     * Status 2 shows the text in data.time on the send-code button and 3 restores its label; 4 to
     * 6 report network, server and parse failures.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData data) {
        switch (data.status) {
            case 0:
                showToastLong(getResources().getString(R.string.Pwd_tip_mobile));
                break;
            case 1:
                showToastLong(getResources().getString(R.string.Pwd_tip_codeok));
                break;
            case 2:
                tv_sendcode.setText(data.time);
                break;
            case 3:
                tv_sendcode.setText(getResources().getString(R.string.Pwd_txt_getcode));
                break;
            case 4:
                showNetException();
                break;
            case 5:
                showApiError(data.msg);
                break;
            case 6:
                showJsonError();
                break;

        }
    }

    /**
     * Status 0 opens the progress dialog when a request starts. Statuses 1 to 4 are request
     * outcomes and each closes the dialog first; 4 also closes the screen after a success toast.
     * Statuses 5 to 8 come from input checks made before any request, so no dialog is open and
     * only a tip is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPwdStatus(PwdData data) {
        switch (data.status) {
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
                showApiError(data.msg);
                break;
            case 4:
                dismissProgress();
                showToastLong(getResources().getString(R.string.Pwd_tip_success));
                finish();
                break;
            case 5:
                showToastLong(getResources().getString(R.string.Pwd_tip_mobile));
                break;
            case 6:
                showToastLong(getResources().getString(R.string.Pwd_tip_pwdconfirm));
                break;
            case 7:
                showToastLong(getResources().getString(R.string.Pwd_tip_code));
                break;
            case 8:
                showToastLong(getResources().getString(R.string.Pwd_tip_pwd));
                break;
        }
    }
}
