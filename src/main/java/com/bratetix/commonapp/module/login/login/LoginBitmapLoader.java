/*
 * Runs on a worker thread to decode the login background bitmap, store it in the activity's shared
 * BitmapData and post it to subscribers through EventBus.
 */
package com.bratetix.commonapp.module.login.login;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class LoginBitmapLoader implements Runnable {
    final LoginActivity activity;

    LoginBitmapLoader(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void run() {
        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap oldBitmap = activity.bitmapData.bitmap;
        // A missing or recycled bitmap is decoded again from login_bg; otherwise the existing one
        // is reposted, so repeated runs reuse a single decode.
        if (oldBitmap == null || oldBitmap.isRecycled()) {
            oldBitmap = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.login_bg);
            activity.bitmapData.bitmap = oldBitmap;
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
