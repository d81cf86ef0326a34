/*
 * Handles a tag click in BiYinHotFragment by marking the tag selected in the fragment's tagView,
 * scrolling rv_list back to its first row, and then asking the fragment to refreshList.
 */
package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.tagview2.TagItemListener;

class BiYinTagListener extends TagItemListener {
    final BiYinHotFragment fragment;

    BiYinTagListener(BiYinHotFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(TagItem tag) {
        fragment.tagView.setSelectedTag(tag);
        fragment.rv_list.scrollToPosition(0);
        fragment.refreshList();
    }
}
