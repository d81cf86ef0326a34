/*
 * Bridges the delete confirmation dialog to DynamicDetailActivity, so confirming runs the
 * activity's deleteComment.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.dynamic.comments.DeleteCommentDialog;

class DynamicDetailCommentDeleteListener extends DeleteCommentDialog.ConfirmListener {
    private final DynamicDetailActivity host;

    DynamicDetailCommentDeleteListener(DynamicDetailActivity host) {
        this.host = host;
    }

    @Override
    public void onConfirm() {
        host.deleteComment();
    }
}
