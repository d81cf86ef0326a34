/*
 * Shows a list of ZuZhangInfo entries in a RecyclerView, giving the item at position 0, the item
 * at position 1 and all later items their own layouts. Each bound row loads the entry's avatar
 * through UrlConfig and ImageLoader and gets a ZuZhangItemClickListener. That listener reads
 * mActivity from this adapter when tapped, so setActivity must be called before rows can be
 * clicked.
 */
package com.bratetix.commonapp.module.clan.detail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.clan.ZuZhangInfo;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class ZuZhangAdapter extends BaseAdapter<ZuZhangHolder, ZuZhangInfo> {
    Activity mActivity;

    public ZuZhangAdapter(Context ctx, ArrayList<ZuZhangInfo> list) {
        super(ctx, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Types 0, 1 and 2 each inflate their own row layout; any other type falls back to the
        // index0 layout.
        switch (viewType) {
            case 0:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_zuzhanglist_index0, parent, false);
            case 1:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_zuzhanglist_index1, parent, false);
            case 2:
                return LayoutInflater.from(getContext()).inflate(R.layout.item_zuzhanglist_index2, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_zuzhanglist_index0, parent, false);
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    protected void afterBindViewHolder(ZuZhangHolder viewHolder, final int position) {
        final ZuZhangInfo item = getItem(position);
        ImageLoader.loadImage(getContext(), viewHolder.iv_avatar, UrlConfig.imageUrl(item.avatar));

        // A new listener is made on every bind, so a recycled row always opens the entry now at
        // this position.
        viewHolder.itemView.setOnClickListener(new ZuZhangItemClickListener(this, item));
    }

    @Override
    protected ZuZhangHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new ZuZhangHolder(view);
    }


    @Override
    public int getItemViewType(int position) {
        // Example: position 5 maps to type 2, the same as every position from 2 up.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else {
            return 2;
        }

    }
}
