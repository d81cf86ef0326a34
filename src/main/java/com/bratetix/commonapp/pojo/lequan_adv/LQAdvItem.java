/*
 * One advert entry with a receiver User, an image, topmsg text, starttime and endtime strings, and
 * an id.
 */
package com.bratetix.commonapp.pojo.lequan_adv;

import com.bratetix.commonapp.pojo.user.User;

import java.io.Serializable;

public class LQAdvItem implements Serializable {
    public User receiver;
    public String img;
    public String topmsg;
    public String starttime;
    public String endtime;
    public String id;
}
