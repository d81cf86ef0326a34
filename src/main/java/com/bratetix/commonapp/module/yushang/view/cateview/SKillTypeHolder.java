/*
 * Looks up the icon and name views once, when the holder is built, so binding does not search the
 * row again. Either field is null when the row layout lacks that id.
 */
package com.bratetix.commonapp.module.yushang.view.cateview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/** A category cell: its icon and name. */
public class SKillTypeHolder extends RecyclerView.ViewHolder {
    public ImageView iv_icon;
    public TextView tv_name;

    public SKillTypeHolder(@NonNull View itemView) {
        super(itemView);
        iv_icon = itemView.findViewById(R.id.iv_icon);
        tv_name = itemView.findViewById(R.id.tv_name);
    }
}
