/*
 * Builds the coloured chat line that announces a user entering a room, using the data in a
 * WelcomInfo. It joins the prefix, an optional source, an optional rank label, the nickname, an
 * optional vehicle part and an entering suffix. It then colours each piece with a
 * ForegroundColorSpan, whose bounds come from the running lengths of the pieces before it.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.TopInfo;
import com.bratetix.live.entity.WelcomInfo;

import lib.util.StringUtil;

public class WelcomeSpanBuilder {
    public static SpannableString buildWelcomeMessage(String prefix, WelcomInfo data, Resources resources) {
        // getUserinfo and getCar are dereferenced without a null check, so data must carry both
        // objects. A null nickname would fail later, at name.length().
        String name = data.getUserinfo().getNickname();
        String seat = resources.getString(R.string.txt_halfspace_exact) + "乘坐" + resources.getString(R.string.txt_halfspace_exact);
        String car = data.getCar().getGiftname();


        String enter = resources.getString(R.string.txt_halfspace_exact) + "进入房间";
        SpannableString ss;
        String source = data.source;
        String rank = "";
        TopInfo topinfo = data.getTopinfo();
        // Only top values "1", "2" and "3" produce a rank label. Any other value, or a missing
        // topinfo, leaves rank empty, and its span then has zero width.
        if (topinfo != null) {
            if ("1".equals(topinfo.top)) {
                rank = "榜一" + resources.getString(R.string.txt_halfspace_exact);
            } else if ("2".equals(topinfo.top)) {
                rank = "榜二" + resources.getString(R.string.txt_halfspace_exact);
            } else if ("3".equals(topinfo.top)) {
                rank = "榜三" + resources.getString(R.string.txt_halfspace_exact);
            }
        }
        // A non-empty source gets a trailing half-space separator. A null or empty source becomes
        // "", so it adds no length.
        if (StringUtil.isEmptyOrNull(source)) {
            source = "";
        } else {
            source = source + resources.getString(R.string.txt_halfspace_exact);
        }
        if (StringUtil.isEmptyOrNull(car)) {
            // prefix is joined onto source only at this point, so the first span starts after both
            // of them and they stay uncoloured. For example, with prefix "ab", source "x" and a
            // one-character half-space, source.length() is 4, and rank is coloured from 4 to 4 +
            // rank.length().
            source = prefix + source;
            ss = new SpannableString(source + rank + name + enter);
            // The three spans cover rank, name and enter in turn, each starting where the previous
            // one ends. SPAN_EXCLUSIVE_INCLUSIVE means text inserted at a span's end takes on that
            // span's colour.
            ss.setSpan(new ForegroundColorSpan(resources.getColor(R.color.room_message_5)), source.length(), source.length() + rank.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(resources.getColor(R.color.room_message_2)), source.length() + rank.length(), source.length() + rank.length() + name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(resources.getColor(R.color.room_message_1)), source.length() + rank.length() + name.length(), source.length() + rank.length() + name.length() + enter.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            source = prefix + source;
            // With a vehicle the layout is the same, except that seat and car are placed between
            // name and enter. seat and enter share the room_message_1 colour, while car gets
            // room_message_3.
            ss = new SpannableString(source + rank + name + seat + car + enter);
            ss.setSpan(new ForegroundColorSpan(resources.getColor(R.color.room_message_5)), source.length(), source.length() + rank.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(resources.getColor(R.color.room_message_2)), source.length() + rank.length(), source.length() + rank.length() + name.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(resources.getColor(R.color.room_message_1)), source.length() + rank.length() + name.length(), source.length() + rank.length() + name.length() + seat.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(resources.getColor(R.color.room_message_3)), source.length() + rank.length() + name.length() + seat.length(), source.length() + rank.length() + name.length() + seat.length() + car.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(resources.getColor(R.color.room_message_1)), source.length() + rank.length() + name.length() + seat.length() + car.length(), source.length() + rank.length() + name.length() + seat.length() + car.length() + enter.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return ss;
    }
}
