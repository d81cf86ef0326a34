/*
 * Holds the views of one function cell, each looked up once by id when the holder is built. Both
 * function adapters share it across different layouts, and findViewById returns null for any id a
 * layout lacks, which is why callers check each field before use.
 */
package com.bratetix.commonapp.module.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.kyleduo.switchbutton.SwitchButton;

public class FunctionHolder extends RecyclerView.ViewHolder{
    public ImageView iv_icon;
    public TextView tv_name;
    public TextView tv_balance;
    public View bottomline;
    public RelativeLayout iconRL;
    public View leftline;
    public View rightline;
    public View v_red;//显示小红点
    public TextView tv_otoprice;
    public SwitchButton sb_1v1;
    public LinearLayout otopriceLL;
    public LevelView levelView;

    /**
     * Each cast assumes that an id, when present, belongs to the matching widget type; a mismatch
     * fails with ClassCastException here at construction.
     */
    public FunctionHolder(View itemView) {
        super(itemView);
        iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_balance = (TextView) itemView.findViewById(R.id.tv_balance);
        bottomline = itemView.findViewById(R.id.bottomline);
        iconRL = (RelativeLayout) itemView.findViewById(R.id.iconRL);
        leftline = itemView.findViewById(R.id.leftline);
        rightline = itemView.findViewById(R.id.rightline);
        v_red= itemView.findViewById(R.id.v_red);
        sb_1v1 = (SwitchButton) itemView.findViewById(R.id.sb_1v1);
        otopriceLL = (LinearLayout) itemView.findViewById(R.id.otopriceLL);
        tv_otoprice =  (TextView) itemView.findViewById(R.id.tv_otoprice);
        levelView = (LevelView) itemView.findViewById(R.id.levelView);
    }
}
