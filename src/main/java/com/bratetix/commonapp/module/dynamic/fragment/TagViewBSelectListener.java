/*
 * Handles a tap on VideoAttentionFragment's second tag bar: it marks the tapped tag selected,
 * scrolls the list to the top, then calls refreshData, so the selection is set before the reload.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagItemClickListener;

class TagViewBSelectListener extends TagItemClickListener {
    final VideoAttentionFragment fragment;

    TagViewBSelectListener(VideoAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(TagItem tag) {
        fragment.tagView_B.setSelectedTag(tag);
        fragment.scrollToTop();
        fragment.refreshData();
    }
}
