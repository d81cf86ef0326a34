/*
 * Binds guard items into cells that each take half the screen width, showing the name and marking
 * the cell selected when item.selected is set. A tap reports the bound position to the
 * ShouHuItemClickListener set through setItemClick; with none set, taps are ignored.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shouhu.ShouHuItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class MultiShouHuAdapter extends BaseAdapter<MultiVipListHolder, ShouHuItem> {

    private ShouHuItemClickListener itemClick;

    public MultiShouHuAdapter(Context context, ArrayList<ShouHuItem> data) {
        super(context, data);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_multishouhu_list, parent, false);
    }

    public void setItemClick(ShouHuItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    protected void afterBindViewHolder(MultiVipListHolder holder, int position) {

        int rowsize=2;
        // Integer division: a 1080 px screen gives 540 px cells, and 1081 px also gives 540.
        int swidth= DisplayUtil.getDisplayMetrics(getContext()).widthPixels / rowsize;
        holder.itemView.getLayoutParams().width=swidth;
        ShouHuItem item = getItem(position);
        holder.tv_name.setText(item.name);
        // The selected look changes on screen only when the item's selected flag changes and the
        // cell is bound again.
        holder.tv_name.setSelected(item.selected);
        // The handler captures position at bind time; if items move without a rebind, the click
        // reports the old index.
        holder.itemView.setOnClickListener(new MultiItemClickHandler(position, item));
    }

    @Override
    protected MultiVipListHolder createViewHolder(ViewGroup parent, View v, int viewType) {
        return new MultiVipListHolder(v);
    }


    private class MultiItemClickHandler implements View.OnClickListener {
        private ShouHuItem item;
        private int position;

        public MultiItemClickHandler(int position, ShouHuItem item) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (itemClick != null) {
                itemClick.onItemClick(position);
            }
        }
    }
}
