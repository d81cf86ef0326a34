/*
 * Finds each view once when the holder is built. Because both layouts share this holder,
 * findViewById returns null for parentCL in the plain one, so binding code must null-check
 * parentCL. It must do the same for any other view that a layout omits.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/** A privilege cell: icon, name, text and right divider; parentCL is absent in the plain layout. */
public class TeQuanHolder extends RecyclerView.ViewHolder {

    public View parentCL;
    public ImageView iv_icon;
    public TextView tv_name;
    public TextView tv_txt;
    public View line_right;

    public TeQuanHolder(View itemView) {
        super(itemView);
        parentCL = itemView.findViewById(R.id.parentCL);
        iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_txt = (TextView) itemView.findViewById(R.id.tv_txt);
        line_right = itemView.findViewById(R.id.line_right);
    }

}
