/*
 * RecyclerView holder for one city row that keeps a reference to its name TextView.
 */
package com.bratetix.commonapp.module.city.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * Holds a city row's name view.
 */
public class CityHolder extends RecyclerView.ViewHolder {

    public TextView tv_city;

    public CityHolder(View itemView) {
        super(itemView);
        // The view is looked up once per holder, so binding a row doesn't search its view tree
        // again.
        tv_city = (TextView) itemView.findViewById(R.id.tv_city);
    }
}
