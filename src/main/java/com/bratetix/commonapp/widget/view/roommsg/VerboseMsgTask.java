/*
 * Turns the message string of a VerboseInfo into a chat row fully colored with room_message_6 and
 * enqueues it. It matches the system row except for type 9, so code that reads type can tell the
 * two apart. No indent or user fields are set.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.VerboseInfo;

class VerboseMsgTask implements Runnable {

    final RoomMsgRL roomMsgRL;
    final VerboseInfo info;

    VerboseMsgTask(RoomMsgRL roomMsgRL, VerboseInfo info) {
        this.roomMsgRL = roomMsgRL;
        this.info = info;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        SpannableString content = new SpannableString(info.getMsg());
        ForegroundColorSpan span = new ForegroundColorSpan(roomMsgRL.getContext().getResources().getColor(R.color.room_message_6));
        content.setSpan(span, 0, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        RoomMsgItem item = new RoomMsgItem();
        item.type = 9;
        item.content = content;
        item.costumImgh = 0;
        roomMsgRL.enqueueItem(item);
    }
}
