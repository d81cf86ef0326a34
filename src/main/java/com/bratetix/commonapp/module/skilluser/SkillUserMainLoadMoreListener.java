/*
 * Adapter load-more hook for the main activity: reaching the list's end calls the activity's
 * loadmoreData to fetch the next page.
 */
package com.bratetix.commonapp.module.skilluser;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class SkillUserMainLoadMoreListener extends LoadMoreListener {
    final SkillUserMainActivity activity;

    SkillUserMainLoadMoreListener(SkillUserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadmoreData();
    }
}
