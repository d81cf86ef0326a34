/*
 * Holds a group header row and caches its tv_head text view, which CityAdapter fills with the
 * heading.
 */
package com.bratetix.commonapp.module.city.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class HeaderHolder extends RecyclerView.ViewHolder {

    public TextView tv_head;

    public HeaderHolder(View itemView) {
        super(itemView);
        tv_head = (TextView) itemView.findViewById(R.id.tv_head);
    }
}
