/*
 * Details of one group with a membership check, where isin must be exactly "1", so null, "0" or
 * any other text mean not a member.
 */
package com.bratetix.commonapp.pojo.message;

import java.io.Serializable;

public class GroupInfo implements Serializable {
    public String userid;
    public String name;
    public String announcement;
    public String num;
    public String isin;

    /** isin "1": the current user is a member of the group. */
    public boolean isSelfIn() {
        return "1".equals(isin);
    }
}
