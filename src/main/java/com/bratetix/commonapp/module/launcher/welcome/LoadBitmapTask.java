/*
 * Runs on a pool thread. It decodes the welcome image into the activity's shared BitmapData and
 * then drives a countdown that ticks about once a second. It posts the bitmap once on EventBus,
 * then on each tick posts TimeData holding the current delayTime and decrements it. The activity's
 * main-thread subscribers show these events and leave when the counter runs out.
 */
package com.bratetix.commonapp.module.launcher.welcome;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class LoadBitmapTask implements Runnable {
    final WelcomImgActivity activity;
    final String imagePath;

    LoadBitmapTask(WelcomImgActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        // An existing bitmap that has not been recycled is reused, so the image is decoded only
        // once.
        if (activity.bitmapData.bitmap == null || activity.bitmapData.bitmap.isRecycled()) {
            activity.bitmapData.bitmap = BitmapUtil.getBitmapHD(imagePath);
        }
        if (activity.timeData == null) {
            activity.timeData = new TimeData();
        }
        activity.timeData.time = String.valueOf(activity.delayTime);
        EventBus.getDefault().post(activity.bitmapData);
        // With delayTime 3 the loop posts 3, 2, 1 and 0, then stops at -1. It also stops as soon
        // as the activity sets isExited.
        while (activity.delayTime >= 0 && !activity.isExited) {
            try {
                // An interrupt only cuts the current sleep short; the loop keeps going until its
                // own conditions end it.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            //页面不在前台时暂停倒计时
            while (!activity.isActive) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }
            // delayTime is not changed while the page is paused, so the countdown resumes from the
            // same value.
            activity.timeData.time = String.valueOf(activity.delayTime);
            EventBus.getDefault().post(activity.timeData);
            activity.delayTime--;
        }
    }
}
