/*
 * Keeps the iv_img ImageView of a banner page so the adapter can load images into it without
 * looking it up again.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;

public class BannerHolder extends lib.viewpager.banner.adapter.BannerHolder {
    public ImageView image;

    public BannerHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.iv_img);
    }
}
