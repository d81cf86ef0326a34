/*
 * Orders items by their numeric level, lowest first. If either level is null or not an integer,
 * the pair compares as equal.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;

import java.util.Comparator;

public class GuiZuLevelComparator implements Comparator<GuiZuBuyItem> {
    @Override
    public int compare(GuiZuBuyItem o1, GuiZuBuyItem o2) {
        try {
            int level1 = Integer.valueOf(o1.level);
            int level2 = Integer.valueOf(o2.level);
            if (level1 > level2) {
                return 1;
            } else if (level1 < level2) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
