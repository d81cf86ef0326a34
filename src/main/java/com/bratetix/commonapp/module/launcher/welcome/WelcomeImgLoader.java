/*
 * Fetches the welcome-image list from the server, copies each image into a numbered local file and
 * stores the list in WelcomeImgCache for WelcomImgActivity. fetchWelcomeImgs sends the request;
 * LauncherImgCallback parses the reply and calls either handleImgs or onLoadFailed. The outcome is
 * announced by posting one shared WelcomeImgEvent on EventBus with status SUCCESS or FAILED.
 */
package com.bratetix.commonapp.module.launcher.welcome;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.welcome.WelcomeImgCache;
import com.bratetix.commonapp.pojo.launcher.ImgItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.DisplayUtil;
import lib.util.FileUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class WelcomeImgLoader {

    Application app;
    /**
     * One event object is reused for every post; each post overwrites its status.
     */
    private WelcomeImgEvent state;

    public WelcomeImgLoader(Application app) {
        this.app = app;
        state = new WelcomeImgEvent();
    }

    final void onLoadFailed() {

        state.status = WelcomeImgEvent.FAILED;
        EventBus.getDefault().post(state);
    }

    /**
     * The query carries the display width and height in pixels, and the reply is handled by
     * LauncherImgCallback.
     */
    public void fetchWelcomeImgs() {
        RequestParam requestParam = new HttpHelper.RequestParams();
        requestParam.add("width", String.valueOf(DisplayUtil.getDisplayMetrics(app).widthPixels));
        requestParam.add("height", String.valueOf(DisplayUtil.getDisplayMetrics(app).heightPixels));
        String url = UrlConfig.baseUrl + "v4/ios_welcome?";
        HttpHelper.getInstance(app).get(url, requestParam, new LauncherImgCallback(this));
    }


    /**
     * Returns filesDir + "welcomeimgN.png" for index N, even if nothing was copied. An empty url
     * deletes any old file in that slot. Otherwise the name after the last "/" is used, so
     * ".../x/b.png" is downloaded to downloadDir + "b.png" and then copied into the slot. A failed
     * copy is swallowed; the welcome page checks that the file exists before using it.
     */
    public String cacheImage(int index, String imgUrl) {
        if (StringUtil.isEmptyOrNull(imgUrl)) {
            String localfile = AppConfig.filesDir + String.format("welcomeimg%d.png", index);
            File file = new File(localfile);
            if (file.exists()) {
                file.delete();
            }
            return localfile;
        }

        String[] split = imgUrl.split("/");
        String fileName = split[split.length - 1];

        File downloadFile = new File(AppConfig.downloadDir + fileName);

        String localfile = AppConfig.filesDir + String.format("welcomeimg%d.png", index);
        boolean downloaded = true;
        // A file already in downloadDir under the same name is reused without downloading it
        // again.
        if (!downloadFile.exists()) {
            downloaded = HttpHelper.getInstance(app).download(imgUrl, downloadFile.getAbsolutePath(), null);
        }

        if (downloaded) {
            File img = new File(localfile);
            try {
                FileUtil.copyFile(downloadFile.getAbsolutePath(), img.getAbsolutePath());
            } catch (IOException e) {
            }
        }
        return localfile;

    }

    /**
     * Null or empty input reports failure and saves null to the cache. Otherwise each item gets
     * its local file by position (item 0 → welcomeimg0.png). The list is saved only after every
     * item has its path, and SUCCESS is posted last.
     */
    final void handleImgs(ArrayList<ImgItem> imgs) {
        if (ListUtil.isEmptyOrNull(imgs)) {
            onLoadFailed();
            WelcomeImgCache.saveCache(app, null);//清除掉缓存的列表
        } else {
            for (int i = 0; i < imgs.size(); i++) {
                imgs.get(i).localfile = cacheImage(i, imgs.get(i).pic);
            }
            WelcomeImgCache.saveCache(app, imgs);
            state.status = WelcomeImgEvent.SUCCESS;
            EventBus.getDefault().post(state);
        }
    }

    /**
     * True when the cached list is non-empty; it does not check that the image files exist.
     */
    public boolean hasCache() {
        ArrayList<ImgItem> cache = WelcomeImgCache.getCache(app);
        if (ListUtil.isEmptyOrNull(cache)) {
            return false;
        }
        return true;
    }

}
