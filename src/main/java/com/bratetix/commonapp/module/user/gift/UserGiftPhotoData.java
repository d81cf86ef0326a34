/*
 * userid lets a subscriber ignore gifts loaded for other users. Null-check gifts before use.
 */
package com.bratetix.commonapp.module.user.gift;

import com.bratetix.commonapp.pojo.gift.Gift;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Event posted by GiftListHelper with the gifts a user has received (null when the load failed).
 */
public class UserGiftPhotoData implements Serializable {
    public String userid;
    public ArrayList<Gift> gifts;
}
