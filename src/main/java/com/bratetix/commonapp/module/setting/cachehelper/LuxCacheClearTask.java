/*
 * Deletes the lux cache directory on an executor thread, then measures it again. It posts the
 * formatted remaining size through the manager's shared lux data object.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

import com.bratetix.commonbase.config.PathConfig;

import lib.util.FileUtil;

import org.greenrobot.eventbus.EventBus;

class LuxCacheClearTask implements Runnable {
    final CacheManager manager;

    LuxCacheClearTask(CacheManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        FileUtil.deleteFile(PathConfig.luxCacheDir);
        // Measuring after deletion reports what is really left rather than assuming zero.
        long size = manager.getLuxFileSize();
        manager.luxCacheData.cacheSize = manager.formatSize(size);
        EventBus.getDefault().post(manager.luxCacheData);
    }
}
