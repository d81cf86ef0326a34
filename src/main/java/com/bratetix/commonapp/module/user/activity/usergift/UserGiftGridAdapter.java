/*
 * Binds each Gift to a grid cell inflated from item_usergift_list. The image is loaded from the
 * URL that UrlConfig.giftUrl builds from giftimage, and the name and count are set as text.
 * Holders are UserGiftHolder objects that wrap the inflated view.
 */
package com.bratetix.commonapp.module.user.activity.usergift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class UserGiftGridAdapter extends BaseAdapter<UserGiftHolder, Gift> {
    public UserGiftGridAdapter(Context context, ArrayList<Gift> datas) {
        super(context, datas);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the cell layout params from the list
        // without adding it to the parent here.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_usergift_list, parent, false);
    }

    @Override
    protected void afterBindViewHolder(UserGiftHolder holder, int position) {
        // A null item returns before any view is touched. Each view is also null-checked, so a
        // layout without one of them still binds the others.
        Gift gift=getItem(position);
        if(gift==null){
            return;
        }
        if (holder.iv_gift!=null) {
            ImageLoader.loadImage(getContext(), holder.iv_gift, UrlConfig.giftUrl(gift.giftimage));
        }
        if (holder.tv_name!=null) {
            holder.tv_name.setText(gift.giftname);
        }
        if (holder.tv_count!=null) {
            holder.tv_count.setText(gift.giftnum);
        }
    }

    @Override
    protected UserGiftHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new UserGiftHolder(view);
    }
}
