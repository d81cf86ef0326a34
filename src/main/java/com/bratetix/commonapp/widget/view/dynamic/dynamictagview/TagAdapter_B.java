/*
 * Applies the same single-selection binding as the other tag adapter, over the same TagHolder and
 * layout, but without the text-size change or the point icon. It adds a width mode: in
 * LAYOUT_TYPE_WEIGHT each row gets the fixed width passed to setSize, and otherwise each row wraps
 * its content. Clicks reach the listener only through the one-argument onTagClick.
 */
package com.bratetix.commonapp.widget.view.dynamic.dynamictagview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class TagAdapter_B extends BaseAdapter<TagHolder, TagItem> {

    private TagItemClickListener itemClickListener;
    private int itemW;
    private boolean isTxtBold;
    private int layoutType;

    /**
     * These defaults match TagView_B's defaults, which the view then writes over in its init
     * through setLayoutType and setTxtBold.
     */
    public TagAdapter_B(Context context, ArrayList<TagItem> datas) {
        super(context, datas);
        this.isTxtBold = false;
        this.layoutType = TagView_B.LAYOUT_TYPE_WEIGHT;
    }

    @Override
    protected TagHolder createViewHolder(ViewGroup parent, View convertview, int type) {
        return new TagHolder(convertview);
    }

    @Override
    public View createItemView(ViewGroup parent, int type) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_tag, parent, false);
    }

    public void setItemClickListener(TagItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Takes effect on the next bind, so a populated list needs notifyDataSetChanged after this
     * call to show the change.
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * itemW is in pixels and is used only in LAYOUT_TYPE_WEIGHT mode. It stays 0 until set, which
     * gives rows a width of zero in that mode.
     */
    public void setSize(int itemW) {
        this.itemW = itemW;
    }

    public void setTxtBold(boolean isBold) {
        this.isTxtBold = isBold;
    }

    @Override
    protected void afterBindViewHolder(TagHolder holder, int position) {
        // Any layout type other than LAYOUT_TYPE_WEIGHT, including LAYOUT_TYPE_LEFT and
        // LAYOUT_TYPE_RIGHT, falls to WRAP_CONTENT; those two are not told apart here.
        if (this.layoutType == TagView_B.LAYOUT_TYPE_WEIGHT) {
            holder.itemView.getLayoutParams().width = itemW;
        } else {
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        TagItem item = getItem(position);
        holder.tv_name.setText(item.name);
        if (item.selected) {
            holder.tv_name.setTextColor(getContext().getResources().getColor(R.color.dynamic_tag_txtcoloron));
            holder.tv_name.setBackgroundResource(R.drawable.shape_dynamic_tag_bg_on);
        } else {
            holder.tv_name.setTextColor(getContext().getResources().getColor(R.color.dynamic_tag_txtcolorno));
            holder.tv_name.setBackgroundResource(R.drawable.shape_dynamic_tag_bg_no);
        }
        holder.itemView.setOnClickListener(new TagBClickHandler(item));
    }

    private class TagBClickHandler implements View.OnClickListener {

        private TagItem item;

        public TagBClickHandler(TagItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // A click on an unselected tag clears every flag in the shared list, marks this one
            // and redraws all rows. A click on the already selected tag skips the redraw but still
            // reaches the listener.
            if (!item.selected) {
                for (TagItem ti : getDatas()) {
                    ti.selected = false;
                }
                item.selected = true;
                notifyDataSetChanged();
            }
            if (itemClickListener != null) {
                itemClickListener.onTagClick(item);
            }
        }
    }
}
