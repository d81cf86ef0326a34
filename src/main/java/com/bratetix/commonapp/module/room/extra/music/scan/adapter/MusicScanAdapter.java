/*
 * Shows scanned music tracks as a list in which each row can be selected or unselected on its own.
 * Binding copies the name, singer and selected flag of each MusicScanItem into a row. A click on a
 * row flips that item's flag and redraws only that row. The selection therefore lives in the items
 * themselves, and callers read it back from the list they passed in.
 */
package com.bratetix.commonapp.module.room.extra.music.scan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.music.scan.MusicScanItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.StringUtil;

public class MusicScanAdapter extends BaseAdapter<MusicScanHolder, MusicScanItem> {


    public MusicScanAdapter(Context context, ArrayList<MusicScanItem> items) {
        super(context, items);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_music_scanlist, parent, false);
    }


    @Override
    protected MusicScanHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new MusicScanHolder(convertView);
    }

    @Override
    protected void afterBindViewHolder(MusicScanHolder holder, int position) {
        MusicScanItem item = getItem(position);

        holder.tv_name.setText(item.musicname);
        // An empty or null singer is overwritten in the item itself with the localized
        // unknown-singer text. Later binds, and any caller that reads item.singer, then see that
        // text instead of the empty value.
        if (StringUtil.isEmptyOrNull(item.singer)) {
            item.singer = getContext().getResources().getString(R.string.music_share_singer_unknown);
        }
        holder.tv_singer.setText(item.singer);

        holder.iv_select.setSelected(item.selected);
        // A new listener replaces the old one on every bind, so the position it holds is the one
        // from this row's latest bind.
        holder.itemView.setOnClickListener(new MusicScanClickListener(item, position));
    }

    private class MusicScanClickListener implements View.OnClickListener {

        private MusicScanItem item;
        private int position;

        public MusicScanClickListener(MusicScanItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The flag is toggled on the shared item, so a row clicked twice ends up unselected
            // again.
            item.selected = !item.selected;
            notifyItemChanged(position);
        }
    }
}
