/*
 * An adapter for the tag row that inflates item_jingangqu for each cell and shows the item's title
 * and banner image. Cell and icon sizes come from setSize. A click passes the item and the stored
 * activity to AdvManager.openAdvItem, and does nothing while no manager is set. Sizes are read
 * when a cell is bound, so set them before notifying a data change.
 */
package com.bratetix.commonapp.widget.view.jingangqu.tagview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class TagAdapter extends BaseAdapter<TagHolder, AdvItem> {

    private Activity mActivity;
    private AdvManager mAdvHelper;
    private int itemW;
    private int itemH;
    private int itemIconSize;

    public TagAdapter(Context context, ArrayList<AdvItem> beans) {
        super(context, beans);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_jingangqu, parent, false);
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setAdvHelper(AdvManager advHelper) {
        this.mAdvHelper = advHelper;
    }

    @Override
    protected void afterBindViewHolder(TagHolder holder, int position) {
        // Sizes are applied on every bind, so recycled cells pick up the latest setSize values.
        holder.itemView.getLayoutParams().width = itemW;
        holder.itemView.getLayoutParams().height = itemH;
        holder.iv_icon.getLayoutParams().width = itemIconSize;
        holder.iv_icon.getLayoutParams().height = itemIconSize;
        AdvItem jingangItem = getItem(position);
        holder.tv_name.setText(jingangItem.title);
        // The banner field is turned into a full address by UrlConfig.imageUrl before loading.
        ImageLoader.loadUrl(getContext(), holder.iv_icon, UrlConfig.imageUrl(jingangItem.banner));

        // A new listener is made per bind so that it carries this position's item.
        holder.itemView.setOnClickListener(new ItemClickListener(jingangItem));

    }

    /**
     * Reads mAdvHelper and mActivity when clicked, not when bound, so later setter calls still
     * take effect.
     */
    private class ItemClickListener implements View.OnClickListener {
        private AdvItem item;

        public ItemClickListener(AdvItem jingangItem) {
            this.item = jingangItem;
        }

        @Override
        public void onClick(View view) {
            if (mAdvHelper != null) {
                mAdvHelper.openAdvItem(mActivity, item);
            }
        }
    }

    @Override
    protected TagHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new TagHolder(itemView);
    }

    public void setSize(int itemW, int itemH,int itemIconSize ) {
        this.itemW=itemW;
        this.itemH=itemH;
        this.itemIconSize=itemIconSize;
    }
}
