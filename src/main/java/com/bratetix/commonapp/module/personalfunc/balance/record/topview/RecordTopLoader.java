/*
 * Each load call creates a new RecordTopData, adds three RecordTopItem tabs and posts it on the
 * default EventBus without keeping it. Labels are looked up with activity.getString, so the
 * activity must be non-null when load runs. Because the post is not sticky, subscribers must
 * register before load is called.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record.topview;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.record.RecordTopItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds the balance record tabs (charge records, sent gifts, received gifts) and posts them as
 * RecordTopData; the first tab is selected.
 */
public class RecordTopLoader {

    private Activity activity;

    public RecordTopLoader(Application application, Activity activity) {
        this.activity = activity;
    }

    public void load() {
        RecordTopData data = new RecordTopData();
        data.items = new ArrayList<>();
        // Type keys pair with the labels by position: attention goes with the charge label, hot
        // with sent, and near with received; anything comparing type must use these keys as
        // written.
        data.items.add(item("attention", R.string.record_top_charge_wallet, true));
        data.items.add(item("hot", R.string.record_top_send_wallet, false));
        data.items.add(item("near", R.string.record_top_receive_wallet, false));
        EventBus.getDefault().post(data);
    }

    private RecordTopItem item(String type, int name, boolean selected) {
        RecordTopItem item = new RecordTopItem();
        item.type = type;
        item.name = activity.getString(name);
        item.selected = selected;
        return item;
    }
}
