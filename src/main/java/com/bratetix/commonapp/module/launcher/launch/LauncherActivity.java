/*
 * Drives the launch screen: creation starts a background decode of the launcher image and a
 * permission request, and a grant submits LaunchTask to the same executor. EventBus carries the
 * rest: BitmapData reaches onLoadBitmap, LaunchMainThread starts the config load,
 * ConfigStatusEvent either fetches welcome images and city data or shows a tip and schedules exit,
 * and WelcomeImgEvent leads to doNextActivity. That method routes to the welcome, message or login
 * screen and finishes this activity. The bitmapData holder is shared with BitmapLoadTask under
 * this activity's monitor.
 */
package com.bratetix.commonapp.module.launcher.launch;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.userlaunch.LaunchCheck;
import com.bratetix.commonapp.config.startup.appconfig.ConfigHelper;
import com.bratetix.commonapp.config.startup.appconfig.ConfigStatusEvent;
import com.bratetix.commonapp.config.startup.metadata.MetadataHelper;
import com.bratetix.commonapp.flavors.WebListenerImpl;
import com.bratetix.commonapp.module.city.list.CityDataLoader;
import com.bratetix.commonapp.module.launcher.welcome.WelcomeImgEvent;
import com.bratetix.commonapp.module.launcher.welcome.WelcomeImgLoader;
import com.bratetix.commonapp.module.message.MessageNavigator;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.config.PathConfig;
import com.bratetix.huawei.HuaWeiPayHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.appu.SecretUtil;
import lib.util.DataTransUtil;
import lib.util.DisplayUtil;
import lib.util.PackageUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LauncherActivity extends BaseRouterActivity {
    private ImageView iv_launcher;
    private RelativeLayout parentRL;

    /**
     * Set by the first doNextActivity call, so later welcome events cannot route or finish a
     * second time.
     */
    private boolean isNext = false;
    private boolean isNeedGuide = true;

    /**
     * Filled in init, if at all, before LaunchTask is submitted, and read by getAppMETADATA on
     * that task's thread.
     */
    private String mUSecret;
    /**
     * A cached thread pool shared by loadBitmap and init, created by whichever runs first, so the
     * bitmap and launch tasks can run at the same time; onDestroy shuts it down and clears it.
     */
    private ExecutorService mExecutorService;

    private MetadataHelper metadataHelper;
    private ConfigHelper configHelper;
    /**
     * Created lazily by queyrWelcomeImg or needShowWelcome, so the loader that fetched the images
     * also answers the cache check.
     */
    private WelcomeImgLoader welcomeHelper;

    /**
     * Package-private so that BitmapLoadTask can create and fill it; every write, here or in that
     * task, happens under this activity's monitor.
     */
    BitmapData bitmapData;
    private RxPermissions rxPermissions;

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.activity_launcher);
    }

    @Override
    protected void onFindView(Bundle bundle) {
        iv_launcher = findViewById(R.id.iv_launcher);
        parentRL = findViewById(R.id.parentRL);
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        loadBitmap();
        requestPermission();
    }

    /**
     * Called by LaunchTask on an executor thread. Host URLs are loaded here after the metadata,
     * and again in onConfigStatus once configs succeed.
     */
    final void getAppMETADATA() {
        metadataHelper = new MetadataHelper(this);
        metadataHelper.setSecret(mUSecret);
        metadataHelper.load();
        UrlConfig.loadHosts();
    }

    private void getConfigs() {
        configHelper = new ConfigHelper(getApplication());
        configHelper.load(this);
    }

    /**
     * 将所需的数据写入对应的文件
     */
    final void copyData() {
        WebListenerImpl.prepare();
        // Runs on LaunchTask's thread after the metadata load. The stream is written to
        // PathConfig.dataFilePath; a failed write is not reported, and the stream is still closed
        // below.
        InputStream is = DataTransUtil.String2Input("YOUR_DATA_KEY");
        try {
            DataTransUtil.Input2File(is, PathConfig.dataFilePath);
        } catch (IOException e) {
        }
        try {
            is.close();
        } catch (IOException e) {
        }
    }

    final void checkLaunch() {
        LaunchCheck.launchePreOp(getApplication());

    }

    /**
     * Shows the tip, then runs GameChooseListener after 5000 ms through a Handler bound to the
     * calling thread's looper, so callers must be on a looper thread such as the main thread.
     */
    final void exitWithTip(String tip) {
        showToastLong(tip);

        new Handler().postDelayed(new GameChooseListener(this), 5000);
    }

    /**
     * Arrives on the main thread only after LaunchTask has finished its background steps, so
     * configs are loaded after the metadata, the data file and the launch check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(LaunchMainThread lmt) {
        getConfigs();
    }

    private boolean checkFirstUse() {
        SharedPreferences sp = getSharedPreferences("VERSION", Context.MODE_PRIVATE);
        int version = sp.getInt("VERSION", 0);
        int currentVersion = PackageUtil.getVersionCode(this);
        if (version == 0) {
            SharedPreferences.Editor ed = sp.edit();
            ed.putInt("VERSION", currentVersion);
            ed.commit();
            return true;
        }
        if (currentVersion > version) {
            SharedPreferences.Editor ed = sp.edit();
            ed.putInt("VERSION", currentVersion);
            ed.commit();
            if (isNeedGuide) {
                return true;
            }
        }
        return false;
    }

    private void queyrWelcomeImg() {
        if (welcomeHelper == null) {
            welcomeHelper = new WelcomeImgLoader(getApplication());
        }
        welcomeHelper.fetchWelcomeImgs();
    }

    /**
     * On success the hosts are reloaded, the welcome images are fetched and the city query is
     * posted; any other status shows the config failure tip and schedules the exit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigStatus(ConfigStatusEvent event) {
        if (event.status == ConfigStatusEvent.STATUS_SUCCESS) {
            UrlConfig.loadHosts();
            queyrWelcomeImg();
            CityDataLoader.postCityQuery();
        } else {
            exitWithTip(getResources().getString(R.string.Launcher_tip_config_failure));
        }
    }

    /**
     * Runs on the main thread with the holder that BitmapLoadTask posted; a bitmap already
     * recycled by clearBitmap is not shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData event) {
        if (event == null) {
            return;
        }
        Bitmap bitmap = event.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        iv_launcher.setImageBitmap(bitmap);
        if (bitmap == null) {
            return;
        }
        //按比例放大bitmap
        float screenWidth = DisplayUtil.getDisplayMetrics(this).widthPixels;
        float screenHeight = DisplayUtil.getDisplayMetrics(this).heightPixels;
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        // Scales the image to cover the screen while keeping its aspect ratio. It first matches
        // the screen width, and if the height then falls short it matches the height instead. For
        // example, on a 1080x1920 screen a 720x1080 bitmap scales by 1.5 to a height of 1620,
        // which is under 1920, so it scales by 1920/1080 to 1280x1920. A 720x1440 bitmap becomes
        // 1080x2160.
        float rscrw = screenWidth / bitmapWidth;
        float scledH = rscrw * bitmapHeight;
        if (scledH < screenHeight) {
            float rscrh = screenHeight / bitmapHeight;
            iv_launcher.getLayoutParams().width = (int) (bitmapWidth * rscrh);
            iv_launcher.getLayoutParams().height = (int) screenHeight;
        } else {
            iv_launcher.getLayoutParams().width = (int) screenWidth;
            iv_launcher.getLayoutParams().height = (int) scledH;
        }

    }

    /**
     * Success and failure both move on to doNextActivity, while any other status waits for a later
     * event; mesureScreenHeight runs for every status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelcomeStatus(WelcomeImgEvent event) {
        mesureScreenHeight(parentRL);
        if (event.status == ConfigStatusEvent.STATUS_SUCCESS) {
            doNextActivity();
        } else if (event.status == ConfigStatusEvent.STATUS_FAILURE) {
            doNextActivity();
        }
    }

    private boolean needShowWelcome() {
        if (welcomeHelper == null) {
            welcomeHelper = new WelcomeImgLoader(getApplication());
        }
        return welcomeHelper.hasCache();
    }

    /**
     * Routes at most once. With cached welcome images it opens the welcome screen with SHOWGUIDE
     * false; otherwise a logged-in user goes through MessageNavigator with the cached user, and
     * anyone else goes to login. The launcher finishes in each case.
     */
    private void doNextActivity() {
        if (isNext) {
            return;
        }
        isNext = true;
        boolean needshow = needShowWelcome();
        if (needshow) {
            Intent intent = new Intent();
            intent.putExtra("SHOWGUIDE", false);
            ActivityRouter.getActivity("WELCOMEACTIVITY").route(this, intent);
        } else {
            boolean isLogin = UserRequestManager.checkLogin(getApplication(), false);
            if (isLogin) {
                MessageNavigator.open(this, UserCache.getInstance().getCache());
            } else {
                ActivityRouter.getActivity("LOGINACTIVITY").route(this, null);
            }
        }
        finish();
    }

    /**
     * Registers before super.onCreate so that the activity is already a subscriber while the base
     * creation runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        HuaWeiPayHelper.init(this);
    }

    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            // shutdown blocks new submissions; shutdownNow then interrupts running tasks and drops
            // queued ones without waiting.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        // shutdownNow does not wait for BitmapLoadTask: clearBitmap takes the lock that the task
        // holds while it fills and posts the bitmap, so the task cannot post a recycled bitmap.
        clearBitmap();
        // Unregistering before super.onDestroy stops further event delivery to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is handed to App.exitApp(false), and the default back handling in super is not run.
        App.getApp().exitApp(false);
    }

    /**
     * Reached only through onPermissionOK, so launch work starts after the permissions are
     * granted; it reuses the executor that loadBitmap created.
     */
    private void init() {
        if (!StringUtil.isEmptyOrNull("")) {
            mUSecret = SecretUtil.getSecret(this);
        }

        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }

        mExecutorService.submit(new LaunchTask(this));
    }

    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new BitmapLoadTask(this));
    }

    private void requestPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        String[] permissions;
        permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };
        // RxPermissions emits one Boolean for the three permissions together, true only when all
        // are granted, and PermissionObserver acts on it.
        rxPermissions.request(permissions).subscribe(new PermissionObserver(this));
    }

    public void onPermissionOK() {
        init();
    }

    /**
     * Recycles the launcher bitmap only if it is not already recycled, then drops the holder; a
     * task that comes later finds the activity destroyed and builds none.
     */
    private synchronized void clearBitmap() {
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            bitmapData = null;
        }
    }
}
