/*
 * Builds a fixed table of six emoji animation entries and looks entries up by tag. Both lookups
 * rebuild the table through buildEmojiSvgaItems on every call, scan it in order and stop at the
 * first entry whose tag matches. findEmojiSvgaItem returns the whole entry and findSvgaAssetPath
 * returns only its svga path.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;

import java.util.ArrayList;

import lib.util.ListUtil;

public class EmojiSvgaFlavors {
    public static ArrayList<EmojiSvgaItem> buildEmojiSvgaItems(Resources resources) {
        ArrayList<EmojiSvgaItem> items = new ArrayList<>();

        // Each call derives both asset paths and the tag from its arguments. For example, order
        // "1" and type "1" give "shaizi_svga/shaizi_1.png", "shaizi_svga/shaizi_1.svga" and tag
        // "sz_svga_1".
        addEmojiSvgaItem(items, "1", "", "1");
        addEmojiSvgaItem(items, "2", "", "2");
        addEmojiSvgaItem(items, "3", "", "3");
        addEmojiSvgaItem(items, "4", "", "4");
        addEmojiSvgaItem(items, "5", "", "5");
        addEmojiSvgaItem(items, "6", "", "6");

        return items;
    }


    public static EmojiSvgaItem findEmojiSvgaItem(Resources resources, String tag) {
        ArrayList<EmojiSvgaItem> items = buildEmojiSvgaItems(resources);
        if (!ListUtil.isEmptyOrNull(items)) {
            for (EmojiSvgaItem item : items) {
                // tag is dereferenced here, so a null tag throws NullPointerException, because the
                // built list is never empty. A tag that matches nothing falls through to null.
                if (tag.equals(item.tag)) {
                    return item;
                }
            }
        }
        return null;
    }

    private static void addEmojiSvgaItem(ArrayList<EmojiSvgaItem> items, String order, String name, String type) {
        EmojiSvgaItem item = new EmojiSvgaItem();
        item.name = name;
        item.pngassetspath = "shaizi_svga/shaizi_" + order + ".png";
        item.svgaassetspath = "shaizi_svga/shaizi_" + order + ".svga";
        item.tag = "sz_svga_" + type;
        items.add(item);
    }

    /**
     * 获取tag对应的可用svga图片的路径
     */
    public static String findSvgaAssetPath(Resources resources, String tag) {
        ArrayList<EmojiSvgaItem> items = buildEmojiSvgaItems(resources);
        if (!ListUtil.isEmptyOrNull(items)) {
            for (EmojiSvgaItem item : items) {
                if (tag.equals(item.tag)) {
                    return item.svgaassetspath;
                }
            }
        }
        // A miss returns an empty string rather than null, so callers test for emptiness instead
        // of null.
        return "";
    }
}
