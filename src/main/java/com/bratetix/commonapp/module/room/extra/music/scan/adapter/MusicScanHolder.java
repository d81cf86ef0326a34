/*
 * Holds the name, singer and selection-mark views of one music scan row. They are looked up once
 * when the holder is built, so binding a row only sets their values.
 */
package com.bratetix.commonapp.module.room.extra.music.scan.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class MusicScanHolder extends RecyclerView.ViewHolder {

    public TextView tv_name;
    public TextView tv_singer;
    public ImageView iv_select;

    public MusicScanHolder(@NonNull View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_music);
        tv_singer = itemView.findViewById(R.id.tv_singer);
        iv_select = itemView.findViewById(R.id.iv_select);
    }
}
