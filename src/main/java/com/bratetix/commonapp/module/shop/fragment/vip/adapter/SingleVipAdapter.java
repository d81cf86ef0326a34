/*
 * Binds Vip items into half-screen-width cells that show each plan's price and name from the
 * item_singlevip_list layout. A tap on a cell hands the position captured at bind time to the
 * listener from setItemClick; with none set, taps do nothing. Unlike MultiVipAdapter it shows no
 * selected state, so any highlight of the chosen plan has to come from outside this adapter.
 */
package com.bratetix.commonapp.module.shop.fragment.vip.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.vip.Vip;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class SingleVipAdapter extends BaseAdapter<SingleVipListHolder, Vip> {

    private VipItemClickListener itemClick;

    public SingleVipAdapter(Context mContext, ArrayList<Vip> mDataList) {
        super(mContext, mDataList);
    }

    @Override
    public View createItemView(ViewGroup parent, int itemType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_singlevip_list, parent, false);
    }

    public void setItemClick(VipItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    protected SingleVipListHolder createViewHolder(ViewGroup parent, View contentView, int itemType) {
        return new SingleVipListHolder(contentView);
    }

    @Override
    protected void afterBindViewHolder(SingleVipListHolder holder, int position) {
        // each item takes half of the screen width
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
        // Integer halving: a 1080-pixel wide screen gives 540-pixel cells, and an odd 1081 also
        // gives 540; set on every bind so recycled views keep the width.
        int itemWidth = dm.widthPixels / 2;
        holder.itemView.getLayoutParams().width = itemWidth;
        Vip vip = getItem(position);
        holder.tv_price.setText(vip.price);
        holder.tv_vip.setText(vip.name);
        // A fresh listener per bind holds this position, so a recycled view reports the position
        // it was last bound to.
        holder.itemView.setOnClickListener(new SingleVipClickListener(position, vip));
    }

    private class SingleVipClickListener implements View.OnClickListener {

        private Vip vip;
        private int position;

        public SingleVipClickListener(int position, Vip vip) {
            this.vip = vip;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicks before a listener is set are dropped.
            if (itemClick != null) {
                itemClick.onSelect(position);
            }
        }
    }
}
