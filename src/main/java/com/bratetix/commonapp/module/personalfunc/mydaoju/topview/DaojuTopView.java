/*
 * A strip of selectable text items: a RelativeLayout that holds one MyRecyclerView filling it, fed
 * by the list given to setData. The adapter is built only once the view has a width from a layout
 * pass and a list has been set; onLayout retries the setup and the initialized flag stops it from
 * being rebuilt on later layouts. Tapping an item posts an ItemSelectData event on the default
 * EventBus, then marks only that item selected, rebinds, and scrolls the list when it holds more
 * than MAX_VISIBLE_COUNT items.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class DaojuTopView extends RelativeLayout {


    /**
     * Shared with the adapter; selectPosition writes the selected flags straight into these items,
     * so the next rebind shows them.
     */
    private ArrayList<ShopTopItem> items;
    private Activity activity;
    private MyRecyclerView recyclerView;
    private TopItemAdapter adapter;

    /**
     * Taken from the first layout pass only; zero means the view has not been laid out yet and
     * makes setupAdapter return early.
     */
    private int viewWidth = 0;
    /**
     * Keeps repeated onLayout calls from creating a new adapter each time; setData clears it so a
     * new list gets a new adapter.
     */
    private boolean initialized = false;
    private int normalTextColor;
    private int selectedTextColor;
    /**
     * Fixed 60dp width written into every item view's layout params at bind time, replacing the
     * width from the item layout.
     */
    private int itemWidth;
    /**
     * One event object, created on the first click and reused: each click overwrites its position
     * and item before posting, so a subscriber that keeps the reference sees it change on the next
     * click.
     */
    private ItemSelectData selectData;
    private static final int MAX_VISIBLE_COUNT = 4;

    public DaojuTopView(Context context) {
        super(context);
        // Each constructor adds the recycler view, so the child exists before setData or the first
        // layout.
        createRecyclerView();
    }

    public DaojuTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createRecyclerView();
    }

    public DaojuTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createRecyclerView();
    }

    @TargetApi(21)
    public DaojuTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        createRecyclerView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (viewWidth == 0) {
            viewWidth = getWidth();
        }
        // If setData ran before the view had a width, its setupAdapter call returned early; this
        // call finishes the setup on the first layout that follows.
        if (!ListUtil.isEmptyOrNull(items)) {
            setupAdapter();
        }
    }

    /**
     * Once the view has a width, items must not be null here, because setupAdapter reads its size.
     * Colours are resolved again on each call.
     */
    public void setData(Activity activity, ArrayList<ShopTopItem> items) {
        initialized = false;
        this.activity = activity;
        this.items = items;

        Resources resources = getResources();
        normalTextColor = resources.getColor(R.color.color_shop_top_txt_no);
        selectedTextColor = resources.getColor(R.color.color_shop_top_txt_on);

        setupAdapter();

    }

    private void setupAdapter() {
        if (viewWidth == 0) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
        items.size();
        // Every item gets the same width, whatever the number of items.
        itemWidth = DisplayUtil.dip2px(60, getContext());
        adapter = new TopItemAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, 0, false));
        recyclerView.setAdapter(adapter);
    }

    private void createRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, params);
        }
    }


    private class TopItemAdapter extends BaseAdapter<TopItemViewHolder, ShopTopItem> {

        public TopItemAdapter(Context context, ArrayList<ShopTopItem> list) {
            super(context, list);
        }

        @Override
        protected TopItemViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new DaojuTopView.TopItemViewHolder(itemView);
        }

        @Override
        protected void afterBindViewHolder(TopItemViewHolder holder, int position) {
            // Runs on every bind, so recycled item views also get the fixed width.
            holder.itemView.getLayoutParams().width = itemWidth;
            ShopTopItem item = getItem(position);
            // A new listener per bind holds the item and position of this bind, so a recycled view
            // never reports the item it showed before.
            DaojuTopView.TopItemClickListener listener = new DaojuTopView.TopItemClickListener(item, position);
            holder.nameView.setText(item.name);
            if (item.selected) {
                holder.nameView.setTextColor(selectedTextColor);
                // The underline view is optional in the item layout; when it is hidden it is set
                // INVISIBLE rather than GONE, so it keeps its space and selection does not shift
                // the text.
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.nameView.setTextColor(normalTextColor);
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(View.INVISIBLE);
                }
            }

            holder.itemView.setOnClickListener(listener);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_top_func, parent, false);
        }
    }

    private class TopItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public View underlineView;

        public TopItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            underlineView = itemView.findViewById(R.id.underline);
        }
    }

    private class TopItemClickListener implements OnClickListener {
        private ShopTopItem item;
        private int position;

        public TopItemClickListener(ShopTopItem item, int position) {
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
            // The event is posted before the selection flags change, so it goes out first even
            // though selectPosition has not yet updated the list.
            EventBus.getDefault().post(selectData);

            selectPosition(position);
        }
    }

    /**
     * Public, so callers can also select an item from outside. A position outside the list leaves
     * every item unselected. Any exception is swallowed, for example when it is called before
     * setupAdapter has created the adapter.
     */
    public void selectPosition(int position) {
        try {
            int len = items.size();
            for (int i = 0; i < len; i++) {
                if (i == position) {
                    items.get(i).selected = true;
                } else {
                    items.get(i).selected = false;
                }
            }
            adapter.notifyDataSetChanged();
            if (len > MAX_VISIBLE_COUNT) {
                // Scrolls to the item before the chosen one so that neighbour stays in view; for
                // example, with 6 items, tapping position 3 scrolls to 2, and tapping position 0
                // gives -1, which is raised to 0.
                int pos = position - 1;
                if (pos < 0) {
                    pos = 0;
                }
                recyclerView.smoothScrollToPosition(pos, 150);
            }
        } catch (Exception e) {

        }

    }

}
