/*
 * Join state, giftid and price for one FGInfo, where isJoined is true only when isjoin is exactly
 * "1".
 */
package com.bratetix.commonapp.pojo.shop.fansgroup;

import java.io.Serializable;

public class FGInfo implements Serializable {
    public String isjoin;
    public String giftid;
    public String price;

    public boolean isJoined() {
        return "1".equals(isjoin);
    }
}
