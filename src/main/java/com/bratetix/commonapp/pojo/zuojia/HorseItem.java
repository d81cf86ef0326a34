/*
 * One mount in the shop, with the layout fields isInVisible, isfirstcolumn and p_position next to
 * its shop data. Its price labels follow the same logic as LianghaoItem: the price, then a unit
 * read from TxtCache for the running App on each call, then an optional "/" duration.
 * getPriceInfo2 gives everything after the number.
 */
package com.bratetix.commonapp.pojo.zuojia;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;

import java.io.Serializable;

public class HorseItem implements Serializable {
    public String is_show;
    public String type;
    public String typeid;
    public String typename;
    public boolean isInVisible;
    public boolean isfirstcolumn;
    public int p_position;
    public String images;
    public String name;
    public String price;
    public String buy_type;
    public String need_exp;
    public String aging;
    public String aging_unit;
    public String id;

    /** is_show "0" hides a mount from the shop list; a missing flag shows it. */
    public boolean canShowInList() {
        // "1", "" and null all show; only the exact "0" hides.
        return !"0".equals(is_show);
    }

    /** Price with its unit and duration, e.g. "100 coins/30 days". */
    public String getPriceInfo() {
        return price + getPriceUnit() + getAgingTxt();
    }

    /** The same without the unit, for layouts that show a currency icon instead. */
    public String getPriceInfoNoUnit() {
        return price + getAgingTxt();
    }

    /** What follows the price number: the unit and the duration. */
    public String getPriceInfo2() {
        // With buy_type "jinbi", aging "7" and aging_unit "天" this gives the balance name followed
        // by "/7天".
        return getPriceUnit() + getAgingTxt();
    }

    /** "jinbi" is paid from the balance, anything else in money, as GuiZuBuyItem does. */
    public String getPriceUnit() {
        TxtCache cache = TxtCache.getCache(App.i());
        return "jinbi".equals(buy_type) ? cache.balance_name : cache.money_name;
    }

    private String getAgingTxt() {
        // An empty or null aging drops the whole suffix, unit included.
        if (aging == null || aging.length() == 0) {
            return "";
        }
        return "/" + aging + (aging_unit == null ? "" : aging_unit);
    }
}
