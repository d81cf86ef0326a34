/*
 * Binds product items into a single-column list, with a loading footer wherever the list holds a
 * null entry. getItemViewType picks the footer, the room-list layout when nowModule is 59, or the
 * normal row layout, and createItemView inflates the matching one. afterBindViewHolder fills a
 * row's cover, name, price, unit and sales count, or for the footer stretches it and calls
 * onLoadMore once until the caller clears isLoadMore with setIsLoadMore(false). Tapping a row
 * opens the product page in YXTH5Activity.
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

public class ListAdapter extends BaseAdapter<Holder, ProductItem> {
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private static final int LAYOUT_TYPE_NORMAL_ROOM = 2;//房间列表样式
    /**
     * Of its values only 59 changes anything here: it switches every non-null item to the
     * room-list layout.
     */
    private int nowModule = 56;//用来标记当前模块
    /**
     * Set when the footer starts a page request and cleared only by the caller, so onLoadMore is
     * not called again for each footer rebind.
     */
    private boolean isLoadMore = false;
    private Activity mActivity;
    private View mainView;
    private LoadMoreListener listLoadMoreListener;

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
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

    public ListAdapter(Context context, ArrayList<ProductItem> list) {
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
        } else if (type == LAYOUT_TYPE_NORMAL_ROOM) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yushang_list_room_list, viewGroup, false);
        } else if (type == LAYOUT_TYPE_NORMAL) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yushang_list_list, viewGroup, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yushang_list_list, viewGroup, false);
        }
    }

    @Override
    public int getItemViewType(int index) {
        ProductItem item = getItem(index);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        // For example, after setNowModule(59) a non-null item gets type 2 and the
        // item_yushang_list_room_list layout, while a null item still gets the footer.
        if (nowModule == 59) {//房间列表样式
            return LAYOUT_TYPE_NORMAL_ROOM;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    @Override
    protected void afterBindViewHolder(Holder viewHolder, int position) {
        ProductItem item = getItem(position);
        if (item != null) {


            {

                ImageLoader.loadImage(getContext(), viewHolder.iv_cover, UrlConfig.imageUrl(item.image));
                viewHolder.tv_title.setText(item.name);
                viewHolder.tv_price.setText(String.format(getContext().getResources().getString(R.string.yushang_list_item_price_format), item.price));
                viewHolder.coverIconsView.setIcons(0, "", "", "", "");
                // sku fills the unit text and sell_num the count text.
                viewHolder.tv_unit.setText(item.sku);
                viewHolder.tv_count.setText(item.sell_num);

                viewHolder.itemView.setOnClickListener(new ProductListClickListener(item));

                // Only a holder that found a tv_index view shows a rank. The rank is 1-based, so
                // position 0 shows "1".
                if (viewHolder.tv_index != null) {
                    viewHolder.tv_index.setText(String.valueOf(position + 1));
                }
            }
        } else {
            // The footer takes the full width of mainView, or of the screen when none was set.
            if (mainView == null) {
                viewHolder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                viewHolder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // The flag goes true even with no listener, so a listener set later is not called
            // until setIsLoadMore(false).
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }

    }

    /**
     * Builds the product URL from the item id and the cached user token, puts it under the "URL"
     * extra and starts YXTH5Activity from mActivity, which setActivity must supply beforehand.
     */
    private class ProductListClickListener implements View.OnClickListener {
        public ProductItem item;

        public ProductListClickListener(ProductItem item) {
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
