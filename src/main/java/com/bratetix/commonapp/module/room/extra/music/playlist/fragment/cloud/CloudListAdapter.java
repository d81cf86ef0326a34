/*
 * Feeds a list of cloud MusicItem entries to a recycler view. Each row shows name, singer and a
 * status icon. Null entries act as a loading footer that requests the next page once per
 * isLoadMore cycle. Non-null rows show a hidden icon when the song already exists, a running frame
 * animation while it is loading, and a cloud icon otherwise. Tapping a song that exists posts a
 * MusicCloudResult carrying that item on EventBus and shows a short toast. Tapping one that does
 * not exist and is not loading marks it as loading and rebinds the row, so the animation starts.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;

public class CloudListAdapter extends BaseAdapter<CloudListHolder, MusicItem> {

    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;

    /**
     * Set when the footer's load-more request goes out; the caller clears it through
     * setIsLoadMore(false) so the next footer bind can ask again.
     */
    private boolean isLoadMore = false;
    private LoadMoreListener listLoadMoreListener;
    private View mainView;
    private int nowModule = 53;
    /**
     * Created lazily and reused; each tap on an existing song overwrites its item and reposts the
     * same object.
     */
    private MusicCloudResult addItemData;
    /**
     * setActivity casts its argument, so any Activity that is not a BaseActivity throws
     * ClassCastException there.
     */
    private BaseActivity mActivity;
    private int mItemWidth;

    public CloudListAdapter(Context context, ArrayList<MusicItem> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view = null;

        if (viewType == LAYOUT_TYPE_LOADMORE) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_music_cloudlist, parent, false);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_music_cloudlist, parent, false);
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        MusicItem item = getItem(position);
        // Null entries become the footer type, so the list holds a null item wherever the footer
        // should appear.
        return item == null ? LAYOUT_TYPE_LOADMORE : LAYOUT_TYPE_NORMAL;
    }

    @Override
    protected CloudListHolder createViewHolder(ViewGroup parent, View contentView, int viewType) {
        return new CloudListHolder(contentView);
    }

    @Override
    protected void afterBindViewHolder(CloudListHolder holder, int position) {
        MusicItem item = getItem(position);
        if (item != null) {
            holder.tv_music.setText(item.name);
            holder.tv_singer.setText(item.singer);
            // A song that already exists shows no status icon; INVISIBLE keeps the icon's space so
            // rows stay aligned.
            if (item.isExist()) {
                holder.iv_status.setVisibility(View.INVISIBLE);
            } else {
                holder.iv_status.setVisibility(View.VISIBLE);
                Drawable drawable = holder.iv_status.getDrawable();
                // If the view already holds an AnimationDrawable, it is kept, so rebinding a
                // loading row continues the animation instead of loading a new drawable.
                if (item.isLoading()) {
                    boolean needNew = true;
                    if (drawable != null) {
                        if (drawable instanceof AnimationDrawable) {
                            needNew = false;
                        }
                    }
                    if (needNew) {
                        drawable = getContext().getResources().getDrawable(R.drawable.al_music_loading);
                    }
                    holder.iv_status.setImageDrawable(drawable);
                    // The cast depends on al_music_loading inflating to an AnimationDrawable.
                    AnimationDrawable ad = (AnimationDrawable) drawable;
                    ad.start();
                } else {
                    // Any animation left over from a recycled loading row is stopped before the
                    // static icon replaces it.
                    if (drawable != null) {
                        if (drawable instanceof AnimationDrawable) {
                            AnimationDrawable ad = (AnimationDrawable) drawable;
                            ad.stop();
                        }
                    }
                    holder.iv_status.setImageResource(R.drawable.music_cloud_load);
                }
            }
            // A new listener is made on every bind, so it holds the item and position from the
            // latest bind.
            CloudListClickListener clickListener = new CloudListClickListener(holder, item, position);
            holder.itemView.setOnClickListener(clickListener);
        } else {
            if (mainView == null) {
                // Footer width: the width of mainView when set, otherwise the screen width in
                // pixels.
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // Only the first footer bind after a reset calls onLoadMore.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }

    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public void setActivity(Activity activity) {
        this.mActivity = (BaseActivity) activity;
    }

    private class CloudListClickListener implements View.OnClickListener {

        private CloudListHolder holder;
        private MusicItem item;
        private int position;

        public CloudListClickListener(CloudListHolder holder, MusicItem item, int position) {
            this.holder = holder;
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (item != null) {
                if (item.isExist()) {
                    if (addItemData == null) {
                        addItemData = new MusicCloudResult();
                    }
                    addItemData.item = item;
                    EventBus.getDefault().post(addItemData);
                    // The toast is shown only if setActivity was called.
                    if (mActivity != null) {
                        mActivity.showToastShort(getContext().getResources().getString(R.string.music_cloud_addstatus));
                    }
                } else {
                    // Taps on a row that is already loading do nothing, so each song is marked
                    // once.
                    if (!item.isLoading()) {
                        item.setLoading();
                        // Rebinding this row runs afterBindViewHolder again, which now takes the
                        // isLoading branch and starts the animation.
                        notifyItemChanged(position);
                    }
                }
            }

        }
    }


}
