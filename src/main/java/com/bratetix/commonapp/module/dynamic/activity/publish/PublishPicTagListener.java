/*
 * Records the tag chosen in the tag dialog on the publish-pictures screen. When the dialog closes,
 * it writes that tag's name into the tag label, but only if some tag has been chosen.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.bratetix.commonapp.pojo.tag.TagItem;

class PublishPicTagListener extends TagSelectDialog.TagSelectListener {
    final PublishPicActivity activity;

    PublishPicTagListener(PublishPicActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTagSelected(TagItem tagItem) {
        activity.mSelectedTag = tagItem;
    }

    @Override
    public void onDismiss() {
        if (activity.mSelectedTag != null) {
            activity.tv_tag.setText(activity.mSelectedTag.name);
        }
    }
}
