/*
 * Worker-thread task for MobileLoginActivity that decodes the mobile_login_bg background into the
 * activity's shared BitmapData and posts it on EventBus to the main-thread subscriber.
 */
package com.bratetix.commonapp.module.login.login.mobilelogin;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class MobileLoginBitmapLoader implements Runnable {
    final MobileLoginActivity activity;

    MobileLoginBitmapLoader(MobileLoginActivity mobileLoginActivity) {
        this.activity = mobileLoginActivity;
    }

    @Override
    public void run() {
        if (this.activity.bitmapData == null) {
            this.activity.bitmapData = new BitmapData();
        }
        Bitmap oldBitmap = this.activity.bitmapData.bitmap;
        // Decodes only when no usable bitmap exists; a bitmap that is still valid is reposted as
        // is.
        if (oldBitmap == null || oldBitmap.isRecycled()) {
            oldBitmap = BitmapUtil.resToBitmapHD(this.activity.getResources(), R.drawable.mobile_login_bg);
            this.activity.bitmapData.bitmap = oldBitmap;
        }
        EventBus.getDefault().post(this.activity.bitmapData);
    }
}
