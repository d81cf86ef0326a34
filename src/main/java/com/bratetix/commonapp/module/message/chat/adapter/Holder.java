/*
 * One holder type serves every chat row layout: the constructor looks up all fourteen ids once, so
 * binding sets content without searching the view tree. bubbleLL, iv_voice and v_resend are kept
 * as plain View, so any widget may carry those ids; the others are cast, and a layout using
 * another widget type for one of them makes the constructor throw ClassCastException. Binding code
 * for a row kind must check a field for null or touch only the views that kind's layout has.
 */
package com.bratetix.commonapp.module.message.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * A chat row of any kind; views a kind's layout lacks stay null.
 */
public class Holder extends RecyclerView.ViewHolder {
    public ImageView iv_avatar;
    public View bubbleLL;
    public TextView tv_text;
    public TextView tv_time;
    public ImageView iv_pic;
    public ImageView iv_anim;
    public View iv_voice;
    public TextView tv_interval;
    public View v_resend;
    public TextView tv_btn;
    public TextView tv_extra_name;
    public TextView tv_intro;
    public TextView tv_price;
    public TextView tv_validtime;

    public Holder(View itemView) {
        super(itemView);
        iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        bubbleLL = itemView.findViewById(R.id.bubbleLL);
        tv_text = (TextView) itemView.findViewById(R.id.tv_text);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
        iv_anim = (ImageView) itemView.findViewById(R.id.iv_anim);
        iv_voice = itemView.findViewById(R.id.iv_voice);
        tv_interval = (TextView) itemView.findViewById(R.id.tv_interval);
        v_resend = itemView.findViewById(R.id.v_resend);
        tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
        tv_extra_name = (TextView) itemView.findViewById(R.id.tv_extra_name);
        tv_intro = (TextView) itemView.findViewById(R.id.tv_intro);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        tv_validtime = (TextView) itemView.findViewById(R.id.tv_validtime);
    }
}
