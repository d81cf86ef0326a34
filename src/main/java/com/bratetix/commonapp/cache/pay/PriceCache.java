/*
 * Holds the coin rates and the pay switch. ConfigHelper.save fills chongzhi_bili, gamebi_bili,
 * payClosed and payTip. A read with nothing stored gives rates of 1 and paying open.
 */
package com.bratetix.commonapp.cache.pay;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;

import java.io.Serializable;

/**
 * Exchange rates from the server's config, and whether paying is open: while the store review
 * runs, paying is closed and the manual-payment tip is shown instead.
 */
public class PriceCache implements Serializable {
    /**
     * Coins for one unit of money (RMB_XNB).
     */
    public float chongzhi_bili = 1;
    /**
     * Coins for one point (JF_XNB).
     */
    public float duihuan_bili = 1;
    /**
     * Game coins for one unit of money (RMB_GAME).
     */
    public float gamebi_bili = 1;
    public boolean payClosed;
    /**
     * This is set from the config as it comes and may be null.
     */
    public String payTip;

    public static PriceCache getCache(Context context) {
        PriceCache cache = CacheStore.read(context, "PriceCache", PriceCache.class);
        return cache == null ? new PriceCache() : cache;
    }

    public static void saveCache(Context context, PriceCache cache) {
        CacheStore.write(context, "PriceCache", cache);
    }

    public boolean canPay() {
        return !payClosed;
    }

    public String getPayTip() {
        return payTip;
    }

    /**
     * Keeps the old rate when the value is empty or not a number.
     */
    public void setDuihuan_bili(String value) {
        // For example, "2.5" sets 2.5, while null or "abc" keeps the current value.
        duihuan_bili = parse(value, duihuan_bili);
    }

    /**
     * Float.parseFloat throws on null as well as on bad text, so both return old.
     */
    static float parse(String value, float old) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return old;
        }
    }
}
