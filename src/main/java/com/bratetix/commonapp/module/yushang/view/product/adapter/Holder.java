/*
 * Looks up the row's views once, when the holder is built, so the adapters can bind without
 * searching the tree again. The fields are public and set only in the constructor.
 */
package com.bratetix.commonapp.module.yushang.view.product.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;

/**
 * Row holder shared by both product adapters. findViewById returns null for any id missing from
 * the inflated layout (tv_index is only in the room list row).
 */
public class Holder extends RecyclerView.ViewHolder {

    public ImageView iv_cover;
    public RelativeLayout coverRL;
    public CoverIconsView coverIconsView;
    public TextView tv_title;
    public TextView tv_price;
    public TextView tv_unit;
    public TextView tv_count;
    public TextView tv_index;

    public Holder(@NonNull View itemView) {
        // Any field can be null when the row layout lacks its id, so binding code must check
        // before using it.
        super(itemView);
        iv_cover = itemView.findViewById(R.id.iv_cover);
        coverRL = itemView.findViewById(R.id.coverRL);
        coverIconsView = itemView.findViewById(R.id.coverIconsView);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_price = itemView.findViewById(R.id.tv_price);
        tv_unit = itemView.findViewById(R.id.tv_unit);
        tv_count = itemView.findViewById(R.id.tv_count);
        tv_index = itemView.findViewById(R.id.tv_index);
    }
}
