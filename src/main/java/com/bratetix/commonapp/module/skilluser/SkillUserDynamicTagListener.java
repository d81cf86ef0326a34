/*
 * On a tag tap, marks that tag selected, scrolls the list to its top, reloads from the first page,
 * and slides the tag strip so the tapped tag sits about two places in.
 */
package com.bratetix.commonapp.module.skilluser;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagItemClickListener;

class SkillUserDynamicTagListener extends TagItemClickListener {
    final SkillUserDynamicActivity activity;

    SkillUserDynamicTagListener(SkillUserDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(TagItem item, int position) {
        activity.tagView.setSelectedTag(item);

        activity.scrollToTop();//点击分组，列表向上滚动，无论怎样都滚动

        activity.refreshData();

        // Example: tapping position 5 scrolls the strip to position 3, while positions 0 to 2 all
        // scroll it to 0.
        if (position > 2) {
            activity.tagView.smoothScrollToPosition(position - 2, 200);
        } else {
            activity.tagView.smoothScrollToPosition(0, 200);
        }
    }
}
