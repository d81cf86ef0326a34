/*
 * Measures both temp directories off the main thread, stores the formatted total in the manager's
 * temp data object and posts that object on EventBus.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import org.greenrobot.eventbus.EventBus;

class TempCacheSizeTask implements Runnable {
    final CacheManager manager;

    TempCacheSizeTask(CacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        long size = manager.getTempFileSize();
        manager.tempCacheData.cacheSize = manager.formatSize(size);
        EventBus.getDefault().post(manager.tempCacheData);
    }
}
