/*
 * Looks up the title, number, sku text, cover image and cover container of a yuchuan row once,
 * when the view is created, so binding can set them directly.
 */
package com.bratetix.commonapp.module.yushang.view.yuchuan.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class Holder extends RecyclerView.ViewHolder {

    public TextView tv_dun;
    public TextView tv_number;
    public TextView tv_title;
    public ImageView iv_cover;
    public RelativeLayout coverRL;

    /**
     * For the loading footer layout these lookups find nothing, and the adapters touch only
     * itemView for footer rows.
     */
    public Holder(@NonNull View itemView) {
        super(itemView);
        tv_dun = itemView.findViewById(R.id.tv_dun);
        tv_number = itemView.findViewById(R.id.tv_number);
        tv_title = itemView.findViewById(R.id.tv_title);
        iv_cover = itemView.findViewById(R.id.iv_cover);
        coverRL = itemView.findViewById(R.id.coverRL);
    }


}
