/*
 * Binds tag items into fixed-width horizontal cells that show a name, a tag icon and an underline,
 * and moves a single selection when a cell is clicked. TagView sets the cell width through setSize
 * and fills the data list that it shares with this adapter. Each bind chooses the icon and the
 * underline visibility from the item's selected flag and tag_type. Each cell's click listener
 * rewrites the selected flags across the whole list, redraws it, and then passes the item to the
 * registered TagItemListener.
 */
package com.bratetix.commonapp.widget.view.live.noimgtagview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class TagAdapter extends BaseAdapter<TagHolder, TagItem> {
    private TagItemListener itemClickListener;
    /**
     * Pixel width given to every cell at bind time. It stays 0 until setSize is called.
     */
    private int itemW;

    public TagAdapter(Context context, ArrayList<TagItem> datas) {
        super(context, datas);
    }

    @Override
    protected TagHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new TagHolder(view);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_noimg, parent, false);
    }

    protected void afterBindViewHolder(TagHolder h, int position) {
        // The layout params are overwritten on every bind, so a recycled cell always takes the
        // current itemW.
        h.itemView.getLayoutParams().width = itemW;

        TagItem item = getItem(position);
        h.tv_name.setText(item.name);
        if (item.selected) {
            if (h.iv_hot_tag != null) {
                // tag_type 0 loads a remote image, using img2 when the item is selected and img
                // when it is not. Types 1 and 2 use local drawables. Any other value leaves the
                // ImageView showing whatever it held last.
                switch (item.tag_type) {
                    case 0:
                        //图片标签
                        String imgUrl = UrlConfig.imageUrl(item.img2);
                        ImageLoader.display(getContext(), h.iv_hot_tag, imgUrl);
                        break;
                    case 1:
                        //直播
                        h.iv_hot_tag.setImageResource(R.drawable.hot_tag_live_on);
                        break;
                    case 2:
                        //热门
                        h.iv_hot_tag.setImageResource(R.drawable.hot_tag_fire_on);
                        break;
                }
            }
            h.tv_name.setSelected(true);
            if (h.underline != null) {
                h.underline.setVisibility(View.VISIBLE);
            }
        } else {
            switch (item.tag_type) {
                case 0:
                    //图片标签
                    String imgUrl = UrlConfig.imageUrl(item.img);
                    ImageLoader.display(getContext(), h.iv_hot_tag, imgUrl);
                    break;
                case 1:
                    //直播
                    h.iv_hot_tag.setImageResource(R.drawable.hot_tag_live_no);
                    break;
                case 2:
                    //热门
                    h.iv_hot_tag.setImageResource(R.drawable.hot_tag_fire_no);
                    break;
            }

            h.tv_name.setSelected(false);
            if (h.underline != null) {
                h.underline.setVisibility(View.INVISIBLE);
            }
        }

        // A new listener is created on each bind and holds this position's item, so a recycled
        // view reports the item it now shows.
        h.itemView.setOnClickListener(new NoImgTagClickListener(item));

    }


    public void setItemClickListener(TagItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSize(int w) {
        itemW = w;
    }

    /**
     * Click handler bound to one item. It changes the shared selected flags, and the next bind
     * pass reads them back.
     */
    private class NoImgTagClickListener implements View.OnClickListener {

        private TagItem item;

        public NoImgTagClickListener(TagItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Clicking the tag that is already selected skips the reset and the redraw, but the
            // listener is still notified.
            if (!item.selected) {
                for (TagItem t : getDatas()) {
                    t.selected = false;
                }
                item.selected = true;

                // Every cell is redrawn because the old selection can be anywhere in the list.
                notifyDataSetChanged();
            }

            if (TagAdapter.this.itemClickListener != null) {
                TagAdapter.this.itemClickListener.onTagClick(item);
            }

        }
    }
}
