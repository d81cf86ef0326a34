/*
 * Draws a horizontal strip of selectable top tabs in a RecyclerView that the view adds to itself.
 * setData stores the items and colours and tries to build the adapter. The build waits until
 * onLayout has recorded a non-zero width, because each tab's width is that width split across at
 * most four tabs. A tab click posts an ItemSelectData event on the default EventBus, then marks
 * that tab selected, redraws the strip and scrolls when there are more tabs than fit.
 */
package com.bratetix.commonapp.module.user.friend.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class FriendTopView extends RelativeLayout {

    private MyRecyclerView recyclerView;
    /**
     * Captured once, on the first layout; later size changes don't alter itemWidth.
     */
    private int width = 0;
    private int itemWidth;

    private int normalTextColor;
    private int selectedTextColor;

    private ArrayList<FriendTopItem> items;
    private TopItemAdapter adapter;

    private Activity activity;
    /**
     * One instance is reused for every click, so subscribers receive the same object, and the next
     * click overwrites it.
     */
    private ItemSelectData selectData;

    public FriendTopView(Context context) {
        super(context);
        initRecyclerView();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Retries the adapter build on every layout pass; the initialized flag in setupAdapter
        // limits it to one build per setData.
        if (width == 0) {
            width = getWidth();
        }
        if (!ListUtil.isEmptyOrNull(items)) {
            setupAdapter();
        }
    }

    /**
     * Needs both a width and items. Example: a width of 1080 with 6 items caps count at 4, giving
     * 270 px tabs that scroll; 3 items give 360 px tabs that fill the strip. An empty list makes
     * the tab width equal to the view's width.
     */
    private void setupAdapter() {
        if (width == 0) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;

        int count = items.size();
        if (count > MAX_VISIBLE_COUNT) {
            count = MAX_VISIBLE_COUNT;
        }
        itemWidth = count == 0 ? width : width / count;
        adapter = new TopItemAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayout.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void initRecyclerView() {
        // Guarded because every constructor calls it.
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, lp);
        }
    }

    public FriendTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView();
    }

    public void setData(Activity activity, ArrayList<FriendTopItem> items) {
        // Clearing the flag lets a new item list rebuild the adapter; the colours are loaded here
        // because binding reads them.
        initialized = false;
        this.activity = activity;
        this.items = items;
        normalTextColor = getResources().getColor(R.color.color_friend_top_txt);
        selectedTextColor = getResources().getColor(R.color.color_friend_top_txt_on);
        setupAdapter();
    }

    public FriendTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FriendTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }

    private class TopItemAdapter extends BaseAdapter<TopItemViewHolder, FriendTopItem> {

        public TopItemAdapter(Context context, ArrayList<FriendTopItem> list) {
            super(context, list);

        }

        @Override
        protected TopItemViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new TopItemViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(TopItemViewHolder holder, int position) {
            // Uses the fixed width from setupAdapter, so at most four tabs share the visible
            // strip.
            holder.itemView.getLayoutParams().width = itemWidth;
            FriendTopItem item = getItem(position);
            TopItemClickListener listener = new TopItemClickListener(item, position);
            holder.nameText.setText(item.name);
            if (item.selected) {
                holder.nameText.setTextColor(selectedTextColor);
                // The underline is optional in the item layout. INVISIBLE keeps its space
                // reserved, whether the tab is selected or not.
                if (holder.underline != null) {
                    holder.underline.setVisibility(View.VISIBLE);
                }
            } else {
                holder.nameText.setTextColor(normalTextColor);
                if (holder.underline != null) {
                    holder.underline.setVisibility(View.INVISIBLE);
                }
            }
            holder.itemView.setOnClickListener(listener);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_friend_top_func, parent, false);
        }
    }

    private class TopItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public View underline;

        public TopItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            underline = itemView.findViewById(R.id.underline);
        }
    }

    private class TopItemClickListener implements OnClickListener {
        int position;
        FriendTopItem item;

        public TopItemClickListener(FriendTopItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Fills the shared event with this tab before posting it, then updates the selection
            // locally.
            if (selectData == null) {
                selectData = new ItemSelectData();
            }
            selectData.position = position;
            selectData.item = this.item;
            EventBus.getDefault().post(selectData);
            selectItem(position);
        }
    }

    /**
     * Sets selected on the tab at position and clears it on every other tab, so an out-of-range
     * position clears them all. With more than four tabs it scrolls toward the tab before the
     * chosen one, clamped at 0, so that neighbour stays in view. Exceptions are caught and
     * ignored, such as one from a call before setData has built the adapter.
     */
    public void selectItem(int position) {
        try {
            int size=items.size();
            for (int i = 0; i < size; i++) {
                if(i==position){
                    items.get(i).selected=true;
                }else{
                    items.get(i).selected=false;
                }
            }
            adapter.notifyDataSetChanged();
            if(size>MAX_VISIBLE_COUNT){
                int index=position-1;
                if(index<0){
                    index=0;
                }
                recyclerView.smoothScrollToPosition(index,150.0F);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Number of tabs that share the strip's width; any tabs beyond this scroll horizontally.
     */
    private static final int MAX_VISIBLE_COUNT=4;
    private boolean initialized = false;
}
