/*
 * Handles tag selection for the start-show view: the name is shown beside the clear button when
 * those views exist, and the id is kept as the tag.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.view.View;

import com.bratetix.commonapp.module.room.tag.TagSelectListener;

class OwnerTagSelectListenerAlt extends TagSelectListener {
    final StartShowView owner;

    OwnerTagSelectListenerAlt(StartShowView owner) {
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
