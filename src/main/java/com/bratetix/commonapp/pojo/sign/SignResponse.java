/*
 * Sign-in state: whether today is signed, the give_money integers, the leiji count and the jiangli
 * text; only "1" counts as signed.
 */
package com.bratetix.commonapp.pojo.sign;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class SignResponse extends ResponseResult {
    public String today;
    public ArrayList<Integer> give_money;
    public int leiji;
    public String jiangli;

    /** today "1": the user has already signed in today. */
    public boolean isSignToday() {
        return "1".equals(today);
    }
}
