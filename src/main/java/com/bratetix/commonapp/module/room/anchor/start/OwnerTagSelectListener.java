/*
 * Applies a tag picked from the tag list to the start-show view, showing the tag name beside its
 * clear button and storing the tag id.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.tag.TagSelectListener;

class OwnerTagSelectListener extends TagSelectListener {
    final StartShowView owner;

    OwnerTagSelectListener(StartShowView owner) {
        this.owner = owner;
    }

    @Override
    public void onTagSelected(String name, String id) {
        if (owner.iv_disabletag != null) {
            owner.iv_disabletag.setVisibility(View.VISIBLE);
            owner.tv_addtag.setText(name);
        }
        owner.mTag = id;
    }
}
