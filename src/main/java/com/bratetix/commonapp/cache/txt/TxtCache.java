/*
 * Holds display words and contacts, with built-in defaults used until the config supplies others.
 * ConfigHelper.save overwrites a field only when the server's value is non-empty. So a stored word
 * survives a config that leaves it out.
 */
package com.bratetix.commonapp.cache.txt;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;

import java.io.Serializable;

/**
 * The words the server's config chooses: the names of the currencies and of the user number, the
 * service contacts, the default show title and the room share text.
 */
public class TxtCache implements Serializable {
    public String balance_name = "金币";
    public String point_name = "点数";
    public String k_balance_name = "K币";
    public String k_point_name = "K点";
    public String diamond_name = "钻石";
    public String money_name = "元";
    public String usernumber_name = "号";
    public String company_name = "";
    public String kefu_phone_number = "";
    public String kefu_wx_1 = "";
    public String kefu_wx_2 = "";
    public String default_kaibo_title = "";
    /**
     * ConfigHelper does not fill room_share_title or room_share_des, so they keep their stored or
     * empty values.
     */
    public String room_share_title = "";
    public String room_share_des = "";

    public static TxtCache getCache(Context context) {
        TxtCache cache = CacheStore.read(context, "TxtCache", TxtCache.class);
        return cache == null ? new TxtCache() : cache;
    }

    public static void saveCache(Context context, TxtCache cache) {
        CacheStore.write(context, "TxtCache", cache);
    }
}
