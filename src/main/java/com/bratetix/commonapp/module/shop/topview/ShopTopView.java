/*
 * A horizontal tab strip: a RelativeLayout that holds one MyRecyclerView showing a list of
 * ShopTopItem entries. setData stores the list and loads the colors and drawables, but the adapter
 * can only be built once the view has a width, so setupAdapter is tried from both setData and
 * onLayout and runs once per setData call thanks to dataBound. Tapping an entry posts a reused
 * ItemSelectData on the default EventBus and then calls selectItem, which marks that item alone as
 * selected, remembers its type for coloring, redraws the list and scrolls it.
 */
package com.bratetix.commonapp.module.shop.topview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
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

public class ShopTopView extends RelativeLayout {

    /**
     * Values of the shopTopStyleMode attribute: MODE_LINE gives fixed-width tabs with a size
     * change and underline, while MODE_DEFAULT splits the width and only changes the text color.
     */
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_LINE = 1;

    /**
     * In MODE_DEFAULT the width is split among at most this many tabs, and selectItem only scrolls
     * when the list is longer than this.
     */
    private static final int MAX_VISIBLE_ITEMS = 4;

    /**
     * 0 means the view has not been laid out yet; onLayout sets it once and setupAdapter waits
     * until then.
     */
    private int viewWidth = 0;
    private int itemWidth;

    private int styleMode;
    private MyRecyclerView recyclerView;
    private TopItemAdapter adapter;
    private int selectedColor;
    private int normalColor;
    private int guizuSelectedColor;
    private int guizuNormalColor;

    private ArrayList<ShopTopItem> items;
    private Drawable lineBackground;
    private Drawable guizuLineBackground;
    /**
     * Type of the item picked last in selectItem; when it equals "guizu", line mode uses the guizu
     * colors and underline drawable for every tab.
     */
    private String selectedType;
    /**
     * One event object is reused for every click, so each click overwrites its fields before
     * posting it again.
     */
    private ItemSelectData selectData;
    /**
     * Reset by setData and set by setupAdapter, so a new list is bound once even though onLayout
     * retries setupAdapter on every layout pass.
     */
    private boolean dataBound = false;
    private Activity activity;


    /**
     * Without attributes styleMode keeps its default int value 0, which is MODE_DEFAULT.
     */
    public ShopTopView(Context context) {
        super(context);
        initRecyclerView();
    }

