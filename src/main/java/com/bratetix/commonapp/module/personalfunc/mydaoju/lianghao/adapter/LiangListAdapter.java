/*
 * Binds owned numbers into rows inflated from item_my_lianghao_list, following the grid adapter's
 * rules without its sizing or renew action. Unlike the grid, it reads tv_day, tv_unit and iv_valid
 * with no null checks, so the layout must contain them. Any row tap activates the number through
 * LiangHaoRequester. A null item is treated as the footer and triggers the LoadMoreListener once
 * until setIsLoadMore(false) is called.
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

public class LiangListAdapter extends BaseAdapter<LiangHolder, MyLiangHaoItem> {

    private int nowModule = 12; //当前属于哪一个界面
    private int spanSize;
    private View mainView;
    private int mItemWidth;
    private boolean isLoadMore = false;
    private LoadMoreListener listLoadMoreListener;
    private LiangHaoRequester myLiangHaoListHelper;
    private BaseActivity mActivity;

    public LiangListAdapter(Context context, ArrayList<MyLiangHaoItem> arr) {
        super(context, arr);

    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_my_lianghao_list, parent, false);
    }

    @Override
    protected void afterBindViewHolder(LiangHolder holder, final int position) {
        final MyLiangHaoItem item = getItem(position);
        if (item != null) {
            holder.tv_name.setText(item.haoma_info.haoma);
            // The active state is shown through iv_valid's selected state, not its visibility.
            if (item.active == 1) {
                holder.iv_valid.setSelected(true);

            } else {
                holder.iv_valid.setSelected(false);
            }
            // Only isLiangHao numbers with an expiration show a day count; others show the
            // MLiangHao_txt_4 text with the unit hidden.
            if (item.haoma_info.isLiangHao()) {
                String exp = item.expiration;
                if (TextUtils.isEmpty(exp)) {

                    holder.tv_day.setText(getContext().getResources().getString(R.string.MLiangHao_txt_4));

                    holder.tv_unit.setVisibility(View.GONE);
                } else {
                    long ts = DateUtil.formatDate(exp, "yyyy-MM-dd HH:mm:ss") - DateUtil.getCurrentMS();
                    // Truncating division: 36 hours left is 129,600,000 ms, and dividing by
                    // 86,400,000 gives 1 day.
                    long days = ts / (24 * 3600 * 1000);

                    // A past expiration yields a negative count, so it is shown as 0.
                    if (days < 0) {
                        days = 0;
                    }

                    holder.tv_day.setText(days + "");

                    holder.tv_unit.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tv_day.setText(getContext().getResources().getString(R.string.MLiangHao_txt_4));
                holder.tv_unit.setVisibility(View.GONE);
            }

            // The whole row is the only click target, and every tap activates the item's id.
            holder.itemView.setOnClickListener(new ItemClickListener(item));
        } else {

            // A null item is the footer, so it takes the full available width.
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // The flag keeps repeated footer binds from sending duplicate load requests.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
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

    private class ItemClickListener implements View.OnClickListener {

        private MyLiangHaoItem item;

        public ItemClickListener(MyLiangHaoItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {

            activeHorse(item.id);
        }
    }


    /**
     * The caller clears this after loading so the footer can trigger the next page.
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

    /**
     * Passes mActivity from setActivity and does nothing until setListHelper has supplied a
     * requester.
     */
    private void activeHorse(String id) {
        if (myLiangHaoListHelper != null) {
            myLiangHaoListHelper.activate(mActivity, id);
        }
    }


    public void setActivity(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }
}
