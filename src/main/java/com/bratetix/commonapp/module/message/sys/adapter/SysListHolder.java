/*
 * Looks up every view that the system-message layouts can contain, plus those of the footer
 * layout, all in one holder. findViewById returns null for an id that the inflated layout lacks.
 * The adapters therefore null-check each optional field before binding, and a footer holder may
 * have every field null.
 */
package com.bratetix.commonapp.module.message.sys.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;

public class SysListHolder extends RecyclerView.ViewHolder {
    public TextView tv_txt;
    public TextView tv_time;
    public TextView tv_location;
    public TextView tv_des;
    public TextView tv_user;
    public TextView tv_time_date;
    public com.bratetix.commonapp.widget.view.live.CoverIconsView coverIconsView;

    public ImageView iv_rt_img;


    /**
     * Each lookup runs once per holder when it is created, so recycled rows reuse these references
     * instead of searching the view tree on every bind.
     */
    public SysListHolder(View itemView) {
        super(itemView);
        tv_txt = itemView.findViewById(R.id.tv_txt);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_location = itemView.findViewById(R.id.tv_location);
        tv_des = itemView.findViewById(R.id.tv_des);
        tv_user = itemView.findViewById(R.id.tv_user);
        tv_time_date = itemView.findViewById(R.id.tv_time_date);
        coverIconsView = itemView.findViewById(R.id.coverIconsView);


        iv_rt_img = itemView.findViewById(R.id.iv_rt_img);
    }
}
