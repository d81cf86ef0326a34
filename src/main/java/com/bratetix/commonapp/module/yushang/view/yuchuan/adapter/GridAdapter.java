/*
 * Binds yuchuan items into a grid whose cells are sized from the host view width, with a
 * full-width loading footer wherever the list holds a null entry. getItemViewType picks the footer
 * or the item_yushang_chuanbo_list layout, and afterBindViewHolder either pads and fills a cell
 * with cover, name, number and sku or, for the footer, requests the next page. isLoadMore is set
 * when the footer triggers a load and must be cleared by the caller with setIsLoadMore(false)
 * before another load can start. spanSize has to be set to a positive value before the first cell
 * is bound.
 */
package com.bratetix.commonapp.module.yushang.view.yuchuan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.yushang.ProductListHelper;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.pojo.yushang.YuChuanItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class GridAdapter extends BaseAdapter<Holder, YuChuanItem> {
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private int nowModule = 54;//用来标记当前模块
    private Activity mActivity;
    private View mainView;

    /**
     * Guards onLoadMore so it runs once per page request rather than on every footer bind.
     */
    private boolean isLoadMore = false;
    private LoadMoreListener listLoadMoreListener;
    private int spanSize;
    /**
     * These sizes are computed on the first bind that yields a non-zero value and kept afterwards,
     * so later width or spanSize changes do not reach them.
     */
    private int mItemWidth;//itemview的宽度
    private int mCoverWidth;//封面的宽度
    private int itemSpace;
    private int itemSpaceExtra;

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setSpanSize(int size) {
        spanSize = size;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public GridAdapter(Context context, ArrayList<YuChuanItem> list) {
        super(context, list);
    }

    @Override
    protected Holder createViewHolder(ViewGroup viewGroup, View view, int layout_type) {
        return new Holder(view);
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int type) {
        if (type == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, viewGroup, false);
        } else if (type == LAYOUT_TYPE_NORMAL) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yushang_chuanbo_list, viewGroup, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yushang_chuanbo_list, viewGroup, false);
        }
    }

    @Override
    public int getItemViewType(int index) {
        YuChuanItem item = getItem(index);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    @Override
    protected void afterBindViewHolder(Holder viewHolder, int position) {
        YuChuanItem item = getItem(position);
        if (item != null) {


            {
                // With a 720-pixel width and spanSize 2, mItemWidth is 360. A mainView not yet
                // laid out reports width 0, which leaves mItemWidth 0 and retries on the next
                // bind.
                if (mItemWidth == 0) {
                    if (mainView == null) {
                        mItemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanSize;
                    } else {
                        mItemWidth = mainView.getWidth() / spanSize;
                    }
                }
                if (itemSpace == 0) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
                }
                if (mCoverWidth <= 0) {
                    // With width 720, spanSize 2, itemSpace 8 and itemSpaceExtra 16: (720 - 32 -
                    // 32) / 2 = 328. Cells only shrink by spacing, so a width smaller than the
                    // total spacing gives a negative cover width, which is recomputed on the next
                    // bind.
                    mCoverWidth = (mItemWidth * spanSize - 2 * itemSpaceExtra - 2 * spanSize * itemSpace) / spanSize;
                }

                // With spanSize 1, every position gives index 0 and takes the first-column branch.
                int index = position % spanSize;
                // Horizontal padding always adds up to mItemWidth - mCoverWidth. For the
                // two-column example the first column gets 24 left and 8 right, the second 8 and
                // 24. With spanSize 1 and width 720 the cover is 672 and both sides get 24.
                if (index == 0) {//每行第一个
                    viewHolder.itemView.setPadding(itemSpace + itemSpaceExtra, itemSpace, mItemWidth - mCoverWidth - itemSpace - itemSpaceExtra, itemSpace);
                } else if (index == spanSize - 1) {//每行最后一个
                    viewHolder.itemView.setPadding(mItemWidth - mCoverWidth - itemSpace - itemSpaceExtra, itemSpace, itemSpaceExtra + itemSpace, itemSpace);
                } else {
                    viewHolder.itemView.setPadding((mItemWidth - mCoverWidth) / 2, itemSpace, (mItemWidth - mCoverWidth) / 2, itemSpace);
                }

                // The cover area gets a height equal to the content width, giving a square cover.
                viewHolder.coverRL.getLayoutParams().height = mCoverWidth;
                ImageLoader.loadImage(getContext(), viewHolder.iv_cover, UrlConfig.imageUrl(item.image));
                viewHolder.tv_title.setText(item.name);
                viewHolder.tv_number.setText(item.no);
                viewHolder.tv_dun.setText(item.sku);
                // A new listener each bind keeps a recycled view pointing at the item now shown.
                viewHolder.itemView.setOnClickListener(new YuChuanGridClickListener(item));
            }
        } else {
            // The footer stretches across mainView, or across the screen when mainView is null.
            if (mainView == null) {
                viewHolder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                viewHolder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // Only the first footer bind after the flag is cleared calls the listener.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }

    }

    /**
     * Ignores taps when the item or mActivity is null; otherwise passes the cached user token and
     * the item id, in that order, to getYuChuanUrl and opens the result in YXTH5Activity as the
     * "URL" extra.
     */
    private class YuChuanGridClickListener implements View.OnClickListener {
        public YuChuanItem item;

        public YuChuanGridClickListener(YuChuanItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            if (item != null && mActivity != null) {
                Intent intent = new Intent();
                UserCache userCache = UserCache.getInstance();
                UserCache cacheUserInfo = userCache.getCache();
                intent.putExtra("URL", ProductListHelper.getYuChuanUrl(cacheUserInfo.token, item.id));
                YXTH5Activity.startFrom(mActivity, intent);
            }

        }
    }


}
