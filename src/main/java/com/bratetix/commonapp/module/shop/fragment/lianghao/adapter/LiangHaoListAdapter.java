/*
 * Same paging and purchase flow as the grid adapter, but with full-width list rows and no column
 * or divider handling. A null item is the loading footer, which fires load-more once until
 * setIsLoadMore(false) rearms it. Tapping a number either shows the payment tip, when money
 * payment is unavailable, or opens the purchase screen through ActivityRouter with the item and
 * both pay-type strings. The price text is chosen per row layout: it is shown without its unit
 * when the row has a balance icon.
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

public class LiangHaoListAdapter extends BaseAdapter<HaoMaHolder, LianghaoItem> {
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private LoadMoreListener listLoadMoreListener;
    private int spanSize;
    private View mainView;
    private int nowModule = 12;
    private Activity mActivity;
    private SysTipDialog mPayTip;
    private String alipaytype;
    private String wxpaytype;
    /**
     * Guards the footer so that binding it repeatedly fires load-more only once per page; only
     * setIsLoadMore(false) clears it.
     */
    private boolean isLoadMore = false;

    public LiangHaoListAdapter(Context context, ArrayList<LianghaoItem> items) {
        super(context, items);
    }

    private void showPayTip(String info) {
        if (mPayTip == null) {
            // The dialog is created on first use with mActivity, so setActivity must have run
            // before a blocked click.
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
            return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_lianghao_list, parent, false);
        }
        // Unknown view types fall back to the list row layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_lianghao_list, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        LianghaoItem item = getItem(position);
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
            // Bound fresh on each bind so that the click always buys the item now shown in this
            // recycled row.
            ListBuyClickListener gridBuyListener = new ListBuyClickListener(item);

            if (holder.tv_haoma != null) {
                holder.tv_haoma.setText(item.haoma);
            }
            if (holder.tv_price != null) {
                if (holder.iv_balance != null) {//有余额图标时不显示单位
                    holder.tv_price.setText(item.getPriceInfoNoUnit());
                } else {
                    holder.tv_price.setText(item.getPriceInfo());
                }
            }
            holder.itemView.setOnClickListener(gridBuyListener);
        } else {// item 为 null 时是 footer
            if (mainView == null) {
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                // The footer is widened to mainView's width when it is set, otherwise to the
                // screen width.
                holder.itemView.getLayoutParams().width = dm.widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            if (!isLoadMore) {//添加一个标识，防止多次触发加载更多
                isLoadMore = true;
                // The flag stays true even without a listener, so nothing fires until the owner
                // calls setIsLoadMore(false).
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    private class ListBuyClickListener implements View.OnClickListener {
        private LianghaoItem item;

        public ListBuyClickListener(LianghaoItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            PriceCache priceCache = PriceCache.getCache(App.i());
            // A tip is shown instead of navigating only when paying is unavailable and the item is
            // bought with money.
            if ((!priceCache.canPay() && "money".equals(item.buy_type))) {
                showPayTip(priceCache.getPayTip());
                return;
            }
            Intent i = new Intent();
            i.putExtra("LIANGHAO", item);
            // Both pay-type strings go to the purchase screen unchanged, and they are null if
            // setPayType was never called.
            i.putExtra("ALIPAYTYPE", alipaytype);
            i.putExtra("WXPAYTYPE", wxpaytype);
            ActivityRouter.getActivity("BUYLIANGHAOACTIVITY").startActivity(mActivity, i);
        }
    }
}
