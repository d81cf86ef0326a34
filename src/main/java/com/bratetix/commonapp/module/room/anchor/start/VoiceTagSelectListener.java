/*
 * Writes a picked tag into the voice start activity. The label and tag icon change only while the
 * icon view exists, but the id is always stored.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.tag.TagSelectListener;

/** The voice start screen's tag pick: shows the tag's name and keeps its id. */
class VoiceTagSelectListener extends TagSelectListener {
    final StartVoiceShowActivity activity;

    VoiceTagSelectListener(StartVoiceShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(String name, String id) {
        // tv_addtag has no null check of its own, so it must exist whenever iv_disabletag does.
        if (activity.iv_disabletag != null) {
            activity.iv_disabletag.setVisibility(View.VISIBLE);
            activity.tv_addtag.setText(name);
        }
        activity.mTag = id;
    }
}
