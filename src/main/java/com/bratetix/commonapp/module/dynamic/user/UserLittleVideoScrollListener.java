/*
 * Relays a RecyclerView's scroll-state changes to UserLittleVideoFragment's
 * mUserInfoActivityCallBack: idle calls onIdle, dragging calls onDragging, and settling sends
 * nothing. The field is read on each change, so nothing is sent while it is null.
 */
package com.bratetix.commonapp.module.dynamic.user;

import android.support.v7.widget.RecyclerView;

class UserLittleVideoScrollListener extends RecyclerView.OnScrollListener {

    final UserLittleVideoFragment fragment;

    UserLittleVideoScrollListener(UserLittleVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (fragment.mUserInfoActivityCallBack != null) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                fragment.mUserInfoActivityCallBack.onIdle();
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                fragment.mUserInfoActivityCallBack.onDragging();
            }
        }

    }
}