    public ShopTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs, 0, 0);
        initRecyclerView();
    }

    public ShopTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(context, attrs, defStyleAttr, 0);
        initRecyclerView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShopTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readStyleAttributes(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The null check keeps a single recycler view as the only child, even if this runs more
        // than once.
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());

            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, params);
        }
    }

    private void readStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ShopTopView, defStyleAttr, 0);
        styleMode = t.getInteger(R.styleable.ShopTopView_shopTopStyleMode, MODE_DEFAULT);
        t.recycle();
    }

    /**
     * Colors and drawables are reloaded on each call; if the view already has a width the adapter
     * is rebuilt at once, otherwise the next onLayout does it.
     */
    public void setData(Activity activity, ArrayList<ShopTopItem> items) {
        dataBound = false;
        this.activity = activity;
        this.items = items;
        normalColor = getResources().getColor(R.color.color_shop_top_txt_no);
        selectedColor = getResources().getColor(R.color.color_shop_top_txt_on);
        guizuNormalColor = getResources().getColor(R.color.shop_guizu_txt_no);
        guizuSelectedColor = getResources().getColor(R.color.shop_guizu_txt_on);
        lineBackground = getResources().getDrawable(R.drawable.shape_befriend_check_view_bg);
        guizuLineBackground = getResources().getDrawable(R.drawable.shape_shop_top_line_bg_gz);
        setupAdapter();
    }

    private void setupAdapter() {
        if (viewWidth == 0) {
            return;
        }
        if (dataBound) {
            return;
        }
        dataBound = true;
        int size = items.size();
        // Example: viewWidth 1080 with 6 items caps size at 4, giving itemWidth 270; with 3 items
        // each tab is 360 wide.
        if (size > MAX_VISIBLE_ITEMS) {
            size = MAX_VISIBLE_ITEMS;
        }
        if (styleMode == MODE_LINE) {
            // Line mode ignores the count and uses 60dp per tab, so longer lists scroll sideways.
            itemWidth = DisplayUtil.dip2px(60, getContext());
        } else {
            itemWidth = viewWidth / size;
        }

        adapter = new TopItemAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Passes the last selected type on, so a rebound adapter keeps the guizu styling.
        adapter.setType(selectedType);
        recyclerView.setAdapter(adapter);
    }

    private class TopItemAdapter extends BaseAdapter<ItemViewHolder, ShopTopItem> {
        private String type;

        public TopItemAdapter(Context context, ArrayList<ShopTopItem> list) {
            super(context, list);
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_shop_top_func, parent, false);
        }

        @Override
        protected ItemViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new ItemViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(ItemViewHolder holder, int position) {
            // Width is forced on every bind so each recycled row takes the current itemWidth.
            holder.itemView.getLayoutParams().width = itemWidth;
            ShopTopItem topItem = getItem(position);
            // The listener holds the item and position as they are at this bind;
            // notifyDataSetChanged rebinds and replaces it.
            ItemClickListener listener = new ItemClickListener(topItem, position);
            holder.nameView.setText(topItem.name);
            // Every branch sets color, and line mode also sets size and underline, because
            // recycled rows keep whatever styling their previous item had.
            if (topItem.selected) {
                if (styleMode == MODE_LINE) {
                    if ("guizu".equals(type)) {
                        holder.nameView.setTextColor(guizuSelectedColor);
                        // underlineView is null when the inflated layout has no underline view, so
                        // each use is guarded.
                        if (holder.underlineView != null) {
                            holder.underlineView.setBackground(guizuLineBackground);
                        }
                    } else {
                        holder.nameView.setTextColor(selectedColor);
                        if (holder.underlineView != null) {
                            holder.underlineView.setBackground(lineBackground);
                        }
                    }
                    // Selected tabs grow to 20 and unselected ones go back to 16, with the
                    // underline shown or hidden to match.
                    holder.nameView.setTextSize(20);
                    if (holder.underlineView != null) {
                        holder.underlineView.setVisibility(VISIBLE);
                    }
                } else {
                    holder.nameView.setTextColor(selectedColor);
                }
            } else {
                if (styleMode == MODE_LINE) {
                    if ("guizu".equals(type)) {
                        holder.nameView.setTextColor(guizuNormalColor);
                        if (holder.underlineView != null) {
                            holder.underlineView.setBackground(guizuLineBackground);
                        }
                    } else {
                        holder.nameView.setTextColor(normalColor);
                        if (holder.underlineView != null) {
                            holder.underlineView.setBackground(lineBackground);
                        }
                    }
                    holder.nameView.setTextSize(16);
                    if (holder.underlineView != null) {
                        holder.underlineView.setVisibility(INVISIBLE);
                    }
                } else {
                    holder.nameView.setTextColor(normalColor);
                }
            }
            holder.itemView.setOnClickListener(listener);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View underlineView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            // findViewById gives null if the item layout lacks this id, which is why the adapter
            // checks it before use.
            underlineView = itemView.findViewById(R.id.underline);
        }
    }

    private class ItemClickListener implements OnClickListener {
        private ShopTopItem item;
        private int position;

        public ItemClickListener(ShopTopItem item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The event is posted before selectItem runs, so listeners get the tapped position and
            // item before the strip restyles itself.
            if (selectData == null) {
                selectData = new ItemSelectData();
            }
            selectData.position = position;
            selectData.item = item;
            EventBus.getDefault().post(selectData);

            selectItem(position);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Only the first laid-out width is kept; later size changes don't recompute itemWidth.
        if (viewWidth == 0) {
            viewWidth = getWidth();
        }
        // Retried on each layout while items exist; setupAdapter itself returns at once after
        // binding.
        if (!ListUtil.isEmptyOrNull(items)) {
            setupAdapter();
        }
    }

    public void selectItem(int position) {
        try {
            int size = items.size();
            // Exactly one item ends up selected, or none if position is out of range.
            for (int i = 0; i < size; i++) {
                ShopTopItem item = items.get(i);
                if (i == position) {
                    selectedType = item.type;
                    item.selected = true;
                } else {
                    item.selected = false;
                }
            }
            if (adapter != null) {
                // The type must reach the adapter before the redraw so the guizu check sees the
                // new selection.
                adapter.setType(selectedType);
                adapter.notifyDataSetChanged();
            }

            // Scrolls to the tab before the tapped one so it stays in view too: tapping 5 scrolls
            // to 4, while tapping 0 gives -1, which is clamped to 0.
            if (size > MAX_VISIBLE_ITEMS) {
                position--;
                if (position < 0) {
                    position = 0;
                }
                recyclerView.smoothScrollToPosition(position, 150);
            }
        } catch (Exception e) {
        }
    }
}
