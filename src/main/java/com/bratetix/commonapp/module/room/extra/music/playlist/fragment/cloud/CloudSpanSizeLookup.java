/*
 * Decides how many grid columns each position takes. The null footer entry spans a full row of
 * spanSize columns, each real item takes one, and an empty list reports one.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.support.v7.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.music.MusicItem;

import lib.util.ListUtil;

class CloudSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{
    final CloudListViewHelper viewHelper;

    CloudSpanSizeLookup(CloudListViewHelper cloudListViewHelper) {
        viewHelper = cloudListViewHelper;
    }

    @Override
    public int getSpanSize(int position) {
        if (ListUtil.isEmptyOrNull(viewHelper.musicList)) {
            return 1;
        }
        MusicItem item = viewHelper.musicList.get(position);
        if (item == null) {
            return viewHelper.spanSize;
        } else {
            return 1;
        }
    }
}
