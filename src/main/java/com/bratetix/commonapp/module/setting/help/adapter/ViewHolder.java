/*
 * Looks up tv_item once in the constructor, so a recycled row reuses the reference instead of
 * calling findViewById on every bind.
 */
package com.bratetix.commonapp.module.setting.help.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * Question row holder; tv_item shows the question's title.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_item;

    public ViewHolder(View itemView) {
        super(itemView);
        tv_item = (TextView) itemView.findViewById(R.id.tv_item);
    }
}
