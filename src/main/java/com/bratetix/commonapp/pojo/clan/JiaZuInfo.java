/*
 * Clan details kept as strings, with checks that read clantype and isjoin by exact string match,
 * so any other value, null included, makes every check false.
 */
package com.bratetix.commonapp.pojo.clan;

import java.io.Serializable;

public class JiaZuInfo implements Serializable {
    public String isjoin;
    public String img;
    public String clanname;
    public String actor_num;
    public String member_num;
    public String medalname;
    public String clantype;
    public String addtime;

    /** clantype: "1" gold, "2" silver, "3" bronze clan. */
    public boolean isHuangJin() {
        // equals is called on the literal, so a null clantype yields false instead of throwing.
        return "1".equals(clantype);
    }

    public boolean isBaiYin() {
        return "2".equals(clantype);
    }

    /** isjoin "1": the current user is a member of this clan. */
    public boolean isInClan() {
        return "1".equals(isjoin);
    }

    public boolean isQingTong() {
        return "3".equals(clantype);
    }
}
