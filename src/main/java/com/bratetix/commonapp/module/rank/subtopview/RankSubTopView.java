/*
 * Draws a horizontal row of rank sub-category tabs in a RecyclerView and reports which tab the
 * user taps. setData supplies the items, setTopMode decides which select-data event objects exist,
 * and the first layout supplies the width. setupAdapter builds the adapter only once both the
 * width and a non-empty list are known. The padded width is split equally among the tabs, with at
 * most four tabs sharing it. A tap posts every event object that setTopMode has created, carrying
 * the tapped item and position, then moves the selection and, for long lists, scrolls. Selection
 * lives in each RankTopItem's selected flag, which the adapter reads when binding.
 */
package com.bratetix.commonapp.module.rank.subtopview;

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
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class RankSubTopView extends RelativeLayout {
    private RankTopAdapter adapter;
    private ArrayList<RankTopItem> topItems;
    private Activity activity;
    private MyRecyclerView recyclerView;
    private int itemWidth;
    /**
     * This value is used both as the view's left and right padding and in the item width formula,
     * so the two stay in step.
     */
    private int horizontalPadding = 40;
    private int verticalPadding = 5;
    /**
     * This stays 0 until the first layout, and setupAdapter does nothing while it is 0.
     */
    private int viewWidth = 0;
    /**
     * This is set once the adapter is built, so repeated layouts don't rebuild it. setData clears
     * it so that a new list is bound again.
     */
    private boolean dataBound = false;


    /**
     * Each of these objects is created by setTopMode and otherwise stays null. The click listener
     * posts every one that is not null.
     */
    private TotalSubItemSelectData totalSelectData;
    private MonthSubItemSelectData monthSelectData;
    private WeekSubItemSelectData weekSelectData;
    private DaySubItemSelectData daySelectData;
    private ZhuBoSubItemSelectData zhuBoSelectData;
    private TuHaoSubItemSelectData tuHaoSelectData;
    private OnlineSubItemSelectData onlineSelectData;
    private UserContributionSubItemSelectData userContributionSelectData;
    private RoomCoSubItemSelectData roomCoSelectData;
    private MeiLiSubItemSelectData meiLiSelectData;

    private int normalTextColor;
    private int selectedTextColor;
    private int normalTextSize;
    private int selectedTextSize;
    /**
     * Tab widths are computed for at most this many tabs. With more tabs the row scrolls, and
     * selectItem scrolls toward the chosen tab.
     */
    private static final int MAX_VISIBLE_COUNT = 4;

    public RankSubTopView(Context context) {
        super(context);
        initViews();
    }

    public RankSubTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RankSubTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RankSubTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Returns the first item whose selected flag is set, or null when the list is null, empty or
     * has no selected item.
     */
    public RankTopItem getSelectedTop() {
        if (ListUtil.isEmptyOrNull(topItems)) {
            return null;
        }
        for (RankTopItem item : topItems) {
            if (item.selected) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The width is captured only once. If the first layout reports 0, later layouts try again,
        // but later size changes are not picked up.
        if (viewWidth == 0) {
            viewWidth = getWidth();
        }
        if (ListUtil.isEmptyOrNull(topItems)) {
            return;
        }
        // This covers the case where setData ran before the view was measured. Once the adapter is
        // bound, setupAdapter returns at once.
        setupAdapter();
    }

    /**
     * Each recognised mode creates its event object only once. Calling this with several modes
     * leaves several objects, all of which are posted on a tap. An unknown mode changes nothing.
     */
    public void setTopMode(String mode) {
        if ("day".equals(mode)) {
            if (daySelectData == null) {
                daySelectData = new DaySubItemSelectData();
            }
        } else if ("week".equals(mode)) {
            if (weekSelectData == null) {
                weekSelectData = new WeekSubItemSelectData();
            }
        } else if ("month".equals(mode)) {
            if (monthSelectData == null) {
                monthSelectData = new MonthSubItemSelectData();
            }
        } else if ("tatal".equals(mode)) {
            if (totalSelectData == null) {
                totalSelectData = new TotalSubItemSelectData();
            }
        }else if ("zhubo".equals(mode)) {
            if (zhuBoSelectData == null) {
                zhuBoSelectData = new ZhuBoSubItemSelectData();
            }
        }else if ("tuhao".equals(mode)) {
            if (tuHaoSelectData == null) {
                tuHaoSelectData = new TuHaoSubItemSelectData();
            }
        }else if ("online".equals(mode)) {
            if (onlineSelectData == null) {
                onlineSelectData = new OnlineSubItemSelectData();
            }
        }else if ("user".equals(mode)) {
            if (userContributionSelectData == null) {
                userContributionSelectData = new UserContributionSubItemSelectData();
            }
        }else if ("room_co".equals(mode)) {
            if (roomCoSelectData == null) {
                roomCoSelectData = new RoomCoSubItemSelectData();
            }
        }else if ("room_meili".equals(mode)) {
            if (meiLiSelectData == null) {
                meiLiSelectData = new MeiLiSubItemSelectData();
            }
        }
    }

    private void initViews() {
        if (recyclerView == null) {
            // The padding is in pixels and shrinks the area the RecyclerView fills, which matches
            // the subtraction in setupAdapter.
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, lp);
        }
    }

    private void setupAdapter() {
        if (viewWidth == 0) {
            return;
        }
        if (dataBound) {
            return;
        }
        // an empty list would divide by zero below
        if (ListUtil.isEmptyOrNull(topItems)) {
            return;
        }
        dataBound = true;
        int visibleCount = 0;
        int total_count = topItems.size();
        if (total_count > MAX_VISIBLE_COUNT) {
            visibleCount = MAX_VISIBLE_COUNT;
        } else {
            visibleCount = total_count;
        }
        // For example, a width of 720 with six items gives (720 - 80) / 4 = 160 per tab. With
        // three items it gives 640 / 3 = 213, because integer division drops the remainder.
        itemWidth = (viewWidth - horizontalPadding * 2) / visibleCount;
        adapter = new RankTopAdapter(activity, topItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void setData(Activity activity, ArrayList<RankTopItem> tops) {
        dataBound = false;
        this.activity = activity;
        this.topItems = tops;

        // The colors and sizes are read here, before setupAdapter runs, because
        // afterBindViewHolder applies them to every tab.
        normalTextColor = getResources().getColor(R.color.rank_subtop_txt_no);
        selectedTextColor = getResources().getColor(R.color.rank_subtop_txt_on);
        selectedTextSize = getResources().getDimensionPixelSize(R.dimen.rank_subtop_txt_on);
        normalTextSize = getResources().getDimensionPixelSize(R.dimen.rank_subtop_txt_no);

        setupAdapter();
    }

    public void selectItem(int position) {
        // Any exception, such as from topItems or the adapter still being null before setup, ends
        // the call without an error.
        try {
            // Every item is visited, so only the tapped position ends up selected. A position
            // outside the list clears all of them.
            int total_count = topItems.size();
            for (int i = 0; i < total_count; i++) {
                if (i == position) {
                    topItems.get(i).selected = true;
                } else {
                    topItems.get(i).selected = false;
                }
            }
            adapter.notifyDataSetChanged();

            // Only rows longer than MAX_VISIBLE_COUNT scroll. The target is one before the chosen
            // tab, clamped at 0, so tapping position 5 scrolls to index 4 and tapping position 0
            // scrolls to index 0.
            if (total_count > MAX_VISIBLE_COUNT) {
                int visibleIndex = position - 1;
                if (visibleIndex < 0) {
                    visibleIndex = 0;
                }
                recyclerView.smoothScrollToPosition(visibleIndex, 150.0F);
            }
        } catch (Exception e) {

        }
    }

    private class RankTopAdapter extends BaseAdapter<TopItemViewHolder, RankTopItem> {


        public RankTopAdapter(Context context, ArrayList<RankTopItem> data) {
            super(context, data);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_rank_subtop_func, parent, false);
        }

        @Override
        protected TopItemViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new TopItemViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(TopItemViewHolder holder, final int position) {
            // Each tab is given the width computed in setupAdapter, which overrides the width set
            // by the layout.
            holder.itemView.getLayoutParams().width = itemWidth;
            final RankTopItem item = getItem(position);
            // A new listener is created on each bind and captures this row's item and position for
            // the tap.
            RankTopClickListener listener = new RankTopClickListener(item, position);
            holder.nameView.setText(item.name);

            // Position 0 is checked first, so a row with a single item gets the left background
            // only.
            if (position == 0) {
                holder.nameView.setBackgroundResource(R.drawable.selector_rank_sub_top_left);
            } else if (position == getItemCount() - 1) {
                holder.nameView.setBackgroundResource(R.drawable.selector_rank_sub_top_right);
            } else {
                holder.nameView.setBackgroundResource(R.drawable.selector_rank_sub_top_mid);
            }
            // The selection style is set in both branches, so a recycled view never keeps the
            // previous item's color or size.
            holder.nameView.setSelected(item.selected);
            if (item.selected) {
                holder.nameView.setTextColor(selectedTextColor);
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                holder.nameView.setTextColor(normalTextColor);
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }
            holder.itemView.setOnClickListener(listener);
        }
    }

    private class RankTopClickListener implements OnClickListener {

        private RankTopItem item;
        private int position;

        public RankTopClickListener(RankTopItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // Each non-null event object is filled with the same position and item and then
            // posted. The same object is reused on every tap, so its fields are overwritten each
            // time.
            if (daySelectData != null) {
                daySelectData.position = position;
                daySelectData.item = item;
                EventBus.getDefault().post(daySelectData);
            }
            if (weekSelectData != null) {
                weekSelectData.position = position;
                weekSelectData.item = item;
                EventBus.getDefault().post(weekSelectData);
            }
            if (monthSelectData != null) {
                monthSelectData.position = position;
                monthSelectData.item = item;
                EventBus.getDefault().post(monthSelectData);
            }
            if (totalSelectData != null) {
                totalSelectData.position = position;
                totalSelectData.item = item;
                EventBus.getDefault().post(totalSelectData);
            }
            if (zhuBoSelectData != null) {
                zhuBoSelectData.position = position;
                zhuBoSelectData.item = item;
                EventBus.getDefault().post(zhuBoSelectData);
            }
            if (tuHaoSelectData != null) {
                tuHaoSelectData.position = position;
                tuHaoSelectData.item = item;
                EventBus.getDefault().post(tuHaoSelectData);
            }
            if (onlineSelectData != null) {
                onlineSelectData.position = position;
                onlineSelectData.item = item;
                EventBus.getDefault().post(onlineSelectData);
            }
            if (userContributionSelectData != null) {
                userContributionSelectData.position = position;
                userContributionSelectData.item = item;
                EventBus.getDefault().post(userContributionSelectData);
            }
            if (roomCoSelectData != null) {
                roomCoSelectData.position = position;
                roomCoSelectData.item = item;
                EventBus.getDefault().post(roomCoSelectData);
            }
            if (meiLiSelectData != null) {
                meiLiSelectData.position = position;
                meiLiSelectData.item = item;
                EventBus.getDefault().post(meiLiSelectData);
            }
            // The visual selection and scroll are updated only after all the events have been
            // posted.
            selectItem(position);
        }
    }

    private class TopItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public TopItemViewHolder(View itemView) {
            super(itemView);
            // tv_name is the only view inside each tab that the adapter changes.
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
