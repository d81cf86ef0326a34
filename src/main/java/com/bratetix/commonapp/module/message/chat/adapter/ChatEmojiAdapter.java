/*
 * Each cell's picture is found by treating emojiK as a drawable name in the app's package; an
 * unknown name gives 0 from getIdentifier, and the cell shows no picture. The click handler is
 * made at bind time and captures that position's info, so a recycled cell reports the emoji it
 * shows now. The listener field is read at tap time, so setEmojiItemListener may be called after
 * rows are bound; with none set, taps do nothing.
 */
package com.bratetix.commonapp.module.message.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.chat.emoji.PlistQqEmojiInfo;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

/**
 * The chat's emoji panel; a tap hands the emoji to the listener.
 */
public class ChatEmojiAdapter extends BaseAdapter<ChatEmojiAdapter.EmojiHolder, PlistQqEmojiInfo> {
    private OnEmojiClickListener listener;

    public ChatEmojiAdapter(Context context, ArrayList<PlistQqEmojiInfo> datas) {
        super(context, datas);
    }

    public void setEmojiItemListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_chat_emoji, parent, false);
    }

    @Override
    protected EmojiHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new EmojiHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(EmojiHolder holder, int position) {
        final PlistQqEmojiInfo info = getItem(position);
        holder.iv_emoji.setImageResource(getContext().getResources().getIdentifier(info.emojiK, "drawable", getContext().getPackageName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEmojiSelected(info);
                }
            }
        });
    }

    static class EmojiHolder extends RecyclerView.ViewHolder {
        final ImageView iv_emoji;

        EmojiHolder(View itemView) {
            super(itemView);
            iv_emoji = (ImageView) itemView.findViewById(R.id.iv_emoji);
        }
    }

    /**
     * A class with an empty default rather than an interface, so callers override only the method
     * they need.
     */
    public static class OnEmojiClickListener {
        public void onEmojiSelected(PlistQqEmojiInfo info) {
        }
    }
}
