/*
 * Gives the grid layout manager each position's column span by reading the controller's items and
 * spanSize directly. Example: with spanSize 2 and items [a, b, c, null] the spans are 1, 1, 1, 2,
 * so the footer fills its own row.
 */
package com.bratetix.commonapp.module.dynamic.user.skill.comment;

import android.support.v7.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;

import lib.util.ListUtil;

class CommentSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final CommentListController owner;

    CommentSpanSizeLookup(CommentListController owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        // With no items every position counts as one column.
        if (ListUtil.isEmptyOrNull(owner.items)) {
            return 1;
        }
        SkillCommentItem item = owner.items.get(position);
        if (item == null) {
            // the load-more footer spans the whole row
            return owner.spanSize;
        }
        return 1;
    }
}
