/*
 * On click, posts a new BuyZuojiaEvent to the default EventBus for its subscribers.
 * EmptyDataAdapter attaches this listener to btn_buy_zuojia when the layout has that button.
 */
package com.bratetix.commonapp.module.common.adapter;

import android.view.View;

import com.bratetix.commonapp.module.personalfunc.mydaoju.fragment.BuyZuojiaEvent;

import org.greenrobot.eventbus.EventBus;

class BuyZuojiaClickListener implements View.OnClickListener {
    final EmptyDataAdapter adapter;

    BuyZuojiaClickListener(EmptyDataAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        BuyZuojiaEvent e = new BuyZuojiaEvent();
        EventBus.getDefault().post(e);
    }
}
