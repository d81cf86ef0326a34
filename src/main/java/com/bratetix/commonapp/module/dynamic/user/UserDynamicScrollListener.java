/*
 * Relays a RecyclerView's scroll-state changes to UserDynamicFragment's mUserInfoActivityCallBack:
 * idle calls onIdle, dragging calls onDragging, and settling sends nothing. The field is read on
 * each change, so nothing is sent while it is null.
 */
package com.bratetix.commonapp.module.dynamic.user;

import android.support.v7.widget.RecyclerView;

class UserDynamicScrollListener extends RecyclerView.OnScrollListener {

    final UserDynamicFragment fragment;

    UserDynamicScrollListener(UserDynamicFragment fragment) {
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
