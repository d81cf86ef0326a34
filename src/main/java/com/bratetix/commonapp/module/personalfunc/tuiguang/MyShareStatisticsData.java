/*
 * All three values are Strings, so any number formatting is left to whoever fills them in.
 */
package com.bratetix.commonapp.module.personalfunc.tuiguang;

/**
 * 我的推广统计：人数、收益和收益单位名
 */
public class MyShareStatisticsData {
    public String num;
    public String sum_money;
    public String money_name;
}
