/*
 * Binds a list of PoiItem entries to rows of item_search_poi_list, with each row showing the
 * item's text. On every bind, the row gets a new PoiItemClickListener2 built from this adapter and
 * that row's item. poiItemOnClickListener is set through setPoiItemOnClickListener and stays null
 * until then.
 */
package com.bratetix.commonapp.module.search.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.setting.help.adapter.ViewHolder;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchPoiAdapter extends BaseAdapter<SearchPoiAdapter.MyPoiHolder, SearchPoiAdapter.PoiItem> {
    PoiItemClickListener poiItemOnClickListener;

    public SearchPoiAdapter(Context context, ArrayList<PoiItem> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_search_poi_list, parent, false);
    }

    public void setPoiItemOnClickListener(PoiItemClickListener poiItemOnClickListener) {
        this.poiItemOnClickListener = poiItemOnClickListener;
    }

    public interface PoiItemClickListener {
        void onItemClick(PoiItem poiItem);
    }

    @Override
    protected MyPoiHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new MyPoiHolder(view);
    }

    @Override
    protected void afterBindViewHolder(MyPoiHolder holder, int position) {
        PoiItem poiItem = getItem(position);
        holder.tv_text.setText(poiItem.text);
        // A new listener on each bind ties a recycled row to the item at its current position, not
        // to the item it showed before.
        holder.itemView.setOnClickListener(new PoiItemClickListener2(this, poiItem));
    }

    /**
     * Serializable, so items can be passed as Intent or Bundle extras.
     */
    public static class PoiItem implements Serializable {
        public String text;
    }

    public class MyPoiHolder extends ViewHolder {
        public TextView tv_text;

        public MyPoiHolder(View view) {
            super(view);
            tv_text = (TextView) view.findViewById(R.id.tv_text);
        }
    }
}
