package com.bratetix.commonapp.module.shop.fragment.guizu.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;

import lib.viewpager.banner.adapter.BannerViewHolder;

/**
 * Holds the single image view of a banner page, looked up by the iv_img id.
 */
public class BannerHolder extends BannerViewHolder {
    public ImageView image;

    public BannerHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.iv_img);
    }
}
