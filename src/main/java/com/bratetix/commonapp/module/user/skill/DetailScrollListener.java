/*
 * Shows the activity's bottom float bar when the list stops and hides it when the user starts
 * dragging.
 */
package com.bratetix.commonapp.module.user.skill;

import android.support.v7.widget.RecyclerView;

class DetailScrollListener extends RecyclerView.OnScrollListener {

    final UserSkillDetailActivity activity;

    DetailScrollListener(UserSkillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 当不滚动时
            activity.showBottomFloat();
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {// 当屏幕滚动且用户使用的触碰或手指还在屏幕上
            // SCROLL_STATE_SETTLING matches neither branch, so the bar keeps its current state
            // during a fling.
            activity.hideBottomFloat(false);
        }
    }
}
