/*
 * Builds an alert row off the UI thread: postAlert submits it to the room view's executor. It
 * colours the whole alert text with room_message_7 and hands the row to enqueueItem as type 2,
 * which uses the system layout.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.AlertInfo;

class AlertRunnable implements Runnable {

    final RoomMsgRL roomView;
    final AlertInfo info;

    AlertRunnable(RoomMsgRL roomView, AlertInfo info) {
        this.roomView = roomView;
        this.info = info;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        SpannableString welString = new SpannableString(info.getMsg());
        int color = roomView.getContext().getResources().getColor(R.color.room_message_7);
        // EXCLUSIVE_INCLUSIVE lets text appended at the end take the same colour.
        welString.setSpan(new ForegroundColorSpan(color), 0, welString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        RoomMsgItem welItem = new RoomMsgItem();
        welItem.type = 2;
        welItem.content = welString;
        // A costumImgh of 0 is below the 0.1 threshold, so no costume image is shown.
        welItem.costumImgh = 0;
        roomView.enqueueItem(welItem);
    }
}
