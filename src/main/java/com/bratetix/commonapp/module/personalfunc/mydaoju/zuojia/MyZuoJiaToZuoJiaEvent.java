/*
 * Carries only an int tag, stored once by the constructor; the receiver decides what each value
 * means.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

/**
 * 从我的座驾跳转到商城座驾的事件，tag 0 由道具界面转成 tag 1
 */
public class MyZuoJiaToZuoJiaEvent {
    public int tag;

    public MyZuoJiaToZuoJiaEvent(int tag) {
        this.tag = tag;
    }
}
