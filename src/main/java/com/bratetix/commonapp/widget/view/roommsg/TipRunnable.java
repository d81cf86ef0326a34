/*
 * Builds the fixed ROOM_tip_22 tip row on the room view's executor, submitted by addTipMessage.
 * The whole text is coloured room_message_6 and enqueued as a type 1 system row.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;

class TipRunnable implements Runnable {

    final RoomMsgRL roomView;

    TipRunnable(RoomMsgRL roomView) {
        this.roomView = roomView;
    }

    @Override
    public void run() {
        // This lowers the executor thread's own priority, which stays lowered for the tasks that
        // run after it.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        String wel = roomView.getResources().getString(R.string.ROOM_tip_22);
        SpannableString welString = new SpannableString(wel);
        int color = roomView.getContext().getResources().getColor(R.color.room_message_6);
        welString.setSpan(new ForegroundColorSpan(color), 0, welString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        RoomMsgItem welItem = new RoomMsgItem();
        welItem.type = 1;
        welItem.content = welString;
        welItem.costumImgh = 0;
        roomView.enqueueItem(welItem);
    }
}
