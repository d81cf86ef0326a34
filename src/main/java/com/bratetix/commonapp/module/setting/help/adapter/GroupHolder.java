/*
 * Holds a header row of the help list and caches its tv_head TextView, so
 * Adapter.onBindHeaderViewHolder can set or hide the text without looking it up again.
 */
package com.bratetix.commonapp.module.setting.help.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class GroupHolder extends RecyclerView.ViewHolder {
    public TextView tv_head;

    public GroupHolder(View itemView) {
        super(itemView);
        tv_head = (TextView)itemView.findViewById(R.id.tv_head);
    }
}
