/*
 * Looks up the placeholder's views once per holder. A layout chosen by EmptyDataAdapter may lack
 * some of these ids, leaving those fields null, so the adapter checks v_realbottom, iv_bg and
 * btn_buy_zuojia before using them.
 */
package com.bratetix.commonapp.module.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bratetix.commonapp.R;

public class EmptyDataHolder extends RecyclerView.ViewHolder {
    public View v_top;
    public View v_bottom;
    public View v_realbottom;
    public ImageView iv_bg;
    public Button btn_buy_zuojia;

    public EmptyDataHolder(View itemView) {
        super(itemView);
        v_top = itemView.findViewById(R.id.v_top);
        v_bottom = itemView.findViewById(R.id.v_bottom);
        v_realbottom = itemView.findViewById(R.id.v_realbottom);
        iv_bg = itemView.findViewById(R.id.iv_bg);
        btn_buy_zuojia = itemView.findViewById(R.id.btn_buy_zuojia);
    }
}
