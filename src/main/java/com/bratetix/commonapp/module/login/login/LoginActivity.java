/*
 * Drives a login screen that offers password login, several third-party sign-ins and an inline
 * registration panel, with a background video, a background image and one advert link. After
 * creation it checks on a single background thread whether a user is already logged in. Only if
 * not does it build the login helpers and post a LoginMainThread event, so the UI setup continues
 * on the main thread. Clicks are ignored until both helpers exist, and each login button, but not
 * registration, first requires the terms checkbox to be selected. Helpers, SDKs and loaders report
 * back through EventBus events whose integer status fields pick toasts, progress dialogs or
 * navigation, and the first NotifyUserData opens the message screen and closes this one.
 */
package com.bratetix.commonapp.module.login.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.LoginAdvStatus;
import com.bratetix.commonapp.module.getcode.CodeStatusData;
import com.bratetix.commonapp.module.getcode.MobileCodeHelper;
import com.bratetix.commonapp.module.login.regist.RegistData;
import com.bratetix.commonapp.module.login.regist.RegistPresenter;
import com.bratetix.commonapp.module.message.MessageNavigator;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.event.SdkLoginData;
import com.bratetix.facebooklogin.FacebookLoginHelper;
import com.bratetix.googlelogin.GoogleLoginHelper;
import com.bratetix.huawei.HuaWeiPayHelper;
import com.bratetix.lsp.share.SdkLoginHelper;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录
 */
public class LoginActivity extends BaseRouterActivity implements Runnable {

    /**
     * One instance is reused as the EventBus payload that moves initialization from the background
     * check onto the main thread; only its type matters, since onMainThread ignores the parameter.
     */
    private LoginMainThread loginMainThread = new LoginMainThread();

    /**
     * Shared by the Facebook and Facebook-kit buttons and created lazily on first use; once it
     * exists it also receives every onActivityResult.
     */
    private FacebookLoginHelper faceBookHelper;

    /**
     * Single-thread executor shared by the login check in run() and the background image loader,
     * so those tasks run one after the other rather than in parallel; created lazily, then shut
     * down and cleared in onDestroy.
     */
    private ExecutorService mExecutorService;

    private ImageView iv_back;
    private TextView tv_regist;
    private EditText et_mobile;
    private EditText et_pwd;
    private TextView tv_forget;
    private TextView tv_login;
    private TextView tv_clause;
    private TextView tv_clause1;
    private TextView tv_clause2;
    private TextView tv_adv;
    private ImageView iv_clause_status;


    private LinearLayout qqLL;
    private LinearLayout wxLL;
    private LinearLayout sinaLL;
    private LinearLayout aliLL;
    private LinearLayout huaweiLL;
    private LinearLayout googleLL;
    private LinearLayout facebookLL;
    private LinearLayout fbkitLL;
    private LinearLayout mobileLL;
    private View v_qq;
    private View v_wx;
    private View v_sina;

    private TextView tv_change_login;
    private TextView tv_change_regist;
    private EditText et_mobile_regist;
    private EditText et_code;
    private EditText et_pwd_regist;
    private TextView tv_sendcode;
    private TextView tv_regist_regist;

    private LinearLayout loginViewLL;
    private LinearLayout registViewLL;


    /**
     * loginHelper and sdkLoginHelper stay null until run() finds no logged-in user; onClick checks
     * both, so taps before that point, including the back arrow, do nothing.
     */
    private LoginHelper loginHelper;
    private SdkLoginHelper sdkLoginHelper;
    /**
     * Created lazily by loginGoogle and null until the Google button is used, which is why
     * onActivityResult checks it.
     */
    private GoogleLoginHelper googleLoginHelper;
    private HuaWeiPayHelper huaWeiHelper;

