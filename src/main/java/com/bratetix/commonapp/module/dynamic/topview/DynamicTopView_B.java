/*
 * Draws the same horizontal tab strip as DynamicTopView, with two layout attributes that choose
 * how wide each tab is and whether selected text turns bold. setData stores the list and the
 * colors and sizes, and the adapter is built once a width is known, from setData or from onLayout.
 * A tap posts one reused ItemSelectData through EventBus and then calls setSelectedPosition. That
 * method flips the selected flags in the caller's list, rebinds the rows and, past four tabs,
 * scrolls to the tab before the selection.
 */
package com.bratetix.commonapp.module.dynamic.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class DynamicTopView_B extends RelativeLayout {

    private MyRecyclerView recyclerView;
    private Activity activity;
    private ArrayList<DynamicTopItem> items;
    private int itemWidth;
    private TopItemAdapter adapter;
    private boolean boldSelected = false;
    /**
     * MODE_FILL_WIDTH gives each tab itemWidth and MODE_WRAP_WIDTH sizes tabs to their text. The
     * other two modes leave the width that the inflated item layout sets.
     */
    private int widthMode = MODE_FILL_WIDTH;
    private static final int MODE_FILL_WIDTH = 1;
    private static final int MODE_WRAP_WIDTH = 2;
    private static final int MODE_FIXED_WIDTH = 3;
    private static final int MODE_AUTO_WIDTH = 4;

    private int viewWidth = 0;
    private int normalColor;
    private int selectedColor;
    private float normalTextSize;
    private float selectedTextSize;
    /**
     * One instance is reused for every tap, so a subscriber holding it sees the next tap overwrite
     * its fields.
     */
    private ItemSelectData selectData;
    private boolean adapterReady = false;

    /**
     * Without an AttributeSet no attributes are read, so the defaults stay: fill width and no
     * bold.
     */
    public DynamicTopView_B(Context context) {
        super(context);
        initRecyclerView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Unlike DynamicTopView, the width is refreshed on every layout, but itemWidth only
        // changes when setData clears adapterReady and the adapter is rebuilt.
        viewWidth = getWidth();
        if (!ListUtil.isEmptyOrNull(items)) {
            setupAdapter();
        }
    }

    /**
     * One tab fills the width, and four or more each get a quarter: 1000 px with two items gives
     * 500. An empty list builds an adapter with no tabs.
     */
    private void setupAdapter() {
        if (viewWidth == 0) {
            return;
        }
        if (adapterReady) {
            return;
        }
        adapterReady = true;
        int fixcount = items.size();
        if (fixcount > 4) {
            fixcount = 4;
        }
        // With six tabs on 1200 px the cap gives 300 px each, so four fit and the rest scroll into
        // view.
        itemWidth = fixcount == 0 ? viewWidth : viewWidth / fixcount;
        adapter = new TopItemAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Values are read by index from the styleable array; an attribute that is left out falls
        // back to no bold and MODE_FILL_WIDTH.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DynamicTopView_B, defStyleAttr, 0);

        boldSelected = typedArray.getBoolean(1, false);
        widthMode = typedArray.getInteger(0, MODE_FILL_WIDTH);
        typedArray.recycle();
    }


    public DynamicTopView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initRecyclerView();
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public DynamicTopView_B(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);

        initRecyclerView();

    }

    private void initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(this.getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.addView(recyclerView, params);
        }
    }

    public void setData(Activity activity, ArrayList<DynamicTopItem> data) {
        // Cleared so the new list gets a new adapter, either here or at the next onLayout.
        adapterReady = false;
        this.activity = activity;
        this.items = data;

        // Must be loaded before setupAdapter, since binding reads all four. The sizes are in
        // pixels, to match COMPLEX_UNIT_PX at bind time.
        normalColor = getResources().getColor(R.color.color_dynamic_top_txt);
        selectedColor = getResources().getColor(R.color.color_dynamic_top_txt_on);
        normalTextSize = getResources().getDimension(R.dimen.dimen_dynamic_top_txt);
        selectedTextSize = getResources().getDimension(R.dimen.dimen_dynamic_top_txt_on);

        setupAdapter();
    }

    public DynamicTopView_B(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);

        initRecyclerView();
    }

    public void setSelectedPosition(int position) {
        try {
            // Before setData, items is null and the exception is swallowed. Before the first
            // layout, the flags change but the rebind and scroll are skipped.
            int size = items.size();
            for (int i = 0; i < size; i++) {
                // A position out of range leaves no item selected.
                if (i == position) {
                    items.get(i).selected = true;
                } else {
                    items.get(i).selected = false;
                }
            }
            adapter.notifyDataSetChanged();

            if (size > 4) {//需要移动到前一个的位置
                // Keeps one tab to the left visible: selecting 6 scrolls to 5, and 0 stays at 0.
                int realPosition = position - 1;
                if (realPosition < 0) {
                    realPosition = 0;
                }
                recyclerView.smoothScrollToPosition(realPosition, 150);
            }
        } catch (Exception e) {
        }
    }

    private class TopItemAdapter extends BaseAdapter<TopItemViewHolder, DynamicTopItem> {

        public TopItemAdapter(Context context, ArrayList<DynamicTopItem> list) {
            super(context, list);
        }

        @Override
        protected TopItemViewHolder createViewHolder(ViewGroup viewGroup, View view, int viewType) {
            return new TopItemViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(TopItemViewHolder holder, int position) {
            // Set on every bind because recycled holders keep the width they had last.
            if (widthMode == MODE_FILL_WIDTH) {
                holder.itemView.getLayoutParams().width = itemWidth;
            } else if (widthMode == MODE_WRAP_WIDTH) {
                holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            DynamicTopItem item = getItem(position);

            // A new listener per bind ties the click to the item now shown in this row.
            TopItemClickListener listener = new TopItemClickListener(item, position);

            holder.nameView.setText(item.name);
            if (item.selected) {
                // The item layout may have no underline, so both branches check for it; INVISIBLE
                // keeps tab widths steady as the selection moves.
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(View.VISIBLE);
                }
                holder.nameView.setTextColor(selectedColor);
                // With boldSelected on, both branches set the typeface, so a recycled row that was
                // bold goes back to normal. With it off, the typeface is never touched.
                if (boldSelected) {
                    holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(View.INVISIBLE);
                }
                holder.nameView.setTextColor(normalColor);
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

    private class TopItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View underlineView;

        public TopItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            underlineView = itemView.findViewById(R.id.underline);
        }
    }

    private class TopItemClickListener implements OnClickListener {

        private DynamicTopItem item;
        private int position;

        public TopItemClickListener(DynamicTopItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (selectData == null) {
                selectData = new ItemSelectData();
            }
            selectData.position = position;
            selectData.item = item;
            // Posted before the strip updates its own selection, with the index the row had at
            // bind time.
            EventBus.getDefault().post(selectData);

            DynamicTopView_B.this.setSelectedPosition(position);
        }

    }
}
