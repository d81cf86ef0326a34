/*
 * Settings screen that shows account details, three preference switches and the total cache size,
 * and sends row taps to other screens, a version check or logout. On every resume it reloads the
 * bound mobile, the wx binding and the switch states from UserCache, and starts a cache-size
 * calculation that fills tv_cache. A switch change goes through its listener class to a toggle
 * method and SwitchHelper. The result returns as a toggle event, which sets the switch without
 * firing its listener and saves the value to UserCache. Several rows and switches are null-checked
 * because the layout may lack them.
 */
package com.bratetix.commonapp.module.setting;

import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.setting.cachehelper.AllCacheSizeData;
import com.bratetix.commonapp.module.setting.cachehelper.CacheManager;
import com.bratetix.commonapp.module.setting.dialog.NotificationCheckDialog;
import com.bratetix.commonapp.module.setting.switchhelper.PrivateToggleData;
import com.bratetix.commonapp.module.setting.switchhelper.ProtectToggleData;
import com.bratetix.commonapp.module.setting.switchhelper.PushToggleData;
import com.bratetix.commonapp.module.setting.switchhelper.SwitchHelper;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.module.versioncheck.ApkUpdateManager;
import com.bratetix.commonapp.module.versioncheck.VersionCheckStatus;
import com.bratetix.commonapp.pojo.user.WXOAuth;
import com.bratetix.commonapp.router.ActivityRouter;
import com.kyleduo.switchbutton.SwitchButton;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseTitleActivity {
    private ImageView iv_back;
    private LinearLayout clearcacheLL;
    private LinearLayout bindLL;
    private LinearLayout setpwdLL;
    private LinearLayout wxLL;
    private LinearLayout helpLL;
    private LinearLayout aboutLL;
    private LinearLayout updateLL;

    private TextView tv_loginout;
    private TextView tv_mobile;
    private TextView tv_wx;
    private LinearLayout blackLL;
    private LinearLayout accountanquanLL;
    private SwitchButton sb_push;//推送开关
    private SwitchButton sb_account_protect;//账户安全开关
    private SwitchButton sb_private;//私密开关
    private TextView tv_cache;//缓存大小

    /**
     * Created on the first sizeCache call and released in onDestroy; it reports the total size
     * through AllCacheSizeData.
     */
    private CacheManager cacheSizeHelper;
    /**
     * Built the first time it is needed and reused for later prompts.
     */
    private NotificationCheckDialog notificationCheckTip;

    private SwitchHelper switchStatusHelper;//开关状态 帮助类

    private boolean versionCheckPending;//本界面发起的版本检测

    /**
     * Asks NotificationManagerCompat whether notifications are enabled for this app, and shows the
     * tip dialog only when they are not.
     */
    private void checkNotifycation() {
        NotificationManagerCompat compat = NotificationManagerCompat.from(this);
        boolean isOpened = compat.areNotificationsEnabled();//没有打开 弹窗提示
        if (!isOpened) {
            showNotificationTip();
        }
    }


    //检测版本更新
    private void checkVersonUpdate() {
        // The flag is set before the request so that a status delivered during checkUpdate is not
        // ignored.
        versionCheckPending = true;
        ApkUpdateManager.checkUpdate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionUpdateStatus(VersionCheckStatus status) {//更新结果 打开更新界面
        // VersionCheckStatus events are ignored unless this screen started a check that hasn't
        // finished yet.
        if (!versionCheckPending) {
            return;
        }
        // Status 1 shows a no-update toast and status 2 opens the update screen, and both end the
        // pending check. Status 3 leaves the flag set, so a later status for the same check is
        // still handled.
        if (status.status == 1) {
            versionCheckPending = false;
            showToastShort(getResources().getString(R.string.Update_txt_unfind));
        } else if (status.status == 3) {
            // nothing to show for this status
        } else if (status.status == 2) {
            versionCheckPending = false;
            ApkUpdateManager.openUpdateActivity(this, status);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheSize(AllCacheSizeData data) {
        tv_cache.setText(data.cacheSize);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Logout is handed to UserOutData.loginOut, and this activity is not finished here.
            case R.id.tv_loginout:
                UserOutData event_out = new UserOutData();
                event_out.loginOut();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.bindLL:
                // Each navigation row starts a screen looked up by key in ActivityRouter, with no
                // extras passed.
                ActivityRouter.getActivity("BINDMOBILEACTIVITY").startActivity(this, null);
                break;
            case R.id.setpwdLL:
                ActivityRouter.getActivity("SETPWDACTIVITY").startActivity(this, null);
                break;
            case R.id.wxLL:
                ActivityRouter.getActivity("BINDWXACTIVITY").startActivity(this, null);
                break;
            case R.id.aboutLL:
                ActivityRouter.getActivity("ABOUTACTIVITY").startActivity(this, null);
                break;
            case R.id.helpLL:
                ActivityRouter.getActivity("HELPACTIVITY").startActivity(this, null);
                break;
            case R.id.updateLL:
                // The update row starts a version check instead of a screen; its result comes back
                // through onVersionUpdateStatus.
                checkVersonUpdate();
                break;
            case R.id.clearcacheLL:
                ActivityRouter.getActivity("CLEARCACHEACTIVITY").startActivity(this, null);
                break;

            case R.id.blackLL:
                ActivityRouter.getActivity("BLACKLISTACTIVITY").startActivity(this, null);
                break;
            case R.id.accountanquanLL:
                ActivityRouter.getActivity("ACCOUNTANQUANACTIVITY").startActivity(this, null);
                break;
        }
    }

    private void showInfo() {
        // The cached user is read fresh each time, so changes made on screens opened from here
        // show after returning.
        UserCache cache = UserCache.getInstance().getCache();

        String bindmobile = cache.bindmobile;
        if (tv_mobile != null) {
            // A null or empty mobile number is shown as blank text.
            if (StringUtil.isEmptyOrNull(bindmobile)) {
                tv_mobile.setText("");
            } else {
                tv_mobile.setText(bindmobile);
            }
        }

        WXOAuth wxOAuth = cache.wxOAuth;
        if (wxLL != null) {
            // With no wx binding the row stays enabled so it can be opened to bind; with a
            // binding, canChange decides whether the row can be tapped.
            if (wxOAuth == null) {
                tv_wx.setText("");
                wxLL.setEnabled(true);
            } else {
                tv_wx.setText(wxOAuth.nick);
                wxLL.setEnabled(wxOAuth.canChange);
            }
        }

        // setCheckedNoEvent updates a switch without calling its listener, so showing the cached
        // state does not send a toggle request.
        sb_push.setCheckedNoEvent(cache.ispushon);
        if (sb_account_protect != null) {
            sb_account_protect.setCheckedNoEvent(cache.isprotecton);
        }
        if (sb_private != null) {
            sb_private.setCheckedNoEvent(cache.isprivateon);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushToggle(PushToggleData data) {//开关状态改变
        // Applies the reported state without triggering PushToggleListener again, then writes it
        // into the cached user and saves it.
        sb_push.setCheckedNoEvent(data.isOn);
        UserCache cache = UserCache.getInstance().getCache();
        cache.ispushon = data.isOn;
        UserCache.getInstance().saveCache(cache);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtectToggle(ProtectToggleData data) {//开关状态改变
        // Ignored when the layout has no protection switch, so the cache is left untouched as
        // well.
        if (sb_account_protect == null) {
            return;
        }
        sb_account_protect.setCheckedNoEvent(data.isOn);
        UserCache cache = UserCache.getInstance().getCache();
        cache.isprotecton = data.isOn;
        UserCache.getInstance().saveCache(cache);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivateToggle(PrivateToggleData data) {//开关状态改变
        // Works like onPushToggle, but is skipped entirely when the privacy switch is absent.
        if (sb_private == null) {
            return;
        }
        sb_private.setCheckedNoEvent(data.isOn);
        UserCache cache = UserCache.getInstance().getCache();
        cache.isprivateon = data.isOn;
        UserCache.getInstance().saveCache(cache);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and until onDestroy, so toggle, cache and version
        // events also arrive while the screen is paused.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (cacheSizeHelper != null) {
            cacheSizeHelper.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_loginout = (TextView) findViewById(R.id.tv_loginout);
        clearcacheLL = (LinearLayout) findViewById(R.id.clearcacheLL);
        bindLL = (LinearLayout) findViewById(R.id.bindLL);
        setpwdLL = (LinearLayout) findViewById(R.id.setpwdLL);
        wxLL = (LinearLayout) findViewById(R.id.wxLL);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_wx = (TextView) findViewById(R.id.tv_wx);
        blackLL = (LinearLayout) findViewById(R.id.blackLL);
        accountanquanLL = (LinearLayout) findViewById(R.id.accountanquanLL);
        sb_push = (SwitchButton) findViewById(R.id.sb_push);
        tv_cache = (TextView) findViewById(R.id.tv_cache);
        helpLL = (LinearLayout) findViewById(R.id.helpLL);
        updateLL = (LinearLayout) findViewById(R.id.updateLL);
        aboutLL = (LinearLayout) findViewById(R.id.aboutLL);
        sb_account_protect = (SwitchButton) findViewById(R.id.sb_account_protect);
        sb_private = (SwitchButton) findViewById(R.id.sb_private);
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Refreshing on every resume picks up bindings or cache clears made on the screens opened
        // from here.
        showInfo();
        sizeCache();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_loginout.setOnClickListener(this);
        clearcacheLL.setOnClickListener(this);
        // Views that findViewById may not find are null-checked. Back, logout, clear-cache, about
        // and the push switch are used without a check.
        if (bindLL != null) {
            bindLL.setOnClickListener(this);
        }
        if (wxLL != null) {
            wxLL.setOnClickListener(this);
        }
        if (setpwdLL != null) {
            setpwdLL.setOnClickListener(this);
        }
        if (helpLL != null) {
            helpLL.setOnClickListener(this);
        }
        if (updateLL != null) {
            updateLL.setOnClickListener(this);
        }
        aboutLL.setOnClickListener(this);
        if (blackLL != null) {
            blackLL.setOnClickListener(this);
        }
        if (accountanquanLL != null) {
            accountanquanLL.setOnClickListener(this);
        }

        // Each switch forwards user changes to its own toggle method through a small listener
        // class.
        sb_push.setOnCheckedChangeListener(new PushToggleListener(this));
        if (sb_private != null) {
            sb_private.setOnCheckedChangeListener(new PrivateToggleListener(this));
        }
        if (sb_account_protect != null) {
            sb_account_protect.setOnCheckedChangeListener(new ProtectToggleListener(this));
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The notification check runs once per creation, not on every resume.
        checkNotifycation();
    }

    private void showNotificationTip() {
        if (notificationCheckTip == null) {
            notificationCheckTip = new NotificationCheckDialog(this);
            // The confirm listener is attached only once, when the dialog is first built.
            notificationCheckTip.setConfirmListener(new GameChooseListener(this));
        }

        notificationCheckTip.show();
    }


    private void sizeCache() {
        // The in-progress text stays until an AllCacheSizeData event replaces it.
        tv_cache.setText(getResources().getString(R.string.setting_cache_size_ing));

        if (cacheSizeHelper == null) {
            cacheSizeHelper = new CacheManager(getApplication());
        }
        cacheSizeHelper.calcAllCacheSize();

    }

    /**
     * Lazily creates the shared SwitchHelper and asks it to update push; any result is handled by
     * onPushToggle when a PushToggleData event arrives.
     */
    final void togglePushOn(boolean onoff) {
        if (switchStatusHelper == null) {
            switchStatusHelper = new SwitchHelper(getApplication());
        }

        switchStatusHelper.updatePush(this, onoff);
    }

    final void toggleProtectOn(boolean onoff) {
        // Turning protection on requires a bound mobile: without one, a toast is shown and no
        // request is made. Turning it off is always sent.
        if (onoff && StringUtil.isEmptyOrNull(UserCache.getInstance().getCache().bindmobile)) {
            showToastShort(getResources().getString(R.string.setting_protect_nomobile));
            return;
        }
        if (switchStatusHelper == null) {
            switchStatusHelper = new SwitchHelper(getApplication());
        }

        switchStatusHelper.updateProtect(this, onoff);
    }

    final void togglePrivateOn(boolean onoff) {
        // Uses the same lazily created SwitchHelper as the other toggles.
        if (switchStatusHelper == null) {
            switchStatusHelper = new SwitchHelper(getApplication());
        }

        switchStatusHelper.updatePrivacy(this, onoff);
    }

}
