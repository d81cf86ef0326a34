/*
 * Binds gift entries into square cells. Each cell takes the size set through setItemSize, an image
 * loaded from the gift's image URL, and a count label or a name-and-count label, depending on
 * which text views the item layout has.
 */
package com.bratetix.commonapp.module.user.gift;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class GiftAdapter extends BaseAdapter<GiftHolder, Gift> {

    private int mItemSize;

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    private Activity mActivity;

    public GiftAdapter(Context context, ArrayList<Gift> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_ugiftlist_hor,parent,false);
    }

    @Override
    protected GiftHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new GiftHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(GiftHolder holder, int position) {
        // Both sides use mItemSize, so setItemSize must be called before binding; a size of 0
        // gives cells zero width and height.
        holder.itemView.getLayoutParams().width = mItemSize;
        holder.itemView.getLayoutParams().height = mItemSize;
        Gift item = getItem(position);
        if(item!=null)
        {
            ImageLoader.loadImage(getContext(),holder.iv_gift, UrlConfig.giftUrl(item.giftimage));
            // Each label is null-checked because GiftHolder finds it only when the layout contains
            // it; both labels use the same format string.
            if(holder.tv_count!=null)
            {
                String format = String.format(getContext().getResources().getString(R.string.userinfo_gift_list_num), String.valueOf(item.giftnum));
                holder.tv_count.setText(format);
            }
            if(holder.tv_name_count!=null){
                String format = String.format(getContext().getResources().getString(R.string.userinfo_gift_list_num),item.giftname, String.valueOf(item.giftnum));
                holder.tv_name_count.setText(format);
            }
        }
    }

    /**
     * InfoGiftListView sets this to its width divided by the column count.
     */
    public void setItemSize(int size) {
        mItemSize = size;
    }

}
