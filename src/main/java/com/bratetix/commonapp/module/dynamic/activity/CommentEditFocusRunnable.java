/*
 * Runnable that moves focus to the detail activity's comment field and opens the soft keyboard,
 * reaching the activity through the action listener's host field.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import lib.util.SysUtil;

class CommentEditFocusRunnable implements Runnable {
    private final DynamicDetailCommentActionListener host;

    CommentEditFocusRunnable(DynamicDetailCommentActionListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Focus is requested before the keyboard is shown, so the input goes to the comment field.
        host.host.et_comment.requestFocus();
        SysUtil.showSoftInput(host.host.et_comment);
    }
}
