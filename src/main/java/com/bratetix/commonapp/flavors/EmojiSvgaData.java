/*
 * Builds the catalogue of animated emoji and looks entries up by tag. Each entry has a display
 * name, a PNG path and an SVGA path under assets, and a tag. The list is rebuilt from scratch on
 * every call, so both lookups do a fresh linear scan and the first item whose tag matches wins.
 * Entry order is fixed: the dice first, then the emoji in the order they are added.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;

import java.util.ArrayList;

import lib.util.ListUtil;

public class EmojiSvgaData {

    /**
     * 获取所有的表情
     */
    public static ArrayList<EmojiSvgaItem> createEmojiSvgaList(Resources resources) {
        ArrayList<EmojiSvgaItem> list = new ArrayList<>();

        /**
         *  每增加一个表情，修改tag，避免重复
         */

        addShaizi(list);
        // addEmoji builds paths and tag from its arguments, e.g. ("kuku", "哭哭", "kuku") gives
        // emoji_svga/dtbq_kuku.png, emoji_svga/dtbq_kuku.svga and tag em_svga_kuku.
        addEmoji(list, "baodeng", "爆灯", "baodeng");
        addEmoji(list, "dazh", "打招呼", "dazh");
        addEmoji(list, "daxiao", "大笑", "daxiao");
        addEmoji(list, "diantou", "点头", "diantou");
        addEmoji(list, "fahuo", "发火", "fahuo");
        addEmoji(list, "guzhang", "鼓掌", "guzhang");
        addEmoji(list, "huaixiao", "坏笑", "huaixiao");
        addEmoji(list, "keai", "可爱", "keai");
        addEmoji(list, "koubs", "抠鼻屎", "koubs");
        addEmoji(list, "kuku", "哭哭", "kuku");
        addEmoji(list, "leihh", "泪哗哗", "leihh");
        addEmoji(list, "milian", "迷恋", "milian");
        addEmoji(list, "wuyu1", "无语", "wuyu1");
        addEmoji(list, "xihuan", "喜欢", "xihuan");
        addEmoji(list, "youqq", "右亲亲", "youqq");
        addEmoji(list, "zuoqq", "左亲亲", "zuoqq");


        return list;
    }

    /**
     * 通过tag找到动画资源
     */
    public static EmojiSvgaItem findEmojiSvgaByTag(Resources resources, String tag) {
        ArrayList<EmojiSvgaItem> list = createEmojiSvgaList(resources);
        if (!ListUtil.isEmptyOrNull(list)) {
            for (EmojiSvgaItem item : list) {
                // tag must be non-null, since equals is called on it; an unknown tag falls through
                // to null.
                if (tag.equals(item.tag)) {
                    return item;
                }
            }
        }
        return null;
    }


    /**
     * 通过tag找到动画的 地址
     */
    public static String getSvgaAssetPath(Resources resources, String tag) {
        ArrayList<EmojiSvgaItem> list = createEmojiSvgaList(resources);
        if (!ListUtil.isEmptyOrNull(list)) {
            for (EmojiSvgaItem item : list) {
                if (tag.equals(item.tag)) {
                    return item.svgaassetspath;
                }
            }
        }
        // An empty string, not null, marks a tag with no match here.
        return "";
    }

    private static void addShaizi(ArrayList<EmojiSvgaItem> list) {
        EmojiSvgaItem item =new EmojiSvgaItem();
        // The index 0 gives shaizi_svga/shaizi_0.png and shaizi_svga/shaizi_0.svga, while the tag
        // is built with 1, so the dice tag is sz_svga_1.
        String index = 0 + "";
        item.name = "骰子";
        item.pngassetspath =  "shaizi_svga/"+"shaizi_"+index+".png";
        item.svgaassetspath =  "shaizi_svga/"+"shaizi_"+index+".svga";
        item.tag = "sz_svga_"+1;
        list.add(item);
    }

    private static void addEmoji(ArrayList<EmojiSvgaItem> list, String emojiName, String niceName, String tag) {
        EmojiSvgaItem item = new EmojiSvgaItem();
        item.name = niceName;
        item.pngassetspath = "emoji_svga/dtbq_" + emojiName + ".png";
        item.svgaassetspath = "emoji_svga/dtbq_" + emojiName + ".svga";
        item.tag = "em_svga_" + tag;
        list.add(item);
    }
}
