/*
 * Shows a verification screen where the user types a code over a background image that is decoded
 * off the main thread. afterOnCreate submits a LoadBitmapTask to a cached thread pool; the task
 * fills the shared bitmapData field and posts it over EventBus, and onLoadBitmap puts it on iv_bg
 * on the main thread. Submit sends a non-empty code to UserRequestManager.validateProtect, and a
 * ProtectValiResult event triggers a user query and closes the screen. onDestroy stops the pool,
 * recycles the bitmap and unregisters from EventBus.
 */
package com.bratetix.commonapp.module.login.protect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.user.UserRequestManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 验证
 */
public class AccountProtectActivity extends BaseTitleActivity {

    private TextView tv_submit;
    private EditText et_code;
    private ImageView iv_bg;
    private TextView tv_help;

    private ExecutorService mExecutorService;
    /**
     * Shared with LoadBitmapTask, which creates and fills it from a pool thread, so it is
     * package-private; clearBitmap recycles its bitmap and drops it on destroy.
     */
    BitmapData bitmapData;
    private UserRequestManager userHelper;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_denger_account);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_help = (TextView) findViewById(R.id.tv_help);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadBitmap();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_help.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    // Back is blocked until the account has been verified.
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_help:
                Intent intent = new Intent();
                intent.putExtra("URL", "");
                ActivityRouter.getActivity("WEBACTIVITY").startActivity(this, intent);
                break;
        }
    }

    public void submit() {
        String code = et_code.getText().toString();
        // An empty or null code sends no request and gives the user no feedback.
        if (StringUtil.isEmptyOrNull(code)) {
            return;
        }
        // The request manager is built on the first non-empty submit and reused for later
        // attempts.
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        userHelper.validateProtect(this, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscriber in place before any base-class
        // setup runs, and onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a load that is still running, and nulling the field lets a later
        // loadBitmap create a fresh pool.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        // Recycling frees the decoded background's memory together with the screen.
        clearBitmap();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void clearBitmap() {
        if (bitmapData != null) {
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            bitmapData = null;
        }
    }

    private void loadBitmap() {
        // If the layout has no iv_bg, no decode work is started at all.
        if (iv_bg == null) {
            return;
        }
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new LoadBitmapTask(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        // A bitmap already recycled by clearBitmap is not shown, since Android throws when drawing
        // a recycled bitmap.
        if (data == null) {
            return;
        }
        if (data.bitmap != null && !data.bitmap.isRecycled()) {
            iv_bg.setImageBitmap(data.bitmap);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValiResult(ProtectValiResult result) {
        // The result's contents are not inspected: any ProtectValiResult refreshes the user data
        // and closes the screen, which is the only exit because back is blocked.
        UserRequestManager.requestUserQuery();
        finish();
    }


}
