/*
 * Handles clicks in DynamicPicFragment's main tag row: it marks the clicked tag as selected in
 * tagView, scrolls the list to the top, then reloads through refreshData.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagItemClickListener;

class PicTagClickListener extends TagItemClickListener {
    final DynamicPicFragment fragment;

    PicTagClickListener(DynamicPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(TagItem item) {
        fragment.tagView.setSelectedTag(item);
        fragment.scrollToTop();
        fragment.refreshData();
    }
}
