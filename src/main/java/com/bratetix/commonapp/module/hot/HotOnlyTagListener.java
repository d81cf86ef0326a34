/*
 * Reacts to a tag click in HotOnlyFragment by selecting the tag in tagView, returning rv_list to
 * the top and reloading through refreshList.
 */
package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.tagview2.TagItemListener;

class HotOnlyTagListener extends TagItemListener {

    final HotOnlyFragment fragment;

    HotOnlyTagListener(HotOnlyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(TagItem tag) {
        fragment.tagView.setSelectedTag(tag);
        // The scroll is skipped when rv_list is null, but refreshList still runs.
        if (fragment.rv_list != null) {
            fragment.rv_list.scrollToPosition(0);
        }
        fragment.refreshList();
    }
}
