/*
 * Shows a row of horizontal tabs in a RecyclerView that the view adds to itself. setData stores
 * the items and reads the on and off text colours. Building the adapter waits until both items and
 * a nonzero width exist, so it happens either in setData or on a later onLayout, and only once per
 * setData call. Each tab's width is the view width divided by at most four tabs. A tap posts the
 * shared selectData object to the default EventBus and then selectItem marks that tab as the only
 * selected one.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.record.RecordTopItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class RecordTopView extends RelativeLayout {

    /**
     * Sets the most tabs that split the width. With 6 items and a width of 1080, visibleCount is 4
     * and each tab is 270 wide, so the last two tabs are reached by scrolling.
     */
    private static final int MAX_VISIBLE_COUNT = 4;
    private RecordTopAdapter adapter;
    private ArrayList<RecordTopItem> items;
    private Activity activity;
    /**
     * Read again on each layout until it is nonzero, then kept, so a later resize does not change
     * the tab widths.
     */
    private int width = 0;
    private MyRecyclerView recyclerView;
    /**
     * Lets setupAdapter build the adapter only once. setData clears it so that new items get a
     * fresh adapter.
     */
    private boolean adapterSet = false;
    /**
     * Created on the first tap and reused, so every event carries this same instance with new
     * field values.
     */
    private ItemSelectData selectData;

    private int textColorOn;
    private int textColorOff;

    private int itemWidth;


    public RecordTopView(Context context) {
        super(context);
        initView();
    }

    public RecordTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public RecordTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public RecordTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (width == 0) {
            width = getWidth();
        }
        if (!ListUtil.isEmptyOrNull(items)) {
            setupAdapter();
        }
    }


    private void setupAdapter() {
        if (width == 0) {
            return;
        }
        if (adapterSet) {
            return;
        }
        adapterSet = true;
        // An empty list makes visibleCount zero, so the division is skipped and the adapter is
        // built with no tabs.
        int size = items.size();
        int visibleCount = size > MAX_VISIBLE_COUNT ? MAX_VISIBLE_COUNT : size;
        if (visibleCount > 0) {
            itemWidth = width / visibleCount;
        }
        adapter = new RecordTopAdapter(activity, items);
        // orientation 0: horizontal
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false));
        recyclerView.setAdapter(adapter);
    }

    private void initView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, lp);
        }
    }

    public void setData(Activity activity, ArrayList<RecordTopItem> items) {
        adapterSet = false;
        this.activity = activity;
        this.items = items;

        textColorOff = getResources().getColor(R.color.record_top_txt_no);
        textColorOn = getResources().getColor(R.color.record_top_txt_on);
        setupAdapter();
    }


    private class RecordTopAdapter extends BaseAdapter<ItemViewHolder, RecordTopItem> {

        public RecordTopAdapter(Context mContext, ArrayList<RecordTopItem> mAllData) {
            super(mContext, mAllData);
        }

        @Override
        protected ItemViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
            return new ItemViewHolder(convertView);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_record_top_func, parent, false);
        }


        @Override
        protected void afterBindViewHolder(ItemViewHolder vh, int position) {
            vh.itemView.getLayoutParams().width = itemWidth;
            RecordTopItem item = getItem(position);
            // The listener is bound to this position and item at bind time. notifyDataSetChanged
            // in selectItem causes a rebind, which replaces it.
            ItemClickListener listener = new ItemClickListener(item, position);
            vh.nameView.setText(item.name);
            if (item.selected) {
                // The inflated item layout may lack an underline view, so it is only shown or
                // hidden when findViewById found one.
                if (vh.underlineView != null) {
                    vh.underlineView.setVisibility(View.VISIBLE);
                }
                vh.nameView.setTextColor(textColorOn);
            } else {
                if (vh.underlineView != null) {
                    vh.underlineView.setVisibility(View.INVISIBLE);
                }
                vh.nameView.setTextColor(textColorOff);
            }
            vh.itemView.setOnClickListener(listener);
        }
    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public View underlineView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            underlineView = itemView.findViewById(R.id.underline);
        }
    }


    private class ItemClickListener implements OnClickListener {

        private RecordTopItem item;
        private int position;

        public ItemClickListener(RecordTopItem item, int position) {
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
            // The event is posted before the local selection changes, so subscribers see the new
            // position while the old tab is still drawn as selected.
            EventBus.getDefault().post(selectData);
            selectItem(position);
        }
    }

    /**
     * Marks the tab at position as selected and every other tab as unselected. A position outside
     * the list leaves no tab selected. If setData has not run, items or adapter is null and the
     * caught exception makes the call do nothing.
     */
    public void selectItem(int position) {
        try {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (i == position) {
                    items.get(i).selected = true;
                } else {
                    items.get(i).selected = false;
                }
            }
            adapter.notifyDataSetChanged();
            if (size > MAX_VISIBLE_COUNT) {
                // Scrolls to the tab before the chosen one so that its left neighbour stays in
                // view. For example, position 5 scrolls to 4 and position 0 stays at 0. With four
                // or fewer tabs everything already fits, so there is no scroll.
                int scrollPosition = position - 1;
                if (scrollPosition < 0) {
                    scrollPosition = 0;
                }
                recyclerView.smoothScrollToPosition(scrollPosition, 150.0f);
            }
        } catch (Exception e) {
        }
    }
}
