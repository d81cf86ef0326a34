/*
 * Serializable chat-message model. Its getters for guizhu, img and imgh replace missing or
 * placeholder values and write the replacement back into the field, so the first read changes the
 * object. The other accessors pass values through. Three predicates classify a message by the
 * hidden-sender state or by a fixed prefix on its content.
 */
package com.bratetix.live.entity;

import android.text.TextUtils;

import java.io.Serializable;

import lib.util.StringUtil;

public class PublicMsg implements Serializable {
    public boolean isadmin;// 是否是管理员
    public String svga_assets_png;
    public String svga_assets_path;

    private String fromid;
    private String fromname;
    private String fromlevel;
    /**
     * 收主播等级
     */
    private String fromlevelanchor;
    private String toname;
    private String content;
    private String img;
    private String imgh;
    private String guizhu;

    private String usercate;//1主播

    public String getUsercate() {
        return usercate;
    }

    public void setUsercate(String usercate) {
        this.usercate = usercate;
    }

    /**
     * A null or empty guizhu becomes "0" here and is stored, so after the first read the field
     * never again holds null.
     */
    public String getGuizhu() {
        if (StringUtil.isEmptyOrNull(guizhu)) {
            guizhu = "0";
        }
        return guizhu;
    }

    public void setGuizhu(String guizhu) {
        this.guizhu = guizhu;
    }

    /**
     * hide 匿身态
     */
    private String state;

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getFromlevelanchor() {
        return fromlevelanchor;
    }

    public void setFromlevelanchor(String fromlevelanchor) {
        this.fromlevelanchor = fromlevelanchor;
    }

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public String getFromlevel() {
        return fromlevel;
    }

    public void setFromlevel(String fromlevel) {
        this.fromlevel = fromlevel;
    }

    public String getToname() {
        return toname;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Only the four-letter text "null" becomes an empty string; a real null field is returned as
     * null.
     */
    public String getImg() {
        if ("null".equals(img)) {
            img = "";
        }
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Unlike getImg, this also covers a real null or empty value; in each of those three cases it
     * stores and returns "0.001".
     */
    public String getImgh() {
        if ("null".equals(imgh) || TextUtils.isEmpty(imgh)) {
            imgh = "0.001";
        }
        return imgh;
    }

    public void setImgh(String imgh) {
        this.imgh = imgh;
    }

    /**
     * * @return 匿身态 true 为不可见，false为可见
     */
    public boolean isHideUser() {
        // Exact match on "hide": "Hide", null or any other state counts as visible.
        if ("hide".equals(state)) {
            return true;
        }
        return false;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Case-sensitive prefix test: "sz_svga_2" gives true, while "SZ_svga_2" or "x_sz_svga_" gives
     * false.
     */
    public boolean isShaiziSvga() {
        if (StringUtil.isEmptyOrNull(content)) {
            return false;
        }
        if (content.startsWith("sz_svga_")) {
            return true;
        }
        return false;
    }

    /**
     * Same test as isShaiziSvga with a different prefix, so no content can satisfy both.
     */
    public boolean isEmojiSvga() {
        if (StringUtil.isEmptyOrNull(content)) {
            return false;
        }
        if (content.startsWith("em_svga_")) {
            return true;
        }
        return false;
    }
}
