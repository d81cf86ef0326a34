/*
 * Click handler for one filter row. It unchecks every item in the adapter's list, checks the item
 * at the position captured at bind time, redraws the list, and then passes the item to the
 * adapter's FilterClickListener if one is set.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.adapter;

import android.view.View;

class FilterItemClickListener implements View.OnClickListener {
    final LiangHaoFilterAdapter adapter;
    final int position;
    final LiangHaoFilterItem item;

    FilterItemClickListener(LiangHaoFilterAdapter liangHaoFilterAdapter, int position, LiangHaoFilterItem liangHaoFilterItem) {
        this.adapter = liangHaoFilterAdapter;
        this.position = position;
        this.item = liangHaoFilterItem;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            (adapter.items.get(i)).setChecked(false);
        }
        (adapter.items.get(position)).setChecked(true);
        // A full refresh is needed because the row that was checked before could be anywhere in
        // the list, and it must be redrawn as unselected.
        adapter.notifyDataSetChanged();
        if (adapter.mOnFilterClickListener != null) {
            adapter.mOnFilterClickListener.onFilterSelected(item);
        }
    }
}
