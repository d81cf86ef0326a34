/*
 * Shows filter options, with at most one row marked as selected after any click. Binding copies
 * each item's text and checked flag onto its row and attaches a FilterItemClickListener. On a tap,
 * that listener moves the check to the tapped row, refreshes the list and reports the item through
 * FilterClickListener. The checked flags on the items are the only selection state, and the
 * adapter and the listener share the same list object.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.setting.help.adapter.ViewHolder;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class LiangHaoFilterAdapter extends BaseAdapter<LiangHaoFilterAdapter.FilterHolder, LiangHaoFilterItem> {

    /**
     * The same list object given to the base adapter; it is package-visible so that
     * FilterItemClickListener can iterate and mutate it.
     */
    ArrayList<LiangHaoFilterItem> items;
    FilterClickListener mOnFilterClickListener;

    public LiangHaoFilterAdapter(Context context, ArrayList<LiangHaoFilterItem> items) {
        super(context, items);
        this.items = items;
    }

    @Override
    protected FilterHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new FilterHolder(itemView);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_lianghao_filter, parent, false);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the click loop runs zero times.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Only one listener is held, and a later call replaces it; with null, taps still move the
     * check but nothing is reported.
     */
    public void setOnItemClickListener(FilterClickListener onFilterClickListener) {
        this.mOnFilterClickListener = onFilterClickListener;
    }

    @Override
    protected void afterBindViewHolder(FilterHolder holder, final int position) {
        final LiangHaoFilterItem item = getItem(position);

        holder.tv_text.setText(item.text);
        // Selection is shown through the view's selected state, which reflects isChecked at bind
        // time; after a click, the full refresh rebinds every row.
        holder.itemView.setSelected(item.isChecked);
        // A new listener is created on every bind so that the recycled row always carries its
        // current position and item.
        holder.itemView.setOnClickListener(new FilterItemClickListener(this, position, item));
    }

    public interface FilterClickListener {
        void onFilterSelected(LiangHaoFilterItem item);
    }

    public class FilterHolder extends ViewHolder {

        public TextView tv_text;
        private LinearLayout ll_filter_item;

        public FilterHolder(View itemView) {
            super(itemView);

            ll_filter_item = itemView.findViewById(R.id.ll_filter_item);
            tv_text = itemView.findViewById(R.id.tv_text);
        }
    }
}
