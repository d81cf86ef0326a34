/*
 * Stores each tag picked in the wheel on the text-publish screen, and on dismissal shows the
 * stored tag's name in tv_tag, leaving the label unchanged when no tag was picked.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.bratetix.commonapp.pojo.tag.TagItem;

class PublishTxtTagListener extends TagSelectDialog.TagSelectListener {
    final PublishTxtActivity activity;

    PublishTxtTagListener(PublishTxtActivity activity){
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
