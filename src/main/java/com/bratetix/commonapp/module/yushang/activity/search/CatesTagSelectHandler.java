/*
 * Handles a tap on a category in the tag strip: the tag becomes the activity's current tag, and
 * the pager jumps to the index the strip reports for it, which lines up because the pages were
 * built in tag-list order.
 */
package com.bratetix.commonapp.module.yushang.activity.search;

import com.bratetix.commonapp.module.yushang.view.cateview.CateItemClickListener;
import com.bratetix.commonapp.pojo.yushang.YSCateItem;

class CatesTagSelectHandler extends CateItemClickListener {

    final CatesProductActivity activity;

    CatesTagSelectHandler(CatesProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCateClick(YSCateItem tag) {
        activity.mTag = tag;
        activity.tagView.setSelectedTag(activity.mTag);
        activity.cb_fragment.setCurrentItem(activity.tagView.getSelectedIndex());
    }
}
