/*
 * Tells the grid how many columns each position fills: a null entry in the controller's play list
 * is the load-more placeholder and takes helper.spanSize columns, while each song takes one
 * column.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import android.support.v7.widget.GridLayoutManager;

import lib.util.ListUtil;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final LocalMusicListController helper;

    GridSpanSizeLookup(LocalMusicListController playListViewHelper) {
        this.helper = playListViewHelper;
    }

    @Override
    public int getSpanSize(int position) {
        // With an empty or null list every position gets one column, so the list is never read.
        if (ListUtil.isEmptyOrNull(helper.playItems)) {
            return 1;
        } else {
            MusicPlayItem item = helper.playItems.get(position);
            if (item == null) {
                return helper.spanSize;
            }
            return 1;
        }
    }
}
