/*
 * Switches AmapGetLocationActivity to its nearby-users list. It stores personNearUsers.list, shows
 * the list, hides the confirm button and only then builds the adapter, so the adapter is created
 * after the data is set.
 */
package com.bratetix.commonapp.module.search.activity;

import android.view.View;

class NearListRunnable implements Runnable {
    final AmapGetLocationActivity activity;

    NearListRunnable(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setList(activity.personNearUsers.list);
        activity.rv_list_near.setVisibility(View.VISIBLE);
        activity.btn_confirm.setVisibility(View.GONE);
        activity.initAdapter();
    }
}
