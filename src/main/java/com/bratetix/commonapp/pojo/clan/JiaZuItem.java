/*
 * One clan row in a list, with the same clantype checks as JiaZuInfo but no membership flag.
 */
package com.bratetix.commonapp.pojo.clan;

import java.io.Serializable;

public class JiaZuItem implements Serializable {
    public String clantype;
    public String medalname;
    public String img;
    public String clanname;
    public String nickname;
    public String actor_num;
    public String member_num;
    public String clanid;

    /** clantype: "1" gold, "2" silver, "3" bronze clan. */
    public boolean isHuangJin() {
        // A clantype with spaces around it, or any value outside "1" to "3", matches none of the
        // three checks.
        return "1".equals(clantype);
    }

    public boolean isBaiYin() {
        return "2".equals(clantype);
    }

    public boolean isQingTong() {
        return "3".equals(clantype);
    }
}
