/*
 * Update dialog built from the VersionCheckStatus passed in the intent. It shows the release notes
 * and, for apk updates, queries the file size in the background. The download button asks
 * ApkUpdateManager over EventBus to download, after a mobile-data warning when not on Wi-Fi, or it
 * opens the web page for non-apk updates. Progress and completion come back over EventBus, and
 * status 5 starts installation. Closing posts status 3 unless the update is forced.
 */
package com.bratetix.commonapp.module.versioncheck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.network.WifiStatusTipDialog;
import com.bratetix.commonapp.module.versioncheck.ApkLoadStatus;
import com.bratetix.commonapp.module.versioncheck.ApkSizeData;
import com.bratetix.commonapp.module.versioncheck.ApkUpdateManager;
import com.bratetix.commonapp.module.versioncheck.VersionCheckStatus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DisplayUtil;
import lib.util.IntentUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VersionUpdateActivity extends BaseAppUpdateActivity {
    ApkSizeData apkSizeData;
    private ExecutorService mExecutorService;
    private RelativeLayout parentRL;
    private ProgressBar progress;
    private RelativeLayout progressRL;
    private TextView tv_apksize;
    private TextView tv_browser;
    private TextView tv_download;
    private TextView tv_update_content;
    VersionCheckStatus versionCheckStatus;
    private WifiStatusTipDialog wifiStatusTip;
    private ImageView iv_close = null;
    private LinearLayout midLL = null;
    private ImageView iv_top = null;
    private ImageView iv_bottom = null;
    /**
     * Bar scale. A full bar means either the apk is already on disk or the download has finished.
     */
    private int PROGRESS_MAX = 100;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Null when the activity is started without the extra; afterOnCreate then finishes at
        // once.
        this.versionCheckStatus = (VersionCheckStatus) intent.getSerializableExtra("UPDATESTATUS");
    }

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.activity_app_update);
    }

    @Override
    protected void onFindView(Bundle bundle) {
        this.tv_update_content = (TextView) findViewById(R.id.tv_update_content);
        this.tv_download = (TextView) findViewById(R.id.tv_download);
        this.tv_browser = (TextView) findViewById(R.id.tv_browser);
        this.tv_apksize = (TextView) findViewById(R.id.tv_apksize);
        this.iv_close = (ImageView) findViewById(R.id.iv_close);
        this.progress = (ProgressBar) findViewById(R.id.progress);
        this.parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        this.iv_top = (ImageView) findViewById(R.id.iv_top);
        this.midLL = (LinearLayout) findViewById(R.id.midLL);
        this.iv_bottom = (ImageView) findViewById(R.id.iv_bottom);
        this.progressRL = (RelativeLayout) findViewById(R.id.progressRL);
    }

    @Override
    protected void onInitViews(Bundle bundle) {
        super.onInitViews(bundle);
        this.progress.setMax(this.PROGRESS_MAX);
        // The dialog is 70% of screen width, and the images keep fixed ratios to it. On a 1080 px
        // screen: width 756, top image 434, bottom image 223.
        int width = (int) (DisplayUtil.getDisplayMetrics(this).widthPixels * 0.7f);
        ViewGroup.LayoutParams layoutParams = this.parentRL.getLayoutParams();
        layoutParams.width = width;
        this.parentRL.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams topLayoutParams = this.iv_top.getLayoutParams();
        float floatWidth = width;
        topLayoutParams.height = (int) (0.5745f * floatWidth);
        this.iv_top.setLayoutParams(topLayoutParams);
        ViewGroup.LayoutParams bottomLayoutParams = this.iv_bottom.getLayoutParams();
        bottomLayoutParams.height = (int) (floatWidth * 0.296f);
        this.iv_bottom.setLayoutParams(bottomLayoutParams);
        // Long release notes scroll inside the text view instead of stretching the dialog.
        this.tv_update_content.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void onSetListener(Bundle bundle) {
        super.onSetListener(bundle);
        this.tv_browser.setOnClickListener(this);
        this.tv_download.setOnClickListener(this);
        this.iv_close.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        doClose();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id != R.id.iv_close) {
            if (id != R.id.tv_browser) {
                if (id == R.id.tv_download) {
                    if (this.versionCheckStatus.isApkFile) {
                        checkIsWifi();
                        return;
                    } else {
                        // Non-apk updates go through the browser branch, because callOnClick
                        // re-enters onClick with tv_browser's id.
                        this.tv_browser.callOnClick();
                        return;
                    }
                }
                return;
            }
            startActivity(IntentUtil.getExplorerIntent(this.versionCheckStatus.mWebUrl));
            return;
        }
        doClose();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Size and download results arrive only while registered; onDestroy undoes this.
        EventBus.getDefault().register(this);
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (this.mExecutorService != null) {
            this.mExecutorService.shutdown();
            // shutdownNow interrupts a size query that is still running, so it cannot post after
            // the screen is gone.
            this.mExecutorService.shutdownNow();
        }
        super.onDestroy();
    }

    private void doClose() {
        // With a forced update, both back and close only show a toast, so the screen cannot be
        // left.
        if (this.versionCheckStatus.isForceUpDate) {
            showToastShort(getResources().getString(R.string.Update_tip_forceupdate));
            return;
        }
        // Status 3 tells other subscribers the user dismissed the update. ApkUpdateManager ignores
        // it.
        this.versionCheckStatus.status = 3;
        EventBus.getDefault().post(this.versionCheckStatus);
        finish();
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        if (this.versionCheckStatus == null) {
            finish();
            return;
        }
        showUpdateInfo();
        if (this.versionCheckStatus.isApkFile) {
            queryApkSize();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        ApkUpdateManager.onInstallPermissionResult(requestCode, resultCode, this, this.versionCheckStatus.mApkPath);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkLoaded(VersionCheckStatus versionCheckStatus) {
        // Every VersionCheckStatus post arrives here, including the status 4 this screen posts;
        // only status 5 is handled.
        if (versionCheckStatus.status == 5) {
            this.progress.setProgress(this.PROGRESS_MAX);
            this.tv_download.setEnabled(true);
            this.tv_download.setVisibility(View.VISIBLE);
            this.progressRL.setVisibility(View.INVISIBLE);
            // The posted object replaces the intent copy, so later steps use the manager's current
            // status.
            this.versionCheckStatus = versionCheckStatus;
            ApkUpdateManager.installApk(this, versionCheckStatus.mApkPath);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkLoading(ApkLoadStatus apkLoadStatus) {
        this.progress.setProgress(apkLoadStatus.progress);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkSizeResult(ApkSizeData apkSizeData) {
        if (apkSizeData.isexist) {
            this.progress.setProgress(this.PROGRESS_MAX);
        } else {
            this.progress.setProgress(0);
        }
        this.tv_apksize.setText(apkSizeData.getSizeMB());
    }

    /**
     * Package-private so ContinueDownloadListener can call it. Hiding the button prevents a second
     * request while the download runs.
     */
    final void downLoadApk() {
        this.tv_download.setEnabled(false);
        this.tv_download.setVisibility(View.INVISIBLE);
        this.progressRL.setVisibility(View.VISIBLE);
        // Status 4 reaches ApkUpdateManager.onVersionStatus, which starts downloadApk.
        ApkUpdateManager.postDownloading(this.versionCheckStatus);
    }

    private void queryApkSize() {
        if (this.mExecutorService == null) {
            // Created on first use and shut down in onDestroy.
            this.mExecutorService = Executors.newCachedThreadPool();
        }
        this.mExecutorService.submit(new ApkSizeTask(this));
    }

    private void checkIsWifi() {
        if (SysUtil.isWifi(this)) {
            downLoadApk();
        } else {
            show4GTip();
        }
    }

    private void show4GTip() {
        // The dialog and its listener are built once and reused on later taps.
        if (this.wifiStatusTip == null) {
            this.wifiStatusTip = new WifiStatusTipDialog(this);
            this.wifiStatusTip.setListener(new ContinueDownloadListener(this));
        }
        this.wifiStatusTip.show();
    }

    private void showUpdateInfo() {
        // Falls back to a default text when the server sent no release notes.
        if (StringUtil.isEmptyOrNull(this.versionCheckStatus.mVersion_content)) {
            this.versionCheckStatus.mVersion_content = getResources().getString(R.string.default_update_content);
        }
        this.tv_update_content.setText(this.versionCheckStatus.mVersion_content);
    }
}
