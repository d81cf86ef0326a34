/*
 * Holds one pay item row and finds tv_name once at construction, so each rebind reuses that
 * lookup.
 */
package com.bratetix.commonapp.widget.activity.pay.adapter;

import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import android.support.v7.widget.RecyclerView.ViewHolder;

public class Holder extends ViewHolder {
    public TextView tv_name;

    public Holder(View itemView) {
        super(itemView);
        this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
    }
}
