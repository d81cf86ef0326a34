/*
 * Binds personal-function items into a grid of square cells and sizes the hosting view to fit all
 * rows. A null item marks a load-more footer, which triggers the listener once until
 * setIsLoadMore(false) re-arms it. The setters must run before binding: spanSize divides widths,
 * and mainView, when set, is both the width source and the view whose height is adjusted. Clicks
 * hand the item to PersonalFunctionManager along with the stored activity.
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
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.personal.PersonalFunctionManager;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import lib.util.DisplayUtil;

public class FunctionGridAdapter extends BaseAdapter<FunctionHolder, FunctionItem> {
    /**
     * View types returned by getItemViewType; type 0 is chosen only for null items.
     */
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;

    private int spanSize; // 每一行的个数
    private View mainView; // 显示图标的view

    private Activity mActivity;
    private int mItemWidth; //item的宽度
    private int itemSpace; //间距

    private int nowModule = 0;
    private HashMap<Integer, Integer> mItemViewHs; //保存item的高度
    private boolean isLoadMore = false; //是否在loadmore
    private LoadMoreListener listLoadMoreListener; //加载更多的监听

    public FunctionGridAdapter(Context context, ArrayList<FunctionItem> data) {
        super(context, data);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            //加载更多
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            //显示图标
            return LayoutInflater.from(getContext()).inflate(R.layout.item_personal_func_grid, parent, false);
        }
        // Any other view type falls back to the grid cell layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_personal_func_grid, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        FunctionItem item = getItem(position);
        // A null entry in the data stands for the load-more footer row.
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE; //加载更多
        }
        return LAYOUT_TYPE_NORMAL; // 显示图标
    }


    //保存上下文
    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setIsLoadMore(boolean isLoading) {
        isLoadMore = isLoading;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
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
        if (position == 0) {
            // Row heights are recollected from scratch each time position 0 binds, so the map
            // reflects the latest pass from the top.
            mItemViewHs = new HashMap<>();
        }
        FunctionItem item = getItem(position);
        if (item != null) {
            //显示item的数据
            GridItemClickListener listener = new GridItemClickListener(item);
            // Cell width is computed once and cached: screen width, or mainView's width when set,
            // divided by spanSize, e.g. 1080 / 4 = 270 px. It stays 0 and is retried while
            // mainView has not been laid out.
            if (mItemWidth == 0) {
                if (mainView == null) {
                    mItemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanSize;
                } else {
                    mItemWidth = mainView.getWidth() / spanSize;
                }
            }

            // Only the last column hides its right divider; with spanSize 3, positions 2, 5 and 8
            // hide it and all others show it.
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
            // Cells are square: height equals the cached width.
            functionHolder.itemView.getLayoutParams().height = mItemWidth;
            // Only the first cell of each row records its height, so the map holds one height per
            // row.
            if (position % spanSize == 0) {
                mItemViewHs.put(position, functionHolder.itemView.getLayoutParams().height);
            }

            if (functionHolder.tv_name != null) {
                functionHolder.tv_name.setText(item.getName());
            }

            if (functionHolder.iv_icon != null) {
                ImageLoader.loadImage(getContext(), functionHolder.iv_icon, UrlConfig.imageUrl(item.getIcon()));
            }
            functionHolder.itemView.setOnClickListener(listener);

            if (position == 0) {
                if (mainView != null && mItemWidth != 0) {
                    ViewGroup.LayoutParams layoutParams = mainView.getLayoutParams();
                    int totalCount = getItemCount();
                    // The row count rounds up for any non-zero count, e.g. 9 items at span 4 give
                    // (9 + 4 - 0.5) / 4 = 3.125, cast to 3 rows; the cast happens before
                    // multiplying by the cell width, so 3 × 270 = 810 px.
                    int h = (int) ((totalCount + spanSize - 0.5) / spanSize) * mItemWidth;
                    layoutParams.height = h;
                }
            } else if (position == getItemCount() - 1) {
                int totalH = 0;
                for (Integer curH : mItemViewHs.values()) {
                    totalH += curH.intValue();
                }
                if (totalH != 0 && mainView != null) {
                    mainView.getLayoutParams().height = totalH;
                }
            }
        } else {
            //加载跟多
            if (mainView == null) {
                // The footer spans the full grid width instead of one cell.
                functionHolder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                functionHolder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // The flag stops repeated load requests while the footer keeps rebinding; only
            // setIsLoadMore(false) re-arms it.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }

    }

    @Override
    protected FunctionHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new FunctionHolder(convertView);
    }

    private class GridItemClickListener implements View.OnClickListener {

        private FunctionItem item;

        public GridItemClickListener(FunctionItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Passes the activity from setActivity together with the item captured at bind time.
            PersonalFunctionManager.openFunctionItem(mActivity, item);
        }
    }

}
