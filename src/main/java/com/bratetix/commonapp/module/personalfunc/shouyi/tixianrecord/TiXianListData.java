package com.bratetix.commonapp.module.personalfunc.shouyi.tixianrecord;

/**
 * 提现记录列表加载完的事件，列表本身在界面里
 */
public class TiXianListData {
}
