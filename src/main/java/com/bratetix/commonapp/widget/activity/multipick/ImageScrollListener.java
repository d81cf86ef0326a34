/*
 * Scroll listener for MultiImagePickActivity's image grid. The date label is shown while the grid
 * is moving and is filled with the date of the first visible image. bottomview is toggled by how
 * close the last visible item is to the end of mShowingImages.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import lib.util.DateUtil;

class ImageScrollListener extends RecyclerView.OnScrollListener {
    final MultiImagePickActivity activity;

    ImageScrollListener(MultiImagePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The label is hidden only at idle. Dragging and settling both show it, so onScrolled
        // keeps updating the text through a fling.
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
            // Date lookup indexes mShowingImages, the list currently shown in the grid.
            Image image = activity.mShowingImages.get(position);
            activity.tv_time.setText(DateUtil.formatDate(image.time, "yyyy-MM-dd"));
        }

        // With 20 images the bottom view appears once position 16 or later is visible, since 16 >=
        // 20 - 4. At position 15 it is GONE.
        if (activity.rv_photos.getLastVisiblePosition() >= activity.mShowingImages.size() - 4) {
            activity.bottomview.setVisibility(View.VISIBLE);
        } else {
            activity.bottomview.setVisibility(View.GONE);
        }
    }
}
