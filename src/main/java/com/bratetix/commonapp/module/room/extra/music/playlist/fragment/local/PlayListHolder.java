/*
 * Holds the title, singer, more button and status icon views of one playlist row. They are found
 * once by id when the holder is created, so adapters can bind without searching again. Any id the
 * inflated layout lacks leaves its field null.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class PlayListHolder extends RecyclerView.ViewHolder {

    public TextView tv_music;
    public TextView tv_singer;
    public ImageView iv_more;
    public ImageView iv_status;

    public PlayListHolder(@NonNull View itemView) {
        super(itemView);
        tv_music = itemView.findViewById(R.id.tv_music);
        tv_singer = itemView.findViewById(R.id.tv_singer);
        iv_more = itemView.findViewById(R.id.iv_more);
        iv_status = itemView.findViewById(R.id.iv_status);
    }
}