    /**
     * Optional background video; when the layout has it, initVideoView loads a raw resource into
     * it and onDestroy releases it.
     */
    KSYTextureView videoview;
    private ImageView iv_bg;
    /**
     * First advert from the latest LoginAdvStatus result; the advert link opens it only when this
     * and mAdvHelper are both set.
     */
    private AdvItem mLoginAdv;
    /**
     * clearBitmap recycles whatever bitmap this holds and then clears the reference.
     */
    BitmapData bitmapData;
    private AdvManager mAdvHelper;

    /**
     * Created on the first registration submit; its outcome comes back as RegistData events
     * handled in onRegistStatus.
     */
    private RegistPresenter registHelper;

    /**
     * Treats the terms as accepted when the layout has no checkbox. Otherwise accepted means the
     * checkbox is selected, and a refusal shows a long toast and returns false, so the caller
     * skips the login.
     */
    private boolean checkClauseStatus() {
        if (iv_clause_status == null) {
            return true;
        }
        if (iv_clause_status.isSelected()) {
            return true;
        }
        showToastLong(getResources().getString(R.string.Login_txt_agree_tip));
        return false;
    }

    /**
     * Underlines the three terms links and the advert link, and starts the terms checkbox
     * unselected, so each new screen needs an explicit tap before any login button works.
     */
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (tv_clause != null) {
            tv_clause.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        if (tv_clause1 != null) {
            tv_clause1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        if (tv_clause2 != null) {
            tv_clause2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        if (iv_clause_status != null) {
            iv_clause_status.setSelected(false);
        }
        if (tv_adv != null) {
            tv_adv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * Set by the first NotifyUserData, so later login notifications cannot open the message screen
     * a second time or call finish again.
     */
    private boolean isLogin = false;

    /**
     * Runs on the main thread; opens the message screen with the event's user cache and closes the
     * login screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogin(NotifyUserData data) {
        if (isLogin) {
            return;//只允许登录一次
        }
        isLogin = true;
        MessageNavigator.open(this, data.userCache);
        finish();
    }

    /**
     * Every clickable view routes to this activity's onClick. Each one is null-checked because the
     * layout may omit it, and the video view gets a prepared listener instead of a click listener.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (tv_regist != null) {
            tv_regist.setOnClickListener(this);
        }
        if (iv_back != null) {
            iv_back.setOnClickListener(this);
        }
        if (tv_login != null) {
            tv_login.setOnClickListener(this);
        }
        if (tv_forget != null) {
            tv_forget.setOnClickListener(this);
        }
        if (qqLL != null) {
            qqLL.setOnClickListener(this);
        }
        if (sinaLL != null) {
            sinaLL.setOnClickListener(this);
        }
        if (aliLL != null) {
            aliLL.setOnClickListener(this);
        }
        if (wxLL != null) {
            wxLL.setOnClickListener(this);
        }
        if (huaweiLL != null) {
            huaweiLL.setOnClickListener(this);
        }
        if (mobileLL != null) {
            mobileLL.setOnClickListener(this);
        }
        if (tv_clause != null) {
            tv_clause.setOnClickListener(this);
        }
        if (tv_clause1 != null) {
            tv_clause1.setOnClickListener(this);
        }
        if (tv_clause2 != null) {
            tv_clause2.setOnClickListener(this);
        }
        if (tv_adv != null) {
            tv_adv.setOnClickListener(this);
        }
        if (googleLL != null) {
            googleLL.setOnClickListener(this);
        }
        if (facebookLL != null) {
            facebookLL.setOnClickListener(this);
        }
        if (fbkitLL != null) {
            fbkitLL.setOnClickListener(this);
        }
        if (iv_clause_status != null) {
            iv_clause_status.setOnClickListener(this);
        }
        if (videoview != null) {
            videoview.setOnPreparedListener(new LoginVideoPreparedListener(this));
        }
        if (tv_change_login != null) {
            tv_change_login.setOnClickListener(this);
        }
        if (tv_change_regist != null) {
            tv_change_regist.setOnClickListener(this);
        }
        if (tv_regist_regist != null) {
            tv_regist_regist.setOnClickListener(this);
        }
        if (tv_sendcode != null) {
            tv_sendcode.setOnClickListener(this);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    /**
     * findViewById returns null for ids this layout lacks, which is why most later uses of these
     * fields null-check them.
     */
    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_regist = (TextView) findViewById(R.id.tv_regist);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        tv_clause = (TextView) findViewById(R.id.tv_clause);
        tv_clause1 = (TextView) findViewById(R.id.tv_clause1);
        tv_clause2 = (TextView) findViewById(R.id.tv_clause2);
        tv_adv = (TextView) findViewById(R.id.tv_adv);

        wxLL = (LinearLayout) findViewById(R.id.wxLL);
        huaweiLL = (LinearLayout) findViewById(R.id.huaweiLL);
        sinaLL = (LinearLayout) findViewById(R.id.sinaLL);
        googleLL = (LinearLayout) findViewById(R.id.googleLL);
        qqLL = (LinearLayout) findViewById(R.id.qqLL);
        mobileLL = (LinearLayout) findViewById(R.id.mobileLL);
        videoview = (KSYTextureView) findViewById(R.id.videoview);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        facebookLL = (LinearLayout) findViewById(R.id.facebookLL);
        fbkitLL = (LinearLayout) findViewById(R.id.fbkitLL);
        aliLL = (LinearLayout) findViewById(R.id.aliLL);
        iv_clause_status = (ImageView) findViewById(R.id.iv_clause_status);
        v_qq = findViewById(R.id.v_qq);
        v_wx = findViewById(R.id.v_wx);
        v_sina = findViewById(R.id.v_sina);

        tv_change_login = (TextView) findViewById(R.id.tv_change_login);
        tv_change_regist = (TextView) findViewById(R.id.tv_change_regist);
        loginViewLL = (LinearLayout) findViewById(R.id.loginViewLL);
        registViewLL = (LinearLayout) findViewById(R.id.registViewLL);
        et_mobile_regist = (EditText) findViewById(R.id.et_mobile_regist);
        et_code = (EditText) findViewById(R.id.et_code);
        et_pwd_regist = (EditText) findViewById(R.id.et_pwd_regist);
        tv_sendcode = (TextView) findViewById(R.id.tv_sendcode);
        tv_regist_regist = (TextView) findViewById(R.id.tv_regist_regist);
    }

    /**
     * The SMS code helper is only made when the layout includes the registration panel, which
     * leaves sendCode a no-op otherwise; the login check is started last.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (registViewLL != null) {
            if (mobileCodeHelper == null) {
                mobileCodeHelper = new MobileCodeHelper(getApplication());
            }
            mobileCodeHelper.init();
        }
        checkUser();
    }

    /**
     * Only created when registViewLL exists; released in onDestroy.
     */
    private MobileCodeHelper mobileCodeHelper;


    /**
     * Submits this activity's run() to the shared executor, creating the executor on first use, so
     * the login check stays off the main thread.
     */
    private void checkUser() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        mExecutorService.submit(this);

    }

    /**
     * Reads the registration fields and hands them to RegistPresenter; validation and server
     * errors come back asynchronously as RegistData statuses, not as a return value.
     */
    private void registSubmit() {
        if (registHelper == null) {
            registHelper = new RegistPresenter(getApplication());
        }
        String pwdConfirm = et_pwd_regist.getText().toString();
        String mobile = et_mobile_regist.getText().toString();
        String code = et_code.getText().toString();
        String pwd = et_pwd_regist.getText().toString();
        registHelper.submit(mobile, code, pwd, pwdConfirm);
    }

    /**
     * Does nothing when the layout had no registration panel; otherwise the countdown and errors
     * arrive as CodeStatusData events.
     */
    private void sendCode() {
        if (mobileCodeHelper == null) {
            return;
        }
        mobileCodeHelper.sendCode(et_mobile_regist.getText().toString());
    }

    /**
     * Hides the soft keyboard before dispatching on the view id. Other screens are opened by route
     * name through ActivityRouter. Login buttons first pass checkClauseStatus, while the clause
     * links, the checkbox, the panel switches and registration do not.
     */
    @Override
    public void onClick(View v) {
        if (sdkLoginHelper == null) {
            return;
        }
        if (loginHelper == null) {
            return;
        }
        hideSoftInput(getCurrentFocus());
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_regist:
                ActivityRouter.getActivity("REGISTACTIVITY").open(this, null);
                break;
            case R.id.tv_forget:
                ActivityRouter.getActivity("FORGETACTIVITY").open(this, null);
                break;
            case R.id.tv_login:
                if (checkClauseStatus()) {
                    loginHelper.loginByPassword(et_mobile.getText().toString(), et_pwd.getText().toString());
                }
                break;
            case R.id.tv_adv:
                if (mLoginAdv != null && mAdvHelper != null) {
                    mAdvHelper.openAdvItem(this, mLoginAdv);
                }
                break;
            case R.id.qqLL:
                if (checkClauseStatus()) {
                    sdkLoginHelper.loginQq(this);
                }
                break;
            case R.id.sinaLL:
                if (checkClauseStatus()) {
                    sdkLoginHelper.loginSina(this);
                }
                break;
            case R.id.aliLL:
                if (checkClauseStatus()) {
                    loginHelper.loadAliLoginString(this);
                }
                break;
            case R.id.googleLL:
                if (checkClauseStatus()) {
                    loginGoogle();
                }
                break;
            case R.id.facebookLL:
                if (checkClauseStatus()) {
                    loginFaceBook();
                }
                break;
            case R.id.fbkitLL:
                if (checkClauseStatus()) {
                    loginFBKit();
                }
                break;
            case R.id.wxLL:
                if (checkClauseStatus()) {
                    sdkLoginHelper.loginWx(this);
                }
                break;
            case R.id.huaweiLL:
                if (checkClauseStatus()) {
                    loginHuaWei();
                }
                break;
            case R.id.mobileLL:
                if (checkClauseStatus()) {
                    ActivityRouter.getActivity("MOBILELOGINACTIVITY").open(this, null);
                }
                break;
            case R.id.tv_clause:
                Intent intent = new Intent();
                // The first terms page uses a fixed path appended to the API base URL, unlike the
                // other two, whose addresses come from string resources.
                intent.putExtra("URL", UrlConfig.baseUrl + "iumobile_beibei/apis/help_page.php?id=4&type=new");
                intent.putExtra("TITLE", getResources().getString(R.string.Login_txt_agree_2));
                ActivityRouter.getActivity("WEBACTIVITY").open(this, intent);
                break;
            case R.id.tv_clause1:
                Intent clause1 = new Intent();
                String url1 = getResources().getString(R.string.flav_tiaokuan_1);
                if (!url1.startsWith("http://") && !url1.startsWith("https://")) {
                    url1 = UrlConfig.baseUrl + url1;
                }
                clause1.putExtra("URL", url1);
                clause1.putExtra("TITLE", getResources().getString(R.string.Login_txt_agree_3));
                ActivityRouter.getActivity("WEBACTIVITY").open(this, clause1);
                break;
            case R.id.tv_clause2:
                Intent clause2 = new Intent();
                String url2 = getResources().getString(R.string.flav_tiaokuan_2);
                if (!url2.startsWith("http://") && !url2.startsWith("https://")) {
                    url2 = UrlConfig.baseUrl + url2;
                }
                clause2.putExtra("URL", url2);
                clause2.putExtra("TITLE", getResources().getString(R.string.Login_txt_agree_4));
                ActivityRouter.getActivity("WEBACTIVITY").open(this, clause2);
                break;
            case R.id.iv_clause_status:
                // Toggles the selected state that checkClauseStatus reads.
                if (iv_clause_status.isSelected()) {
                    iv_clause_status.setSelected(false);
                } else {
                    iv_clause_status.setSelected(true);
                }
                break;
            case R.id.tv_change_login:
                // INVISIBLE keeps the hidden panel's space in the layout, so swapping panels does
                // not shift the surrounding views.
                loginViewLL.setVisibility(View.VISIBLE);
                registViewLL.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_change_regist:
                loginViewLL.setVisibility(View.INVISIBLE);
                registViewLL.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_regist_regist:
                registSubmit();
                break;
            case R.id.tv_sendcode:
                sendCode();
                break;

        }
    }


    /**
     * Uses the same FacebookLoginHelper as loginFaceBook, but calls its login with the argument 23
     * instead of the no-argument form.
     */
    private void loginFBKit() {
        if (faceBookHelper == null) {
            faceBookHelper = new FacebookLoginHelper(this);
        }
        faceBookHelper.login(23);
    }

    private void loginFaceBook() {
        if (faceBookHelper == null) {
            faceBookHelper = new FacebookLoginHelper(this);
        }
        faceBookHelper.login();
    }

    private void loginGoogle() {
        if (googleLoginHelper == null) {
            googleLoginHelper = new GoogleLoginHelper(this);
        }
        googleLoginHelper.login(19);
    }

    /**
     * The HuaWeiPayHelper is created once, reused, and its login is called with true.
     */
    private void loginHuaWei() {
        if (huaWeiHelper == null) {
            huaWeiHelper = new HuaWeiPayHelper();
        }
        huaWeiHelper.login(true);
    }


    /**
     * Every result is passed to each helper that already exists, so each helper has to ignore
     * request codes it did not start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (sdkLoginHelper != null) {
            sdkLoginHelper.handleActivityResult(requestCode, resultCode, data);
        }
        if (googleLoginHelper != null) {
            googleLoginHelper.handleActivityResult(requestCode, resultCode, data);
        }
        if (faceBookHelper != null) {
            faceBookHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * super is not called, so the system back key leaves the screen open and only clears the app's
     * exit-on-back flag; the back arrow button still finishes the screen.
     */
    @Override
    public void onBackPressed() {
        App.getInstance().setExitOnBack(false);
    }

    /**
     * Registering before super.onCreate means events posted while the superclass creates the
     * screen are already delivered here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * shutdownNow after shutdown also interrupts a task that is already running, such as the login
     * check or an image load. The field is nulled so a later submit would build a new executor.
     * The bitmap is recycled and EventBus unregistered before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }

        if (sdkLoginHelper != null) {
            sdkLoginHelper.release();
        }

        if (videoview != null) {
            videoview.release();
        }
        clearBitmap();
        EventBus.getDefault().unregister(this);
        if (mobileCodeHelper != null) {
            mobileCodeHelper.release();
        }
        super.onDestroy();
    }

    /**
     * Maps the SMS code status: 0 and 1 show toasts, 2 puts the countdown text on the send button,
     * 3 restores its label, and 4 to 6 show network, API and JSON errors. The handler does nothing
     * when there is no registration panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeStatus(CodeStatusData data) {
        if (registViewLL == null) {
            return;
        }
        int status = data.status;
        switch (status) {
            case 0:
                showToastLong(getResources().getString(R.string.Regist_tip_mobile));
                break;
            case 1:
                showToastLong(getResources().getString(R.string.Regist_tip_codeok));
                break;
            case 2:
                tv_sendcode.setText(data.time);
                break;
            case 3:
                tv_sendcode.setText(getResources().getString(R.string.Regist_txt_getcode));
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
     * Status 0 opens the progress dialog and 1 to 4 close it. 4 is success: it marks registration
     * finished in the shared login state and opens the REGISTEDITACTIVITY route. Statuses 5 to 8
     * are input messages and leave the progress dialog alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistStatus(RegistData data) {
        if (registViewLL == null) {
            return;
        }
        int status = data.status;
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
                showApiError(data.msg);
                break;
            case 4:
                App.getInstance().getLoginState().registFinished = true;
                dismissProgress();
                ActivityRouter.getActivity("REGISTEDITACTIVITY").open(this, null);
                break;
            case 5:
                showToastLong(getResources().getString(R.string.Regist_tip_mobile));
                break;
            case 6:
                showToastLong(getResources().getString(R.string.Regist_tip_pwdconfirm));
                break;
            case 7:
                showToastLong(getResources().getString(R.string.Regist_tip_code));
                break;
            case 8:
                showToastLong(getResources().getString(R.string.Regist_tip_pwd));
                break;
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

    /**
     * Called from run() on the executor thread. The UI setup is deferred through the posted event,
     * and sdkReady is set in the shared login state only after the SDK helper has been
     * initialized.
     */
    private void initLoginAndSdk() {
        if (sdkLoginHelper == null) {
            sdkLoginHelper = new SdkLoginHelper(getApplication());
        }
        if (loginHelper == null) {
            loginHelper = new LoginHelper(getApplication());
        }
        sdkLoginHelper.init();
        //线程内不能直接刷新界面，所以转换到主线程
        EventBus.getDefault().post(loginMainThread);
        App.getInstance().getLoginState().sdkReady = true;

    }

    /**
     * Skips a missing event, a layout without the background image, and a null or already recycled
     * bitmap, since drawing a recycled bitmap throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        if (iv_bg == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            iv_bg.setImageBitmap(bitmap);
        }
    }

    /**
     * Continues initialization on the main thread once run() found no logged-in user. It starts
     * the background image load and the video, then shows or hides the QQ, wx and Sina rows and
     * their separators according to what the SDK helper reports enabled. Last, it requests the
     * advert.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(LoginMainThread loginMainThread) {
        loadBitmap();
        initVideoView();
        if (sdkLoginHelper.isQqEnabled()) {
            qqLL.setVisibility(View.VISIBLE);
            if (v_qq != null) {
                v_qq.setVisibility(View.VISIBLE);
            }
        } else {
            qqLL.setVisibility(View.GONE);
            if (v_qq != null) {
                v_qq.setVisibility(View.GONE);
            }
        }
        if (sdkLoginHelper.isWxEnabled()) {
            wxLL.setVisibility(View.VISIBLE);
            if (v_wx != null) {
                v_wx.setVisibility(View.VISIBLE);
            }
        } else {
            wxLL.setVisibility(View.GONE);
            if (v_wx != null) {
                v_wx.setVisibility(View.GONE);
            }
        }
        if (sdkLoginHelper.isSinaEnabled()) {
            sinaLL.setVisibility(View.VISIBLE);
            if (v_sina != null) {
                v_sina.setVisibility(View.VISIBLE);
            }
        } else {
            sinaLL.setVisibility(View.GONE);
            if (v_sina != null) {
                v_sina.setVisibility(View.GONE);
            }
        }
        queryAdv();
    }


    /**
     * Uses only the first item of the advert list. An empty or null list hides the link but keeps
     * its space, and a null response leaves the link as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginAdvResult(LoginAdvStatus loginAdvStatus) {
        if (tv_adv == null) {
            return;
        }
        AdvResponse advResponse = loginAdvStatus.advResponse;
        if (advResponse == null) {
            return;
        }
        ArrayList<AdvItem> list = advResponse.data;
        if (tv_adv != null) {
            if (ListUtil.isEmptyOrNull(list)) {
                tv_adv.setVisibility(View.INVISIBLE);
            } else {
                mLoginAdv = list.get(0);
                tv_adv.setText(mLoginAdv.title);
                tv_adv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only asks for an advert when the layout has the link; the answer arrives later as a
     * LoginAdvStatus event.
     */
    private void queryAdv() {
        if (tv_adv == null) {
            return;
        }
        if (mAdvHelper == null) {
            mAdvHelper = new AdvManager(getApplication());
        }
        mAdvHelper.loadLoginAdv();
    }

    private void initVideoView() {
        if (videoview != null) {
            try {
                if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12) {
                    if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()) {
                        videoview.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
                    }
                    if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                        videoview.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
                    }
                }
                String url = "android.resource://" + getPackageName() + "/" + R.raw.login_video;
                videoview.setDataSource(this, Uri.parse(url));
                videoview.setVideoScalingMode(2);
                // prepareAsync returns immediately; the LoginVideoPreparedListener set in
                // onSetListener is notified once preparation finishes.
                videoview.prepareAsync();
            } catch (Exception e) {
            }
        }
    }


    /**
     * Runs on the executor thread. If checkLogin reports a logged-in user, nothing more happens
     * here: the helpers stay null and the screen's buttons do nothing.
     */
    @Override
    public void run() {

        if (!UserRequestManager.checkLogin(getApplication(), true)) {
            initLoginAndSdk();
        }
    }

    /**
     * The loader runs on the same single-thread executor as the login check, so it starts only
     * after that check's task has returned.
     */
    private void loadBitmap() {
        if (iv_bg == null) {
            return;
        }
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        mExecutorService.submit(new LoginBitmapLoader(this));
    }

    /**
     * sdk_status 0 opens progress, 1 and 3 close it, and 2 means the SDK returned an identity.
     * sdk_platform 0 to 7 then picks which LoginHelper call sends it on; for example, 5 sends only
     * the unionid and 6 sends aliuserid and aliauthcode. For an unknown platform the dialog is
     * just closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSdkLogin(SdkLoginData data) {
        switch (data.sdk_status) {
            case 0:
                showProgress();
                break;
            case 1:
                dismissProgress();
                break;
            case 2:
                dismissProgress();
                if (data.sdk_platform == 0) {
                    loginHelper.loginByQq(data.unionid, data.openid, data.access_token, data.screen_name, data.profile_image_url, data.gender);
                } else if (1 == data.sdk_platform) {
                    loginHelper.loginByOpenId(data.unionid, data.openid, data.screen_name, data.profile_image_url, data.gender);
                } else if (2 == data.sdk_platform) {
                    loginHelper.loginByExternalUid(data.unionid, data.screen_name, data.profile_image_url, data.gender);
                } else if (3 == data.sdk_platform) {
                    loginHelper.loginByExternalUser(data.unionid, data.screen_name, data.profile_image_url, data.gender);
                } else if (4 == data.sdk_platform) {
                    loginHelper.loginByThirdPartyUid(data.unionid, data.screen_name, data.profile_image_url, data.gender);
                } else if (5 == data.sdk_platform) {
                    loginHelper.loginByFbKit(data.unionid);
                } else if (6 == data.sdk_platform) {
                    loginHelper.loginByUserAuth(data.aliuserid, data.aliauthcode);
                } else if (7 == data.sdk_platform) {
                    loginHelper.loginByThirdPartyToken(data.unionid, data.openid, data.access_token, data.screen_name, data.profile_image_url);
                }
                break;
            case 3:
                dismissProgress();
                break;

        }

    }

    /**
     * Status 0 opens progress, and 1 to 3 close it with a network, JSON or API error. 4 closes it
     * on success and records a finished registration when isRegist is set. 5 and 6 are input
     * toasts. 7 passes data.alistring to sdkLoginHelper.loginAli.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatus(LoginData data) {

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
                if (data.isRegist) {
                    App.getInstance().getLoginState().registFinished = true;
                }
                dismissProgress();
                break;
            case 5:
                showToastLong(getResources().getString(R.string.Login_tip_account));
                break;
            case 6:
                showToastLong(getResources().getString(R.string.Login_tip_password));
                break;
            case 7:
                sdkLoginHelper.loginAli(this, data.alistring);
                break;
        }
    }

    /**
     * Recycles the held bitmap unless it is already recycled, then drops the reference, so a
     * second call does nothing.
     */
    private void clearBitmap() {
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
    }
}
