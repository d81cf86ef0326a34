/*
 * Both lookups rebuild the table from resources on every call; getEmojiHashCache runs
 * getEmojiListCache and keys each drawable name by its code, so a code listed twice keeps its last
 * drawable. Items split at the first '|' only, so a code may contain '|', while an item with no
 * '|' throws ArrayIndexOutOfBoundsException. No instance field is read, so any instance serves.
 */
package com.bratetix.commonapp.module.message.chat.emoji;

import android.content.Context;

import com.bratetix.commonapp.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One chat emoji: the code typed into the text (emojiV, such as "[smile]") and the drawable shown
 * for it (emojiK). The table is the string array chat_emoji, one "drawable|code" an item.
 */
public class PlistQqEmojiInfo {
    public String emojiK;
    public String emojiV;

    /** The emojis in the order the panel shows them. */
    public ArrayList<PlistQqEmojiInfo> getEmojiListCache(Context context) {
        ArrayList<PlistQqEmojiInfo> list = new ArrayList<>();
        for (String item : context.getResources().getStringArray(R.array.chat_emoji)) {
            String[] kv = item.split("\\|", 2);
            PlistQqEmojiInfo info = new PlistQqEmojiInfo();
            info.emojiK = kv[0];
            info.emojiV = kv[1];
            list.add(info);
        }
        return list;
    }

    /** Code to drawable name, for finding the emojis in a text. */
    public HashMap<String, String> getEmojiHashCache(Context context) {
        HashMap<String, String> map = new HashMap<>();
        for (PlistQqEmojiInfo info : getEmojiListCache(context)) {
            map.put(info.emojiV, info.emojiK);
        }
        return map;
    }
}
