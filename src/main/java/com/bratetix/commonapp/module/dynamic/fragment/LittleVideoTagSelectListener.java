/*
 * Handles a tag click for the little-video fragment in a fixed order. It marks the clicked tag as
 * selected in the fragment's tagView, scrolls the list back to the top, and then calls
 * refreshData.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.pojo.tag.TagItem;

import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagItemClickListener;

class LittleVideoTagSelectListener extends TagItemClickListener {
    final LittleVideoFragment littleVideoFragment;

    LittleVideoTagSelectListener(LittleVideoFragment littleVideoFragment) {
        this.littleVideoFragment = littleVideoFragment;
    }

    @Override
    public void onTagClick(TagItem tagItem) {
        this.littleVideoFragment.tagView.setSelectedTag(tagItem);
        this.littleVideoFragment.scrollToTop();
        this.littleVideoFragment.refreshData();
    }
}
