/*
 * Forwards comment option dialog choices to DynamicDetailActivity. Delete and pass go straight to
 * the activity, while reply records the target comment and then focuses the comment field after a
 * delay.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.dynamic.activity.dialog.CommentOptionDialog;

class DynamicDetailCommentActionListener extends CommentOptionDialog.CommentOptionListener {
    /**
     * Package-visible so that CommentEditFocusRunnable can reach the activity's comment field.
     */
    final DynamicDetailActivity host;

    DynamicDetailCommentActionListener(DynamicDetailActivity host) {
        this.host = host;
    }

    @Override
    public void onDeleteClick(String id) {
        // The id is not forwarded; deleteComment is called without it.
        host.deleteComment();
    }

    @Override
    public void onReplyClick(String id) {
        // Stores which comment is being answered; DynamicDetailEditListener clears it again when
        // the editor closes.
        host.mHuiFuCommentId = id;
        // The focus and keyboard step runs 500 ms later on the activity's handler instead of right
        // away.
        host.runAbsHandler(new CommentEditFocusRunnable(DynamicDetailCommentActionListener.this), 500L);
    }

    @Override
    public void onPassClick(String id) {
        host.passComment();
    }
}
