package com.bratetix.commonapp.pojo.user.fgusers;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

public class FGUserListResponse extends ResponseResult {
    public ArrayList<User> data;
}
