/*
 * Shows the picked tag name in the settings screen when its label exists, and always stores the
 * picked id as mShowCateId for submit.
 */
package com.bratetix.commonapp.module.room.extra.audio;

import com.bratetix.commonapp.module.room.tag.TagSelectListener;

class TagSelectCallback extends TagSelectListener {

    final RoomSettingActivity activity;

    TagSelectCallback(RoomSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTagSelected(String name, String id) {
        if (activity.tv_biaoqian != null) {
            activity.tv_biaoqian.setText(name);
        }
        activity.mShowCateId = id;
    }

}
