/*
 * Wraps a system message string from info into a type 1 chat row colored entirely with
 * room_message_6 and passes it to enqueueItem. It sets no indent, badges, user id or canclick.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.SYSInfo;

class SysMsgTask implements Runnable {

    final RoomMsgRL roomMsgRL;
    final SYSInfo info;

    SysMsgTask(RoomMsgRL roomMsgRL, SYSInfo info) {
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
        item.type = 1;
        item.content = content;
        item.costumImgh = 0;
        roomMsgRL.enqueueItem(item);
    }
}
