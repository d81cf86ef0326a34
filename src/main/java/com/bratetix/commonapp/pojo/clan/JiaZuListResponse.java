/*
 * Response whose data field holds the JiaZuItem rows of a clan list.
 */
package com.bratetix.commonapp.pojo.clan;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class JiaZuListResponse extends ResponseResult {
    public ArrayList<JiaZuItem> data;
}
