package com.bratetix.commonapp.pojo.adv;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

/**
 * Adds the advert list and a notice with its address to the common head.
 */
public class AdvResponse extends ResponseResult {
    public ArrayList<AdvItem> data;
    public String notice;
    public String noticeurl;
}
