/*
 * Builds a type 0 chat row for a public chat message. Badge and admin data come from msg and are
 * masked for hidden users. The text is the indent, the sender name, a one-char separator literal,
 * an optional @mention and the message body. The color of the sender name and separator depends on
 * roomMsgRL.attrInt.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.PublicMsg;

import lib.util.StringUtil;

class PublicMsgTask implements Runnable {

    final RoomMsgRL roomMsgRL;
    final PublicMsg msg;

    PublicMsgTask(RoomMsgRL roomMsgRL, PublicMsg msg) {
        this.roomMsgRL = roomMsgRL;
        this.msg = msg;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        String costumimg = "";
        float costumimgh = 0;
        if (!StringUtil.isEmptyOrNull(msg.getImg())) {
            costumimg = msg.getImg();
            costumimgh = Float.valueOf(msg.getImgh());
        }

        String fromname = msg.getFromname();
        String fromid = msg.getFromid();

        String level = msg.getFromlevel();
        String levelanchor = msg.getFromlevelanchor();

        RoomMsgItem item = new RoomMsgItem();
        item.type = 0;
        item.costumImg = costumimg;
        item.costumImgh = costumimgh;
        item.level = level;
        item.levelanchor = levelanchor;
        item.userid = fromid;
        item.isadmin = msg.isadmin;

        // Hiding also clears the admin flag, along with the image and level badges.
        if (msg.isHideUser()) {
            item.costumImg = "";
            item.costumImgh = 0;
            item.level = "";
            item.levelanchor = "";
            item.isadmin = false;
            fromname = "\u795e\u79d8\u4eba";
        }
        String prefix = roomMsgRL.buildIndent(item);

        String toname = "";
        // A toname of "ALL" means no mention. Any other value, null included, gets an "@" in front
        // and a space after it.
        if (!"ALL".equals(msg.getToname())) {
            toname = "@" + msg.getToname() + " ";
        }


        SpannableString content;
        content = new SpannableString(prefix + fromname + "\uff1a" + toname + msg.getContent());

        if (roomMsgRL.attrInt == 1) {
            // Integer.valueOf throws on a null or non-numeric guizhu, which ends run without
            // enqueuing anything.
            int color = roomMsgRL.getGuizuColor(Integer.valueOf(msg.getGuizhu()));
            ForegroundColorSpan span1 = new ForegroundColorSpan(color);
            // The +1 stretches the span over the one-char separator after the name; the mention
            // and body stay uncolored. Example: prefix 3 and fromname 4 color indices 3 to 7.
            content.setSpan(span1, prefix.length(), prefix.length() + fromname.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            ForegroundColorSpan span1 = new ForegroundColorSpan(roomMsgRL.getContext().getResources().getColor(R.color.room_message_3));
            content.setSpan(span1, prefix.length(), prefix.length() + fromname.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        item.canclick = !msg.isHideUser();
        item.content = content;
        roomMsgRL.enqueueItem(item);
    }
}
