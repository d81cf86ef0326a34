/*
 * Handles a tap on VideoAttentionFragment's first tag bar: it marks the tapped tag selected,
 * scrolls the list to the top, then calls refreshData, so the selection is set before the reload.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagItemClickListener;

class TagViewSelectListener extends TagItemClickListener {
    final VideoAttentionFragment fragment;

    TagViewSelectListener(VideoAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(TagItem tag) {
        fragment.tagView.setSelectedTag(tag);
        fragment.scrollToTop();
        fragment.refreshData();
    }
}
