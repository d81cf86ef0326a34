/*
 * Shows the search matches as a flat list, using the same row layout and CityHolder as the main
 * list but with no headers or placeholder row.
 */
package com.bratetix.commonapp.module.city.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.city.db.table.CityAllTable;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter<CityHolder, CityAllTable> {
    public SearchAdapter(Context context, ArrayList<CityAllTable> objects) {
        super(context, objects);
    }

    @Override
    public View createItemView(ViewGroup parent, int type) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_city_choose, parent, false);
    }

    @Override
    protected CityHolder createViewHolder(ViewGroup parent, View itemView, int type) {
        return new CityHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(CityHolder viewHolder, int position) {
        CityAllTable item = getItem(position);
        viewHolder.tv_city.setText(item.name);

        // A fresh listener on each bind captures this position's item, so a tap sends the city
        // shown through CityChooser, just as the main list does.
        viewHolder.itemView.setOnClickListener(new CityClickListener(item));
    }
}
