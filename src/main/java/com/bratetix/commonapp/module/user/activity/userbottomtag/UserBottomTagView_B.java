/*
 * Shows a horizontal row of tabs from a list of UserBottomItem and keeps one marked as selected,
 * styled by two XML attributes. The attributes set whether the selected label turns bold and how
 * tab widths are chosen. setData stores the list and reads the text colours and sizes. setupList
 * builds the adapter once the view has a width, either right away or from a later onLayout.
 * Binding picks each tab's colour, size, icon and underline from its selected flag. A click posts
 * an ItemSelectData on the default EventBus and then reselects, and setProductSuffix relabels the
 * remembered "yuxutong_product" tab.
 */
package com.bratetix.commonapp.module.user.activity.userbottomtag;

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

public class UserBottomTagView_B extends RelativeLayout {
    private static final int MAX_VISIBLE_COUNT = 4;//最多可见的个数
    /**
     * Values for widthMode. FIXED gives each tab an equal share of the width and WRAP sizes a tab
     * to its content. THIRD, or any other number, leaves the width the item layout was inflated
     * with.
     */
    private static final int STYLE_FIXED = 1;
    private static final int STYLE_WRAP = 2;
    private static final int STYLE_THIRD = 3;
    private int width = 0;
    private int itemWidth;
    private MyRecyclerView recyclerView;
    private TagAdapter adapter;
    /**
     * True once an adapter exists for the current list; setData resets it.
     */
    private boolean loaded = false;
    private ArrayList<UserBottomItem> items;
    private Activity activity;

    private int selectedColor;
    private int normalColor;
    private float normalTextSize;
    private float selectedTextSize;

    public UserBottomTagView_B(Context context) {
        super(context);
        initRecyclerView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Read on every layout. Because setupList stops after its first build, itemWidth keeps the
        // width from that build until setData is called again.
        width = this.getWidth();

        // Completes a build that setData could not finish while the width was still 0.
        if (!ListUtil.isEmptyOrNull(items)) {
            setupList();
        }

    }

    /**
     * Returns without marking loaded when there is no width yet, so a later onLayout can retry.
     */
    private void setupList() {
        if (width == 0) {
            return;
        }
        if (loaded) {
            return;
        }
        loaded = true;

        // For example, a width of 1080 with 3 items gives 360 each. More than 4 items are still
        // sized by 4. An empty list keeps the whole width.
        int size = items.size();
        if (size > MAX_VISIBLE_COUNT) {
            size = MAX_VISIBLE_COUNT;
        }
        itemWidth = size > 0 ? width / size : width;
        // itemWidth is computed before the adapter exists, so the first binds already use it.
        adapter = new TagAdapter(activity, items);
        // 0 = horizontal
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The one-argument constructor reads no attributes, so it keeps these defaults: not bold and
     * FIXED widths.
     */
    private boolean bold = false;
    private int widthMode = STYLE_FIXED;

    /**
     * Both values fall back to not bold and FIXED when the attribute set omits them. The
     * TypedArray is recycled once both values are read.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // 读取属性数组
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserBottomTagView_B, defStyleAttr, 0);
        bold = a.getBoolean(R.styleable.UserBottomTagView_B_ubt_b_bold, false);
        widthMode = a.getInteger(R.styleable.UserBottomTagView_B_ubt_a_widthMode, STYLE_FIXED);
        a.recycle();
    }

    public UserBottomTagView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initRecyclerView();
    }

    private void initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, params);
        }
    }

    /**
     * Clearing loaded first makes a second call rebuild the adapter with the new list. Colours and
     * sizes come from the userdetail topview resources that every bind applies.
     */
    public void setData(Activity ctx, ArrayList<UserBottomItem> list) {
        loaded = false;
        activity = ctx;
        this.items = list;
        normalColor = getResources().getColor(R.color.color_userdetail_topview_txt);
        selectedColor = getResources().getColor(R.color.color_userdetail_topview_txt_on);
        normalTextSize = getResources().getDimension(R.dimen.dimen_userdetail_topview_txt);
        selectedTextSize = getResources().getDimension(R.dimen.dimen_userdetail_topview_txt_on);
        setupList();
    }

    public UserBottomTagView_B(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initRecyclerView();
    }

    /**
     * One instance is shared by all clicks, and its fields are overwritten on each post.
     */
    private ItemSelectData selectData;

    /**
     * Has no effect until a product tab has been bound. The base label is taken from the text only
     * on the first call, so later calls swap the suffix: "A" with "2" gives "A(2)", and then "7"
     * gives "A(7)". The items are updated too, so a rebind shows the same label.
     */
    public void setProductSuffix(String suffix) {
        if (productTextView != null) {
            if (StringUtil.isEmptyOrNull(productName)) {
                productName = productTextView.getText().toString();
            }
            String name = productName + "(" + suffix + ")";
            productTextView.setText(name);
            if (!ListUtil.isEmptyOrNull(items)) {
                for (UserBottomItem item : items) {
                    if ("yuxutong_product".equals(item.type)) {
                        item.name = name;
                    }
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserBottomTagView_B(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }

    private class TagAdapter extends BaseAdapter<ItemHolder, UserBottomItem> {

        public TagAdapter(Context context, ArrayList<UserBottomItem> list) {
            super(context, list);
        }

        @Override
        protected void afterBindViewHolder(ItemHolder holder, int position) {
            // Applied on every bind because recycled views carry the width of whatever they showed
            // before.
            if (widthMode == STYLE_FIXED) {
                holder.itemView.getLayoutParams().width = itemWidth;
            } else if (widthMode == STYLE_WRAP) {
                holder.itemView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            }


            UserBottomItem item = getItem(position);
            ItemClickListener listener = new ItemClickListener(item, position);
            if (holder.nameView != null) {
                holder.nameView.setText(item.name);
            }
            if (item.selected) {
                if (holder.nameView != null) {
                    holder.nameView.setTextColor(selectedColor);
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                    // The typeface is switched only when bold is set. Each selected tab sets it to
                    // bold and each other tab sets it back to normal, so a recycled view never
                    // keeps a stale style; when bold is off the typeface is never touched.
                    if (bold) {
                        holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                }
                if (holder.iconView != null) {
                    holder.iconView.setImageResource(item.resIdOn);
                }
                if (holder.underlineView != null) {
                    // Unselected tabs use INVISIBLE rather than GONE, so the underline still takes
                    // its space and the tab height stays the same when the selection moves.
                    holder.underlineView.setVisibility(VISIBLE);
                }

            } else {
                if (holder.nameView != null) {
                    holder.nameView.setTextColor(normalColor);
                    holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                    if (bold) {
                        holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
                if (holder.iconView != null) {
                    holder.iconView.setImageResource(item.resIdNo);
                }
                if (holder.underlineView != null) {
                    holder.underlineView.setVisibility(INVISIBLE);
                }

            }
            // With several tabs of this type, the one bound last is the view that setProductSuffix
            // changes.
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
            // Posted before selectPosition updates the flags, so at that moment the items still
            // show the previous selection.
            EventBus.getDefault().post(selectData);
            selectPosition(position);
        }
    }

    /**
     * Only the given index is marked selected; an index outside the list clears every tab. The
     * catch swallows any exception, such as a null list or adapter before setData and layout, so
     * the call then does nothing.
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
                // For example, with 5 tabs, selecting 4 scrolls toward 3 so one earlier tab stays
                // in view, and selecting 0 clamps to 0.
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
     * Any of the three views is null when the item layout lacks its id; binding checks each before
     * use.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public View underlineView;

        public ItemHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
            underlineView = itemView.findViewById(R.id.underline);
        }
    }
}
