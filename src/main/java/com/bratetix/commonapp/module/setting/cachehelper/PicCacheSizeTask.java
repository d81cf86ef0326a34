/*
 * Measures the picture cache directory off the main thread, stores the formatted size in the
 * manager's picture data object and posts that object on EventBus.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import org.greenrobot.eventbus.EventBus;

class PicCacheSizeTask implements Runnable {
    final CacheManager manager;

    PicCacheSizeTask(CacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        long size = manager.getPicFileSize();
        manager.picCacheData.cacheSize = manager.formatSize(size);
        EventBus.getDefault().post(manager.picCacheData);
    }
}
