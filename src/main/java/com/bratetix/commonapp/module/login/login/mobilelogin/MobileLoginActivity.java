/*
 * Runs the mobile-number login screen. It decodes the background on a worker thread, sends
 * password logins through LoginHelper, and opens the register and forgot-password screens through
 * ActivityRouter. Results arrive only through EventBus: BitmapData fills the background, LoginData
 * statuses toggle progress and show errors or hints, and NotifyUserData closes the screen. The
 * activity registers for events in onCreate and unregisters in onDestroy, which also stops the
 * executor and recycles the bitmap.
 */
package com.bratetix.commonapp.module.login.login.mobilelogin;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.login.login.LoginData;
import com.bratetix.commonapp.module.login.login.LoginHelper;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.router.ActivityRouter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MobileLoginActivity extends BaseTitleActivity {

    /**
     * Shared with MobileLoginBitmapLoader, which creates and fills it on the worker thread;
     * clearBitmap sets it back to null.
     */
    BitmapData bitmapData;
    private ExecutorService mExecutorService;
    private ImageView iv_back;
    private EditText et_mobile;
    private EditText et_pwd;
    private TextView tv_login;
    private TextView tv_regist;
    private TextView tv_forget;
    private ImageView iv_bg;
    private LoginHelper loginHelper;

    /**
     * Recycles the bitmap unless it is null or already recycled, then drops the holder so a later
     * load decodes afresh.
     */
    private void clearBitmap() {
        if (this.bitmapData != null) {
            Bitmap oldBitmap = this.bitmapData.bitmap;
            if (!(oldBitmap == null || oldBitmap.isRecycled())) {
                oldBitmap.recycle();
            }
            this.bitmapData = null;
        }
    }

    /**
     * Creates the helper only once; onClick ignores every click until this has run.
     */
    private void initLogin() {
        if (this.loginHelper == null) {
            this.loginHelper = new LoginHelper(getApplication());
        }
    }

    private void loadBitmap() {
        // Does nothing when the layout has no iv_bg.
        if (iv_bg == null) {
            return;
        }
        // The pool is created lazily and then reused, and each call submits one more loader task.
        if (this.mExecutorService == null) {
            this.mExecutorService = Executors.newCachedThreadPool();
        }
        this.mExecutorService.submit(new MobileLoginBitmapLoader(this));
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        loadBitmap();
        initLogin();
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before initLogin are dropped, including the base class's handling in
        // super.onClick.
        if (this.loginHelper == null) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                return;
            case R.id.tv_login:
                // Empty fields are checked inside loginByPassword, which answers with status 5 or
                // 6; onLoginStatus handles both.
                this.loginHelper.loginByPassword(this.et_mobile.getText().toString(), this.et_pwd.getText().toString());
                return;
            case R.id.tv_regist:
                ActivityRouter.getActivity("REGISTACTIVITY").startActivity(this, null);
                return;
            case R.id.tv_forget:
                ActivityRouter.getActivity("FORGETACTIVITY").startActivity(this, null);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Registered before super.onCreate, so any event posted by hooks that creation runs
        // reaches this activity.
        EventBus.getDefault().register(this);
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        if (this.mExecutorService != null) {
            // shutdown stops new tasks and shutdownNow then tries to interrupt a running loader.
            // Nulling the field lets loadBitmap build a new pool if it is called again.
            this.mExecutorService.shutdown();
            this.mExecutorService.shutdownNow();
            this.mExecutorService = null;
        }
        // Because the bitmap is recycled here, onLoadBitmap and the loader both check isRecycled
        // before using it.
        clearBitmap();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle bundle) {
        this.tv_login = findViewById(R.id.tv_login);
        this.tv_regist = findViewById(R.id.tv_regist);
        this.tv_forget = findViewById(R.id.tv_forget);
        this.et_mobile = findViewById(R.id.et_mobile);
        this.et_pwd = findViewById(R.id.et_pwd);
        this.iv_bg = findViewById(R.id.iv_bg);
        this.iv_back = findViewById(R.id.iv_back);
    }

    @Override
    protected void onInitViews(Bundle bundle) {
        super.onInitViews(bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        Bitmap bitmap;
        // Ignores a null holder, a missing bitmap, or one already recycled by clearBitmap.
        if (data != null && (bitmap = data.bitmap) != null && !bitmap.isRecycled()) {
            this.iv_bg.setImageBitmap(bitmap);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatus(LoginData loginData) {
        // Status 4 only hides progress; closing the screen is left to onUserLogin. Statuses 5 and
        // 6 come from local validation, so there is no progress to dismiss. Any other value, such
        // as 7 from the login-string callback, is ignored.
        switch (loginData.status) {
            case 0:
                showProgress();
                return;
            case 1:
                dismissProgress();
                showNetException();
                return;
            case 2:
                dismissProgress();
                showJsonError();
                return;
            case 3:
                dismissProgress();
                showApiError(loginData.msg);
                return;
            case 4:
                dismissProgress();
                return;
            case 5:
                showToastLong(getResources().getString(R.string.Login_tip_account));
                return;
            case 6:
                showToastLong(getResources().getString(R.string.Login_tip_password));
                return;
            default:
                return;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResumed() {
        super.onResumed();
    }

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.activity_mobile_login);
    }

    @Override
    protected void onSetListener(Bundle bundle) {
        super.onSetListener(bundle);
        // iv_back has no null check, unlike the three text views, so the layout must contain it.
        this.iv_back.setOnClickListener(this);
        if (this.tv_regist != null) {
            this.tv_regist.setOnClickListener(this);
        }
        if (this.tv_login != null) {
            this.tv_login.setOnClickListener(this);
        }
        if (this.tv_forget != null) {
            this.tv_forget.setOnClickListener(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogin(NotifyUserData notifyUserData) {
        // Any NotifyUserData event closes the screen, whatever it carries.
        finish();
    }
}
