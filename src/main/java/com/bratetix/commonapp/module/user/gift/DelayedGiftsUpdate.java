/*
 * Retries InfoGiftListView.setGifts using the width read at the moment it runs.
 */
package com.bratetix.commonapp.module.user.gift;

import java.util.ArrayList;

//防止初始化获取控件宽度为0的情况
class DelayedGiftsUpdate implements Runnable {
    final ArrayList gifts;
    final InfoGiftListView view;
    DelayedGiftsUpdate(InfoGiftListView v, ArrayList array) {
        view=v;
        gifts = array;
    }

    @Override
    public void run() {
        view.setGifts(gifts, view.getWidth());
    }
}
