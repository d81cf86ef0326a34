/*
 * Describes one purchasable tier with every value kept as a string, and derives display data from
 * it. Level selects a localized name, a large drawable and an int, and buy_type selects a currency
 * label held in TxtCache. Level codes run from "1" to "6", and each helper has its own fallback
 * for anything else.
 */
package com.bratetix.commonapp.pojo.shop.guizu;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;

import java.io.Serializable;

public class GuiZuBuyItem implements Serializable {
    public String id;
    public String level; //等级 1-6
    public String intr; // 介绍(描述)
    public String xufei; //续费价格
    public String shouyue; // 首月价格
    public String buy_type; // 货币类型
    public String isusing; //是否是正在用的 0 否 1是

    /**
     * Any level outside "1" to "6", including null, gives the literal "UnKnow" rather than a
     * resource string.
     */
    public String getGuiZuName(Resources resources) {
        if ("1".equals(level)) {
            return resources.getString(R.string.Shop_guizu_name1);
        } else if ("2".equals(level)) {
            return resources.getString(R.string.Shop_guizu_name2);
        } else if ("3".equals(level)) {
            return resources.getString(R.string.Shop_guizu_name3);
        } else if ("4".equals(level)) {
            return resources.getString(R.string.Shop_guizu_name4);
        } else if ("5".equals(level)) {
            return resources.getString(R.string.Shop_guizu_name5);
        } else if ("6".equals(level)) {
            return resources.getString(R.string.Shop_guizu_name6);
        } else {
            return "UnKnow";
        }
    }

    /**
     * A null or non-numeric level gives 0, so 0 marks a missing level; numeric values outside 1 to
     * 6 pass through unchanged.
     */
    public int getLevel() {
        try {
            return Integer.valueOf(level);
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Starts from guibin1, so an unknown or null level shows the first tier's image instead of
     * failing.
     */
    public int getLargeImgResId() {
        int res = R.drawable.guibin1;
        if ("1".equals(level)) {
            res = R.drawable.guibin1;
        } else if ("2".equals(level)) {
            res = R.drawable.guibin2;
        } else if ("3".equals(level)) {
            res = R.drawable.guibin3;
        } else if ("4".equals(level)) {
            res = R.drawable.guibin4;
        } else if ("5".equals(level)) {
            res = R.drawable.guibin5;
        } else if ("6".equals(level)) {
            res = R.drawable.guibin6;
        }
        return res;
    }

    public boolean selected;

    /**
     * When buy_type is "jinbi" the label is TxtCache's balance_name; null and every other value
     * get money_name. The cache is looked up from the application context on each call.
     */
    public String getPriceUnit() {
        TxtCache cache = TxtCache.getCache(App.i());
        if ("jinbi".equals(buy_type)) {
            return cache.balance_name;
        } else if ("jinbi".equals(buy_type)) {
            return cache.money_name;
        }
        return cache.money_name;
    }
}
