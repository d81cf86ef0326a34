/*
 * Handles a tag click for the video fragment in a fixed order. It marks the clicked tag as
 * selected in the fragment's tagView, scrolls the list to the top, and then calls refreshData.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.pojo.tag.TagItem;

import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagItemClickListener;

class VideoTagSelectListener extends TagItemClickListener {
    final DynamicVideoFragment videoFragment;

    VideoTagSelectListener(DynamicVideoFragment dynamicVideoFragment) {
        this.videoFragment = dynamicVideoFragment;
    }

    @Override
    public void onTagClick(TagItem tagItem) {
        this.videoFragment.tagView.setSelectedTag(tagItem);
        this.videoFragment.scrollToTop();
        this.videoFragment.refreshData();
    }
}
