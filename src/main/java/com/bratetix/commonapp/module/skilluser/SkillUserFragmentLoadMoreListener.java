/*
 * Adapter load-more hook for the hot/new fragment: when the adapter reaches its end, it asks the
 * fragment to load the next page.
 */
package com.bratetix.commonapp.module.skilluser;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class SkillUserFragmentLoadMoreListener extends LoadMoreListener {
    final SkillUserMainFragment fragment;

    SkillUserFragmentLoadMoreListener(SkillUserMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
