/*
 * Renders a horizontal, scrollable strip of tabs from a list of DynamicTopItem, in a RecyclerView
 * added to this layout. setData stores the list and the normal and selected colors and sizes. The
 * adapter is built once the view has a width, either right there or from a later onLayout. A tap
 * posts one reused ItemSelectData through EventBus and then calls setSelectedPosition. That method
 * rewrites the selected flag on the caller's own list, rebinds every row and, past four tabs,
 * scrolls so the tab before the selection stays in view.
 */
package com.bratetix.commonapp.module.dynamic.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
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

public class DynamicTopView extends RelativeLayout {

    private MyRecyclerView recyclerView;
    private Activity activity;
    private ArrayList<DynamicTopItem> items;
    private int itemWidth;
    private TopItemAdapter adapter;
    private int viewWidth = 0;
    private int normalColor;
    private int selectedColor;
    private float normalTextSize;
    private float selectedTextSize;
    /**
     * One instance is reused for every tap, so a subscriber that keeps a reference sees its fields
     * overwritten by the next tap.
     */
    private ItemSelectData selectData;
    private static final int MAX_VISIBLE_COUNT = 4;
    /**
     * Keeps setupAdapter from replacing the adapter on repeated layouts; only setData clears it.
     */
    private boolean adapterReady = false;

    public DynamicTopView(Context context) {
        super(context);
        initRecyclerView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The width is captured at the first layout where it is nonzero; a later resize leaves
        // viewWidth as it was.
        if (viewWidth == 0) {
            viewWidth = getWidth();
        }
        // Building here covers setData calls made before the view was measured.
        if (!ListUtil.isEmptyOrNull(items)) {
            setupAdapter();
        }
    }

    /**
     * Runs once for each setData, and only after a width is known. The adapter is built only here,
     * so setSelectedPosition before then ends in the swallowed exception. itemWidth is the width
     * divided by at most four items: 1080 px with six items gives 270. This class does not read
     * it, and tabs use WRAP_CONTENT. An empty list gives zero.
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
        if (fixcount > MAX_VISIBLE_COUNT) {
            fixcount = MAX_VISIBLE_COUNT;
        }
        itemWidth = fixcount > 0 ? viewWidth / fixcount : 0;
        adapter = new TopItemAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(this.getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            this.addView(recyclerView, params);
        }
    }

    public DynamicTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView();
    }

    public DynamicTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView();

    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public DynamicTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();

    }

    public void setData(Activity activity, ArrayList<DynamicTopItem> data) {
        // Cleared first so that setupAdapter below, or the next onLayout, builds a new adapter for
        // the new list.
        adapterReady = false;
        this.activity = activity;
        this.items = data;

        // Loaded before setupAdapter because every bind reads these four fields. getDimension
        // returns pixels, which is why binding uses COMPLEX_UNIT_PX.
        normalColor = getResources().getColor(R.color.dynamic_top_txt_no);
        selectedColor = getResources().getColor(R.color.dynamic_top_txt_on);
        normalTextSize = getResources().getDimension(R.dimen.dynamic_top_txt_no);
        selectedTextSize = getResources().getDimension(R.dimen.dynamic_top_txt_on);

        setupAdapter();
    }

    public void setSelectedPosition(int position) {
        // Before setData, items is null and the exception is swallowed. Between setData and
        // adapter creation, the flags are still updated but the rebind and scroll are skipped.
        try {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                // A position outside 0..size-1 leaves every item unselected.
                if (i == position) {
                    items.get(i).selected = true;
                } else {
                    items.get(i).selected = false;
                }
            }
            adapter.notifyDataSetChanged();

            if (size > MAX_VISIBLE_COUNT) {//需要移动到前一个的位置
                // Aims one tab left of the selection so its neighbour stays visible: position 5
                // scrolls to 4, and position 0 clamps to 0. The 150 is passed to MyRecyclerView as
                // is.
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
            // Reapplied on every bind because recycled holders keep whatever params they had last.
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            DynamicTopItem item = getItem(position);

            // A fresh listener per bind captures this item and position, so a recycled row never
            // reports the item it showed before.
            TopItemClickListener listener = new TopItemClickListener(item, position);

            holder.nameView.setText(item.name);
            if (item.selected) {
                // Both branches check for the underline, since the item layout may lack it.
                // INVISIBLE keeps its space, so tabs do not shift when the selection moves.
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(View.VISIBLE);
                }
                holder.nameView.setTextColor(selectedColor);
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(View.INVISIBLE);
                }
                holder.nameView.setTextColor(normalColor);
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
            // The event goes out before the strip updates its own selection flags.
            EventBus.getDefault().post(selectData);

            DynamicTopView.this.setSelectedPosition(position);
        }

    }
}
