/*
 * Answer whose data is a plain list of hobby strings.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class HobbyListResponse extends ResponseResult {
    public ArrayList<String> data;
}
