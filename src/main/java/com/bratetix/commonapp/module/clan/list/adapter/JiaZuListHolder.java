/*
 * Holds the views of one clan row or grid cell, looked up once when the holder is built. Any id
 * missing from the inflated layout, such as a footer layout without these ids, leaves its field
 * null, which is why the adapters null-check each field before use.
 */
package com.bratetix.commonapp.module.clan.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.clan.ClanTypeView;

public class JiaZuListHolder extends RecyclerView.ViewHolder {

    public RelativeLayout coverRL;
    public ImageView iv_cover;
    public TextView tv_name;
    public TextView tv_zhuzhang;
    public TextView tv_zhubonum;
    public TextView tv_membernum;
    public ClanTypeView tv_type;

    public JiaZuListHolder(View itemView) {
        super(itemView);

        coverRL = itemView.findViewById(R.id.coverRL);
        iv_cover = itemView.findViewById(R.id.iv_cover);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_zhuzhang = itemView.findViewById(R.id.tv_zhuzhang);
        tv_zhubonum = itemView.findViewById(R.id.tv_zhubonum);
        tv_membernum = itemView.findViewById(R.id.tv_membernum);
        tv_type = itemView.findViewById(R.id.tv_type);
    }
}
