/*
 * Handles a click in VideoHotFragment's tagView row. It marks the tapped tag as selected there,
 * scrolls the list back to the top, then asks the fragment to reload its data.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagItemClickListener;

class VideoHotTagListener extends TagItemClickListener {
    final VideoHotFragment fragment;

    VideoHotTagListener(VideoHotFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onTagClick(TagItem tagItem) {
        fragment.tagView.setSelectedTag(tagItem);
        fragment.scrollToTop();
        fragment.refreshData();
    }
}
