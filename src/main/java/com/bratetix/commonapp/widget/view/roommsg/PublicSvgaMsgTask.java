/*
 * Builds a type 10 chat row for a public message that carries an SVGA animation. The asset path,
 * PNG and loop flag are copied onto the item. The text holds only the indent, the sender, the
 * separator and an optional mention, with no message body. Hidden senders are masked the same way
 * as in plain public rows, except that there is no admin flag to clear.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.PublicMsg;

import lib.util.StringUtil;

class PublicSvgaMsgTask implements Runnable {

    final RoomMsgRL roomMsgRL;
    final PublicMsg msg;

    PublicSvgaMsgTask(RoomMsgRL roomMsgRL, PublicMsg msg) {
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
        item.type = 10;
        item.costumImg = costumimg;
        item.costumImgh = costumimgh;
        item.level = level;
        item.levelanchor = levelanchor;
        item.userid = fromid;

        item.svga_assets_path = msg.svga_assets_path;
        item.svga_assets_png = msg.svga_assets_png;
        // svga_loop is false only for messages that isShaiziSvga flags.
        item.svga_loop = !msg.isShaiziSvga();

        // For a hidden sender the SVGA fields are kept; only the badges and the name are masked.
        if (msg.isHideUser()) {
            item.costumImg = "";
            item.costumImgh = 0;
            item.level = "";
            item.levelanchor = "";
            fromname = "\u795e\u79d8\u4eba";
        }
        String prefix = roomMsgRL.buildIndent(item);

        String toname = "";
        if (!"ALL".equals(msg.getToname())) {
            toname = "@" + msg.getToname() + " ";
        }


        SpannableString content;
        content = new SpannableString(prefix + fromname + "\uff1a" + toname);
        ForegroundColorSpan span1 = new ForegroundColorSpan(roomMsgRL.getContext().getResources().getColor(R.color.room_message_3));
        // Always uses room_message_3 over the name and the separator, whatever attrInt is.
        content.setSpan(span1, prefix.length(), prefix.length() + fromname.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        item.canclick = !msg.isHideUser();
        item.content = content;
        roomMsgRL.enqueueItem(item);
    }
}
