/*
 * Forwards LoadMoreListener's onLoadMore to AttentionSpMainActivity.loadmoreData; the activity
 * creates one instance lazily and hands it to its dynamic list view.
 */
package com.bratetix.commonapp.module.attention.activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class AttentionSpLoadMoreListener extends LoadMoreListener {
    final AttentionSpMainActivity activity;

    AttentionSpLoadMoreListener(AttentionSpMainActivity attentionSpMainActivity) {
        this.activity = attentionSpMainActivity;
    }

    @Override
    public void onLoadMore() {
        this.activity.loadmoreData();
    }
}
