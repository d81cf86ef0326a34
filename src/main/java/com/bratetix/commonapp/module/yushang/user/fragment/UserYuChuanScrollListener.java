/*
 * Relays scroll state changes of the YuChuan list to the fragment's activity callback. Idle maps
 * to onIdle, dragging maps to onDragging, and any other state, such as settling, is ignored.
 */
package com.bratetix.commonapp.module.yushang.user.fragment;

import android.support.v7.widget.RecyclerView;

class UserYuChuanScrollListener extends RecyclerView.OnScrollListener {
    final UserYuChuanFragment fragment;

    UserYuChuanScrollListener(UserYuChuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // When no activity callback is attached, the state change is dropped.
        if (fragment.mUserInfoActivityCallBack != null) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                fragment.mUserInfoActivityCallBack.onIdle();
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                fragment.mUserInfoActivityCallBack.onDragging();
            }
        }
    }
}
