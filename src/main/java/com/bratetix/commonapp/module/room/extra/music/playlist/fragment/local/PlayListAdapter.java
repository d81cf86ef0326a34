/*
 * Binds a list of MusicPlayItem to rows of the local playlist. A null entry is a full-width footer
 * that starts one load-more request. Tapping a row makes that song the only playing one, posts a
 * MusicLocalSelectData event and saves the whole list to MusicPlayCache. Tapping the more button
 * posts a MusicLocalShowMore event; PlayListFragment subscribes to it and opens a dialog. The row
 * that is playing shows an animated status icon, tracked by animationHolder and animationDrawable.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.music.MusicPlayCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.dialog.MusicLocalShowMore;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class PlayListAdapter extends BaseAdapter<PlayListHolder, MusicPlayItem> {

    private static final int LAYOUT_TYPE_LOADMORE = 0;// 加载更多
    private static final int LAYOUT_TYPE_NORMAL = 1;// 普通 item

    private int nowModule = 52;
    private Activity mActivity;
    private boolean isLoadMore = false;// 标记是否启动了加载更多，防止多次分页
    private LoadMoreListener listLoadMoreListener;
    private View mainView;
    private int mItemWidth;
    /**
     * Together with mShowMore, each event type uses one object that is reused for every post. Each
     * click overwrites its fields, so a subscriber that keeps the object sees later values.
     */
    private MusicLocalSelectData mSelectData;
    private MusicLocalShowMore mShowMore;

    public PlayListAdapter(Context context, ArrayList<MusicPlayItem> datas) {
        super(context, datas);
    }

    @Override
    public int getItemViewType(int position) {
        MusicPlayItem item = getItem(position);
        if (item == null) {// 空白 item 用于加载更多
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View item = null;
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            item = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            item = LayoutInflater.from(getContext()).inflate(R.layout.item_music_playlist, parent, false);
        } else {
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
        // A null item is the footer. It takes the main view's width, or the screen width if
        // mainView is not set, and calls onLoadMore once until setIsLoadMore(false) is called.
        MusicPlayItem item = getItem(position);
        if (item == null) {
            // 空白 item 用于加载更多
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
            return;
        } else {
            holder.tv_music.setText(item.musicname);
            // A blank singer is replaced with the localized "unknown" text and written back into
            // the item. The next cache save therefore stores that text.
            if (StringUtil.isEmptyOrNull(item.singer)) {
                item.singer = getContext().getResources().getString(R.string.music_share_singer_unknown);
            }
            holder.tv_singer.setText(item.singer);
            // Every bind either starts or clears the icon, because recycled holders may still show
            // an earlier song's state.
            if (item.isplaying) {
                playAnim(position, holder);
            } else {
                stopAnim(position, holder);
            }
            // One listener serves both the row and the more button; onClick tells them apart by
            // the clicked view's id.
            PlayListItemClickListener itemClickListener = new PlayListItemClickListener(holder, item, position);
            holder.itemView.setOnClickListener(itemClickListener);
            holder.iv_more.setOnClickListener(itemClickListener);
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

    private class PlayListItemClickListener implements View.OnClickListener {

        private PlayListHolder holder;
        private MusicPlayItem item;
        private int position;

        public PlayListItemClickListener(PlayListHolder holder, MusicPlayItem item, int position) {
            this.holder = holder;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The more button only posts the item and its position.
            // PlayListFragment.onMusicMoreShow receives the event and shows the dialog.
            if (v.getId() == R.id.iv_more) {
                if (mShowMore == null) {
                    mShowMore = new MusicLocalShowMore();
                }
                mShowMore.index = position;
                mShowMore.item = item;
                EventBus.getDefault().post(mShowMore);
            } else {
                if (item.isplaying) {
                    return;
                }
                // The whole list is scanned, so every item with the playing flag is cleared,
                // including rows that are not bound yet; the null footer is skipped. For example,
                // with five songs, song 3 playing and song 1 tapped, song 3 is cleared and
                // rebound, then song 1 is marked and rebound.
                for (int i = 0; i < getItemCount(); i++) {
                    MusicPlayItem playing_item = getItem(i);
                    if (playing_item != null && playing_item.isplaying) {
                        playing_item.isplaying = false;
                        notifyItemChanged(i);
                    }
                }
                item.isplaying = true;
                // Starting a song from the list also clears any pause state it had.
                item.ispause = false;
                notifyItemChanged(position);
                if (mSelectData==null){
                    mSelectData=new MusicLocalSelectData();
                }
                mSelectData.item=item;
                mSelectData.index=position;
                // The selection is posted first. Then the whole list, with the new playing flags,
                // is saved through getDatas.
                EventBus.getDefault().post(mSelectData);
                MusicPlayCache.saveCache(App.i(), getDatas());
            }
        }
    }

    public void setNowModule(int module) {
        nowModule = module;
    }

    /**
     * Set by playAnim; the click handler scans the list instead of reading this field.
     */
    private int playingPosition = -1;

    private PlayListHolder animationHolder;
    private AnimationDrawable animationDrawable;

    private void playAnim(int position, PlayListHolder holder) {
        playingPosition = position;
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
        animationHolder = holder;
    }

    private void stopAnim(int position, PlayListHolder holder) {
        // 需要停止动画
        if (holder == animationHolder) {// 当前动画是用在这个holder上的
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        }
        holder.iv_status.setImageDrawable(null);
        holder.iv_status.setVisibility(View.INVISIBLE);
    }

}
