/*
 * Binds a paged grid of numbers for sale, where a null entry in the list stands for a loading
 * footer. Binding a real item sizes the column width once, shows or hides the right divider by
 * column, fills in the number and price, and attaches a click handler. That handler either shows a
 * payment tip or opens the purchase screen through ActivityRouter with the item and two pay-type
 * strings. Binding the footer stretches it to full width and fires the load-more listener once.
 * spanSize must be set before the first item is bound because it is used as a divisor, and
 * setActivity must run before any click.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.ui.dialog.SysTipDialog;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class LiangHaoGridAdapter extends BaseAdapter<HaoMaHolder, LianghaoItem> {
    /**
     * View types returned by getItemViewType; 0 selects the loading footer layout and 1 the number
     * cell.
     */
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private LoadMoreListener listLoadMoreListener;
    private int spanSize;
    private View mainView;
    /**
     * Computed on the first real bind and then kept; later changes to mainView or spanSize do not
     * recompute it.
     */
    private int mItemWidth;
    private int itemSpace;
    private int nowModule = 12;
    private Activity mActivity;
    private SysTipDialog mPayTip;
    private String alipaytype;
    private String wxpaytype;
    /**
     * Set true when the footer fires load-more; only setIsLoadMore(false) rearms it for the next
     * page.
     */
    private boolean isLoadMore = false;

    public LiangHaoGridAdapter(Context context, ArrayList<LianghaoItem> items) {
        super(context, items);
    }

    private void showPayTip(String info) {
        // The dialog is built lazily with mActivity and then reused, so only its tip text changes
        // between clicks.
        if (mPayTip == null) {
            mPayTip = new SysTipDialog(mActivity);
        }
        mPayTip.setTip(info);
        mPayTip.show();
    }

    @Override
    protected HaoMaHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new HaoMaHolder(itemView);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_lianghao, parent, false);
        }
        // Any other view type falls back to the normal cell.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_lianghao, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        LianghaoItem item = getItem(position);
        // A null item marks the footer position.
        if (item == null) {//说明是footer
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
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

    public void setPayType(String alipaytype, String wxpaytype) {
        this.alipaytype = alipaytype;
        this.wxpaytype = wxpaytype;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    @Override
    protected void afterBindViewHolder(HaoMaHolder holder, int position) {
        LianghaoItem item = getItem(position);

        if (item != null) {
            GridBuyClickListener gridBuyListener = new GridBuyClickListener(item);
            // Column width is the screen width, or mainView's width, divided by spanSize; for
            // example, 1080 px over 3 columns gives 360. If mainView is not laid out yet, its
            // width is 0, the result stays 0, and it is computed again on the next bind.
            if (mItemWidth == 0) {
                if (mainView == null) {
                    DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                    mItemWidth = dm.widthPixels / spanSize;
                } else {
                    mItemWidth = mainView.getWidth() / spanSize;
                }
            }
            // The column index is position modulo spanSize. With 3 columns, positions 0 and 1 keep
            // the right divider, while position 2, the last column, hides it so that no line sits
            // at the grid's edge.
            if (position % spanSize == 0) {
                if (holder.right != null) {
                    holder.right.setVisibility(View.VISIBLE);
                }
            } else if (position % spanSize == spanSize - 1) {
                if (holder.right != null) {
                    holder.right.setVisibility(View.INVISIBLE);
                }
            } else {
                if (holder.right != null) {
                    holder.right.setVisibility(View.VISIBLE);
                }
            }

            if (holder.tv_haoma != null) {
                holder.tv_haoma.setText(item.haoma);
            }
            if (holder.tv_price != null) {
                holder.tv_price.setText(item.getPriceInfo());
            }
            // A new listener on each bind ties the click to the item currently shown by this
            // recycled holder.
            holder.itemView.setOnClickListener(gridBuyListener);
        } else {// item 为 null 时是 footer
            if (mainView == null) {
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                // The footer spans the full width, taken from mainView when it is set and
                // otherwise from the screen.
                holder.itemView.getLayoutParams().width = dm.widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            if (!isLoadMore) {//添加一个标识，防止多次触发加载更多
                isLoadMore = true;
                // The flag is set even with no listener, so a listener added later will not fire
                // until setIsLoadMore(false) is called.
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    private class GridBuyClickListener implements View.OnClickListener {
        private LianghaoItem item;

        public GridBuyClickListener(LianghaoItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            PriceCache priceCache = PriceCache.getCache(App.i());
            // Only purchases with buy_type "money" are blocked when the price cache reports that
            // paying is unavailable; every other buy type goes straight to the purchase screen.
            if ((!priceCache.canPay() && "money".equals(item.buy_type))) {
                showPayTip(priceCache.getPayTip());
                return;
            }
            Intent i = new Intent();
            i.putExtra("LIANGHAO", item);
            // The pay-type strings are null if setPayType was never called.
            i.putExtra("ALIPAYTYPE", alipaytype);
            i.putExtra("WXPAYTYPE", wxpaytype);
            ActivityRouter.getActivity("BUYLIANGHAOACTIVITY").startActivity(mActivity, i);
        }
    }
}
