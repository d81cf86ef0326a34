/*
 * Handles a click in VideoNearFragment's tagView_B row. It marks the tapped tag as selected there,
 * scrolls the list back to the top, then asks the fragment to reload its data.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagItemClickListener;

class VideoNearSubTagListener extends TagItemClickListener {
    final VideoNearFragment fragment;

    VideoNearSubTagListener(VideoNearFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onTagClick(TagItem tagItem) {
        fragment.tagView_B.setSelectedTag(tagItem);
        fragment.scrollToTop();
        fragment.refreshData();
    }
}
