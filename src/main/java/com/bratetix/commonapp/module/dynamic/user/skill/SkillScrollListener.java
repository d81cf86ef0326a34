/*
 * Relays the skill list's scroll state to the fragment's mUserInfoActivityCallBack. Idle and
 * dragging each call their own method, settling is ignored, and nothing happens while the callback
 * is null.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import android.support.v7.widget.RecyclerView;

class SkillScrollListener extends RecyclerView.OnScrollListener {
    final UserSkillFragment fragment;

    SkillScrollListener(UserSkillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (fragment.mUserInfoActivityCallBack == null) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            fragment.mUserInfoActivityCallBack.onIdle();//静止了
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            fragment.mUserInfoActivityCallBack.onDragging();//拖动了
        }
    }
}
