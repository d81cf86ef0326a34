/*
 * Tells the grid layout how many columns each comment cell takes. Regular comments take one, and a
 * null entry in the controller's comments list takes all spanCount columns. An empty or null list
 * gives one.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import android.support.v7.widget.GridLayoutManager;

import lib.util.ListUtil;

class CommentSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final CommentsController controller;

    CommentSpanSizeLookup(CommentsController controller) {
        this.controller = controller;
    }

    @Override
    public int getSpanSize(int position) {
        if (ListUtil.isEmptyOrNull(controller.comments)) {
            return 1;
        }
        // the trailing null item (load-more footer) spans the whole row
        if (controller.comments.get(position) == null) {
            return controller.spanCount;
        }
        return 1;
    }
}
