/*
 * Holds the tag's name label and its optional point image, both looked up once from the item view.
 * iv_blue_point is null when the inflated layout has no view with that id.
 */
package com.bratetix.commonapp.widget.view.dynamic.dynamictagview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class TagHolder extends RecyclerView.ViewHolder {


    public TextView tv_name;
    public ImageView iv_blue_point;

    public TagHolder(View itemView) {
        super(itemView);

        tv_name = itemView.findViewById(R.id.tv_name);
        iv_blue_point = itemView.findViewById(R.id.iv_blue_point);
    }
}
