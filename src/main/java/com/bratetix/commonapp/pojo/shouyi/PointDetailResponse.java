/*
 * Point breakdown as string fields named by source, such as xingtan_chongzhi, invite_friends and
 * charge_friends, plus a total.
 */
package com.bratetix.commonapp.pojo.shouyi;

import com.bratetix.commonapp.pojo.ResponseResult;

public class PointDetailResponse extends ResponseResult {
    public String xingtan_chongzhi;
    public String total;
    public String choushui;
    public String gailv;
    public String taifei;
    public String xingtan_tixian;
    public String invite_friends;
    public String charge_friends;
}
