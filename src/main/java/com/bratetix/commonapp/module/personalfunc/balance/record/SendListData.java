package com.bratetix.commonapp.module.personalfunc.balance.record;

/**
 * 送出礼物记录列表加载完的事件，列表本身在界面里
 */
public class SendListData {
}
