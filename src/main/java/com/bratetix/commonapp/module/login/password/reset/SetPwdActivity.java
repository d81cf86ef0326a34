/*
 * Screen where a user sets a new password by typing it twice. Submit hands both values to a lazily
 * created SetPwdHelper, which posts PwdData statuses on EventBus. onPwdStatus turns those statuses
 * into a progress dialog, error views or tips, and on success calls loginOut and closes the
 * screen.
 */
package com.bratetix.commonapp.module.login.password.reset;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.user.UserOutData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetPwdActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private EditText et_pwd;
    private EditText et_pwd_confirm;

    private TextView tv_submit;

    /**
     * Kept between clicks so its idle flag can ignore submits made while a request is running.
     */
    private SetPwdHelper registHelper;


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so events posted during base setup are received;
        // onDestroy unregisters so the bus no longer holds the activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }


    /**
     * With no confirmation field in the layout, the password stands in for it, and the helper's
     * match check always passes.
     */
    private void submit() {
        if (registHelper == null) {
            registHelper = new SetPwdHelper(getApplication());
        }

        String pwd = et_pwd.getText().toString();
        String pwd_confirm;
        if (et_pwd_confirm != null) {
            pwd_confirm = et_pwd_confirm.getText().toString();
        } else {
            pwd_confirm = pwd;
        }
        registHelper.setPassword(et_pwd.getText().toString(), pwd_confirm);
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        et_pwd = findViewById(R.id.et_pwd);
        et_pwd_confirm = findViewById(R.id.et_pwd_confirm);
        tv_submit = findViewById(R.id.tv_submit);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setpwd);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }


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
                showToastLong(getResources().getString(R.string.SetPwd_tip_success));
                // loginOut is called on a fresh UserOutData before finish, so it runs only after a
                // successful change.
                new UserOutData().loginOut();
                finish();

                break;
            // SetPwdHelper itself posts only 0, 6 and 8, and its callback posts 1 to 4, so
            // statuses 5 and 7 need no case here.
            case 6:
                showToastLong(getResources().getString(R.string.SetPwd_tip_pwdconfirm));
                break;
            case 8:
                showToastLong(getResources().getString(R.string.SetPwd_tip_pwd));
                break;
        }
    }
}
