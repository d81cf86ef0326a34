/*
 * Handles clicks in DynamicFragment's second tag row. When the fragment has a cb_banner, the tag
 * goes to checkCurrentIndex instead; otherwise tagView_B selects it, the list scrolls to the top
 * and the data reloads.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagItemClickListener;

class DynamicSecondTagClickListener extends TagItemClickListener {
    final DynamicFragment fragment;

    DynamicSecondTagClickListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(TagItem item) {
        if (fragment.cb_banner != null) {
            fragment.checkCurrentIndex(item);
        } else {
            fragment.tagView_B.setSelectedTag(item);
            fragment.scrollToTop();
            fragment.refreshData();
        }
    }
}
