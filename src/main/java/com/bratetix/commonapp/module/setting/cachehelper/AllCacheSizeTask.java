/*
 * Adds up the picture, lux and temp cache sizes on an executor thread. It formats the total and
 * posts the manager's shared all-cache data object on EventBus.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import org.greenrobot.eventbus.EventBus;

class AllCacheSizeTask implements Runnable {
    final CacheManager manager;

    AllCacheSizeTask(CacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        long picsize = manager.getPicFileSize();
        long luxSize = manager.getLuxFileSize();
        long tempSize = manager.getTempFileSize();
        // Only the total is formatted, so the three byte counts are added raw before any rounding.
        long size = picsize + luxSize + tempSize;
        manager.allCacheData.cacheSize = manager.formatSize(size);
        EventBus.getDefault().post(manager.allCacheData);
    }
}
