/*
 * Horizontal tab strip built on a RecyclerView that each constructor adds to this layout. The
 * adapter is filled only once both the item list and the view's width are known. setData stores
 * the items and colors and tries setupAdapter. onLayout records the first nonzero width and
 * retries, while the initialized flag stops later layouts from rebuilding the adapter until
 * setData resets it. Each tab gets an equal share of the width, with at most four visible at once.
 * A tab shows its selected state through text color and an optional underline, and a click posts
 * an ItemSelectData on the EventBus before selectPosition moves the selection in the shared item
 * list.
 */
package com.bratetix.commonapp.module.rank.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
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

public class RankTopView extends RelativeLayout {

    /**
     * Holds the first nonzero width seen in onLayout; once set it is not refreshed, so later size
     * changes do not resize the tabs.
     */
    private int width = 0;

    private Activity activity;
    private MyRecyclerView recyclerView;
    private RankTopAdapter adapter;
    private ArrayList<RankTopItem> items;
    /**
     * Created lazily on the first click and reused afterwards, so every post carries the same
     * object with position and item overwritten.
     */
    private ItemSelectData selectData;
    private int selectedColor;
    private int normalColor;

    private static final int MAX_VISIBLE_COUNT = 4;

    private int itemWidth;

    public RankTopView(Context context) {
        super(context);
        initRecyclerView();
    }

    public RankTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView();
    }

    public RankTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RankTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }

    private boolean initialized = false;

    public void setData(Activity act, ArrayList<RankTopItem> list) {
        setData(act, list, false);
    }

    /**
     * isExtra picks the alternate color pair. If the width is not known yet, setupAdapter returns
     * early and onLayout builds the adapter later.
     */
    public void setData(Activity activity, ArrayList<RankTopItem> items, boolean isExtra) {
        initialized = false;
        this.activity = activity;
        this.items = items;
        if (isExtra) {
            normalColor = getResources().getColor(R.color.rank_topextra_txt_no);
            selectedColor = getResources().getColor(R.color.rank_topextra_txt_on);
        } else {
            normalColor = getResources().getColor(R.color.rank_top_txt_no);
            selectedColor = getResources().getColor(R.color.rank_top_txt_on);
        }
        setupAdapter();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (width == 0) {
            width = getWidth();
        }
        // Layout runs repeatedly, but setupAdapter returns early once initialized is set, so only
        // the first layout after setData builds the adapter.
        if (!ListUtil.isEmptyOrNull(items)) {
            setupAdapter();
        }
    }

    private void setupAdapter() {
        if (width == 0) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;

        int myCount = items.size();
        // Example: a width of 1080 with 6 items gives visibleCount 4 and itemWidth 270, leaving
        // two tabs off screen to scroll to. With 3 items each tab is 360 wide. Any remainder from
        // the integer division is left unused.
        int visibleCount = myCount > MAX_VISIBLE_COUNT ? MAX_VISIBLE_COUNT : myCount;
        itemWidth = width / visibleCount;

        adapter = new RankTopAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(recyclerView, layoutParams);
        }
    }

    private class RankTopAdapter extends BaseAdapter<ItemViewHolder, RankTopItem> {

        public RankTopAdapter(Context context, ArrayList<RankTopItem> baseItems) {
            super(context, baseItems);
        }

        @Override
        protected void afterBindViewHolder(ItemViewHolder itemViewHolder, int position) {
            ViewGroup.LayoutParams layoutParams = itemViewHolder.itemView.getLayoutParams();
            // Each bind forces the row to exactly itemWidth, whatever width the inflated item
            // layout declares.
            layoutParams.width = itemWidth;

            RankTopItem item = getItem(position);
            // A new listener is made on every bind, so a click reports the item and position that
            // were bound most recently.
            ItemClickListener itemClickListener = new ItemClickListener(item, position);
            itemViewHolder.nameView.setText(item.name);
            if (item.selected) {
                itemViewHolder.nameView.setTextColor(selectedColor);
            } else {
                itemViewHolder.nameView.setTextColor(normalColor);
            }

            // The item layout may have no underline view, and then only the text color shows the
            // selection.
            View underline = itemViewHolder.underline;
            if (underline != null) {
                if (item.selected) {
                    underline.setVisibility(VISIBLE);
                } else {
                    underline.setVisibility(INVISIBLE);
                }
            }

            itemViewHolder.itemView.setOnClickListener(itemClickListener);
        }

        @Override
        public View createItemView(ViewGroup parent, int itemType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_rank_top_func, parent, false);
        }

        @Override
        protected ItemViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new ItemViewHolder(view);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public View underline;

        public ItemViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            underline = view.findViewById(R.id.underline);
        }
    }

    private class ItemClickListener implements OnClickListener {

        private RankTopItem item;
        private int position;

        public ItemClickListener(RankTopItem item, int position) {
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
            // The event is posted before selectPosition runs, so it goes out even if the selection
            // update below fails.
            EventBus.getDefault().post(selectData);

            selectPosition(position);
        }
    }

    /**
     * Also callable from outside to select a tab without a click. Exactly one item is marked
     * selected, or none if position is out of range. Then all rows are redrawn, and strips longer
     * than four tabs are scrolled. Any exception, such as items or adapter still being null, is
     * caught and ignored.
     */
    public void selectPosition(int position) {
        try {
            int size = items.size();
            RankTopItem item;
            for (int i = 0; i < size; i++) {
                if (i == position) {
                    item = items.get(i);
                    item.selected = true;
                } else {
                    item = items.get(i);
                    item.selected = false;
                }
            }
            adapter.notifyDataSetChanged();
            if (size > MAX_VISIBLE_COUNT) {
                // Scrolling to the tab before the chosen one keeps a neighbour visible on its
                // left. For example, position 5 scrolls to index 4, and position 0 is clamped to
                // 0.
                int visibleIndex = position - 1;
                if (visibleIndex < 0) {
                    visibleIndex = 0;
                }
                recyclerView.smoothScrollToPosition(visibleIndex, 150.0f);
            }
        } catch (Exception e) {

        }
    }

}
