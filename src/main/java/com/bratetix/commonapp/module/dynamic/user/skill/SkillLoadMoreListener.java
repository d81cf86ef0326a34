/*
 * Forwards the footer's load-more request to the owning UserSkillFragment, which works out and
 * queries the next page.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class SkillLoadMoreListener extends LoadMoreListener {
    final UserSkillFragment fragment;

    SkillLoadMoreListener(UserSkillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
