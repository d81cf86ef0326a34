/*
 * Caches the game image, the start and rank buttons and the banner view of one grid cell, so
 * GameListAdapter can bind them without repeated lookups.
 */
package com.bratetix.commonapp.module.game.gameroom;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;

public class GameHolder extends RecyclerView.ViewHolder {
    public ImageView iv_game;
    public ImageView iv_start;
    public ImageView iv_rank;
    public HotBannerView advbanner;

    public GameHolder(@NonNull View itemView) {
        super(itemView);
        iv_game = itemView.findViewById(R.id.iv_game);
        iv_start = itemView.findViewById(R.id.iv_start);
        iv_rank = itemView.findViewById(R.id.iv_rank);
        // findViewById returns null when the inflated layout lacks an id, which is why the adapter
        // checks advbanner before using it.
        advbanner=itemView.findViewById(R.id.advbanner);
    }
}
