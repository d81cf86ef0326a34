/*
 * Binds personal-function items as square cells with a scaled icon, a name, an optional red dot
 * and a click handler. Cell width is the screen or mainView width divided by spanSize, cached
 * after the first non-zero result, so setSpanSize and setMainView must be called before binding.
 * Unlike the grid adapter it has a single view type and never resizes mainView; null items are
 * left unbound.
 */
package com.bratetix.commonapp.module.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.personal.PersonalFunctionManager;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class FunctionHorAdapter extends BaseAdapter<FunctionHolder, FunctionItem> {

    private int spanSize; // 每一行的个数
    private View mainView; // 显示图标的view

    private Activity mActivity;

    private int mItemWidth; //item的宽度
    private int itemSpace; //间距

    private int nowModule = 15;

    public FunctionHorAdapter(Context context, ArrayList<FunctionItem> data) {
        super(context, data);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Every position uses the same horizontal cell layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_personal_func_hor, parent, false);
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    //所在哪个模块
    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    @Override
    protected void afterBindViewHolder(FunctionHolder functionHolder, int position) {

        FunctionItem item = getItem(position);
        if (item != null) {
            //显示item的数据
            HorItemClickListener listener = new HorItemClickListener(item);
            // Computed once, e.g. 1080 px / 5 = 216 px per cell; it stays 0 and is retried while
            // mainView reports zero width, and later span or size changes are not picked up.
            if (mItemWidth == 0) {
                if (mainView == null) {
                    mItemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanSize;
                } else {
                    mItemWidth = mainView.getWidth() / spanSize;
                }
            }

            // Only the last column hides its right divider; with spanSize 4, positions 3 and 7
            // hide it.
            int line = position % spanSize;
            if (line == 0) {
                if (functionHolder.rightline != null) {
                    functionHolder.rightline.setVisibility(View.VISIBLE);
                }
            } else if (line == spanSize - 1) {
                if (functionHolder.rightline != null) {
                    functionHolder.rightline.setVisibility(View.INVISIBLE);
                }
            } else {
                if (functionHolder.rightline != null) {
                    functionHolder.rightline.setVisibility(View.VISIBLE);
                }
            }
            // Both dimensions are set, so cells are square whatever size the layout declares.
            functionHolder.itemView.getLayoutParams().width = mItemWidth;
            functionHolder.itemView.getLayoutParams().height = mItemWidth;

            if (functionHolder.tv_name != null) {
                functionHolder.tv_name.setText(item.getName());
            }

            if (functionHolder.iv_icon != null) {
                ImageLoader.loadImage(getContext(), functionHolder.iv_icon, UrlConfig.imageUrl(item.getIcon()));
            }

            if (functionHolder.iconRL != null) {
                // The icon box is a square at 45% of the cell width, e.g. 216 × 0.45 = 97.2,
                // truncated to 97 px.
                functionHolder.iconRL.getLayoutParams().width = (int) (mItemWidth * 0.45f);
                functionHolder.iconRL.getLayoutParams().height = functionHolder.iconRL.getLayoutParams().width;
            }

            //判断是否需要显示小红点
            if (functionHolder.v_red != null) {
                // INVISIBLE keeps the dot's space reserved while it is hidden.
                if (item.needShowRed()) {
                    functionHolder.v_red.setVisibility(View.VISIBLE);
                } else {
                    functionHolder.v_red.setVisibility(View.INVISIBLE);
                }
            }
            // A new listener per bind captures the current item, so a recycled cell opens the item
            // it now shows.
            functionHolder.itemView.setOnClickListener(listener);
        }

    }

    @Override
    protected FunctionHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new FunctionHolder(convertView);
    }

    private class HorItemClickListener implements View.OnClickListener {

        private FunctionItem item;

        public HorItemClickListener(FunctionItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The activity comes from setActivity and is passed as is to PersonalFunctionManager.
            PersonalFunctionManager.openFunctionItem(mActivity, item);
        }
    }

}
