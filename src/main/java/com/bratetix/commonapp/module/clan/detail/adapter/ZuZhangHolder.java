/*
 * Holds a row view for ZuZhangAdapter and caches its shaped avatar view, looked up once by id, for
 * the adapter to fill.
 */
package com.bratetix.commonapp.module.clan.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratetix.commonapp.R;

import lib.shapeview.xfer.XfermodeImageView;

public class ZuZhangHolder extends RecyclerView.ViewHolder {
    public XfermodeImageView iv_avatar;

    public ZuZhangHolder(View itemView) {
        super(itemView);
        iv_avatar = (XfermodeImageView) itemView.findViewById(R.id.iv_avatar);
    }
}
