/*
 * Holds a gift id, image and price, all strings with getters; the price must be parsed before
 * being used as a number.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class GameWinInfo implements Serializable {
    public String giftid;
    public String giftimg;
    public String giftprice;

    public String getGiftid() {
        return giftid;
    }

    public String getGiftimg() {
        return giftimg;
    }

    public String getGiftprice() {
        return giftprice;
    }
}
