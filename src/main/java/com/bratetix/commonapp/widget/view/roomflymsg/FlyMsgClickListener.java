/*
 * Click handler bound to one fly message; on click it passes that item to the listener stored on
 * the marquee view.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.view.View;

class FlyMsgClickListener implements View.OnClickListener {
    final MarqueeFlyMsgView msgView;
    final FlyMsgItem item;

    FlyMsgClickListener(MarqueeFlyMsgView msgView, FlyMsgItem item) {
        this.msgView = msgView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        msgView.listener.onClick(item);
    }
}
