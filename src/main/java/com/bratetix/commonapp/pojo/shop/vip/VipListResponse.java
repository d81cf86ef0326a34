/*
 * Response carrying the VIP options in data and a VipType list in type.
 */
package com.bratetix.commonapp.pojo.shop.vip;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class VipListResponse extends ResponseResult {
    public ArrayList<Vip> data;
    public ArrayList<VipType> type;

}
