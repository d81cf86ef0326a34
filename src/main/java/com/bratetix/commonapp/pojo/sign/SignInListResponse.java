/*
 * Sign-in history as a list of Long times, together with a message.
 */
package com.bratetix.commonapp.pojo.sign;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class SignInListResponse extends ResponseResult {
    public ArrayList<Long> usersign_time;
    public String message;
}
