/*
 * Shows VideoTopPayItem entries as selectable text rows. A click clears the previous item's
 * isSelected flag, sets the clicked item's flag and refreshes the list. Rebinding then records the
 * flagged item as lastSelected and passes it to the listener, so the items hold the selection and
 * the adapter only mirrors it. setSpanSize must be called before the first bind.
 */
package com.bratetix.commonapp.widget.activity.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.dynamic.VideoTopPayItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class PayItemAdapter extends BaseAdapter<Holder, VideoTopPayItem> {
    private OnPayItemClickListener itemClickListener;
    /**
     * This is set only while binding, so getSelected returns null until a flagged item has been
     * bound.
     */
    private VideoTopPayItem lastSelected;
    private int mItemWidth;
    private View mainView;
    private int spanSize;

    private class SelectItemClickListener implements View.OnClickListener {
        private VideoTopPayItem item;

        public SelectItemClickListener(VideoTopPayItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (PayItemAdapter.this.lastSelected != null) {
                PayItemAdapter.this.lastSelected.isSelected = false;
            }
            this.item.isSelected = true;
            // A full refresh is needed because both the old row and the new row change their
            // selected look.
            PayItemAdapter.this.notifyDataSetChanged();
        }
    }

    public PayItemAdapter(Context context, ArrayList<VideoTopPayItem> list) {
        super(context, list);
    }

    @Override
    protected Holder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new Holder(convertView);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_videotop_pay, parent, false);
    }

    @Override
    protected void afterBindViewHolder(Holder holder, int position) {
        VideoTopPayItem item = getItem(position);
        if (item != null) {
            // Item width is computed once, from the main view or else the screen width
            if (this.mItemWidth == 0) {
                if (this.mainView == null) {
                    // For example, a 1080 pixel wide screen with spanSize 3 gives 360, while a
                    // spanSize of 0 throws ArithmeticException.
                    this.mItemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / this.spanSize;
                } else {
                    // If the main view has not been laid out yet, its width is 0, so mItemWidth
                    // stays 0 and is computed again on the next bind.
                    this.mItemWidth = this.mainView.getWidth() / this.spanSize;
                }
            }
            if (holder.tv_name != null) {
                holder.tv_name.setText(item.giftname);
                holder.tv_name.setSelected(item.isSelected);
                holder.tv_name.setOnClickListener(new SelectItemClickListener(item));
            }
            // The listener fires each time the selected item is bound, including rebinds from
            // scrolling, not only after a click.
            if (item.isSelected) {
                this.lastSelected = item;
                if (this.itemClickListener != null) {
                    this.itemClickListener.onItemSelected(this.lastSelected);
                }
            }
        }
    }

    public VideoTopPayItem getSelected() {
        return this.lastSelected;
    }

    public void setItemClickListener(OnPayItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }
}
