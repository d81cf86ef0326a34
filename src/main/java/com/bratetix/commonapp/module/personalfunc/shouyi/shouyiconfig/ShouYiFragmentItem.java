/*
 * Names one page only by its int tag, whose values are listed on the class.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.shouyiconfig;

/**
 * 收益界面的一页：tag 0 直播收益，1 游戏，2 星探，3 推广，4 K币
 */
public class ShouYiFragmentItem {
    public int tag;
}
