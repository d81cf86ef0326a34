/*
 * Handles clicks in DynamicPicFragment's second tag row, tagView_B: it marks the clicked tag as
 * selected, jumps the list back to the top, then reloads through refreshData.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagItemClickListener;

class PicSecondTagClickListener extends TagItemClickListener {
    final DynamicPicFragment fragment;

    PicSecondTagClickListener(DynamicPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(TagItem item) {
        fragment.tagView_B.setSelectedTag(item);
        fragment.scrollToTop();
        fragment.refreshData();
    }
}
