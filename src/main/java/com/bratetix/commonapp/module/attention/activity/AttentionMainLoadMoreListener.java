/*
 * Forwards the LoadMoreListener callback to the owning AttentionMainActivity's loadmoreData,
 * keeping the activity in a final field.
 */
package com.bratetix.commonapp.module.attention.activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class AttentionMainLoadMoreListener extends LoadMoreListener {
    final AttentionMainActivity activity;

    AttentionMainLoadMoreListener(AttentionMainActivity attentionMainActivity) {
        this.activity = attentionMainActivity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadmoreData();
    }
}
