/*
 * Binds a row of category labels, each showing its item's selected flag as the view's selected
 * state. A click makes the tapped item the only selected one in the adapter's data and redraws the
 * row. It then reports the item to the registered CateItemClickListener.
 */
package com.bratetix.commonapp.module.yushang.view.cateview.top;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.yushang.view.cateview.CateItemClickListener;
import com.bratetix.commonapp.pojo.yushang.YSCateItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class CatesTopAdapter extends BaseAdapter<CatesTopHolder, YSCateItem> {

    /**
     * Set through setItemClickListener after construction and may stay null.
     */
    private CateItemClickListener itemClickListener;

    public CatesTopAdapter(Context context, ArrayList<YSCateItem> datas) {
        super(context, datas);
    }

    private Activity mActivity;

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_yxt_catestop, parent, false);
    }

    @Override
    protected CatesTopHolder createViewHolder(ViewGroup parent, View item, int viewType) {
        return new CatesTopHolder(item);
    }

    @Override
    protected void afterBindViewHolder(CatesTopHolder holder, int position) {
        YSCateItem item = getItem(position);
        holder.tv_name.setSelected(item.selected);
        holder.tv_name.setText(item.catename);
        holder.itemView.setOnClickListener(new CatesTopItemClickListener(item));
    }

    private class CatesTopItemClickListener implements View.OnClickListener {
        private YSCateItem item;

        public CatesTopItemClickListener(YSCateItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Tapping the label that is already selected skips the reset and redraw but still
            // reaches the listener.
            if (!item.selected) {
                ArrayList<YSCateItem> list = getDatas();
                // Clearing every flag before setting one keeps at most one item selected.
                for (YSCateItem ptag : list) {
                    ptag.selected = false;
                }

                item.selected = true;
                notifyDataSetChanged();
            }

            // With no listener set, a click only changes the selection.
            if (itemClickListener != null) {
                itemClickListener.onCateClick(item);
            }
        }
    }

    public void setItemClickListener(CateItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
