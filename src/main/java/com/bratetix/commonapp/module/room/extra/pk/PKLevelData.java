/*
 * Serializable bundle of a PKLevelInfo with a room number and a user id.
 */
package com.bratetix.commonapp.module.room.extra.pk;

import java.io.Serializable;
import com.bratetix.commonapp.pojo.user.pk.PKLevelInfo;


public class PKLevelData implements Serializable {
    public PKLevelInfo pkLevelInfo;
    public String roomnumber;
    public String userid;
}
