/*
 * Forwards each page change reported by PagingScrollHelper to the owning EmojiListDialog, which
 * highlights the indicator dot for that page index.
 */
package com.bratetix.commonapp.widget.dialog.emoji;

import lib.recyclerview.helper.PagingScrollHelper;

class EmojiPageChangeListener implements PagingScrollHelper.onPageChangeListener {
    final EmojiListDialog owner;

    EmojiPageChangeListener(EmojiListDialog dialog) {
        this.owner = dialog;
    }


    @Override
    public void onPageChange(int index) {
        owner.highlightIndicator(index);
    }

}
