/*
 * Serializable welcome message for a user entering a room. It bundles a UserInfo profile, a Car
 * mount, a TopInfo, a BotWords marker and image fields. Display decisions read nested state:
 * canShowCar reads closecar, isGuard delegates to the guard flag inside UserInfo, and Car reports
 * its own hidden state. UserInfo's getters for viplevel and totalcost default empty values to "0"
 * and store them, and its getSortvalue builds and caches an ordering key from raw fields, so the
 * order of getter calls can change that key.
 */
package com.bratetix.live.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class WelcomInfo implements Serializable {

    /**
     * These nested objects start null and are filled only through the setters here; canShowCar
     * does not consult car.
     */
    private UserInfo userinfo;
    private Car car;
    private TopInfo topinfo;
    private BotWords botwords;
    /**
     * Unlike PublicMsg.getImgh, the getters here return img and imgh untouched, with no
     * placeholder for null.
     */
    private String img;
    private String imgh;
    private String closecar;//关闭座驾描述，0或为空打开，1关闭
    public String source;//入场消息来源


    /**
     * Only the exact text "1" hides the car; null, empty, "0" and any other value leave it shown.
     */
    public boolean canShowCar() {
        if ("1".equals(closecar)) {
            return false;
        }
        return true;
    }


    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public TopInfo getTopinfo() {
        return topinfo;
    }

    public void setTopinfo(TopInfo topinfo) {
        this.topinfo = topinfo;
    }

    public BotWords getBotwords() {
        return botwords;
    }

    public void setBotwords(BotWords botwords) {
        this.botwords = botwords;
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

    /**
     * Reads UserInfo.guard, not isguard, and throws NullPointerException when no userinfo has been
     * set.
     */
    public boolean isGuard() {
        return getUserinfo().isGuard();
    }

    /**
     * Mount carried by the welcome message, holding name, id, image and state strings; only
     * isHideUser interprets any of them.
     */
    public static class Car implements Serializable {
        private String xinren;
        private String giftname;
        /**
         * 坐骑是否匿身，0 正常，hide匿身
         */
        private String state;
        private String giftid;
        private String giftimage;

        public String getXinren() {
            return xinren;
        }

        public void setXinren(String xinren) {
            this.xinren = xinren;
        }

        public String getGiftname() {
            return giftname;
        }

        public void setGiftname(String giftname) {
            this.giftname = giftname;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * * @return 坐骑匿身态 true 为不可见，false为可见
         */
        public boolean isHideUser() {
            if ("hide".equals(state)) {
                return true;
            }
            return false;
        }

        public String getGiftid() {
            return giftid;
        }

        public void setGiftid(String giftid) {
            this.giftid = giftid;
        }

        public String getGiftimage() {
            return giftimage;
        }

        public void setGiftimage(String giftimage) {
            this.giftimage = giftimage;
        }
    }

    /**
     * Declares no fields, so an instance conveys nothing beyond whether botwords is null.
     */
    public static class BotWords implements Serializable {
    }

    /**
     * Holds every value as a String, so numeric-looking fields such as balance, richlevel and
     * usernumber are never parsed here, except usernumber inside getSortvalue.
     */
    public static class UserInfo implements Serializable {
        private String anum;
        private String fontsize;
        private String fontfamily;
        private String fontstyle;
        private String starlevel;
        private String clanid;
        private String clantype;
        private String balance;
        private String balance2;
        private String type;
        private String medalname;
        private String medalvalid;
        private String richlevel;
        private String totalpoint;
        private String viplevel;
        private String nickname;
        private String userid;
        private String usernumber;
        private String fontcolor;
        private String fontweight;
        private String blocklevel;
        /**
         * Separate from guard below: getIsguard returns this raw, while isGuard tests only guard,
         * so the two can disagree.
         */
        private String isguard;
        /**
         * * 守护状态 0非守护，1为守护
         */
        private String guard;
        private String xinren;
        /**
         * Has a getter but no setter, so nothing in this class writes usercate.
         */
        private String usercate;//1主播
        private String usertype;
        private String tietiao;
        private String accountfrom;
        private String orderbyjs;
        private String islianghao;
        /**
         * No setter exists, so within this class only getSortvalue fills this field.
         */
        private String sortvalue;//主播列表排序
        private String totalcost;
        private String update_avatar_time;

        /**
         * Public and without accessors, unlike the other UserInfo fields.
         */
        public String guizhu;

        public String getAnum() {
            return anum;
        }

        public void setAnum(String anum) {
            this.anum = anum;
        }

        public String getFontsize() {
            return fontsize;
        }

        public void setFontsize(String fontsize) {
            this.fontsize = fontsize;
        }

        public String getFontfamily() {
            return fontfamily;
        }

        public void setFontfamily(String fontfamily) {
            this.fontfamily = fontfamily;
        }

        public String getFontstyle() {
            return fontstyle;
        }

        public void setFontstyle(String fontstyle) {
            this.fontstyle = fontstyle;
        }

        public String getStarlevel() {
            return starlevel;
        }

        public void setStarlevel(String starlevel) {
            this.starlevel = starlevel;
        }

        public String getClanid() {
            return clanid;
        }

        public void setClanid(String clanid) {
            this.clanid = clanid;
        }

        public String getClantype() {
            return clantype;
        }

        public void setClantype(String clantype) {
            this.clantype = clantype;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getBalance2() {
            return balance2;
        }

        public void setBalance2(String balance2) {
            this.balance2 = balance2;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMedalname() {
            return medalname;
        }

        public void setMedalname(String medalname) {
            this.medalname = medalname;
        }

        public String getMedalvalid() {
            return medalvalid;
        }

        public void setMedalvalid(String medalvalid) {
            this.medalvalid = medalvalid;
        }

        public String getRichlevel() {
            return richlevel;
        }

        public void setRichlevel(String richlevel) {
            this.richlevel = richlevel;
        }

        public String getTotalpoint() {
            return totalpoint;
        }

        public void setTotalpoint(String totalpoint) {
            this.totalpoint = totalpoint;
        }

        /**
         * Null or empty becomes "0" and is stored, which also changes the first part of a
         * getSortvalue key that has not yet been cached.
         */
        public String getViplevel() {
            if (TextUtils.isEmpty(viplevel)) {
                viplevel = "0";
            }
            return viplevel;
        }

        public void setViplevel(String viplevel) {
            this.viplevel = viplevel;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsernumber() {
            return usernumber;
        }

        public void setUsernumber(String usernumber) {
            this.usernumber = usernumber;
        }

        public String getFontcolor() {
            return fontcolor;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }

        public String getFontweight() {
            return fontweight;
        }

        public void setFontweight(String fontweight) {
            this.fontweight = fontweight;
        }

        public String getBlocklevel() {
            return blocklevel;
        }

        public void setBlocklevel(String blocklevel) {
            this.blocklevel = blocklevel;
        }

        public String getIsguard() {
            return isguard;
        }

        public void setIsguard(String isguard) {
            this.isguard = isguard;
        }

        public String getXinren() {
            return xinren;
        }

        public void setXinren(String xinren) {
            this.xinren = xinren;
        }

        public String getUsercate() {
            return usercate;
        }

        public String getUsertype() {
            return usertype;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public String getTietiao() {
            return tietiao;
        }

        public void setTietiao(String tietiao) {
            this.tietiao = tietiao;
        }

        public String getAccountfrom() {
            return accountfrom;
        }

        public void setAccountfrom(String accountfrom) {
            this.accountfrom = accountfrom;
        }

        public String getOrderbyjs() {
            return orderbyjs;
        }

        public void setOrderbyjs(String orderbyjs) {
            this.orderbyjs = orderbyjs;
        }

        public String getIslianghao() {
            return islianghao;
        }

        public void setIslianghao(String islianghao) {
            this.islianghao = islianghao;
        }

        /**
         * Built only when no sortvalue was given, and then cached in the field. It reads the raw
         * viplevel, richlevel and totalcost fields, not their getters, so a value never defaulted
         * by its getter shows up as "null" in the key. The last part inverts usernumber against
         * Integer.MAX_VALUE (2147483647) so lower account numbers give larger values, e.g.
         * usernumber 1000 gives 2147482647. Long.valueOf throws NumberFormatException when
         * usernumber is null or not numeric.
         */
        public String getSortvalue() {
            // The key depends on call order. With viplevel and totalcost null, richlevel "5" and
            // usernumber "1000", calling this first gives "null,|5,|null,|2147482647", but after
            // getViplevel and getTotalcost it gives "0,|5,|0,|2147482647". Once cached, the key is
            // not changed by later setter calls.
            if (TextUtils.isEmpty(sortvalue)) {
                // The subtraction runs in long, so a usernumber above the int range still works;
                // e.g. 3000000000 gives -852516353.
                sortvalue = viplevel + ",|" + richlevel + ",|" + totalcost + ",|" + (Integer.MAX_VALUE - Long.valueOf(usernumber));
            }
            return sortvalue;
        }

        /**
         * Null or empty becomes "0" and is stored, which affects the third part of a getSortvalue
         * key that has not yet been cached.
         */
        public String getTotalcost() {
            if (TextUtils.isEmpty(totalcost)) {
                totalcost = "0";
            }
            return totalcost;
        }

        public void setTotalcost(String totalcost) {
            this.totalcost = totalcost;
        }

        public String getUpdate_avatar_time() {
            return update_avatar_time;
        }

        public void setUpdate_avatar_time(String update_avatar_time) {
            this.update_avatar_time = update_avatar_time;
        }

        /**
         * Only "1" counts; null or "0" gives false.
         */
        public boolean isGuard() {
            return "1".equals(guard);
        }
    }
}
