/*
 * Certification screen shared by two roles chosen on ChooseRoleActivity; the ROLE extra picks the
 * title and the role code that is saved. The user picks a jurisdiction on a separate screen whose
 * result returns as an XiaQuData event, and submit saves the role with that place code through
 * UserRequestManager. A NotifyUserData event closes the screen once the cached user no longer
 * needs a role. Closing after a submit logs out; closing before one only finishes.
 */
package com.bratetix.commonapp.module.login.role;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.router.ActivityRouter;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 船员、船主认证页面
 */
public class RoleCYCZNextActivity extends BaseRouterActivity {

    private TextView tv_xiaqu;
    private TextView tv_submit;

    private TextView tv_title;
    private ImageView iv_back;

    private int mRole;
    private RelativeLayout submittipRL;
    private TextView tv_submit_ok;
    /**
     * Set when a save is sent, whatever its outcome, and read by doClose to choose between logging
     * out and simply finishing.
     */
    private boolean submited = false;
    private UserSaveParams params;
    private UserRequestManager userHelper;


    /**
     * Place code from the jurisdiction choice; stays null until a valid XiaQuData arrives.
     */
    private String mPlace;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Falls back to 1 when the extra is missing, which selects the crew title in onInitViews.
        mRole = intent.getIntExtra("ROLE", 1);
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Uses tv_title, so onFindView must already have run; any role value other than 1 gets the
        // owner title.
        if (1 == mRole) {
            tv_title.setText(getResources().getString(R.string.chuanyuan_renzheng_title));
        } else {
            tv_title.setText(getResources().getString(R.string.chuanzhu_renzheng_title));
        }


    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_xiaqu = (TextView) findViewById(R.id.tv_xiaqu);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        submittipRL = (RelativeLayout) findViewById(R.id.submittipRL);
        tv_submit_ok = (TextView) findViewById(R.id.tv_submit_ok);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cycz_renzheng);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_xiaqu.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        submittipRL.setOnClickListener(this);
        tv_submit_ok.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_submit_ok:
                doClose();
                break;
            case R.id.tv_xiaqu:
                ActivityRouter.getActivity("XIAQUCHOOSEACTIVITY").navigate(this, null);
                break;
            case R.id.tv_submit:
                saveRole(mPlace);
                break;
        }
    }

    /**
     * A missing place shows a toast and sends nothing. The params object is reused across submits:
     * player is the role as text, for example "2", and place is the stored city code.
     */
    private void saveRole(String place) {
        if (StringUtil.isEmptyOrNull(place)) {
            showToastShort(getResources().getString(R.string.zhengwu_renzheng_xiaqu_no_tip));
            return;
        }
        submited = true;
        if (params == null) {
            params = new UserSaveParams();
        }
        params.player = String.valueOf(mRole);
        params.place = place;
        saveInfo();

    }

    /**
     * The request manager is created on first save and reused; its reply is not handled here but
     * arrives through the NotifyUserData subscription.
     */
    private void saveInfo() {
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        userHelper.saveUserInfo(this, params);
    }

    private void loginOut() {
        UserOutData data = new UserOutData();
        data.loginOut();
        finish();
    }

    private void doClose() {
        if (submited) {
            loginOut();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber is live during the base class's
        // creation steps.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoNotify(NotifyUserData data) {
        if (!UserCache.getInstance().getCache().needChooseRole()) {
            finish();//已经选择，不再停留
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only a confirmed choice with both a code and a name is taken: the name is shown and the code
     * kept for submit. A later choice overwrites both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaQuResult(XiaQuData data) {
        if (data.isChoosed) {
            if (!StringUtil.isEmptyOrNull(data.cityCode) && !StringUtil.isEmptyOrNull(data.cityName)) {

                tv_xiaqu.setText(data.cityName);
                mPlace = data.cityCode;
            }
        }
    }

    @Override
    public void onBackPressed() {
        doClose();
    }
}
