/*
 * parseEmoji scans text for bracketed tokens, maps each through the code table to a drawable name,
 * and sets a size-by-size ImageSpan over the token in the given spannable, changing it in place.
 * That spannable must hold the same text, or the spans land on the wrong characters. Unknown
 * codes, and names with no drawable, are skipped and stay plain text.
 */
package com.bratetix.commonapp.module.message.chat.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the emoji codes of a chat text ("[name]") as their pictures.
 */
public class EmojiSpanner {
    /**
     * A '[' then one or more non-bracket characters then ']'; in "[[a]" the match is "[a]".
     */
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

    /** Null when the text holds no known code. */
    public static Spannable parseEmoji(Context context, SpannableString spannable, String text, int size, HashMap<String, String> emojiInfos) {
        if (text == null) {
            return null;
        }
        boolean found = false;
        Matcher matcher = CODE.matcher(text);
        while (matcher.find()) {
            String name = emojiInfos.get(matcher.group());
            int id = name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(id);
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        return found ? spannable : null;
    }
}
