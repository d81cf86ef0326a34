/*
 * Handles a tag tap for VideoRandomFragment by marking the tag selected on its tagView, then
 * scrolling the list to the top and calling refreshData.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagItemClickListener;

class VideoRandomTagListener extends TagItemClickListener {
    final VideoRandomFragment fragment;

    VideoRandomTagListener(VideoRandomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(TagItem tag) {
        fragment.tagView.setSelectedTag(tag);
        fragment.scrollToTop();
        fragment.refreshData();
    }
}
