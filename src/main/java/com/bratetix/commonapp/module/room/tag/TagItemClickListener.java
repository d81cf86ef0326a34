/*
 * One instance per row binds the adapter to a fixed position.
 */
package com.bratetix.commonapp.module.room.tag;

import android.view.View;

/**
 * Forwards a row click of the tag popup to its adapter, with the position bound to the row.
 */
class TagItemClickListener implements View.OnClickListener {
    final TagListFragment.TagAdapter adapter;
    final int position;

    TagItemClickListener(TagListFragment.TagAdapter adapter, int position) {
        this.adapter = adapter;
        // The position is fixed when the listener is built, so a row whose position changes needs
        // a new listener.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectTag(position);
    }
}
