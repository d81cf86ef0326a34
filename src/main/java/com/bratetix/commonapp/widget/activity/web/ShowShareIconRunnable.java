/*
 * Makes the given WebActivity's iv_share view visible when run, so it belongs on the UI thread.
 */
package com.bratetix.commonapp.widget.activity.web;

import android.view.View;

class ShowShareIconRunnable implements Runnable {
    final WebActivity activity;

    ShowShareIconRunnable(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.iv_share.setVisibility(View.VISIBLE);
    }
}
