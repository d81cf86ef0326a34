/*
 * Shows a horizontal, scrollable row of tabs built from a list of UserBottomItem and keeps one of
 * them marked as selected. setData stores the list and reads the text colours and sizes. setupList
 * then builds the adapter once the view has a width, either right away or from a later onLayout.
 * Each tab is a fixed share of the view's width, and its look is chosen by the item's selected
 * flag. A click posts an ItemSelectData on the default EventBus and then reselects the row.
 * Binding also remembers the name view of the "yuxutong_product" item so that setProductSuffix can
 * change its label later.
 */
package com.bratetix.commonapp.module.user.activity.userbottomtag;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class UserBottomTagView extends RelativeLayout {
    private static final int MAX_VISIBLE_COUNT = 4;//最多可见的个数
    /**
     * Zero means the view has not been laid out yet. onLayout stores only the first nonzero width,
     * so later size changes never reach itemWidth.
     */
    private int width = 0;
    private int itemWidth;
    private MyRecyclerView recyclerView;
    private TagAdapter adapter;
    /**
     * True once an adapter has been built for the current list; setData clears it so the next
     * setupList rebuilds.
     */
    private boolean loaded = false;
    private ArrayList<UserBottomItem> items;
    private Activity activity;

    private int selectedColor;
    private int normalColor;
    private float normalTextSize;
    private float selectedTextSize;

    public UserBottomTagView(Context context) {
        super(context);
        initRecyclerView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (width == 0) {
            width = this.getWidth();
        }

        // setData can run before layout, while width is still 0; this call finishes the build once
        // the width is known, and loaded stops every later layout from rebuilding.
        if (!ListUtil.isEmptyOrNull(items)) {
            setupList();
        }

    }

    /**
     * Needs both a nonzero width and a list. The early return leaves loaded false, so the next
     * onLayout tries again.
     */
    private void setupList() {
        if (width == 0) {
            return;
        }
        if (loaded) {
            return;
        }
        loaded = true;

        // Items share the width evenly, capped at MAX_VISIBLE_COUNT slots. For example, a width of
        // 1080 with 6 items gives 1080 / 4 = 270 per item, and 2 items give 540. An empty list
        // has nothing to share the width, so the whole width is kept.
        int size = items.size();
        if (size > MAX_VISIBLE_COUNT) {
            size = MAX_VISIBLE_COUNT;
        }
        itemWidth = size > 0 ? width / size : width;
        // itemWidth is set before the adapter exists, so every bind reads the final share.
        adapter = new TagAdapter(activity, items);
        // 0 = horizontal
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The null check means the recycler is created and added only once; it fills the whole view.
     */
    private void initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, params);
        }
    }

    public UserBottomTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecyclerView();
    }

    /**
     * Clearing loaded first lets a second call swap in a new list and build a new adapter. The
     * colours and sizes read here are what every later bind applies.
     */
    public void setData(Activity ctx, ArrayList<UserBottomItem> list) {
        loaded = false;
        activity = ctx;
        this.items = list;
        normalColor = getResources().getColor(R.color.userbottom_txt_no);
        selectedColor = getResources().getColor(R.color.userbottom_txt_on);
        normalTextSize = getResources().getDimension(R.dimen.userbottom_txt_no);
        selectedTextSize = getResources().getDimension(R.dimen.userbottom_txt_on);
        setupList();
    }

    public UserBottomTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView();
    }

    /**
     * A single instance is reused for every click, so each post carries the same object with its
     * fields overwritten.
     */
    private ItemSelectData selectData;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserBottomTagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }

    private class TagAdapter extends BaseAdapter<ItemHolder, UserBottomItem> {

        public TagAdapter(Context context, ArrayList<UserBottomItem> list) {
            super(context, list);
        }

        @Override
        protected void afterBindViewHolder(ItemHolder holder, int position) {
            // Set on every bind because recycled item views arrive with whatever width they had
            // before.
            holder.itemView.getLayoutParams().width = itemWidth;


            UserBottomItem item = getItem(position);
            ItemClickListener listener = new ItemClickListener(item, position);
            if (holder.nameView != null) {
                holder.nameView.setText(item.name);
            }
            if (item.selected) {
                if (holder.nameView != null) {
                    holder.nameView.setTextColor(selectedColor);
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                }
                if (holder.iconView != null) {
                    holder.iconView.setImageResource(item.resIdOn);
                }
            } else {
                if (holder.nameView != null) {
                    holder.nameView.setTextColor(normalColor);
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                }
                if (holder.iconView != null) {
                    holder.iconView.setImageResource(item.resIdNo);
                }
            }
            // If more than one bound item has this type, the last one bound is the one kept.
            if ("yuxutong_product".equals(item.type)) {
                productTextView = holder.nameView;
            }

            holder.itemView.setOnClickListener(listener);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userbottom_func, parent, false);
        }

        @Override
        protected ItemHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new ItemHolder(view);
        }
    }

    private TextView productTextView;
    private String productName;

    /**
     * Does nothing until a product item has been bound. The base name is captured only the first
     * time, so suffixes replace each other instead of piling up: label "A" with suffix "2" gives
     * "A(2)", and a later suffix "5" gives "A(5)".
     */
    public void setProductSuffix(String suffix) {
        if (productTextView != null) {
            if (StringUtil.isEmptyOrNull(productName)) {
                productName = productTextView.getText().toString();
            }
            String name = productName + "(" + suffix + ")";
            productTextView.setText(name);
            // Writing the new label into the items keeps it when the row is rebound, for example
            // after selectPosition refreshes the adapter.
            if (!ListUtil.isEmptyOrNull(items)) {
                for (UserBottomItem item : items) {
                    if ("yuxutong_product".equals(item.type)) {
                        item.name = name;
                    }
                }
            }
        }
    }

    private class ItemClickListener implements OnClickListener {
        private UserBottomItem item;
        private int position;

        public ItemClickListener(UserBottomItem item, int position) {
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
            // The event is posted before selectPosition runs, so the items' selected flags still
            // hold the old choice at that moment.
            EventBus.getDefault().post(selectData);
            selectPosition(position);
        }
    }

    /**
     * Marks only the given index as selected, so an index outside the list leaves nothing
     * selected. Any exception, such as items or adapter still being null before setData and
     * layout, ends the call silently.
     */
    public void selectPosition(int position) {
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
            if (size > MAX_VISIBLE_COUNT) {//如果总数大于可见个数，滚动到选中项附近
                // For example, with 6 items, selecting position 3 scrolls toward position 2, and
                // selecting 0 stays at 0.
                int leftPosition = position - 1;//向左多显示一个
                if (leftPosition < 0) {
                    leftPosition = 0;
                }

                recyclerView.smoothScrollToPosition(leftPosition, 150);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Either view is null if the item layout lacks that id, which is why binding checks each one
     * before using it.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;

        public ItemHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
