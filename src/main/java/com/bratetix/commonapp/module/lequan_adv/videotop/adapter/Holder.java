/*
 * Finds the row's four views once, when the holder is created, so that binding a row reads fields
 * instead of searching the view tree. Row layouts differ, so any field may be null, and code that
 * fills a holder must check each one before use.
 */
package com.bratetix.commonapp.module.lequan_adv.videotop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * A video row of the video top lists; a field is null when the row's layout lacks its id.
 */
public class Holder extends RecyclerView.ViewHolder {
    public ImageView iv_cover;
    public TextView tv_title;
    public TextView tv_des;
    public TextView tv_buy;

    public Holder(View itemView) {
        super(itemView);
        iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_des = (TextView) itemView.findViewById(R.id.tv_des);
        tv_buy = (TextView) itemView.findViewById(R.id.tv_buy);
    }
}
