/*
 * Row click listener that keeps one row's position and passes it to the dialog adapter's selectTag
 * when the row is clicked.
 */
package com.bratetix.commonapp.module.room.tag;

import android.view.View;

class TagClickListener implements View.OnClickListener{
    final int position;
    final TagListDialog.TagAdapter adapter;

    TagClickListener(TagListDialog.TagAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
this.adapter.selectTag(position);
    }
}
