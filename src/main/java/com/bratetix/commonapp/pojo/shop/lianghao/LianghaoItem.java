/*
 * Describes one number offered in the number shop and builds its price labels. Each label is the
 * price, then a currency name read from TxtCache for the running App, then an optional "/"
 * duration built by getAgingTxt.
 */
package com.bratetix.commonapp.pojo.shop.lianghao;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;

import java.io.Serializable;

public class LianghaoItem implements Serializable {
    public String haoma;
    public String islianghao;
    public String buy_type;
    public String aging;
    public String aging_unit;
    public String price;
    public String id;

    /** Price with its unit and duration, e.g. "100 coins/30 days". */
    public String getPriceInfo() {
        return price + getPriceUnit() + getAgingTxt();
    }

    /** The same without the unit, for layouts that show a currency icon instead. */
    public String getPriceInfoNoUnit() {
        return price + getAgingTxt();
    }

    /** "jinbi" is paid from the balance, anything else in money, as GuiZuBuyItem does. */
    public String getPriceUnit() {
        TxtCache cache = TxtCache.getCache(App.i());
        return "jinbi".equals(buy_type) ? cache.balance_name : cache.money_name;
    }

    private String getAgingTxt() {
        // No aging means no duration at all, so price "100" with aging null gives "100" plus the
        // unit only.
        if (aging == null || aging.length() == 0) {
            return "";
        }
        // aging "30" with aging_unit null gives "/30"; with a unit the two are joined with no
        // space between them.
        return "/" + aging + (aging_unit == null ? "" : aging_unit);
    }

    /** islianghao "1": a pretty number, shown with its badge. */
    public boolean isLiangHao() {
        return "1".equals(islianghao);
    }
}
