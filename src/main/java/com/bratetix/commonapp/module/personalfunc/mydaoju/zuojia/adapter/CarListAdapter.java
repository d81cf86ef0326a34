/*
 * Renders MyHorseItem entries as full-width list rows showing the name, active state, image and
 * remaining whole days. Tapping a row activates its item through ZuoJiaRequestHelper. A null item
 * is the load-more row, which fires the load-more listener once until setIsLoadMore(false) re-arms
 * it.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.ZuoJiaRequestHelper;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;

public class CarListAdapter extends BaseAdapter<CarHolder,MyHorseItem>{

    private View mainView;
    private LoadMoreListener listLoadMoreListener;
    private int nowModule = 12;
    private boolean isLoadMore = false;
    private int mItemWidth;
    private int spanSize;
    private BaseActivity mActivity;
    private ZuoJiaRequestHelper myLiangHaoListHelper;

    public CarListAdapter(Context context, ArrayList<MyHorseItem> list) {
        super(context, list);
    }

    /**
     * Attached only to rows that have a non-null item, so horseItem is never null when clicked.
     */
    private class ListItemClickListener implements View.OnClickListener {
        private MyHorseItem horseItem;
        public ListItemClickListener(MyHorseItem horseItem) {
            this.horseItem = horseItem;
        }

        @Override
        public void onClick(View v) {
            activeHorse(horseItem.id);
        }
    }

    /**
     * Does nothing when no helper was set.
     */
    private void activeHorse(String horseId){
        if (myLiangHaoListHelper != null){
            myLiangHaoListHelper.activateHorse(mActivity,horseId);
        }
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_my_car_list, parent, false);
    }

    public void setActivity(BaseActivity activity) {
        this.mActivity = activity;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setListHelper(ZuoJiaRequestHelper helper) {
        this.myLiangHaoListHelper = helper;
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

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    @Override
    protected void afterBindViewHolder(CarHolder holder, int position) {
        MyHorseItem item = getItem(position);
        if (item != null) {

            holder.tv_name.setText(item.horse.name);
            // Active state is shown through the selected state of iv_valid, not through visibility
            // as in the grid cells.
            if (item.active == 1) {
                holder.iv_valid.setSelected(true);
            } else {
                holder.iv_valid.setSelected(false);
            }

            ImageLoader.loadImage(getContext(), holder.iv_car, UrlConfig.imageUrl(item.horse.images));

            String expiration = item.expiration;
            // An empty expiration becomes the time formatted from millisecond 0, and the clamp
            // below turns that into 0 days.
            if (!TextUtils.isEmpty(expiration)) {
            } else {
                expiration = DateUtil.formatDate(0l,"yyyy-MM-dd HH:mm:ss");
            }

            long ms = DateUtil.formatDate(expiration,"yyyy-MM-dd HH:mm:ss") - DateUtil.getCurrentMS();

            // Dividing by 86,400,000 ms in steps truncates toward zero: 2.9 days left shows as 2.
            // An expired item's negative count is clamped to 0.
            long day = ms / 1000 / 24 / 60 / 60;

            if (day < 0) {
                day = 0;
            }

            holder.tv_day.setText(String.valueOf(day));

            holder.itemView.setOnClickListener(new ListItemClickListener(item));

        } else {
            // The load-more row takes the recycler view's width, or the screen width when no main
            // view was set.
            if (mainView == null) {
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                holder.itemView.getLayoutParams().width = dm.widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }

            // The flag stops repeated binds of the same row from requesting more than once.
            // CarListPanel.showHorses clears it after a page is shown.
            if (isLoadMore == false) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }

    }

    @Override
    protected CarHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new CarHolder(view);
    }
}
