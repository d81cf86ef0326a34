package com.bratetix.commonapp.module.personalfunc.shouyi.duihuanrecord;

/**
 * 兑换记录列表加载完的事件，列表本身在界面里
 */
public class DuiHuanListData {
}
