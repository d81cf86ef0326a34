/*
 * Builds the same kind of row as the system message: type 1, with room_message_6 over the whole
 * text. Here the text is the fixed ROOM_tip_21 resource, so roomMsgRL is the only input the task
 * needs. No user data, indent or click flag is set.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;

class TipMsgTask implements Runnable {

    final RoomMsgRL roomMsgRL;

    TipMsgTask(RoomMsgRL roomMsgRL) {
        this.roomMsgRL = roomMsgRL;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        SpannableString content = new SpannableString(roomMsgRL.getResources().getString(R.string.ROOM_tip_21));
        ForegroundColorSpan span = new ForegroundColorSpan(roomMsgRL.getContext().getResources().getColor(R.color.room_message_6));
        content.setSpan(span, 0, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        RoomMsgItem item = new RoomMsgItem();
        item.type = 1;
        item.content = content;
        item.costumImgh = 0;
        roomMsgRL.enqueueItem(item);
    }
}
