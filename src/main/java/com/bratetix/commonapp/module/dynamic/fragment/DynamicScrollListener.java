/*
 * Publishes the scroll state of DynamicFragment's RecyclerView on the default EventBus so that
 * subscribers elsewhere can react to it. A single DyListScrollStatusData object is created lazily,
 * kept on the fragment and reused for every post, with its status field overwritten each time.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import android.support.v7.widget.RecyclerView;

import com.bratetix.commonapp.module.dynamic.activity.event.DyListScrollStatusData;

import org.greenrobot.eventbus.EventBus;

class DynamicScrollListener extends RecyclerView.OnScrollListener {
    final DynamicFragment fragment;

    DynamicScrollListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (fragment.dyListScrollStatusData == null) {
            fragment.dyListScrollStatusData = new DyListScrollStatusData();
        }
        // Only idle (0) and dragging (1) are posted; settling (2) after a fling sends nothing, so
        // the last posted status stays 1 until the list comes to rest.
        if (newState == 0) {//表示SCROLL_STATE_IDLE
            fragment.dyListScrollStatusData.status = 0;
            EventBus.getDefault().post(fragment.dyListScrollStatusData);
        } else if (newState == 1) {//表示SCROLL_STATE_DRAGGING
            fragment.dyListScrollStatusData.status = 1;
            EventBus.getDefault().post(fragment.dyListScrollStatusData);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
