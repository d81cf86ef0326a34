/*
 * Live state of a user and the room number that goes with it; the two checks exclude each other,
 * since live_status holds a single value.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

public class UserLiveStatusResponse extends ResponseResult {
    public String roomnumber;
    /** "1": streaming now, "2": on the mic in roomnumber, anything else: neither. */
    public String live_status;

    public boolean isLiving() {
        return "1".equals(live_status);
    }

    public boolean isOnMic() {
        return "2".equals(live_status);
    }
}
