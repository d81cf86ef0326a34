/*
 * Builds a type 3 chat row for a heart event. Badge data comes from info and is masked for hidden
 * users. The text is the indent, the sender name, the ROOM_tip_23 string and a five-char
 * placeholder that an image span replaces with the heart drawable. MsgQueueTask checks type 3 rows
 * against recent ones from the same user.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.SKKInfo;

import lib.util.StringUtil;

class HeartMsgTask implements Runnable {

    final RoomMsgRL roomMsgRL;
    final SKKInfo info;

    HeartMsgTask(RoomMsgRL roomMsgRL, SKKInfo info) {
        this.roomMsgRL = roomMsgRL;
        this.info = info;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        String costumimg = "";
        float costumimgh = 0;
        if (!StringUtil.isEmptyOrNull(info.getImg())) {
            costumimg = info.getImg();
            costumimgh = Float.valueOf(info.getImgh());
        }

        String fromname = info.getName();
        String fromid = info.getUserid();

        String level = info.getLevel();
        String levelanchor = info.getLevelanchor();

        RoomMsgItem item = new RoomMsgItem();
        item.type = 3;
        item.costumImg = costumimg;
        item.costumImgh = costumimgh;
        item.level = level;
        item.levelanchor = levelanchor;
        item.userid = fromid;

        if (info.isHideUser()) {
            item.costumImg = "";
            item.costumImgh = 0;
            item.level = "";
            item.levelanchor = "";
            fromname = "\u795e\u79d8\u4eba";
        }
        String prefix = roomMsgRL.buildIndent(item);

        String content = roomMsgRL.getResources().getString(R.string.ROOM_tip_23);

        // "heart" is only a five-char placeholder. The image span covers exactly these chars, so
        // the +5 below must match its length.
        SpannableString span_content = new SpannableString(prefix + fromname + content + "heart");
        SizedImageSpan heartspan = new SizedImageSpan(roomMsgRL.getContext(), R.drawable.room_msg_heart);
        // SizedImageSpan sizes the heart to the font height of the text. EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge out of the image span.
        span_content.setSpan(heartspan, prefix.length() + fromname.length() + content.length(), prefix.length() + fromname.length() + content.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span1 = new ForegroundColorSpan(roomMsgRL.getContext().getResources().getColor(R.color.room_message_3));
        // Only the sender name is colored; the ROOM_tip_23 text keeps the default color.
        span_content.setSpan(span1, prefix.length(), prefix.length() + fromname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


        item.canclick = !info.isHideUser();
        item.content = span_content;
        roomMsgRL.enqueueItem(item);
    }
}
