/*
 * Measures the lux cache directory off the main thread, stores the formatted size in the manager's
 * lux data object and posts that object on EventBus.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import org.greenrobot.eventbus.EventBus;

class LuxCacheSizeTask implements Runnable {
    final CacheManager manager;

    LuxCacheSizeTask(CacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        long size = manager.getLuxFileSize();
        manager.luxCacheData.cacheSize = manager.formatSize(size);
        EventBus.getDefault().post(manager.luxCacheData);
    }
}
