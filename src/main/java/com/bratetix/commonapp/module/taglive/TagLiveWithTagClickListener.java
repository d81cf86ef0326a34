/*
 * Handles taps on the tag strip by recording the tapped tag, marking it selected and moving the
 * pager to it.
 */
package com.bratetix.commonapp.module.taglive;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.tagview2.TagItemListener;

class TagLiveWithTagClickListener extends TagItemListener {
    final TagLiveWithActvity activity;

    TagLiveWithTagClickListener(TagLiveWithActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(TagItem item) {
        activity.mTag = item;
        activity.tagView.setSelectedTag(item);
        // The page index comes from the strip's own selected index after setSelectedTag, relying
        // on the strip and the pages sharing mTags order.
        activity.cb_fragment.setCurrentItem(activity.tagView.getSelectedIndex());
    }
}
