/*
 * Serializable gift-event record carrying sender, receiver, gift, balance and point strings. Most
 * members are plain accessors. The logic sits in a point getter that falls back from roomuserpoint
 * to topoint, and in predicates that classify the gift by its animation source, its path data or
 * fixed gift ids. isLuxGift builds on isPathGift, so for a gift with a flash value the first path
 * list also decides whether it counts.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

public class SGGInfo implements Serializable {
    /**
     * reward_multiple 金币对比值， reward_money 触发的金币奖励
     */
    private String fromid;
    private String toid;
    private String fromname;
    private String toname;
    private String fromlevel;
    /**
     * 收主播等级
     */
    private String fromlevelanchor;
    private String giftid;
    private String giftimg;
    private String giftname;
    private String giftcount;
    private String fromyue;//送
    private String toyue;
    private String toyueadd;

    /**
     * Returns topoint when roomuserpoint is null, empty or exactly "exception"; e.g. roomuserpoint
     * "exception" with topoint "120" gives "120". If topoint is also null, null comes back.
     */
    public String getRoomuserpoint() {
        if (StringUtil.isEmptyOrNull(roomuserpoint)) {
            return topoint;
        }
        if (roomuserpoint.equals("exception")) {
            return topoint;
        }
        return roomuserpoint;
    }

    public void setRoomUsersPoint(String roomuserpoint) {
        this.roomuserpoint = roomuserpoint;
    }

    private String roomuserpoint;//main
    private String frombalance2;
    private String topoint;//vice
    private String reward_multiple;
    private String reward_money;
    private String attach;
    private String state;//hide 匿身态，showto 升空，
    private String img;
    private String imgh;

    private String giftflash;
    /**
     * The primitives flashscale, isflash and time read as 0, false and 0 when never set.
     */
    private float flashscale;
    private boolean isflash;//是否普通礼物

    private String update_avatar_time;//用户头像更新的时间

    /**
     * isPathGift inspects only the first inner list, so later lists never change its result.
     */
    public ArrayList<ArrayList<Float>> imgspath;

    private long time;


    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getToid() {
        return toid;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public String getToname() {
        return toname;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public String getFromlevel() {
        return fromlevel;
    }

    public void setFromlevel(String fromlevel) {
        this.fromlevel = fromlevel;
    }

    public String getFromlevelanchor() {
        return fromlevelanchor;
    }

    public void setFromlevelanchor(String fromlevelanchor) {
        this.fromlevelanchor = fromlevelanchor;
    }

    public String getGiftid() {
        return giftid;
    }

    public void setGiftid(String giftid) {
        this.giftid = giftid;
    }

    public String getGiftimg() {
        return giftimg;
    }

    public void setGiftimg(String giftimg) {
        this.giftimg = giftimg;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getGiftcount() {
        return giftcount;
    }

    public void setGiftcount(String giftcount) {
        this.giftcount = giftcount;
    }

    public String getFromyue() {
        return fromyue;
    }

    public void setFromyue(String fromyue) {
        this.fromyue = fromyue;
    }

    public String getToyue() {
        return toyue;
    }

    public void setToyue(String toyue) {
        this.toyue = toyue;
    }

    public String getReward_multiple() {
        return reward_multiple;
    }

    public void setReward_multiple(String reward_multiple) {
        this.reward_multiple = reward_multiple;
    }

    public String getReward_money() {
        return reward_money;
    }

    public void setReward_money(String reward_money) {
        this.reward_money = reward_money;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * * @return 匿身态 true 为不可见，false为可见
     */
    public boolean isHideUser() {
        // Exact match on "hide"; other state values such as "showto" count as visible.
        if ("hide".equals(state)) {
            return true;
        }
        return false;
    }



    public String getFrombalance2() {
        return frombalance2;
    }

    public void setFrombalance2(String frombalance2) {
        this.frombalance2 = frombalance2;
    }

    public String getTopoint() {
        return topoint;
    }

    public void setTopoint(String topoint) {
        this.topoint = topoint;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgh() {
        return imgh;
    }

    public void setImgh(String imgh) {
        this.imgh = imgh;
    }

    public boolean isflash() {
        return isflash;
    }

    public void setIsflash(boolean isflash) {
        this.isflash = isflash;
    }

    /**
     * True when giftflash is non-empty and contains "swf" or "svga" anywhere (case-sensitive), or
     * otherwise when isPathGift holds. For example, "x.svga" gives true, and "x.png" with an empty
     * imgspath gives false. With an empty giftflash the result is false whatever imgspath holds.
     */
    public boolean isLuxGift() {
        if (!StringUtil.isEmptyOrNull(getGiftflash())) {
            if (getGiftflash().contains("swf")) {
                return true;
            } else if (getGiftflash().contains("svga")) {
                return true;
            } else if (isPathGift()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a non-empty outer list whose first element is itself a non-empty list: [[1.0, 2.0]]
     * gives true, while [[], [1.0]] and null give false.
     */
    public boolean isPathGift() {
        if (ListUtil.isEmptyOrNull(imgspath)) {
            return false;
        }
        return !ListUtil.isEmptyOrNull(imgspath.get(0));
    }

    public boolean isShaiZiGift() {
        // Matches this single gift-id string exactly, so null or a numerically equal id such as
        // "0830" does not match.
        if ("830".equals(giftid)) {
            return true;
        }
        return false;
    }

    public String getGiftflash() {
        return giftflash;
    }

    public void setGiftflash(String giftflash) {
        this.giftflash = giftflash;
    }

    public float getFlashscale() {
        return flashscale;
    }

    public void setFlashscale(float flashscale) {
        this.flashscale = flashscale;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUpdate_avatar_time() {
        return update_avatar_time;
    }

    public void setUpdate_avatar_time(String update_avatar_time) {
        this.update_avatar_time = update_avatar_time;
    }

    /**
     * Rejects just the two listed gift ids; every other id, null included, passes.
     */
    public boolean isValiedGift() {
        if ("8001".equals(giftid)) {
            return false;
        }
        if ("570".equals(giftid)) {
            return false;
        }
        return true;
    }


    public String getToyueadd() {
        return toyueadd;
    }

    public void setToyueadd(String toyueadd) {
        this.toyueadd = toyueadd;
    }
}
