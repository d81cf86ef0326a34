/*
 * Turns one gift event into a chat row on a background thread. It fills in the gift name from a
 * gift list cached on roomMsgRL and copies the sender's badge data into a new RoomMsgItem of type
 * 4. It blanks that badge data when the sender is hidden, then builds colored text behind the
 * indent that roomMsgRL.buildIndent returns and passes the item to enqueueItem. The gift list is
 * loaded only once and kept on roomMsgRL, so later gift tasks reuse it.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.live.entity.SGGInfo;

import lib.util.StringUtil;

class GiftMsgTask implements Runnable {

    final RoomMsgRL roomMsgRL;
    final SGGInfo info;

    GiftMsgTask(RoomMsgRL roomMsgRL, SGGInfo info) {
        this.roomMsgRL = roomMsgRL;
        this.info = info;
    }


    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // 在送礼信息中填入礼物名字
        if (roomMsgRL.giftList == null) {
            // giftList lives on roomMsgRL and this null check takes no lock, so two gift tasks
            // running at the same time may both load the cache; the later assignment wins.
            roomMsgRL.giftList = GiftCache.getGiftCache(App.i());
        }
        // Linear search by id. If nothing matches, the gift name keeps whatever value info already
        // carried. gift.id is the receiver of equals, so a gift with a null id would throw here.
        for (Gift gift : roomMsgRL.giftList) {
            if (gift.id.equals(info.getGiftid())) {
                info.setGiftname(gift.name);
                break;
            }
        }

        String costumimg = "";
        float costumimgh = 0;
        if (!StringUtil.isEmptyOrNull(info.getImg())) {
            costumimg = info.getImg();
            // Float.valueOf throws on a null or non-numeric height, which ends run before anything
            // is enqueued.
            costumimgh = Float.valueOf(info.getImgh());
        }

        String fromname = info.getFromname();
        String fromid = info.getFromid();

        String level = info.getFromlevel();
        String levelanchor = info.getFromlevelanchor();

        RoomMsgItem item = new RoomMsgItem();
        item.type = 4;
        item.costumImg = costumimg;
        item.costumImgh = costumimgh;
        item.level = level;
        item.levelanchor = levelanchor;
        item.userid = fromid;

        item.touserid = info.getToid();
        item.giftid = info.getGiftid();

        // A hidden sender gets a fixed name literal and loses its image and level badges. This
        // happens before buildIndent, so the indent is built without those badges.
        if (info.isHideUser()) {
            item.costumImg = "";
            item.costumImgh = 0;
            item.level = "";
            item.levelanchor = "";
            fromname = "\u795e\u79d8\u4eba";
        }
        String prefix = roomMsgRL.buildIndent(item);


        SpannableString content;
        // The text is prefix, sender, a two-char literal, receiver name, count, a one-char literal
        // and gift name. The span offsets below rely on those literal lengths of 2 and 1.
        content = new SpannableString(prefix + fromname + "\u9001\u4e86" + info.getToname() + info.getGiftcount() + "\u4e2a" + info.getGiftname());
        if (roomMsgRL.attrInt == 1) {
            ForegroundColorSpan span1 = new ForegroundColorSpan(roomMsgRL.getContext().getResources().getColor(R.color.room_message_9));
            // One span covers everything after the prefix. Example: prefix 3, fromname 4, toname
            // 5, count "10" and gift name 3 give an end of 3+4+2+5+2+1+3 = 20, which equals
            // content.length().
            content.setSpan(span1, prefix.length(), prefix.length() + fromname.length() + 2 + info.getToname().length() + info.getGiftcount().length() + 1 + info.getGiftname().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            ForegroundColorSpan span1 = new ForegroundColorSpan(roomMsgRL.getContext().getResources().getColor(R.color.room_message_1));
            content.setSpan(span1, prefix.length(), prefix.length() + fromname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            ForegroundColorSpan span2 = new ForegroundColorSpan(roomMsgRL.getContext().getResources().getColor(R.color.room_message_1));
            // Starts after the two-char literal that follows the sender, so it colors only the
            // receiver name.
            content.setSpan(span2, prefix.length() + fromname.length() + 2, prefix.length() + fromname.length() + 2 + info.getToname().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            ForegroundColorSpan span3 = new ForegroundColorSpan(roomMsgRL.getContext().getResources().getColor(R.color.room_message_2));
            // Begins after the count and the one-char literal, so only the gift name gets
            // room_message_2.
            content.setSpan(span3, prefix.length() + fromname.length() + 2 + info.getToname().length() + info.getGiftcount().length() + 1, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        item.canclick = !info.isHideUser();
        item.content = content;
        roomMsgRL.enqueueItem(item);
    }
}
