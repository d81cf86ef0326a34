/*
 * Applies a tag picked from the tag list to the activity, showing its name beside the clear button
 * and storing the tag id even when the views are absent.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.tag.TagSelectListener;

class ShowTagSelectListener extends TagSelectListener {
    final StartShowActivity activity;

    ShowTagSelectListener(StartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(String name, String id) {
        if (activity.iv_disabletag != null) {
            activity.iv_disabletag.setVisibility(View.VISIBLE);
            activity.tv_addtag.setText(name);
        }
        activity.mTag = id;
    }
}
