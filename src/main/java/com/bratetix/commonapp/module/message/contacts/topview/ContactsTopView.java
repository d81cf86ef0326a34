/*
 * Shows a horizontal strip of selectable top items. The view hosts a MyRecyclerView that fills it,
 * and setItems supplies the list plus the selected and unselected colours and pixel sizes. The
 * adapter is bound only once both the items and a measured width are known, so whichever of
 * setItems or onLayout comes second does the binding. Each item gets an equal share of the width,
 * up to four per screen. A tap posts the position and item on EventBus, then marks that item
 * selected and scrolls the strip when it has more than four items.
 */
package com.bratetix.commonapp.module.message.contacts.topview;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.contacts.ContactsTopItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class ContactsTopView extends RelativeLayout {

    private Activity activity;
    private MyRecyclerView recyclerView;


    private ArrayList<ContactsTopItem> items;

    // styleable 属性
    private boolean boldSelected = false;
    private int textStyle = 1;
    private int viewWidth = 0;//在布局前，无法正确显示数据

    /**
     * Set when the adapter is built and cleared by setItems. Repeated layouts therefore don't
     * rebuild it, but a new list does.
     */
    private boolean adapterBound = false;

    /**
     * Only the first non-zero width is kept, so later size changes alter neither viewWidth nor the
     * item width.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (viewWidth == 0) {
            viewWidth = getWidth();
        }
        if (!ListUtil.isEmptyOrNull(items)) {
            bindAdapter();
        }
    }

    /**
     * Returns early until a width is known or once the adapter is bound. By then items must be
     * non-null, because size() is called on it.
     */
    private void bindAdapter() {
        if (viewWidth == 0) {
            return;
        }
        if (adapterBound) {
            return;
        }
        adapterBound = true;
        int size = items.size();
        // Capped at four, so with 6 items on a 1080px view each item is 270px and the rest scroll.
        // An empty list makes count 0, so the width is left at 0 instead of dividing.
        int count = size > 4 ? 4 : size;
        itemWidth = count == 0 ? 0 : viewWidth / count; // 根据配置的项目数量，设置item的宽度
        adapter = new TopItemAdapter(activity, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        recyclerView.setAdapter(adapter);
    }

    /**
     * Only the two styleable values are read here. Colours and text sizes come from resources in
     * setItems.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ContactsTopView, defStyleAttr, 0);
        // The text style defaults to 1 when the attribute is not set.
        boldSelected = a.getBoolean(R.styleable.ContactsTopView_contactstop_b_boldSelected, false);
        textStyle = a.getInteger(R.styleable.ContactsTopView_contactstop_a_textStyle, 1);
        a.recycle();
    }


    /**
     * Without an AttributeSet, the field defaults stay: no bold switching and textStyle 1.
     */
    public ContactsTopView(Context context) {
        super(context);
        initRecyclerView();
    }

    public ContactsTopView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs, 0, 0);

        initRecyclerView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ContactsTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        readAttributes(context, attrs, defStyleAttr, defStyleRes);

        initRecyclerView();
    }

    public ContactsTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs, defStyleAttr, 0);

        initRecyclerView();
    }

    /**
     * Written by bindAdapter and applied on every bind, so all items share one width.
     */
    private int itemWidth;

    /**
     * The null check keeps a second call from adding another list. The list fills this layout in
     * both directions.
     */
    private void initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = new MyRecyclerView(getContext());
            LayoutParams rvlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, rvlp);
        }
    }


    private int selectedTextColor;
    private int unselectedTextColor;

    private int selectedTextSize;
    private int unselectedTextSize;

    /**
     * Colours and pixel sizes are resolved again on each call. If no width is known yet,
     * bindAdapter returns and onLayout binds later.
     */
    public void setItems(Activity activity, ArrayList<ContactsTopItem> items) {
        adapterBound = false;
        this.activity = activity;
        this.items = items;
        unselectedTextColor = getResources().getColor(R.color.contacts_top_txt_no);
        selectedTextColor = getResources().getColor(R.color.contacts_top_txt_on);
        unselectedTextSize = getResources().getDimensionPixelSize(R.dimen.contacts_top_txt_no);
        selectedTextSize = getResources().getDimensionPixelSize(R.dimen.contacts_top_txt_on);
        bindAdapter();
    }

    /**
     * One instance is reused for every tap, so the fields of a posted event are overwritten by the
     * next tap.
     */
    private ItemSelectData selectData;

    /**
     * Captures the item and its adapter position at bind time. notifyDataSetChanged in selectItem
     * rebinds visible items, which gives them fresh listeners.
     */
    private class ItemClickListener implements OnClickListener {
        private ContactsTopItem item;
        private int position;


        public ItemClickListener(ContactsTopItem item, int position) {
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

            EventBus.getDefault().post(selectData);//当前选中项数据
            // The event is posted before the selected flags change.
            selectItem(position);
        }
    }

    private static final int ONE = 1;
    private static final int TWO = 2;
    private static final int THREE = 3;
    private static final int FOUR = 4;

    private TopItemAdapter adapter;

    private class TopItemAdapter extends BaseAdapter<ItemViewHolder, ContactsTopItem> {

        public TopItemAdapter(Context context, ArrayList<ContactsTopItem> list) {
            super(context, list);
        }

        /**
         * Sizes are applied in pixels, matching getDimensionPixelSize. The typeface is switched
         * only when boldSelected is set; otherwise it stays as inflated.
         */
        @Override
        protected void afterBindViewHolder(ItemViewHolder viewHolder, int i) {
            viewHolder.itemView.getLayoutParams().width = itemWidth; // 根据item的个数设置每一项的宽度

            ContactsTopItem item = getItem(i);
            ItemClickListener listener = new ItemClickListener(item, i);

            viewHolder.nameView.setText(item.name);
            if (item.selected) {
                if (boldSelected) {
                    viewHolder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                viewHolder.nameView.setTextColor(selectedTextColor);
                viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            } else {
                if (boldSelected) {
                    viewHolder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                viewHolder.nameView.setTextColor(unselectedTextColor);
                viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
            }
            // The underline is optional in the item layout. INVISIBLE keeps its space in the
            // layout, unlike GONE.
            if (viewHolder.underline != null) {
                if (item.selected) {
                    viewHolder.underline.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.underline.setVisibility(View.INVISIBLE);
                }
            }
            viewHolder.itemView.setOnClickListener(listener);
        }

        @Override
        public View createItemView(ViewGroup viewGroup, int i) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_contacts_top_func, viewGroup, false);
        }

        @Override
        protected ItemViewHolder createViewHolder(ViewGroup viewGroup, View itemView, int i) {
            return new ItemViewHolder(itemView);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public View underline;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            underline = itemView.findViewById(R.id.underline);
        }
    }


    /**
     * Only the item at position is marked selected, and an out-of-range position clears every
     * flag. Any exception is swallowed; if the adapter is not yet bound, the flags still change
     * but nothing is redrawn.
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
            // Scrolling is needed only past four items, since up to four fit the width. With 6
            // items and position 3, moveTo is 2; position 0 gives -1, which is clamped to 0.
            if (size > 4) {
                int moveTo = position - 1; // 确保始终显示当前项左侧的一项
                if (moveTo < 0) {
                    moveTo = 0;
                }
                recyclerView.smoothScrollToPosition(moveTo, 150.0F);
            }
        } catch (Exception e) {
        }
    }

}
