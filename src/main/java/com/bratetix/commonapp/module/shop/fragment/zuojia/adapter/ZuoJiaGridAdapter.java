/*
 * Shows shop items in a grid grouped under colored header rows, and opens a purchase screen when a
 * cell is tapped. The host sets the activity, span size, main view and pay types through setters
 * before binding starts. afterBindViewHolder computes cell, cover and spacing sizes on the first
 * bind and keeps them. It then gives placeholder items zero height and pads each visible cell by
 * its column within its group. Each cell's click listener either shows a dialog saying payment is
 * unavailable or starts the purchase activity with the item and the pay types.
 */
package com.bratetix.commonapp.module.shop.fragment.zuojia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.ui.dialog.SysTipDialog;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.zuojia.HorseItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseGroupAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class ZuoJiaGridAdapter extends BaseGroupAdapter<HorseGroupHeadHolder, HorseHolder, HorseItem> {

    private int nowModule = 11;
    private Activity mActivity;
    private LoadMoreListener listLoadMoreListener;
    private boolean isLoadMore = false;
    private int spanSize;
    private String alipaytype;
    private String wxpaytype;
    private SysTipDialog mPayTip;
    private View mainView;
    /**
     * These sizes are in pixels; zero means not yet computed, so they are filled on a bind and
     * kept for all later binds.
     */
    private int mItemWidth;
    private int mCoverWidth;
    private int itemSpace;
    private int itemSpaceExtra;
    private int positionfix = 0;

    public ZuoJiaGridAdapter(Context context, ArrayList<HorseItem> mList) {
        super(context, mList);
    }

    private void showPayTip(String tip) {
        if (mPayTip == null) {
            // The dialog is built once with whatever mActivity holds at that moment, then reused
            // for later tips.
            mPayTip = new SysTipDialog(mActivity);
        }
        mPayTip.setTip(tip);
        mPayTip.show();
    }

    @Override
    public View createGroupItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_horse_group, parent, false);
    }

    @Override
    public View createItemView(ViewGroup parent, int type) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_horse_list, parent, false);
    }

    @Override
    public long getHeaderId(int position) {
        return super.getHeaderId(position);
    }

    @Override
    public String getHeaderString(int position) {
        return getItem(position).typeid;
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
    public boolean isGroupFirst(int position) {
        return getItem(position).isfirstcolumn;
    }

    @Override
    protected void afterBindViewHolder(HorseHolder holder, int position) {
        // Each column gets the main view's width, or the screen width when no main view is set,
        // divided by spanSize. spanSize must be set before the first bind, because zero throws
        // ArithmeticException. A main view that has not been laid out yet has width 0, so the
        // result stays 0 and is retried on the next bind.
        if (mItemWidth == 0) {
            if (mainView == null) {
                mItemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanSize;
            } else {
                mItemWidth = mainView.getWidth() / spanSize;
            }
        }
        if (itemSpace == 0) {
            itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_carshop_grid_space);
            itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_carshop_grid_space_extra);
        }
        if (mCoverWidth <= 0) {
            // The cover width is the row width minus the extra margin at both outer edges and
            // itemSpace on both sides of every column, shared evenly. For example, mItemWidth 360,
            // spanSize 3, itemSpace 8 and itemSpaceExtra 4 give (1080 - 8 - 48) / 3 = 341.
            mCoverWidth = (mItemWidth * spanSize - 2 * itemSpaceExtra - 2 * spanSize * itemSpace) / spanSize;
        }

        HorseItem mItem = getItem(position);
        ItemClickListener clickListener = new ItemClickListener(mItem);
        // A placeholder item takes no height but still gets a listener; the walk below needs one
        // placeholder sitting just before each group's visible items.
        if (mItem.isInVisible) {
            holder.itemView.getLayoutParams().height = 0;
            holder.itemView.setOnClickListener(clickListener);
            return;
        }
        // the column counts from the group's first mount, just after the group's placeholder
        positionfix = position;
        // Steps back while the previous item is visible, so positionfix ends on the group's first
        // visible item; a placeholder must come earlier in the list or the walk runs past index 0.
        while (!getItem(positionfix - 1).isInVisible) {
            positionfix--;
        }
        // The item's column within its group picks the padding. The first column gets the extra
        // margin on its left, the last column on its right, and middle columns split the slack
        // evenly. With the numbers above, the first column has left 12 and right 7, the last has
        // left 7 and right 12, and a middle one has 9 and 9. So 12 + 341 + 7 = 360 fills the cell.
        if ((position - positionfix) % spanSize == 0) {
            holder.itemView.setPadding(itemSpace + itemSpaceExtra, itemSpace, mItemWidth - mCoverWidth - itemSpace - itemSpaceExtra, itemSpace);
        } else if ((position - positionfix) % spanSize == spanSize - 1) {
            holder.itemView.setPadding(mItemWidth - mCoverWidth - itemSpace - itemSpaceExtra, itemSpace, itemSpaceExtra + itemSpace, itemSpace);
        } else {
            holder.itemView.setPadding((mItemWidth - mCoverWidth) / 2, itemSpace, (mItemWidth - mCoverWidth) / 2, itemSpace);
        }
        holder.itemView.getLayoutParams().width = mItemWidth;

        // The height is set again on every visible bind, because a recycled holder may last have
        // shown a placeholder at height 0. With itemLL the cover becomes a square of mCoverWidth;
        // without it, the whole cell becomes a square of mItemWidth.
        if (holder.itemLL != null) {
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemLL.getLayoutParams().width = mCoverWidth;
            holder.itemLL.getLayoutParams().height = (int) (mCoverWidth * 1.0F);
        } else {
            holder.itemView.getLayoutParams().height = mItemWidth;
        }
        //设置图片
        ImageLoader.loadImage(getContext(), holder.iv_car, UrlConfig.getImageUrl(mItem.images));
        //设置名字
        holder.tv_name.setText(mItem.name);
        //设置价格
        if (holder.tv_price != null) {

            if (holder.iv_balance != null) {
                //有余额图标时不显示货币单位
                holder.tv_price.setText(mItem.getPriceInfoNoUnit());
            } else {
                holder.tv_price.setText(mItem.getPriceInfo());
            }
        }
        //价格显示部分
        if (holder.tv_price_number != null) {
            holder.tv_price_number.setText(mItem.price);
        }
        if (holder.tv_price_unit != null) {
            holder.tv_price_unit.setText(mItem.getPriceInfo2());
        }

        //设置点击事件
        holder.itemView.setOnClickListener(clickListener);
    }


    @Override
    protected HorseGroupHeadHolder createGroupHolder(ViewGroup parent, View convertView, int viewType) {
        return new HorseGroupHeadHolder(convertView);
    }

    @Override
    protected HorseHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new HorseHolder(convertView);
    }

    @Override
    public void onBindHeaderViewHolder(HorseGroupHeadHolder holder, int position) {
        HorseItem mItem = getItem(position);
        holder.tv_type.setText(mItem.typename);
        // p_position picks one of four backgrounds in turn (green, red, orange, blue), so 5 gives
        // red. A negative p_position gives a negative remainder, no branch matches, and a recycled
        // header keeps its old background.
        if (mItem.p_position % 4 == 0) {
            holder.tv_type.setBackgroundResource(R.drawable.horselist_bg_green);
        } else if (mItem.p_position % 4 == 1) {
            holder.tv_type.setBackgroundResource(R.drawable.horselist_bg_red);
        } else if (mItem.p_position % 4 == 2) {
            holder.tv_type.setBackgroundResource(R.drawable.horselist_bg_ora);
        } else if (mItem.p_position % 4 == 3) {
            holder.tv_type.setBackgroundResource(R.drawable.horselist_bg_blue);
        }
    }


    private class ItemClickListener implements View.OnClickListener {
        private HorseItem item;

        public ItemClickListener(HorseItem horseItem) {
            this.item = horseItem;
        }

        @Override
        public void onClick(View v) {
            PriceCache cache = PriceCache.getCache(App.getApp());
            String payType = item.buy_type;
            // When the price cache reports that paying is unavailable, only items bought with
            // "money" are stopped; other buy types go straight on to the purchase screen.
            if (!cache.canPay()) {
                if ("money".equals(payType)) {
                    showPayTip(cache.getPayTip());
                    return;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("ZUOJIA", item);
            intent.putExtra("ALIPAYTYPE", alipaytype);
            intent.putExtra("WXPAYTYPE", wxpaytype);
            // The purchase activity is found by router key and started from mActivity, with the
            // item and both pay-type strings as extras.
            ActivityRouter.getActivity("BUYZUOJIAACTIVITY").startActivity(mActivity, intent);
        }
    }

}
