/*
 * Shows POI entries as rows, each with an address line and a radio button, and keeps at most one
 * entry checked. Each bind attaches a PoiCheckListener to the row's radio button. On a click, that
 * listener clears every item's checked flag and sets the clicked one. It then refreshes the whole
 * list and reports the index to the registered OnPoiCheckedListener. The items list and listener
 * fields are package-visible so that PoiCheckListener can read and change them directly.
 */
package com.bratetix.commonapp.module.befriend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.befriend.AmapPoiItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class LocationPoiAdapter extends BaseAdapter<LocationPoiAdapter.PoiHolder, AmapPoiItem> {

    /**
     * Same list that is passed to the base adapter. PoiCheckListener changes its checked flags in
     * place, so rows show a change only after a refresh.
     */
    ArrayList<AmapPoiItem> items;
    OnPoiCheckedListener listener;

    public LocationPoiAdapter(Context context, ArrayList<AmapPoiItem> items) {
        super(context, items);
        this.items = items;
    }

    public LocationPoiAdapter(Context context, int i, ArrayList<AmapPoiItem> list) {
        super(context, list);
        this.items = list;
    }

    @Override
    protected void afterBindViewHolder(PoiHolder holder, int position) {
        AmapPoiItem item = getItem(position);
        holder.tv_poi_adress.setText(item.adress);
        holder.rb_poi_check.setChecked(item.isChecked);
        // A new listener is made on each bind and captures this position. A check refreshes every
        // row, so each row is rebound with its current index.
        holder.rb_poi_check.setOnClickListener(new PoiCheckListener(this, position));
    }

    @Override
    protected PoiHolder createViewHolder(ViewGroup viewGroup, View view, int viewType) {
        return new PoiHolder(view);
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_list_location_poi, viewGroup, false);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    public interface OnPoiCheckedListener {
        public void onItemChecked(int index);

    }

    /**
     * 设置选中位置的回调
     */
    public void setChatItemListener(OnPoiCheckedListener listener) {
        // Holds one callback: a later call replaces it, and null turns notification off.
        this.listener = listener;
    }

    public class PoiHolder extends RecyclerView.ViewHolder {

        public TextView tv_poi_adress;
        public RadioButton rb_poi_check;

        public PoiHolder(View view) {
            super(view);
            tv_poi_adress = (TextView) view.findViewById(R.id.tv_poi_adress);
            rb_poi_check = (RadioButton) view.findViewById(R.id.rb_poi_check);
        }
    }
}
