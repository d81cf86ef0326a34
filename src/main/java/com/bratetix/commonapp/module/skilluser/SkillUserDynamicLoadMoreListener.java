/*
 * Adapter load-more hook for the dynamic screen: when the list adapter asks for the next page, it
 * calls the activity's loadmoreData.
 */
package com.bratetix.commonapp.module.skilluser;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class SkillUserDynamicLoadMoreListener extends LoadMoreListener {
    final SkillUserDynamicActivity activity;

    SkillUserDynamicLoadMoreListener(SkillUserDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadmoreData();
    }
}
