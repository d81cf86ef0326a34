/*
 * Caches the cover image, its card and the status label of an inflated cell by id; findViewById
 * leaves a field null when the layout, such as the loading footer, lacks that view.
 */
package com.bratetix.commonapp.module.yushang.view.zhengshu.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class Holder extends RecyclerView.ViewHolder {
    public ImageView iv_cover;
    public CardView coverCard;
    public TextView tv_pass_status;

    public Holder(@NonNull View itemView) {
        super(itemView);
        iv_cover = itemView.findViewById(R.id.iv_cover);
        coverCard = itemView.findViewById(R.id.coverCard);
        tv_pass_status = itemView.findViewById(R.id.tv_pass_status);
    }
}
