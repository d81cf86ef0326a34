/*
 * Response to a bind call, returning a User in data.
 */
package com.bratetix.commonapp.pojo.setting;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.user.User;

public class BindResponse extends ResponseResult {
    public User data;
}
