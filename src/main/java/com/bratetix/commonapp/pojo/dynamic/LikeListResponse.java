/*
 * Response with the liking users in likepeople and their count in number, a string.
 */
package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LikeListResponse extends ResponseResult {
    public String number;
    public ArrayList<LikeItem> likepeople;
}
