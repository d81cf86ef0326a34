/*
 * Forwards the adapter's load-more signal to UserSkillDetailActivity.loadmoreData, so the paging
 * logic stays in the activity.
 */
package com.bratetix.commonapp.module.user.skill;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class DetailLoadMoreListener extends LoadMoreListener {

    final UserSkillDetailActivity activity;

    DetailLoadMoreListener(UserSkillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadmoreData();
    }

}
