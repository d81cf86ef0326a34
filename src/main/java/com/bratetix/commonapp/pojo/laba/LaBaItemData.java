/*
 * One LaBaItemData message, holding its User, its text, a time string and a roomnumber.
 */
package com.bratetix.commonapp.pojo.laba;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class LaBaItemData implements Serializable {
    public String roomnumber;
    public User user;
    public String content;
    public String time;
}
