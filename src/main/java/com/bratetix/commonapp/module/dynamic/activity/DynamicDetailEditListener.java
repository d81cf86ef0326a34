/*
 * Keeps the detail activity's edit bar in step with the keyboard. It moves the bar to the keyboard
 * height and, on close, resets it and drops any reply target.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.widget.view.edit.EditKeyboardListener;

class DynamicDetailEditListener extends EditKeyboardListener {
    private final DynamicDetailActivity host;

    DynamicDetailEditListener(DynamicDetailActivity host) {
        this.host = host;
    }

    @Override
    public void onEditClosed() {
        super.onEditClosed();
        // Clearing the reply id makes the next comment typed after closing no longer a reply.
        host.mHuiFuCommentId = null;
        // Bottom offset 0 puts the edit bar back at the screen bottom.
        host.setEditLLBottom(0);
    }

    @Override
    public void onEditHeightChanged(int height) {
        super.onEditHeightChanged(height);
        // Example: a keyboard height of 600 sets the edit bar's bottom offset to 600.
        host.setEditLLBottom(height);
    }
}
