/*
 * Binds a list of MusicPlayItem to grid cells. A null entry is a footer placeholder that stretches
 * across the row and starts one load-more request. A playing song shows an animated status icon.
 * Tapping a song marks it as playing and clears the song at playingPosition. The fields
 * playingPosition, animationHolder and animationDrawable are shared between the bind path and the
 * click listener. Only the row most recently bound as playing runs the animation.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class PlayGridAdapter extends BaseAdapter<PlayListHolder,MusicPlayItem>{

    private static final int LAYOUT_TYPE_LOADMORE = 0;// 加载更多
    private static final int LAYOUT_TYPE_NORMAL = 1;// 普通 item

    private int nowModule = 52;
    private Activity mActivity;
    private boolean isLoadMore = false;// 标记是否启动了加载更多，防止多次分页
    private LoadMoreListener listLoadMoreListener;
    private int spanSize;//空白占的格子数
    /**
     * When set, its width is used for the placeholder instead of the screen width.
     */
    private View mainView;

    public PlayGridAdapter(Context context, ArrayList<MusicPlayItem> datas) {
        super(context, datas);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item is what selects the footer layout; real songs always get the song row.
        MusicPlayItem item = getItem(position);
        if (item == null){// 空白 item 用于加载更多
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View item = null;
        if (viewType == LAYOUT_TYPE_LOADMORE){
            item = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }else if (viewType==LAYOUT_TYPE_NORMAL) {
            item = LayoutInflater.from(getContext()).inflate(R.layout.item_music_playlist, parent, false);
        }else{
            item = LayoutInflater.from(getContext()).inflate(R.layout.item_music_playlist, parent, false);
        }
        return item;
    }

    @Override
    protected PlayListHolder createViewHolder(ViewGroup parent, View item, int viewType) {
        return new PlayListHolder(item);
    }

    @Override
    protected void afterBindViewHolder(PlayListHolder holder, int position) {
        MusicPlayItem item = getItem(position);
        if (item == null) {
            // 空白 item 用于加载更多
            if (mainView==null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            }else{
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // The flag is set even when there is no listener. The placeholder then asks for more
            // only on its first bind, until the caller resets the flag with setIsLoadMore(false).
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
            return;
        } else {
            holder.tv_music.setText(item.musicname);
            holder.tv_singer.setText(item.singer);
            // Holders are recycled, so every bind must either start or clear the status icon.
            // Otherwise a reused holder could keep the icon from an earlier song.
            if (item.isplaying) {
                playAnim(position, holder);
            } else {
                stopAnim(position,holder);
            }
            // A new listener is made on every bind, so it captures the item and position as they
            // are at this bind.
            holder.itemView.setOnClickListener(new PlayGridItemClickListener(holder, item, position));
        }
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    public void setMainView(View view) {
        this.mainView = view;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    private class PlayGridItemClickListener implements View.OnClickListener {

        private PlayListHolder holder;
        private MusicPlayItem item;
        private int position;

        public PlayGridItemClickListener(PlayListHolder holder, MusicPlayItem item, int position) {
            this.holder = holder;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Tapping the song that is already playing changes nothing.
            if (item.isplaying) {
                return;
            }
            // playingPosition is the last position bound by playAnim, and -1 means none yet. That
            // item is cleared and rebound so its icon stops.
            if (playingPosition >= 0) {
                MusicPlayItem playing_item = getItem(playingPosition);
                playing_item.isplaying = false;
                notifyItemChanged(playingPosition);
            }
            // notifyItemChanged rebinds the tapped row. Because its flag is now set, the rebind
            // runs playAnim, which records the new playingPosition.
            item.isplaying = true;
            notifyItemChanged(position);
        }
    }

    public void setNowModule(int module) {
        nowModule = module;
    }

    /**
     * Written only by playAnim; stopAnim leaves it unchanged.
     */
    private int playingPosition=-1;

    /**
     * Together with animationDrawable, this records which single holder currently shows the
     * running animation.
     */
    private PlayListHolder animationHolder;
    private AnimationDrawable animationDrawable;

    private void playAnim(int position, PlayListHolder holder) {
        playingPosition=position;
        // 播放或更新动画
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        if (animationDrawable == null) {
            animationDrawable = (AnimationDrawable) getContext().getDrawable(R.drawable.al_music_status);
        }
        holder.iv_status.setVisibility(View.VISIBLE);
        holder.iv_status.setImageDrawable(animationDrawable);
        animationDrawable.start();
        animationHolder=holder;
    }

    private void stopAnim( int position, PlayListHolder holder) {
        // 需要停止动画
        if (holder==animationHolder) {// 当前动画是用在这个holder上的
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        }
        holder.iv_status.setImageDrawable(null);
        // INVISIBLE keeps the icon's space, so the row layout does not shift between playing and
        // stopped states.
        holder.iv_status.setVisibility(View.INVISIBLE);
    }

}
