/*
 * Click handler for one POI row that makes the list single-choice and passes the chosen index on.
 */
package com.bratetix.commonapp.module.befriend.adapter;

import android.view.View;

import com.bratetix.commonapp.module.befriend.AmapPoiItem;

class PoiCheckListener implements View.OnClickListener {
    final int position;
    final LocationPoiAdapter adapter;

    PoiCheckListener(LocationPoiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {

        // Every flag is cleared first, so exactly one item is checked after the click. For
        // example, clicking row 2 when row 0 was checked leaves only row 2 set.
        // notifyDataSetChanged then redraws all radio buttons.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.items.get(i).setChecked(false);
        }
        adapter.items.get(position).setChecked(true);
        adapter.notifyDataSetChanged();

        //回调监听接口，通知选中的位置
        if (null != adapter.listener) {
            adapter.listener.onItemChecked(position);
        }
    }
}
