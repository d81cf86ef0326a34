/*
 * Bag gift data decoded from a response, in which num is a string count and not an int.
 */
package com.bratetix.commonapp.pojo.gift;

import java.io.Serializable;

/**
 * One gift in the user's bag and how many of it are left.
 */
public class BagGiftData implements Serializable {
    public String giftimage;
    public String giftname;
    public String num;
}
