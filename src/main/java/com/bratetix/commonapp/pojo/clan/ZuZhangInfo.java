/*
 * The avatar and userid of one person listed in a JiaZuDetail.
 */
package com.bratetix.commonapp.pojo.clan;

import java.io.Serializable;

public class ZuZhangInfo implements Serializable {
    public String avatar;
    public String userid;
}
