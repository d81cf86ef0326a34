/*
 * Runnable that sets the given WebActivity's iv_share view to VISIBLE when run, so post it to the
 * UI thread.
 */
package com.bratetix.commonapp.widget.activity.web;

import android.view.View;

class ShowShareButtonRunnable implements Runnable {
    final WebActivity activity;

    ShowShareButtonRunnable(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.iv_share.setVisibility(View.VISIBLE);
    }
}
