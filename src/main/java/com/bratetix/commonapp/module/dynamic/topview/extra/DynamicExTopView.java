/*
 * Shows a row of tab labels in a horizontal list that fills this layout, sizing and styling each
 * label from the view's width, its XML attributes and each item's selected flag. setData stores
 * the list and resource values, and the adapter is built only once both the list and a laid-out
 * width exist, whichever of setData or onLayout comes last. A tap posts an ItemExSelectData on the
 * default EventBus and then marks that tab selected through selectItem, which rebinds every row
 * and scrolls long lists.
 */
package com.bratetix.commonapp.module.dynamic.topview.extra;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.dynamic.top.extra.DynamicExTopItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class DynamicExTopView extends RelativeLayout {

    /**
     * The caller's list, kept as given; selectItem writes selected flags into these same objects.
     */
    private ArrayList<DynamicExTopItem> items;
    private MyRecyclerView recyclerView;
    private Activity activity;
    private TopItemAdapter adapter;
    private int selectedColor;
    private int normalColor;
    private float normalTextSize;
    private float selectedTextSize;
    /**
     * Read from attribute index 1; when true, selected labels are made bold and unselected ones
     * reset to normal.
     */
    private boolean boldSelected = false;
    private int itemWidth;
    /**
     * One instance is reused for every click, so each post carries the same object with its
     * position and item overwritten.
     */
    private ItemExSelectData selectData;
    /**
     * Read from attribute index 0; mode 1 gives each row the width itemWidth, mode 2 gives wrap
     * content, and any other value keeps the width from the inflated row layout.
     */
    private int layoutMode = TYPE_ONE;
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_FOUR = 4;
    /**
     * Zero until the first layout pass; setupAdapter waits while it is zero.
     */
    private int viewWidth = 0;

    /**
     * Stops the adapter from being rebuilt on every layout pass; setData clears it so a new list
     * gets a new adapter.
     */
    private boolean dataBound = false;

    public DynamicExTopView(Context context) {
        super(context);
        initRecyclerView();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        if (!ListUtil.isEmptyOrNull(items)) {
            setupAdapter();
        }
    }

    private void setupAdapter() {
        if (viewWidth == 0) {
            return;
        }
        if (dataBound) {
            return;
        }
        dataBound = true;
        // The width is split among at most four rows: 1080 pixels with 3 items gives 360 each, and
        // with 6 items gives 270 each, so four rows fill the view and the rest are reached by
        // scrolling.
        int num = items.size();
        if (num > 4) {
            num = 4;
        }
        // An empty list passed to setData while the width is known gives num 0, so the width is
        // left at zero instead of dividing; the empty adapter still replaces any earlier one.
        itemWidth = num == 0 ? 0 : viewWidth / num;
        adapter = new TopItemAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void readStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DynamicExTopView, defStyleAttr, 0);
        // The indexes are positions in the DynamicExTopView styleable array; recycle must come
        // after both reads.
        boldSelected = array.getBoolean(1, false);
        layoutMode = array.getInteger(0, TYPE_ONE);
        array.recycle();
    }

    public DynamicExTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs, 0, 0);
        initRecyclerView();

    }

    private void initRecyclerView() {
        // Every constructor calls this; the null check keeps the list from being added twice.
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, params);
        }
    }

    public void setData(Activity activity, ArrayList<DynamicExTopItem> items) {
        // Cleared first so setupAdapter below, or the next onLayout if the width is still zero,
        // builds an adapter for the new list.
        dataBound = false;
        this.activity = activity;
        this.items = items;
        normalColor = getResources().getColor(R.color.color_dynamic_top_txt);
        selectedColor = getResources().getColor(R.color.color_dynamic_top_txt_on);
        normalTextSize = getResources().getDimension(R.dimen.dimen_dynamic_top_txt);
        // Both sizes come from the same dimension resource, so selection changes colour, underline
        // and weight but not size.
        selectedTextSize = getResources().getDimension(R.dimen.dimen_dynamic_top_txt);

        setupAdapter();
    }

    private class TopItemAdapter extends BaseAdapter<ItemViewHolder, DynamicExTopItem> {

        public TopItemAdapter(Context mContext, ArrayList<DynamicExTopItem> mList) {
            super(mContext, mList);
        }

        @Override
        protected ItemViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new ItemViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(ItemViewHolder holder, int position) {
            // The width is set on every bind because a recycled row may have been laid out for
            // another position.
            if (layoutMode == TYPE_ONE) {
                holder.itemView.getLayoutParams().width = itemWidth;
            } else if (layoutMode == TYPE_TWO) {
                holder.itemView.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            }

            DynamicExTopItem item = getItem(position);
            // A fresh listener per bind captures this row's item and position.
            ItemClickListener listener = new ItemClickListener(item, position);
            holder.nameView.setText(item.name);
            if (item.selected) {
                // The underline view may be absent from the row layout, so a missing one is
                // skipped.
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(View.VISIBLE);
                }
                holder.nameView.setTextColor(selectedColor);
                if (boldSelected) {
                    holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(View.INVISIBLE);
                }
                holder.nameView.setTextColor(normalColor);
                // Resetting to normal matters because a recycled row may still carry the bold
                // typeface of a previously selected tab.
                if (boldSelected) {
                    holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }

            holder.itemView.setOnClickListener(listener);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_top_func, parent, false);
        }
    }

    private class ItemClickListener implements OnClickListener {
        private DynamicExTopItem item;
        private int position;

        public ItemClickListener(DynamicExTopItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Created on the first click.
            if (selectData == null) {
                selectData = new ItemExSelectData();
            }
            selectData.position = position;
            selectData.item = item;
            // Posted before the local selection below runs.
            EventBus.getDefault().post(selectData);

            selectItem(position);//要自己点亮
        }
    }

    /**
     * Marks only the given index selected and clears all others, then redraws every row; an
     * out-of-range position leaves nothing selected.
     */
    public void selectItem(int position) {
        try {
            int all = items.size();
            for (int i = 0; i < all; i++) {
                if (i == position) {
                    items.get(i).selected = true;
                } else {
                    items.get(i).selected = false;
                }
            }
            adapter.notifyDataSetChanged();
            // Scrolling happens only with more than four tabs, the most that share the width; the
            // target is one before the tapped tab so its left neighbour stays in view: tapping
            // index 3 of 6 scrolls to 2, and tapping index 0 is clamped to 0.
            if (all > 4) {
                position = position - 1;
                if (position < 0) {
                    position = 0;
                }
                recyclerView.smoothScrollToPosition(position, 150.0F);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Looks up the label and the optional underline once per row view so binding does not search
     * again.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View underlineView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            underlineView = itemView.findViewById(R.id.underline);
        }
    }

    public DynamicExTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(context, attrs, defStyleAttr, 0);
        initRecyclerView();
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21, hence the annotation.
     */
    @TargetApi(21)
    public DynamicExTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readStyleAttributes(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }
}
