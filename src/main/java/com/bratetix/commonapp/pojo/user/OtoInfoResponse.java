/*
 * One-to-one status reply whose free and offline checks compare status against fixed codes.
 */
package com.bratetix.commonapp.pojo.user;

import com.bratetix.commonapp.pojo.ResponseResult;

public class OtoInfoResponse extends ResponseResult {
    public String status; //	状态 0 空闲 2不在线
    public String open; //是否开启 1是

    public String money; //	费用

    /**
     * A null status, or any value other than "0" or "2", makes both checks false.
     */
    public boolean isOtoFree() {
        return "0".equals(status);
    }

    public boolean isOtoOffLine() {
        return "2".equals(status);
    }
}
