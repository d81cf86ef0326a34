/*
 * Builds a type 7 welcome row when a user enters. The levels come from the user's rich and star
 * levels. The whole message is dropped early when ConfigCache says that level should not be
 * welcomed. The car entry, if present, decides whether the user is hidden: a hidden user gets a
 * fixed anonymous line after a masked indent, and anyone else gets text from WelcomeSpanBuilder.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Process;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.flavors.WelcomeSpanBuilder;
import com.bratetix.live.entity.WelcomInfo;

import lib.util.StringUtil;

class WelcomeMsgTask implements Runnable {

    final RoomMsgRL roomMsgRL;
    final WelcomInfo info;

    WelcomeMsgTask(RoomMsgRL roomMsgRL, WelcomInfo info) {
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

        // getUserinfo must return a non-null object. Both levels are numbers turned into strings,
        // for the badge fields and for the config check.
        String level = String.valueOf(info.getUserinfo().getRichlevel());
        String levelanchor = String.valueOf(info.getUserinfo().getStarlevel());

        // Returning here enqueues nothing. The badge height has already been parsed, so a bad
        // height still throws before this check is reached.
        if (!ConfigCache.getCache(App.i()).canShowWelcome(level)) {
            return;
        }

        String fromname = info.getUserinfo().getNickname();
        String fromid = info.getUserinfo().getUserid();

        RoomMsgItem item = new RoomMsgItem();
        item.type = 7;
        item.costumImg = costumimg;
        item.costumImgh = costumimgh;
        item.level = level;
        item.levelanchor = levelanchor;
        item.userid = fromid;

        boolean hideUser = false;
        WelcomInfo.Car car = info.getCar();
        // Without a car the user is shown.
        if (car != null) {
            String giftname = car.getGiftname();
            hideUser = car.isHideUser();
        }

        SpannableString content;
        if (hideUser) {
            item.costumImg = "";
            item.costumImgh = 0;
            item.level = "";
            item.levelanchor = "";
            String prefix = roomMsgRL.buildIndent(item);
            // The literal after the prefix is eleven chars long, matching the +11 span below, so
            // the whole line after the indent gets room_message_1.
            content = new SpannableString(prefix + "\u54bb\u7684\u4e00\u4e0b,\u6709\u4eba\u7a9c\u8fdb\u623f\u95f4");

            ForegroundColorSpan span1 = new ForegroundColorSpan(roomMsgRL.getContext().getResources().getColor(R.color.room_message_1));
            content.setSpan(span1, prefix.length(), prefix.length() + 11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            // Here buildIndent runs with the badges left as they were, since nothing was masked.
            content = WelcomeSpanBuilder.buildWelcomeMessage(roomMsgRL.buildIndent(item), info, roomMsgRL.getContext().getResources());
        }

        // canclick is false only when the car marks the user as hidden.
        item.canclick = !hideUser;
        item.content = content;
        roomMsgRL.enqueueItem(item);
    }
}
