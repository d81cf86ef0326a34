package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

public class UserLiveStatusResponse extends ResponseResult {
    public String roomnumber;
}
