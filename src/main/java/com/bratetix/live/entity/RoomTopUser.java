/*
 * Serializable ranking entry for a room user that decodes its top3, guard and guizhu flags from
 * strings.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class RoomTopUser implements Serializable {
    public String userid;
    public String top3;
    public String guard;//是否是守护，1守护
    public String guizhu;

    /**
     * Any top3 outside "1" to "3", null included, yields 4, the only rank isTop3 rejects.
     */
    public int getTopRank() {
        if ("1".equals(top3)) {//第3名
            return 3;
        } else if ("2".equals(top3)) {//第2名
            return 2;
        } else if ("3".equals(top3)) {//第1名
            return 1;
        }
        return 4;
    }

    public boolean isTop3() {
        return getTopRank() <= 3;
    }

    public boolean isGuard() {
        return "1".equals(guard);
    }

    public boolean isGuiZu() {
        return "1".equals(guizhu);
    }
}
