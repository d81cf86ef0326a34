package com.bratetix.commonapp.module.main;

import com.bratetix.commonapp.cache.function.PersonalFunCache;

import app.init.background.BackgroundInitializer;

/**
 * Background work submitted from MainActivity's pool: it first saves null into PersonalFunCache,
 * then runs BackgroundInitializer with the activity, off the main thread.
 */
class MainInitTask implements Runnable{

    final MainActivity activity;

    MainInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PersonalFunCache.saveCache(activity.getApplication(), null);
        BackgroundInitializer.initialize(activity);
    }
}
