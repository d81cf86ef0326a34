/*
 * Forwards each load-more event from the shared list listener to the activity's loadmoreData
 * method, which fetches further users.
 */
package com.bratetix.commonapp.module.skilluser.types;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class SkillTypeUsersLoadMoreListener extends LoadMoreListener {
    final SkillTypeUsersActivity activity;

    SkillTypeUsersLoadMoreListener(SkillTypeUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadmoreData();
    }
}
