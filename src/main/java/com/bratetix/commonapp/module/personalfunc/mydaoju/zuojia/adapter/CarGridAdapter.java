/*
 * Renders MyHorseItem entries as square grid cells and turns taps into purchase or activation
 * calls on ZuoJiaRequestHelper. Each non-null item gets a name, an active marker, an image, the
 * remaining whole days and a date line. One click listener is shared by the item's buttons and its
 * cell. A null item is the load-more row: it is sized to the full width and fires the load-more
 * listener once, until setIsLoadMore(false) re-arms it.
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

public class CarGridAdapter extends BaseAdapter<CarHolder,MyHorseItem> {
    private View mainView;
    private LoadMoreListener listLoadMoreListener;
    private int nowModule = 12;
    private boolean isLoadMore = false;
    private int mItemWidth;
    private int spanSize;
    private BaseActivity mActivity;
    /**
     * May be null, in which case activeHorse and buy do nothing.
     */
    private ZuoJiaRequestHelper myLiangHaoListHelper;

    public CarGridAdapter(Context context, ArrayList<MyHorseItem> list) {
        super(context, list);
    }

    private void activeHorse(String horseId){
        if (myLiangHaoListHelper != null){
            myLiangHaoListHelper.activateHorse(mActivity,horseId);
        }
    }

    private void buy(String horseId){
        if (myLiangHaoListHelper != null){
            myLiangHaoListHelper.buyHorse(mActivity,horseId);
        }
    }

    /**
     * Keeps the text before the first whitespace, which for a "yyyy-MM-dd HH:mm:ss" value is the
     * "yyyy-MM-dd" part.
     */
    private String getTimeTxt(String time) {
        return time.split("\\s+")[0];
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_myhorselist, parent, false);
    }

    /**
     * One instance serves a cell's buttons and the cell itself. A tap on tv_renew buys, and a tap
     * on any other view it is attached to activates.
     */
    private class GridItemClickListener implements View.OnClickListener {

        private MyHorseItem horseItem;

        public GridItemClickListener(MyHorseItem horseItem) {
            this.horseItem = horseItem;
        }

        @Override
        public void onClick(View v) {
            if (horseItem != null) {
                int id = v.getId();
                if (id == R.id.tv_renew) {
                    buy(horseItem.id);
                }else {
                    activeHorse(horseItem.id);
                }

            }
        }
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
            // The width is measured once and cached; a 1080 px wide view with spanSize 2 gives 540
            // px cells. If mainView reports 0 before layout, the result is 0 and the next bind
            // measures again. spanSize must be set to a non-zero value before binding.
            if (mItemWidth == 0) {
                if (mainView == null) {
                    DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                    mItemWidth = dm.widthPixels / spanSize;
                } else {
                    mItemWidth = mainView.getWidth() / spanSize;
                }
            }

            // Width and height both take mItemWidth, so cells are square.
            holder.itemView.getLayoutParams().width = mItemWidth;
            holder.itemView.getLayoutParams().height = mItemWidth;
            holder.tv_name.setText(item.horse.name);
            // CarHolder leaves a field null when the inflated layout has no view with that id,
            // which is why these views are checked before use.
            if (holder.iv_valid != null) {
                if (item.active == 1) {
                    holder.iv_valid.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_valid.setVisibility(View.INVISIBLE);
                }

            }

            ImageLoader.loadImage(getContext(), holder.iv_car, UrlConfig.imageUrl(item.horse.images));

            String expiration = item.expiration;
            // An empty expiration is replaced by the time formatted from millisecond 0. That makes
            // the count below negative, so it is clamped to 0, and the same text feeds the date
            // line.
            if (!TextUtils.isEmpty(expiration)) {
            } else {
                expiration = DateUtil.formatDate(0l,"yyyy-MM-dd HH:mm:ss");
            }

            long ms = DateUtil.formatDate(expiration,"yyyy-MM-dd HH:mm:ss") - DateUtil.getCurrentMS();

            // Whole days left, truncated: 36 hours remaining is 129,600,000 ms, which gives 1. A
            // past expiration gives a negative value, clamped to 0 below.
            long day = ms / 1000 / 24 / 60 / 60;

            if (day < 0) {
                day = 0;
            }

            if (holder.tv_day != null) {
                holder.tv_day.setText(String.valueOf(day));
            }

            if (holder.tv_indate != null) {
                String indate = getContext().getResources().getString(R.string.my_daoju_indate) + getTimeTxt(expiration);
                holder.tv_indate.setText(indate);
            }
            GridItemClickListener buyClickListener = new GridItemClickListener(item);

            if (holder.tv_equip != null) {
                holder.tv_equip.setOnClickListener(buyClickListener);
            }

            if (holder.tv_renew != null){
                holder.tv_renew.setOnClickListener(buyClickListener);
            }

            holder.itemView.setOnClickListener(buyClickListener);
        } else {
            if (mainView == null) {
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                holder.itemView.getLayoutParams().width = dm.widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }

            // Sends at most one load-more request each time the flag is armed.
            // CarListPanel.showHorses clears the flag after new data is shown.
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
