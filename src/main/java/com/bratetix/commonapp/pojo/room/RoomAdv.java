/*
 * One room advert with image, address and app_open strings, plus size and position values such as
 * x, y and uimgh, all kept as text.
 */
package com.bratetix.commonapp.pojo.room;

import java.io.Serializable;

public class RoomAdv implements Serializable {
    public String img_w_scale;
    public String uimgh;
    public String img;
    public String x;
    public String y;
    public String app_open;
    public String address;
    public String web_h_w;
}
