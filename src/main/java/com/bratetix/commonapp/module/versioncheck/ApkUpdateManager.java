/*
 * Checks the server for a newer app version, downloads the apk and hands it to the installer,
 * talking to the rest of the app over EventBus. checkUpdate runs checkVersion, which deletes stale
 * apks and posts a request. UpdateCheckCallback then fills the shared versionStatus and calls
 * notifyUpdateAvailable, notifyNoUpdate or onCheckFailed. The update screen posts that status back
 * with status 4, which onVersionStatus turns into downloadApk, and a complete file ends in
 * notifyApkReady with status 5. Only the instance made by getInstance is registered with EventBus,
 * so the @Subscribe methods fire only on it.
 */
package com.bratetix.commonapp.module.versioncheck;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseMainNoTitleActivity;
import com.bratetix.commonapp.module.launcher.launch.LauncherActivity;
import com.bratetix.commonapp.module.versioncheck.activity.BaseAppUpdateActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.config.AppConfig;

import java.io.File;

import lib.util.DateUtil;
import lib.util.FileUtil;
import lib.util.PackageUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ApkUpdateManager {
    public static final String APK_SUFFIX = ".apk";
    /**
     * Created lazily in downloadApk, and its progress is reset to 0 before each new download.
     */
    ApkLoadStatus apkLoadStatus;
    Application application;
    /**
     * Time in ms of the last integrity check. It starts at 0, so the first checkApkIntegrity call
     * is never throttled.
     */
    private long lastCheckTime;
    private int maxRetryCount = 3;
    /**
     * Counts requests since the last answered check. checkVersion increments it, and
     * UpdateCheckCallback resets it, which is why it is package-private.
     */
    int retryCount = 0;
    /**
     * Shared state. UpdateCheckCallback writes the server answer into it, and the same object is
     * posted with each status change.
     */
    VersionCheckStatus versionStatus;

    private static ApkUpdateManager shared;

    public ApkUpdateManager(Application application) {
        this.application = application;
        this.versionStatus = new VersionCheckStatus();
    }

    /** The app's one manager, which downloads when the update screen asks over EventBus. */
    public static synchronized ApkUpdateManager getInstance() {
        // Registration happens only here, once, when the instance is first created. An instance
        // built directly with the constructor gets no events.
        if (shared == null) {
            shared = new ApkUpdateManager(App.getApp());
            EventBus.getDefault().register(shared);
        }
        return shared;
    }

    /** Starts a version check; the answer comes as VersionCheckStatus 1 or 2. */
    public static void checkUpdate() {
        getInstance().checkVersion();
    }

    @Subscribe
    public void onVersionStatus(VersionCheckStatus status) {
        // Every VersionCheckStatus post reaches this method, including the ones this class posts.
        // Only status 4 (download requested) is acted on; the dismissal status 3 is ignored.
        if (status.status == 4) {
            this.versionStatus = status;
            downloadApk();
        }
    }

    @Subscribe
    public void onFindLocalApk(FindLocalApkStatus status) {
        checkApkIntegrity();
    }

    final void notifyUpdateAvailable() {
        // A forced update opens the update screen over any top activity except the launcher or an
        // update screen already showing. An optional update opens it only over the main activity.
        // Status 2 is posted whether or not a screen opened.
        if (PackageUtil.isForeground(this.application)) {
            Activity activity = App.getApp().getActivityStack().peek();
            VersionCheckStatus versionCheckStatus = this.versionStatus;
            if (versionCheckStatus.isForceUpDate) {
                if (!(activity instanceof LauncherActivity) && !(activity instanceof BaseAppUpdateActivity)) {
                    openUpdateActivity(activity, versionCheckStatus);
                }
            } else if (activity instanceof BaseMainNoTitleActivity) {
                openUpdateActivity(activity, versionCheckStatus);
            }
        }
        VersionCheckStatus versionCheckStatus = this.versionStatus;
        versionCheckStatus.status = 2;
        EventBus.getDefault().post(versionCheckStatus);
    }

    final void notifyNoUpdate() {
        VersionCheckStatus versionCheckStatus = this.versionStatus;
        versionCheckStatus.status = 1;
        EventBus.getDefault().post(versionCheckStatus);
    }

    final void onCheckFailed() {
        // retryCount is incremented in checkVersion, so with a maximum of 3 the sequence is:
        // request 1 fails (1<3), request 2 fails (2<3), request 3 fails (3>=3), then reset and
        // report no update.
        if (this.retryCount >= this.maxRetryCount) {
            this.retryCount = 0;
            notifyNoUpdate();
            return;
        }
        checkVersion();
    }

    public static void postDownloading(VersionCheckStatus versionCheckStatus) {
        versionCheckStatus.status = 4;
        EventBus.getDefault().post(versionCheckStatus);
    }

    public static void postChecking() {
        VersionCheckStatus versionCheckStatus = new VersionCheckStatus();
        versionCheckStatus.status = 0;
        EventBus.getDefault().post(versionCheckStatus);
    }

    public static void postFindLocalApk() {
        EventBus.getDefault().post(new FindLocalApkStatus());
    }

    // Removes downloaded apks whose version is not newer than the installed one
    private void deleteOldApks() {
        if (!StringUtil.isEmptyOrNull(this.versionStatus.mCurrentVersion)) {
            File file = new File(AppConfig.apkDir);
            if (file.exists()) {
                // Files are compared by their name without the suffix, which matches how
                // UpdateCheckCallback names a download: the version followed by ".apk".
                for (File child : file.listFiles()) {
                    if (child.getName().contains(APK_SUFFIX)) {
                        int compareVersionName = PackageUtil.compareVersionName(this.versionStatus.mCurrentVersion, child.getName().replace(APK_SUFFIX, ""));
                        if (compareVersionName == 1 || compareVersionName == 0) {
                            FileUtil.deleteFile(child);
                        }
                    }
                }
            }
        }
    }

    final void notifyApkReady() {
        if (PackageUtil.isForeground(this.application)) {
            Activity activity = App.getApp().getActivityStack().peek();
            if (!(activity instanceof BaseAppUpdateActivity)) {
                openUpdateActivity(activity, this.versionStatus);
            }
        }
        this.versionStatus.status = 5;
        EventBus.getDefault().post(this.versionStatus);
    }

    public void checkApkIntegrity() {
        if (this.versionStatus == null || StringUtil.isEmptyOrNull(this.versionStatus.mApkPath)) {
            return;
        }
        long currentMS = DateUtil.getCurrentMS();
        // Throttled to once per 5 minutes (300000 ms). A second call 2 minutes after the first
        // does nothing, even if the apk has since completed.
        if (currentMS - this.lastCheckTime >= 5 * 60 * 1000) {
            this.lastCheckTime = currentMS;
            if (PackageUtil.isApkCompelete(this.application, this.versionStatus.mApkPath)) {
                // The update screen opens on whatever activity is on top, with no foreground
                // check.
                openUpdateActivity(App.getApp().getActivityStack().peek(), this.versionStatus);
            }
        }
    }

    public void setVersionStatus(VersionCheckStatus versionCheckStatus) {
        this.versionStatus = versionCheckStatus;
    }

    public void checkVersion() {
        this.retryCount++;
        // Only the part before the first "_" is sent, so "2.3.1_beta" becomes "2.3.1". Old apks
        // are purged before each request.
        this.versionStatus.mCurrentVersion = PackageUtil.getVersionName(this.application).split("_")[0];
        deleteOldApks();
        HttpHelper.RequestParams requestParams = new HttpHelper.RequestParams();
        requestParams.setAction("app_update");
        requestParams.add("version", this.versionStatus.mCurrentVersion);
        HttpHelper.getInstance(this.application).post(UrlConfig.apiHost + "iumobile/apis/index.php?", requestParams, new UpdateCheckCallback(this));
    }

    public void downloadApk() {
        // mUpdateVersion is set only after a successful check. Without it, mApkPath and mApkUrl
        // are not filled in, so nothing is downloaded.
        if (StringUtil.isEmptyOrNull(this.versionStatus.mUpdateVersion)) {
            return;
        }
        if (this.apkLoadStatus == null) {
            this.apkLoadStatus = new ApkLoadStatus();
        }
        File file = new File(this.versionStatus.mApkPath);
        if (file.exists()) {
            // A complete earlier download is reused without any network call. A partial file is
            // deleted so the download starts from zero.
            if (PackageUtil.isApkCompelete(this.application, this.versionStatus.mApkPath)) {
                notifyApkReady();
                return;
            }
            file.delete();
        }
        this.apkLoadStatus.progress = 0;
        HttpHelper.getInstance(this.application).download(this.versionStatus.mApkUrl, this.versionStatus.mApkPath, new ApkDownloadListener(this));
    }

    public static void installApk(Activity activity, String apkPath) {
        if (StringUtil.isEmptyOrNull(apkPath)) {
            return;
        }
        // Request code 1 here must match the one onInstallPermissionResult tests for.
        if (PackageUtil.checkInstallApkPermission(activity, 1)) {
            PackageUtil.installApk(activity, apkPath);
        }
    }

    /**
     * The host activity forwards every activity result to this method; only request code 1 is
     * handled.
     */
    public static void onInstallPermissionResult(int requestCode, int resultCode, BaseActivity baseActivity, String apkPath) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                installApk(baseActivity, apkPath);
            } else {
                baseActivity.showToastLong(baseActivity.getResources().getString(R.string.Permission_tip_installapk_failure));
            }
        }
    }

    public static void openUpdateActivity(Activity activity, VersionCheckStatus versionCheckStatus) {
        Intent intent = new Intent();
        // The extra key "UPDATESTATUS" is the one VersionUpdateActivity reads in onGetIntent.
        intent.putExtra("UPDATESTATUS", versionCheckStatus);
        ActivityRouter.getActivity("UPDATEACTIVITY").open(activity, intent);
    }
}
