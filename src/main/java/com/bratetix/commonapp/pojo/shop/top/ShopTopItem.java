/*
 * Holds one top-bar entry as strings: a title, a click type to be matched against the TYPE_
 * constants, and a target url.
 */
package com.bratetix.commonapp.pojo.shop.top;

import java.io.Serializable;

public class ShopTopItem implements Serializable {
    public String name; //标题
    public String defaulton; //是否默认打开
    public String type; // 点击事件类型
    public String url; // 跳转的链接

    public static final String TYPE_WEB = "webview";
    public static final String TYPE_VIP = "vip";
    public static final String TYPE_CHARGE = "charge";
    public static final String TYPE_LIANGHAO = "lianghao";
    public static final String TYPE_GUIZU = "guizu";
    public static final String TYPE_ZUOJIA = "zuojia";

    /**
     * Only the exact string "1" marks the entry as open by default; null or any other value means
     * closed.
     */
    public boolean isDefaultOn() {
        return "1".equals(defaulton);
    }


    public boolean selected;

}
