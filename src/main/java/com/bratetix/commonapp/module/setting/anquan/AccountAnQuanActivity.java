/*
 * Shows the account-security screen: the bound mobile number, the linked WeChat account, and a low
 * or high security level worked out from them. The display is rebuilt from UserCache on every
 * resume and whenever a NotifyUserData event arrives. Tapping the rows routes to the bind-mobile
 * or bind-WeChat screens.
 */
package com.bratetix.commonapp.module.setting.anquan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.pojo.user.WXOAuth;
import com.bratetix.commonapp.router.ActivityRouter;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号安全
 */
public class AccountAnQuanActivity extends BaseTitleActivity {


    private ImageView iv_back;
    private LinearLayout bindLL;
    private LinearLayout wxLL;
    private TextView tv_mobile;
    private TextView tv_wx;
    private TextView tv_mobile_un;
    private TextView tv_wx_un;
    private ImageView iv_level;
    private TextView tv_levle;


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bindLL:
                ActivityRouter.getActivity("BINDMOBILEACTIVITY").startActivity(this, null);
                break;
            case R.id.wxLL:
                ActivityRouter.getActivity("BINDWXACTIVITY").startActivity(this, null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate so user-data events are received from the start of
        // creation until onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        bindLL = findViewById(R.id.bindLL);
        wxLL = findViewById(R.id.wxLL);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_wx = findViewById(R.id.tv_wx);

        tv_mobile_un = findViewById(R.id.tv_mobile_un);
        tv_wx_un = findViewById(R.id.tv_wx_un);

        iv_level = findViewById(R.id.iv_level);
        tv_levle = findViewById(R.id.tv_levle);
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        showInfo();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_anquan);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        if (bindLL != null) {
            bindLL.setOnClickListener(this);
        }
        if (wxLL != null) {
            wxLL.setOnClickListener(this);
        }
    }

    private void showInfo() {

        // Reads the current cached user on each call rather than keeping a copy.
        UserCache userCache = UserCache.getInstance().getCache();
        String bindmobile = userCache.bindmobile;
        // Counts the bound methods: one for a non-empty mobile and one for a WeChat link, so it
        // ranges from 0 to 2.
        int level = 0;
        // If the layout has no tv_mobile, the mobile part is skipped and is never counted toward
        // the level.
        if (tv_mobile != null) {
            if (!StringUtil.isEmptyOrNull(bindmobile)) {
                tv_mobile.setText(bindmobile);
                tv_mobile_un.setVisibility(View.GONE);
                level++;
            } else {
                tv_mobile.setText("");
                tv_mobile_un.setVisibility(View.VISIBLE);
            }
        }


        WXOAuth wxOAuth = userCache.wxOAuth;
        if (wxLL != null) {
            if (wxOAuth == null) {
                tv_wx.setText("");
                // With no WeChat link the row stays tappable so one can be bound. Once linked, the
                // row is enabled only when canChange is true.
                wxLL.setEnabled(true);
                tv_wx_un.setVisibility(View.VISIBLE);
            } else {
                tv_wx.setText(wxOAuth.nick);
                wxLL.setEnabled(wxOAuth.canChange);
                tv_wx_un.setVisibility(View.GONE);
                level++;
            }
        }

        // The level is high only with both methods bound. Example: a mobile but no WeChat gives 1,
        // which is low; both give 2, which is high.
        if (level <= 1) {
            iv_level.setImageResource(R.drawable.account_anquan_low);
            tv_levle.setText(getResources().getString(R.string.setting_account_anquan_levle_low));
            tv_levle.setTextColor(getResources().getColor(R.color.color_account_level_low));
        } else {
            iv_level.setImageResource(R.drawable.account_anquan_high);
            tv_levle.setText(getResources().getString(R.string.setting_account_anquan_levle_high));
            tv_levle.setTextColor(getResources().getColor(R.color.color_account_level_high));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(NotifyUserData data) {
        showInfo();
    }
}
