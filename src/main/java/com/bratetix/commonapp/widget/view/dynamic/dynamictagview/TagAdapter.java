/*
 * Binds a list of TagItem objects into tag rows for a RecyclerView. The selected tag gets the "on"
 * color and background, the larger text size and its point icon; every other tag gets the "no"
 * styling and the smaller size. A click on an unselected tag clears the selected flag on every
 * item in the shared data list, marks the clicked one and redraws all rows, so one item is left
 * selected. Every click, on a selected tag or not, is then passed to the listener through both
 * onTagClick overloads.
 */
package com.bratetix.commonapp.widget.view.dynamic.dynamictagview;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class TagAdapter extends BaseAdapter<TagHolder, TagItem> {

    private TagItemClickListener itemClickListener;
    private int itemW;
    private float textSizeLarge;
    private float textSizeNormal;

    public TagAdapter(Context context, ArrayList<TagItem> datas) {
        super(context, datas);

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

    public void setSize(int itemW) {
        this.itemW = itemW;
    }

    /**
     * Both text sizes are read from dimension resources, which are in pixels, on each bind; that
     * is why setTextSize uses COMPLEX_UNIT_PX. The width is written into the existing layout
     * params object, which inflate with a parent and attachToRoot false provides.
     */
    @Override
    protected void afterBindViewHolder(TagHolder holder, int position) {
        textSizeNormal = getContext().getResources().getDimension(R.dimen.dynamic_top_tag_txt_no);
        textSizeLarge = getContext().getResources().getDimension(R.dimen.dynamic_top_tag_txt_on);
        holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

        TagItem item = getItem(position);
        holder.tv_name.setText(item.name);
        if (item.selected) {
            holder.tv_name.setTextColor(getContext().getResources().getColor(R.color.dynamic_tag_txtcoloron));
            holder.tv_name.setBackgroundResource(R.drawable.shape_dynamic_tag_bg_on);
            // The point view is optional: a layout without that id leaves the field in TagHolder
            // null, so it is checked on each bind.
            if (holder.iv_blue_point != null) {
                holder.iv_blue_point.setVisibility(View.VISIBLE);
            }
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
        } else {
            holder.tv_name.setTextColor(getContext().getResources().getColor(R.color.dynamic_tag_txtcolorno));
            holder.tv_name.setBackgroundResource(R.drawable.shape_dynamic_tag_bg_no);
            if (holder.iv_blue_point != null) {
                holder.iv_blue_point.setVisibility(View.INVISIBLE);
            }
            holder.tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
        }
        holder.itemView.setOnClickListener(new TagClickHandler(item, position));
    }

    /**
     * Captures the item and its adapter position at bind time. The position passed to the listener
     * is the one from the last bind, not one looked up at click time.
     */
    private class TagClickHandler implements View.OnClickListener {

        private TagItem item;
        private int position;

        public TagClickHandler(TagItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Selecting happens only when the item is not already selected, so clicking the
            // current tag skips the redraw but still notifies the listener. For example, with tags
            // A (selected) and B, clicking B sets A false and B true, then notifyDataSetChanged
            // rebinds both rows with the styling swapped.
            if (!item.selected) {
                for (TagItem ti : getDatas()) {
                    ti.selected = false;
                }
                item.selected = true;
                notifyDataSetChanged();
            }
            if (itemClickListener != null) {
                itemClickListener.onTagClick(item);
                itemClickListener.onTagClick(item, position);
            }
        }
    }
}
