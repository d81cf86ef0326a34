/*
 * Tag dialog listener for the video-publish screen: each selection overwrites mSelectedTag, and
 * closing the dialog copies that tag's name into tv_tag if one has been set.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.bratetix.commonapp.pojo.tag.TagItem;

class PublishVideoTagListener extends TagSelectDialog.TagSelectListener {
    final PublishVideoActivity activity;

    PublishVideoTagListener(PublishVideoActivity activity){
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
