/*
 * Binds guard items into a grid of spanSize columns, padding each cell so the cover area keeps
 * equal edge and inner gaps. Each cell shows the name with its last character at half size, the
 * price with the cached balance name, an optional extra line and a selected or unselected
 * background bitmap. Dimensions and the text cache are loaded on the first bind and kept
 * afterwards. Taps forward the bound position to the listener from setItemClick.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.shouhu.ShouHuItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class ShouHuNewAdapter extends BaseAdapter<MultiVipListHolder, ShouHuItem> {

    private ShouHuItemClickListener itemClick;
    private TxtCache txtCache;
    /**
     * Backgrounds for unselected and selected cells; both are null until setBitmap is called, and
     * setImageBitmap(null) leaves the image empty.
     */
    private Bitmap bitmapNo;
    private Bitmap bitmapOn;
    private int spanSize = 2;
    private int itemWidth;
    private int coverWidth;
    /**
     * Zero means not loaded yet; the check in afterBindViewHolder then reads both spacings from
     * resources.
     */
    private int itemSpace = 0;
    private int itemSpaceExtra = 0;

    public ShouHuNewAdapter(Context context, ArrayList<ShouHuItem> data) {
        super(context, data);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_shouhubuy_list_new, parent, false);
    }

    public void setBitmap(Bitmap bitmapNo, Bitmap bitmapOn) {
        this.bitmapNo = bitmapNo;
        this.bitmapOn = bitmapOn;
    }

    public void setItemClick(ShouHuItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    protected void afterBindViewHolder(MultiVipListHolder holder, int position) {
        if (itemSpace == 0) {
            itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_kaishouhu_item_space);
            itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_kaishouhu_item_space_extra);
        }
        if (itemWidth == 0) {
            itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanSize;
        }
        if (coverWidth == 0) {
            // Example: width 1080, itemSpace 10 and itemSpaceExtra 20 give itemWidth 540 and
            // coverWidth (1080 - 40 - 40) / 2 = 500.
            coverWidth = (itemWidth * spanSize - itemSpaceExtra * 2 - spanSize * 2 * itemSpace) / spanSize;
        }
        int row = position % spanSize;
        if (row == 0) {//左边
            // With those numbers the left cell pads 30 on the outer side and 10 inside, leaving
            // 500 px. The right cell mirrors it, so the columns sit 20 px apart and 30 px from the
            // screen edges.
            holder.itemView.setPadding(itemSpace + itemSpaceExtra, 0, itemWidth - coverWidth - itemSpace - itemSpaceExtra, 0);
        } else if (row == spanSize - 1) {//右边
            holder.itemView.setPadding(itemWidth - coverWidth - itemSpace - itemSpaceExtra, 0, itemSpace + itemSpaceExtra, 0);
        } else {//中间
            // Reachable only when spanSize is above 2; it centres the cover in the inner columns.
            holder.itemView.setPadding((itemWidth - coverWidth) / 2, 0, (itemWidth - coverWidth) / 2, 0);
        }

        ShouHuItem item = getItem(position);
        String name = item.name;
        SpannableString s = new SpannableString(name);
        // The name must be non-empty: an empty name gives a start index of -1 and setSpan throws.
        s.setSpan(new RelativeSizeSpan(0.5f), name.length() - 1, name.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tv_name.setText(s);
        if (txtCache == null) {
            txtCache = TxtCache.getCache(App.i());
        }
        holder.tv_price.setText(item.price + txtCache.balance_name);
        // Clears the text for items without extra, so a recycled cell does not keep the previous
        // item's text.
        if(StringUtil.isEmptyOrNull(item.extra)){
            holder.tv_extra.setText("");
        }else{
            holder.tv_extra.setText(item.extra);
        }
        holder.itemRL.setSelected(item.selected);
        holder.iv_bg.setImageBitmap(item.selected ? bitmapOn : bitmapNo);
        holder.itemView.setOnClickListener(new ShouHuNewItemClickHandler(position, item));
    }

    @Override
    protected MultiVipListHolder createViewHolder(ViewGroup parent, View v, int viewType) {
        return new MultiVipListHolder(v);
    }


    private class ShouHuNewItemClickHandler implements View.OnClickListener {
        private ShouHuItem item;
        private int position;

        public ShouHuNewItemClickHandler(int position, ShouHuItem item) {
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
