/*
 * Keeps the icon, the name text and the underline of one cell, each found once when the holder is
 * created. Any of them is null when the inflated layout has no view with that id.
 */
package com.bratetix.commonapp.widget.view.live.tagview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class TagHolder extends RecyclerView.ViewHolder {
    public ImageView iv_icon;
    public TextView tv_name;
    public View underline;
    public TagHolder(View view) {
        super(view);
        iv_icon=(ImageView)view.findViewById(R.id.iv_icon);
        tv_name=(TextView)view.findViewById(R.id.tv_name);
        underline=view.findViewById(R.id.underline);
    }
}
