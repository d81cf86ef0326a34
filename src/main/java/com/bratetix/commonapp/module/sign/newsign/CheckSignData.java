/*
 * signResponse carries the query's details alongside isSignToday, which is false when unset.
 */
package com.bratetix.commonapp.module.sign.newsign;

import com.bratetix.commonapp.pojo.sign.SignResponse;

/**
 * 查询签到信息的结果
 */
public class CheckSignData {
    public boolean isSignToday;
    public SignResponse signResponse;
}
