/*
 * Shows privilege items in a grid whose cells are sized from the host view's width and the span
 * count. Before the first bind, setSpanSize must be given a non-zero count and setNowGuiZu the
 * current item, or the bind divides by zero or dereferences null. setMainView is optional: when
 * set, it supplies the width and is stretched to fit every row. Each item is drawn lit or dimmed
 * by comparing its level with the current item's level.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;
import com.bratetix.commonapp.pojo.shop.guizu.TeQuanItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class TeQuanAdapter extends BaseAdapter<TeQuanHolder, TeQuanItem> {
    public TeQuanAdapter(Context context, ArrayList<TeQuanItem> list) {
        super(context, list);
        tqnormalColor = context.getResources().getColor(R.color.guizu_tequan_txt_no);
        tqlightColor = context.getResources().getColor(R.color.guizu_tequan_txt_on);
        tqlightColorSmall = context.getResources().getColor(R.color.guizu_tequan_txt_on_small);
    }

    private int tqnormalColor;
    private int tqlightColor;
    private int tqlightColorSmall;

    private int itemSize;
    private int itemHight;
    private GuiZuBuyItem mNowGuiZu;
    private int spanSize;
    private int iconSize;
    private View mainView;

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setNowGuiZu(GuiZuBuyItem mNowGuiZu) {
        this.mNowGuiZu = mNowGuiZu;
    }

    @Override
    protected void afterBindViewHolder(TeQuanHolder holder, int position) {
        // Sizes are computed on the first bind only and then kept, so later changes to spanSize or
        // the main view's width do not resize cells. Example: 1080 px wide with spanSize 3 gives
        // itemSize 360, itemHight 414 and iconSize 120.
        if (itemHight == 0) {
            if (mainView == null) {
                itemSize = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanSize;
            } else {
                itemSize = mainView.getWidth() / spanSize;
            }

            itemHight = (int) (itemSize * 1.15);
            iconSize = itemSize / 3;
        }
        // Binding position 0 resizes the host view to hold all rows. For example, 7 items at
        // spanSize 3 give ceil(7/3) = 3 rows, so 3 × 414 = 1242 px.
        if (position == 0 && mainView != null) {
            ViewGroup.LayoutParams params = mainView.getLayoutParams();
            int rows = (int) Math.ceil(getDatas().size() * 1f / spanSize);
            params.height = itemHight * rows;
            mainView.setLayoutParams(params);
        }

        TeQuanItem item = getItem(position);
        holder.itemView.getLayoutParams().height = itemHight;
        // The icon is resized only when the holder has no parentCL view. With iconSize 120 it
        // becomes 120 by 107 px.
        if (holder.parentCL == null) {
            holder.iv_icon.getLayoutParams().width = iconSize;
            holder.iv_icon.getLayoutParams().height = (int) (iconSize / 1.12);

        }
        holder.tv_name.setText(item.name);
        holder.tv_txt.setText(item.txt);

        if (mNowGuiZu.getLevel() >= item.getLevel()) {//已达到的
            holder.tv_txt.setTextColor(tqlightColorSmall);
            holder.tv_name.setTextColor(tqlightColor);
            holder.iv_icon.setImageResource(item.imgResIdOn);
        } else {
            holder.tv_txt.setTextColor(tqnormalColor);
            holder.tv_name.setTextColor(tqnormalColor);
            holder.iv_icon.setImageResource(item.imgResIdNo);
        }
        // Positions 2, 5, 8 and so on hide the right divider and all others show it. The 3 here is
        // fixed and does not follow spanSize.
        if ((position % 3) == 2) {
            if (holder.line_right != null) {
                holder.line_right.setVisibility(View.INVISIBLE);
            }
        } else {
            if (holder.line_right != null) {
                holder.line_right.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_guizu_tequan, parent, false);
    }

    @Override
    protected TeQuanHolder createViewHolder(ViewGroup parent, View view, int type) {
        return new TeQuanHolder(view);
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }
}
