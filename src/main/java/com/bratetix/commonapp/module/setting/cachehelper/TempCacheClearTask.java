/*
 * Deletes both temp directories on an executor thread, then measures them again through the
 * manager's combined temp getter. It posts the formatted remainder through the shared temp data
 * object.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import com.bratetix.commonbase.config.PathConfig;

import lib.util.FileUtil;

import org.greenrobot.eventbus.EventBus;

class TempCacheClearTask implements Runnable {
    final CacheManager manager;

    TempCacheClearTask(CacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        FileUtil.deleteFile(PathConfig.tempCacheDir);
        FileUtil.deleteFile(PathConfig.tempFileDir);
        long size = manager.getTempFileSize();
        manager.tempCacheData.cacheSize = manager.formatSize(size);
        EventBus.getDefault().post(manager.tempCacheData);
    }
}
