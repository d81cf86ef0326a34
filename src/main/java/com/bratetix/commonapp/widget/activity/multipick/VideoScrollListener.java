/*
 * Scroll listener for MultiVideoPickActivity's grid. The date label is visible only while the grid
 * is not idle. While it is visible, each scroll step sets it to the first visible video's time as
 * yyyy-MM-dd.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import lib.util.DateUtil;

class VideoScrollListener extends RecyclerView.OnScrollListener {
    final MultiVideoPickActivity activity;

    VideoScrollListener(MultiVideoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            activity.tv_time.setVisibility(View.INVISIBLE);
        } else {
            activity.tv_time.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (activity.tv_time.getVisibility() == View.VISIBLE) {

            int position = activity.rv_photos.getFirstVisiblePosition();
            Video video = activity.mShowingImages.get(position);
            activity.tv_time.setText(DateUtil.formatDate(video.time, "yyyy-MM-dd"));
        }

        // bottomview shows once the last visible position is within four of the end. For example,
        // with 30 videos it shows from position 26 onward and is GONE below that.
        if (activity.rv_photos.getLastVisiblePosition() >= activity.mShowingImages.size() - 4) {
            activity.bottomview.setVisibility(View.VISIBLE);
        } else {
            activity.bottomview.setVisibility(View.GONE);
        }
    }
}
