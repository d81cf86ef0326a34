/*
 * Holds the name text, the tag icon and the underline of one inflated cell, each looked up once.
 * The icon or the underline is null when the layout has no view with that id.
 */
package com.bratetix.commonapp.widget.view.live.noimgtagview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class TagHolder extends RecyclerView.ViewHolder {
    public ImageView iv_hot_tag;
    public TextView tv_name;
    public View underline;
    public TagHolder(View view) {
        super(view);
        iv_hot_tag=(ImageView)view.findViewById(R.id.iv_hot_tag);
        tv_name=(TextView)view.findViewById(R.id.tv_name);
        underline=view.findViewById(R.id.underline);
    }
}
