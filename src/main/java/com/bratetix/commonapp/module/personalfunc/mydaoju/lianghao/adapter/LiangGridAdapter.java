/*
 * Binds the user's owned numbers (MyLiangHaoItem) into fixed-size grid cells inflated from
 * item_mylianghaolist, each wrapped in a LiangHolder. For each cell, afterBindViewHolder fills in
 * the number, the active marker, a day countdown, the validity date and click handlers. Renew
 * clicks go to LiangHaoRequester.renew and every other click goes to activate. A null item at a
 * position acts as the load-more footer: it is stretched to full width and fires the
 * LoadMoreListener once, until the caller calls setIsLoadMore(false). Call setSpanSize with a
 * nonzero value before cells without ll_item are bound, and call setActivity before any click is
 * handled.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.LiangHaoRequester;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;

public class LiangGridAdapter extends BaseAdapter<LiangHolder, MyLiangHaoItem> {

    private int nowModule = 12; //当前属于哪一个界面
    /**
     * Column count; the cell width is the available width divided by it.
     */
    private int spanSize;
    /**
     * When set, its current width replaces the screen width for sizing cells and the footer.
     */
    private View mainView;
    /**
     * Zero means not computed yet; once set, it is cached and later changes to spanSize or
     * mainView do not alter it.
     */
    private int mItemWidth; //定一个宽度，直接让高宽也相对固定
    /**
     * Guards the footer so onLoadMore fires only once per load, not on every rebind.
     */
    private boolean isLoadMore = false;
    private LoadMoreListener listLoadMoreListener;
    /**
     * May be null: activeHorse then does nothing, while buy creates one on demand.
     */
    private LiangHaoRequester myLiangHaoListHelper;
    private BaseActivity mActivity;

    public LiangGridAdapter(Context context, ArrayList<MyLiangHaoItem> arr) {
        super(context, arr);

    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_mylianghaolist, parent, false);
    }

    @Override
    protected void afterBindViewHolder(LiangHolder holder, final int position) {
        final MyLiangHaoItem item = getItem(position);
        if (item != null) {
            if (holder.ll_item == null) { //没有 ll_item 时按列宽固定条目大小，高度为宽度的一半
                // Example: a 1080 px wide screen with spanSize 3 gives cells 360 px wide and 180
                // px tall.
                if (mItemWidth == 0) {
                    if (mainView == null) {
                        mItemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanSize;
                    } else {
                        mItemWidth = mainView.getWidth() / spanSize;
                    }
                }
                holder.itemView.getLayoutParams().width = mItemWidth;
                holder.itemView.getLayoutParams().height = mItemWidth / 2;
            }
            holder.tv_name.setText(item.haoma_info.haoma);
            // Most optional views are null-checked because LiangHolder leaves a field null when
            // the layout lacks that id.
            if (holder.iv_valid != null) {
                if (item.active == 1) {
                    holder.iv_valid.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_valid.setVisibility(View.INVISIBLE);
                }
            }
            // Only numbers that pass isLiangHao get a countdown; others show the MLiangHao_txt_4
            // text and hide the unit.
            if (item.haoma_info.isLiangHao()) {
                String exp = item.expiration;
                if (TextUtils.isEmpty(exp)) {
                    if (holder.tv_day != null) {
                        holder.tv_day.setText(getContext().getResources().getString(R.string.MLiangHao_txt_4));
                    }
                    if (holder.tv_unit != null) {
                        holder.tv_unit.setVisibility(View.GONE);
                    }
                } else {
                    long ts = DateUtil.formatDate(exp, "yyyy-MM-dd HH:mm:ss") - DateUtil.getCurrentMS();
                    // Integer division truncates: 2.5 days left is 216,000,000 ms, and 216,000,000
                    // / 86,400,000 gives 2.
                    long days = ts / (24 * 3600 * 1000);

                    // An expiration in the past gives a negative difference, so it is shown as 0
                    // days.
                    if (days < 0) {
                        days = 0;
                    }

                    if (holder.tv_day != null) {
                        holder.tv_day.setText(days + "");
                    }
                    if (holder.tv_unit != null) {
                        holder.tv_unit.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (holder.tv_day != null) {
                    holder.tv_day.setText(getContext().getResources().getString(R.string.MLiangHao_txt_4));
                }
                if (holder.tv_unit != null) {
                    holder.tv_unit.setVisibility(View.GONE);
                }
            }
            if (holder.tv_indate != null) {
                String day_txt = "";
                // The renew button is shown only when an expiration string exists.
                if (TextUtils.isEmpty(item.expiration)) {
                    day_txt = getContext().getResources().getString(R.string.my_daoju_indate) + getContext().getResources().getString(R.string.MLiangHao_txt_4);
                    if (holder.tv_renew != null) {
                        holder.tv_renew.setVisibility(View.GONE);
                    }
                } else {
                    day_txt = getContext().getResources().getString(R.string.my_daoju_indate) + getTimeTxt(item.expiration);
                    if (holder.tv_renew != null) {
                        holder.tv_renew.setVisibility(View.VISIBLE);
                    }
                }
                holder.tv_indate.setText(day_txt);
            }

            // One listener serves both buttons; onClick tells them apart by view id.
            ItemClickListener clickListener = new ItemClickListener(item);
            if (holder.tv_equip != null) {
                holder.tv_equip.setOnClickListener(clickListener);
            }
            if (holder.tv_renew != null) {
                holder.tv_renew.setOnClickListener(clickListener);
            }
            // Clicking the cell body falls into the default branch, so it activates the number.
            holder.itemView.setOnClickListener(new ItemClickListener(item));
        } else {
            // A null item is the footer row, so it spans the full width instead of a column.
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
        }
    }

    /**
     * Returns the text before the first whitespace, e.g. "yyyy-MM-dd HH:mm:ss" becomes
     * "yyyy-MM-dd".
     */
    private String getTimeTxt(String time) {

        return time.split("\\s+")[0];
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    @Override
    protected LiangHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new LiangHolder(view);
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    private class ItemClickListener implements android.view.View.OnClickListener {

        private MyLiangHaoItem item;

        public ItemClickListener(MyLiangHaoItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (item == null) {
                return;
            }
            // Only tv_renew renews; tv_equip and the item view both reach the default branch.
            switch (v.getId()) {
                case R.id.tv_renew: //点击续费
                    buy(item.id);
                    break;
                default:  //无论点击的是哪儿，只要不是续费，我们就进行装备
                    activeHorse(item.id);
                    break;
            }
        }
    }


    /**
     * The caller resets this to false after a page arrives so the next footer bind can request
     * more.
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }


    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    public void setListHelper(LiangHaoRequester myLiangHaoListHelper) {
        this.myLiangHaoListHelper = myLiangHaoListHelper;
    }

    private void activeHorse(String id) {
        if (myLiangHaoListHelper != null) {
            myLiangHaoListHelper.activate(mActivity, id);
        }
    }

    /**
     * A requester created here is built from mActivity's application, so setActivity must have
     * been called first.
     */
    private void buy(String id) {
        if (myLiangHaoListHelper == null) {
            myLiangHaoListHelper = new LiangHaoRequester(mActivity.getApplication());
        }
        myLiangHaoListHelper.renew(mActivity, id);
    }

    public void setActivity(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }
}
