/*
 * Header holder that looks up the tv_title view once, when the holder is built, so group binding
 * code can reach it.
 */
package com.bratetix.commonapp.module.lequan_adv.videotop.adapter;

import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.setting.help.adapter.ViewHolder;

public class HeadHolder extends ViewHolder {
    public TextView tv_title;

    public HeadHolder(View itemView) {
        super(itemView);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
    }
}
