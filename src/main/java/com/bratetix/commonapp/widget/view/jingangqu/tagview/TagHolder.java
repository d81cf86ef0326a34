/*
 * Looks up the icon and name views of one item view once, when the holder is made, so binding code
 * can set them without searching the layout again for each item.
 */
package com.bratetix.commonapp.widget.view.jingangqu.tagview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * Holder for R.layout.item_jingangqu: an icon above its name.
 */
public class TagHolder extends RecyclerView.ViewHolder {

    public ImageView iv_icon;
    public TextView tv_name;

    public TagHolder(View itemView) {
        super(itemView);
        iv_icon = itemView.findViewById(R.id.iv_icon);
        tv_name = itemView.findViewById(R.id.tv_name);
    }
}
