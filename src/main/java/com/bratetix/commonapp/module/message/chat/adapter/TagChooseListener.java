/*
 * Passes each menu action straight to the adapter it was built with, copy to copy() and forward to
 * zhuanFa(); it keeps no state, so the adapter must know which row was pressed.
 */
package com.bratetix.commonapp.module.message.chat.adapter;

import com.bratetix.commonapp.module.message.plus.ChatForwardDialog;

/**
 * The long-press menu of a chat row: copy its text or forward it.
 */
class TagChooseListener extends ChatForwardDialog.OnActionClickListener {
    final MessageAdapter adapter;

    TagChooseListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCopyClick() {
        adapter.copy();
    }

    @Override
    public void onForwardClick() {
        adapter.zhuanFa();
    }
}
