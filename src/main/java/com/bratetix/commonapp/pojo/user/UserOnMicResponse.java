/*
 * Answer wrapping one nested UserMicInfo whose only field is the roomnumber.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.io.Serializable;

public class UserOnMicResponse extends ResponseResult {
    public UserMicInfo data;

    /** The room the user is on the mic in. */
    public static class UserMicInfo implements Serializable {
        public String roomnumber;
    }
}
