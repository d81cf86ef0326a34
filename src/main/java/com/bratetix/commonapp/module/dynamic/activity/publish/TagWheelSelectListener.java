/*
 * Handles a wheel item selection by storing the chosen TagItem as the dialog's selectedTag and
 * passing it to the dialog's listener when one is set.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.bratetix.commonapp.pojo.tag.TagItem;

import lib.wheelview.one.widget.WheelView;

class TagWheelSelectListener implements WheelView.OnWheelItemSelectedListener<TagItem> {
    final TagSelectDialog dialog;

    TagWheelSelectListener(TagSelectDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position, TagItem data) {
        dialog.selectedTag = data;
        if (dialog.listener != null) {
            dialog.listener.onTagSelected(dialog.selectedTag);
        }
    }
}
