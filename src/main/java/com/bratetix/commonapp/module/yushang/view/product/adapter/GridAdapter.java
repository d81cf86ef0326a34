/*
 * Binds product items into a grid whose cells are sized from the host view width, with a
 * full-width loading footer wherever the list holds a null entry. getItemViewType picks the footer
 * or the grid layout by whether the item is null, createItemView inflates that layout, and
 * afterBindViewHolder either lays out and fills a cell or, for the footer, asks the listener for
 * the next page. The isLoadMore flag is shared with the caller: binding the footer sets it so
 * onLoadMore fires once, and the caller clears it with setIsLoadMore(false) when another page may
 * be requested. setSpanSize must be given a positive value before the first cell is bound.
 */
package com.bratetix.commonapp.module.yushang.view.product.adapter;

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
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class GridAdapter extends BaseAdapter<Holder, ProductItem> {
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private int nowModule = 54;//用来标记当前模块
    private Activity mActivity;
    private View mainView;

    /**
     * True while a page request is outstanding, so binding the footer again does not call
     * onLoadMore a second time.
     */
    private boolean isLoadMore = false;
    private LoadMoreListener listLoadMoreListener;
    private int spanSize;
    /**
     * Item width, cover width and spacing are worked out on the first bind that gives a non-zero
     * value and then reused, so a later change to mainView's width or to spanSize does not resize
     * cells.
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

    public GridAdapter(Context context, ArrayList<ProductItem> list) {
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
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yushang_list_grid, viewGroup, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yushang_list_grid, viewGroup, false);
        }
    }

    @Override
    public int getItemViewType(int index) {
        // A null entry marks the slot for the loading footer.
        ProductItem item = getItem(index);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    @Override
    protected void afterBindViewHolder(Holder viewHolder, int position) {
        ProductItem item = getItem(position);
        if (item != null) {



            {
                // With a 1080-pixel width and spanSize 3, mItemWidth becomes 360. If mainView has
                // not been laid out yet its width is 0, mItemWidth stays 0 and the next bind tries
                // again.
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
                    // Spreads the row width, less twice the extra edge margin and twice itemSpace
                    // per column, evenly over the columns. With mItemWidth 360, spanSize 3,
                    // itemSpace 10 and itemSpaceExtra 20: (1080 - 40 - 60) / 3 = 326.
                    mCoverWidth = (mItemWidth * spanSize - 2 * itemSpaceExtra - 2 * spanSize * itemSpace) / spanSize;
                }

                // Assumes the item at position sits in column position % spanSize, so the items before it
                // must fill whole rows.
                int index = position % spanSize;
                // Each branch pads a cell horizontally by mItemWidth - mCoverWidth in total, so
                // its content is exactly cover-wide. With the numbers above the first column gets
                // 30 left and 4 right, the last column 4 and 30, and a middle column 17 on each
                // side.
                if (index == 0) {//每行第一个
                    viewHolder.itemView.setPadding(itemSpace + itemSpaceExtra, itemSpace, mItemWidth - mCoverWidth - itemSpace - itemSpaceExtra, itemSpace);
                } else if (index == spanSize - 1) {//每行最后一个
                    viewHolder.itemView.setPadding(mItemWidth - mCoverWidth - itemSpace - itemSpaceExtra, itemSpace, itemSpaceExtra + itemSpace, itemSpace);
                } else {
                    viewHolder.itemView.setPadding((mItemWidth - mCoverWidth) / 2, itemSpace, (mItemWidth - mCoverWidth) / 2, itemSpace);
                }

                // The cover area is made square by giving it the same height as the content width.
                viewHolder.coverRL.getLayoutParams().height = mCoverWidth;
                ImageLoader.loadImage(getContext(), viewHolder.iv_cover, UrlConfig.imageUrl(item.image));
                viewHolder.tv_title.setText(item.name);
                viewHolder.tv_price.setText(String.format(getContext().getResources().getString(R.string.yushang_list_item_price_format), item.price));
                viewHolder.coverIconsView.setIcons(0, "", "", "", "");


                // A fresh listener on every bind makes a recycled view open the item it now shows.
                viewHolder.itemView.setOnClickListener(new ProductGridClickListener(item));
            }
        } else {
            if (mainView == null) {
                // The footer takes the full width of mainView, or of the screen if no mainView was
                // set, instead of one grid cell.
                viewHolder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                viewHolder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // Only the first footer bind after the flag is cleared starts a load; with no listener
            // set, the flag still becomes true.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }

    }

    /**
     * Opens the product page in YXTH5Activity, passing a URL built from the item id and the cached
     * user token as the "URL" extra; setActivity must have been called first.
     */
    private class ProductGridClickListener implements View.OnClickListener {
        public ProductItem item;

        public ProductGridClickListener(ProductItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            UserCache userCache = UserCache.getInstance();
            UserCache cacheUserInfo = userCache.getCache();
            intent.putExtra("URL", ProductListHelper.getProductUrl(item.id, cacheUserInfo.token));
            YXTH5Activity.startFrom(mActivity, intent);
        }
    }


}
