package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

/**
 * 没有座驾时点击去购买的事件，我的道具界面收到后打开商城
 */
public class BuyZuojiaEvent {
}
