/*
 * Resolves all five views once in the constructor, so binding only sets text, images and state. A
 * view missing from the inflated layout leaves its field null.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/** A guardian option's cell: its name, price, extra note, background and selectable frame. */
public class MultiVipListHolder extends RecyclerView.ViewHolder {

    public TextView tv_name;
    public TextView tv_price;
    public TextView tv_extra;
    public View itemRL;
    public ImageView iv_bg;

    public MultiVipListHolder(View itemView) {
        super(itemView);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        tv_extra = (TextView) itemView.findViewById(R.id.tv_extra);
        // Kept as a plain View, so any view type placed under R.id.itemRL works.
        itemRL = itemView.findViewById(R.id.itemRL);
        iv_bg = (ImageView) itemView.findViewById(R.id.iv_bg);
    }

}
