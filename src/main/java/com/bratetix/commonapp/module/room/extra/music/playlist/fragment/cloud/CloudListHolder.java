/*
 * Holds the song title, singer and status views of one cloud list row. They are looked up once,
 * when the holder is created, so binding code can reach them directly.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class CloudListHolder extends RecyclerView.ViewHolder{
	public TextView tv_music;
	public TextView tv_singer;
	public ImageView iv_status;

	public CloudListHolder(@NonNull View itemView) {
		super(itemView);
		tv_music=(TextView)itemView.findViewById(R.id.tv_music);
		tv_singer=(TextView)itemView.findViewById(R.id.tv_singer);
		iv_status=(ImageView)itemView.findViewById(R.id.iv_status);
	}
}
