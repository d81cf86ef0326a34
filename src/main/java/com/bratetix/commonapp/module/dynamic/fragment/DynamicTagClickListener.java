/*
 * Handles clicks in DynamicFragment's main tag row. When the fragment has a cb_banner, the tag
 * goes to checkCurrentIndex instead; otherwise tagView selects it, the list scrolls to the top and
 * the data reloads.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagItemClickListener;

class DynamicTagClickListener extends TagItemClickListener {
    final DynamicFragment fragment;

    DynamicTagClickListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(TagItem item) {
        if (fragment.cb_banner != null) {
            fragment.checkCurrentIndex(item);
        } else {
            fragment.tagView.setSelectedTag(item);
            fragment.scrollToTop();
            fragment.refreshData();
        }
    }
}
