/*
 * isSignToday defaults to false, so an unset event reads as not signed.
 */
package com.bratetix.commonapp.module.sign.newsign;

/**
 * 签到的结果，isSignToday 为 true 表示今天已签到
 */
public class SignData {
    public boolean isSignToday;
}
