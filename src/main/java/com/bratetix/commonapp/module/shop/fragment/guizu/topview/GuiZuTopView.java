/*
 * Draws a horizontal, scrollable strip of GuiZuBuyItem names, where at most six items share the
 * view's width and the selected one is coloured and underlined. setData stores the list and clears
 * the bound flag. setupAdapter then builds the adapter once the width is known, either at once or
 * on the next layout pass. A tap posts an ItemSelectData on the default EventBus and then calls
 * selectItem. selectItem marks only that item as selected, redraws, and scrolls when more than six
 * items exist.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class GuiZuTopView extends RelativeLayout {

    private static final int TYPE_LARGE = 1;
    private static final int TYPE_NORMAL = 0;

    /**
     * Read from the guiZuTopSizeMode attribute. At TYPE_LARGE the selected name is drawn at size
     * 14 and the others at 12; otherwise text size stays as inflated. The one-argument constructor
     * leaves this at TYPE_NORMAL.
     */
    private int sizeMode;

    private static final int MAX_VISIBLE_COUNT = 6;

    private ArrayList<GuiZuBuyItem> items;
    private MyRecyclerView recyclerView;
    /**
     * Captured at the first layout with a non-zero width and kept after that. setupAdapter does
     * nothing while it is still zero.
     */
    private int width = 0;

    private TopAdapter adapter;
    private int itemWidth;
    /**
     * Lets setupAdapter build the adapter once per setData call, even though every layout pass
     * calls it.
     */
    private boolean bound = false;
    private int normalColor;
    private int selectedColor;
    private Activity activity;
    /**
     * One instance is created on the first click and reused for every later click. Each post
     * therefore hands out the same object with its fields overwritten.
     */
    private ItemSelectData selectData;
    private int type = TYPE_NORMAL;

    public GuiZuTopView(Context context) {
        super(context);
        initRecyclerView();
    }

    public GuiZuTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initRecyclerView();
    }

    public GuiZuTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initRecyclerView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GuiZuTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }

    private void readAttributes(Context mContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.GuiZuTopView, defStyleAttr, 0);
        sizeMode = a.getInteger(R.styleable.GuiZuTopView_guiZuTopSizeMode, TYPE_NORMAL);
        a.recycle();
    }

    private void initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, rlp);
        }
    }

    public void setData(Activity activity, ArrayList<GuiZuBuyItem> list, int type) {
        this.type = type;
        // Clearing the flag lets setupAdapter build a fresh adapter for the new list. The colours
        // are re-read on each call.
        bound = false;
        this.activity = activity;
        items = list;
        normalColor = getResources().getColor(R.color.guizu_top_txt_no);
        selectedColor = getResources().getColor(R.color.guizu_top_txt_on);
        setupAdapter();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (width == 0) {
            width = getWidth();
        }
        // Layout can run before setData, so the adapter is built only once a non-empty list is
        // present.
        if (!ListUtil.isEmptyOrNull(items)) {
            setupAdapter();
        }
    }

    private void setupAdapter() {
        if (width == 0) {
            return;
        }
        if (bound) {
            return;
        }
        bound = true;
        int all = items.size();
        // Item width divides the view among at most six items, e.g. 720 px with 9 items gives 120
        // px each and the rest scroll; an empty list leaves the item width at zero.
        int count = all > MAX_VISIBLE_COUNT ? MAX_VISIBLE_COUNT : all;
        itemWidth = count > 0 ? width / count : 0;

        adapter = new TopAdapter(activity, items);
        LinearLayoutManager llm = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
    }


    private class TopAdapter extends BaseAdapter<TopItemHolder, GuiZuBuyItem> {

        public TopAdapter(Context context, ArrayList<GuiZuBuyItem> list) {
            super(context, list);

        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_guizu_top, parent, false);
        }

        @Override
        protected TopItemHolder createViewHolder(ViewGroup parent, View view, int type) {
            return new TopItemHolder(view);
        }

        @Override
        protected void afterBindViewHolder(TopItemHolder holder, int position) {
            // Every cell takes the width computed in setupAdapter, which forces the equal split
            // whatever the inflated layout says.
            holder.itemView.getLayoutParams().width = itemWidth;
            GuiZuBuyItem item = getItem(position);
            ItemClickListener listener = new ItemClickListener(item, position);
            holder.nameView.setText(item.getGuiZuName(getContext().getResources()));
            if (item.selected) {
                holder.nameView.setTextColor(selectedColor);
                if (sizeMode == TYPE_LARGE) {
                    holder.nameView.setTextSize(14);
                }
                // The underline may be absent from the layout. INVISIBLE rather than GONE keeps
                // its space, so the name stays in place between states.
                if (holder.underline != null) {
                    holder.underline.setVisibility(View.VISIBLE);
                }
            } else {
                holder.nameView.setTextColor(normalColor);
                if (sizeMode == TYPE_LARGE) {
                    holder.nameView.setTextSize(12);
                }
                if (holder.underline != null) {
                    holder.underline.setVisibility(View.INVISIBLE);
                }
            }
            holder.itemView.setOnClickListener(listener);
        }
    }


    private class ItemClickListener implements View.OnClickListener {
        private GuiZuBuyItem item;
        private int position;


        public ItemClickListener(GuiZuBuyItem item, int position) {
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
            selectData.type = type;
            // Listeners are notified before the local selection changes, so at that moment the
            // items' selected flags still show the previous choice.
            EventBus.getDefault().post(selectData);
            selectItem(position);
        }
    }

    public void selectItem(int index) {
        // Any exception is caught and ignored, for example when items or the adapter is still null
        // before setData and the first bind. An index outside the list clears every selection.
        try {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                if (i == index) {
                    items.get(i).selected = true;
                } else {
                    items.get(i).selected = false;
                }
            }
            adapter.notifyDataSetChanged();
            if (size > MAX_VISIBLE_COUNT) {
                // Scrolls to the item before the chosen one, clamped at 0. For example, index 4
                // scrolls to 3 and index 0 scrolls to 0.
                int last = index - 1;
                if (last < 0) {
                    last = 0;
                }
                recyclerView.smoothScrollToPosition(last, 150);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Holds the name text and the underline. The underline can be null, so binding checks it
     * before use.
     */
    private class TopItemHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public View underline;

        public TopItemHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            underline = itemView.findViewById(R.id.underline);
        }
    }
}
