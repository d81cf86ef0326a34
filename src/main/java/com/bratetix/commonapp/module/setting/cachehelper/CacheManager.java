/*
 * Runs size and clear jobs for three cache groups (picture, lux and temp) on a thread pool that is
 * created on first use, and keeps one reusable result object per group. Each public method creates
 * the executor and that group's data object if missing, then submits a task. The task fills the
 * data object's cacheSize using the getters and formatSize here, then posts the object on
 * EventBus. The data objects must exist before the submit, because tasks write into them without
 * checking for null.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import android.app.Application;

import com.bratetix.commonbase.config.PathConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.glide.util.GlideUtil;
import lib.util.FileUtil;
import lib.util.StringUtil;

public class CacheManager {
    /**
     * Created on first use by any public method; release shuts it down.
     */
    private ExecutorService executor;
    private Application application;
    TempCacheSizeData tempCacheData;

    public CacheManager(Application application) {
        this.application = application;
    }

    /**
     * Each data object is shared across runs: every task of a group overwrites and reposts the
     * same instance, so subscribers see only the latest cacheSize.
     */
    AllCacheSizeData allCacheData;
    PicCacheSizeData picCacheData;
    LuxCacheSizeData luxCacheData;

    final long getLuxFileSize() {
        return FileUtil.getFileSize(PathConfig.luxCacheDir);
    }

    final long getPicFileSize() {
        return FileUtil.getFileSize(PathConfig.picCacheDir);
    }

    /**
     * Temp size covers two directories, matching the two deletions made by the temp clear task.
     */
    final long getTempFileSize() {
        return FileUtil.getFileSize(PathConfig.tempCacheDir) + FileUtil.getFileSize(PathConfig.tempFileDir);
    }

    public void calcTempCacheSize() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (tempCacheData == null) {
            tempCacheData = new TempCacheSizeData();
        }
        executor.submit(new TempCacheSizeTask(this));
    }

    public void clearPicCache() {
        // Glide's cache is cleared on the calling thread before the directory deletion task is
        // queued.
        GlideUtil.clearCache(application);
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (picCacheData == null) {
            picCacheData = new PicCacheSizeData();
        }
        executor.submit(new PicCacheClearTask(this));
    }

    public void clearTempCache() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (tempCacheData == null) {
            tempCacheData = new TempCacheSizeData();
        }
        executor.submit(new TempCacheClearTask(this));
    }

    /**
     * shutdownNow also tries to interrupt running tasks and drops queued ones, so a pending size
     * or clear result may never be posted.
     */
    public void release() {
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
        }
    }

    public void calcAllCacheSize() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (allCacheData == null) {
            allCacheData = new AllCacheSizeData();
        }
        executor.submit(new AllCacheSizeTask(this));
    }

    public void calcLuxCacheSize() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (luxCacheData == null) {
            luxCacheData = new LuxCacheSizeData();
        }
        executor.submit(new LuxCacheSizeTask(this));
    }

    public void calcPicCacheSize() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (picCacheData == null) {
            picCacheData = new PicCacheSizeData();
        }
        executor.submit(new PicCacheSizeTask(this));
    }

    public void clearLuxCache() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (luxCacheData == null) {
            luxCacheData = new LuxCacheSizeData();
        }
        executor.submit(new LuxCacheClearTask(this));
    }

    /**
     * Scales bytes to K, M or G with strict greater-than tests, so exactly 1048576 bytes gives
     * 1024 K, not 1 M. For example, 1536 bytes gives 1.5 formatted with pattern 0.00 plus K, and
     * 512 bytes gives 0.5 K.
     */
    final String formatSize(long size) {
        float value;
        String unit = "K";
        // 1024 * 1024 * 1024 still fits in an int, so comparing it with the long size does not
        // overflow.
        if (size > 1024 * 1024 * 1024) {
            value = (size * 1.0f) / (1024 * 1024 * 1024);
            unit = "G";
        } else if (size > 1024 * 1024) {
            value = (size * 1.0f) / (1024 * 1024);
            unit = "M";
        } else {
            value = (size * 1.0f) / 1024;
        }
        return StringUtil.formatDecimal(value, "0.00") + unit;
    }
}
