/*
 * Bottom-aligned dialog that shows the entries from EmojiSvgaData in a horizontally paged grid of
 * four columns by three rows, with one indicator dot per page. afterOnCreate builds the adapter
 * first. Then fillItems pads the source list with null slots to a multiple of twelve and reorders
 * each block of twelve for the grid. buildIndicators then refreshes the adapter, attaches a
 * PagingScrollHelper and draws the dots. Page changes reach highlightIndicator through
 * EmojiPageChangeListener, and tapping a cell hands its item to the EmojiSvgaListener, if one is
 * set, before dismissing the dialog.
 */
package com.bratetix.commonapp.widget.dialog.emoji;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.flavors.EmojiSvgaData;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.helper.PagingScrollHelper;
import lib.util.DisplayUtil;

public class EmojiListDialog extends BaseDialog {
    private MyRecyclerView recyclerView;
    /**
     * Index of the highlighted dot; -1 until highlightIndicator first runs, meaning there is no
     * previous dot to reset.
     */
    private int currentPage = -1;
    private PagingScrollHelper pagingHelper;
    private int itemWidth;
    private int itemHeight;

    private LinearLayout indicatorLayout;
    /**
     * One dot per page, rebuilt by buildIndicators and indexed by page number in
     * highlightIndicator.
     */
    private View[] indicatorViews;
    /**
     * Adapter data in display order, null padding slots included; created in initAdapter and
     * shared with the adapter, so fillItems must run after it.
     */
    private ArrayList<EmojiSvgaItem> items;
    private EmojiAdapter adapter;

    /**
     * Listeners cached by item tag, so rebinding a cell reuses its listener instead of allocating
     * a new one.
     */
    private HashMap<String, EmojiItemClickListener> clickListeners;

    private EmojiSvgaListener itemSelectListener;


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_gamelist);
        indicatorLayout= (LinearLayout) findViewById(R.id.indeLL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // A cell is a quarter of the screen width, giving four columns per page, and 85% of that
        // in height. On a 1080 px wide screen a cell is 270 by 229 px (270 × 0.85 = 229.5,
        // truncated).
        itemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / 4;
        itemHeight = (int) (itemWidth*0.85f);
        // The window height fraction covers three cell rows plus 20dp. With 229 px rows and 20dp
        // at 60 px on a 1920 px tall screen this gives (687 + 60) / 1920 ≈ 0.39.
        float percentHeight=(float) (itemHeight*3+DisplayUtil.dip2px(20,getContext()))/DisplayUtil.getScreenHeight(getContext());
        initWindow(1.0f, percentHeight, Gravity.BOTTOM);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // initAdapter creates the items list that fillItems clears and fills, so this order is
        // required.
        initAdapter();
        fillItems();
    }


    private void fillItems() {
        ArrayList<EmojiSvgaItem> list = EmojiSvgaData.createEmojiSvgaList(getActivity().getResources());
        items.clear();
        // With no entries the grid stays empty and buildIndicators makes zero dots;
        // highlightIndicator(0) then returns without touching anything.
        if (list == null || list.size() == 0) {
            buildIndicators();
            return;
        }

        int size = list.size();
        // Pads with nulls to whole pages of twelve. For example, 14 entries leave a remainder of
        // 2, so 10 nulls are added and size becomes 24, which is two pages. Nulls render as blank,
        // unclickable cells.
        int mod = size % 12;
        if (mod != 0) {
            for (int i = 0; i < 12 - mod; i++) {
                list.add(null);
            }
            size = list.size();
        }


        // Adapter position p within each block of twelve takes list slot (p % 3) * 4 + p / 3 of
        // that block, as the trailing comments show: position 1 takes slot 4 and position 3 takes
        // slot 1. This transposes a 3-by-4 block to match the three-span horizontal grid set in
        // initAdapter.
        for (int i = 0; i < size; i++) {
            int mod1 = i % 12;
            if (mod1 == 0) {
                items.add(list.get(i)); //0
            } else if (mod1 == 1) {
                items.add(list.get(i + 3));//4
            } else if (mod1 == 2) {
                items.add(list.get(i + 6));//8
            } else if (mod1 == 3) {
                items.add(list.get(i - 2));//1
            } else if (mod1 == 4) {
                items.add(list.get(i + 1));//5
            } else if (mod1 == 5) {
                items.add(list.get(i + 4));//9
            } else if (mod1 == 6) {
                items.add(list.get(i - 4));//2
            } else if (mod1 == 7) {
                items.add(list.get(i - 1));//6
            } else if (mod1 == 8) {
                items.add(list.get(i + 2));//10
            } else if (mod1 == 9) {
                items.add(list.get(i - 6));//3
            } else if (mod1 == 10) {
                items.add(list.get(i - 3));//7
            } else if (mod1 == 11) {
                items.add(list.get(i));//11
            }
        }
        list.clear();
        buildIndicators();
    }

    private void initAdapter() {
        items = new ArrayList<>();
        adapter = new EmojiAdapter(getContext(), items);
        // Three spans in horizontal orientation give three rows, and with cells a quarter screen
        // wide, twelve cells fill one page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_emoji_svga_list);
    }

    /**
     * Returns the cached listener for a tag, creating it on first use. If two items share a tag,
     * both cells get the listener built for the first item, so tapping either selects that first
     * item.
     */
    private EmojiItemClickListener getClickListener(String tag, EmojiSvgaItem item) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }
        EmojiItemClickListener clickListener = clickListeners.get(tag);
        if (clickListener == null) {
            clickListener = new EmojiItemClickListener(item);
            clickListeners.put(tag, clickListener);
        }
        return clickListener;
    }


    private class EmojiItemClickListener implements View.OnClickListener {
        private EmojiSvgaItem item;

        public EmojiItemClickListener(EmojiSvgaItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            selectItem(item);
        }
    }

    private class EmojiViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            iconView = (ImageView) itemView.findViewById(R.id.iv_ico);
        }
    }


    private class EmojiAdapter extends BaseAdapter<EmojiViewHolder, EmojiSvgaItem> {

        public EmojiAdapter(Context context, ArrayList<EmojiSvgaItem> list) {
            super(context, list);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_emoji_svga_list, parent, false);
        }

        @Override
        protected EmojiViewHolder createViewHolder(ViewGroup parent, View contentView, int viewType) {
            return new EmojiViewHolder(contentView);
        }


        @Override
        protected void afterBindViewHolder(EmojiViewHolder holder, int position) {
            EmojiSvgaItem item = getItem(position);
            // Cell size is forced on every bind, blank padding cells included, so each page holds
            // exactly four by three cells.
            holder.itemView.getLayoutParams().width = itemWidth;
            holder.itemView.getLayoutParams().height = itemHeight;
            // Padding slots are hidden with INVISIBLE rather than GONE, so they still take up
            // space. Their click listener is cleared because a recycled holder may still carry one
            // from a real item.
            if (item == null) {
                holder.iconView.setVisibility(View.INVISIBLE);
                holder.nameView.setVisibility(View.INVISIBLE);
                holder.itemView.setOnClickListener(null);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.nameView.setVisibility(View.VISIBLE);
                // The icon is 45% of the cell width in both directions, e.g. 121 px for a 270 px
                // cell.
                holder.iconView.getLayoutParams().width = (int) (itemWidth * 0.45f);
                holder.iconView.getLayoutParams().height = (int) (itemWidth * 0.45f);
                holder.nameView.setText(item.name);
                ImageLoader.loadImage(getContext(), holder.iconView, item.pngassetspath);
                holder.itemView.setOnClickListener(getClickListener(item.tag, item));
            }
        }
    }


    public EmojiListDialog(@NonNull Context context) {
        super(context);
    }

    public EmojiListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected EmojiListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The listener is optional; the dialog is dismissed after any selection, so one tap picks one
     * emoji.
     */
    private void selectItem(EmojiSvgaItem item) {
        if (itemSelectListener != null) {
            itemSelectListener.onEmojiSelect(item);
        }
        dismiss();
    }

    public void setItemSelectListener(EmojiSvgaListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    /**
     * Needs initAdapter to have run, since it uses adapter and recyclerView. The page count is
     * exact because fillItems pads items to a multiple of twelve. The paging helper is attached
     * once and reused on later calls, while the dots and the page listener are rebuilt each time
     * and page 0 is highlighted.
     */
    public void buildIndicators() {
        if (items == null) {
            return;
        }

        adapter.notifyDataSetChanged();
        int page = items.size() / 12;
        if (pagingHelper == null) {
            pagingHelper = new PagingScrollHelper();
            pagingHelper.setUpRecycleView(recyclerView);
        }

        indicatorViews = new View[page];
        indicatorLayout.removeAllViews();
        int size = DisplayUtil.dip2px(8, getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        // These margins are raw pixel values, unlike the dot size, which is converted from 8dp.
        layoutParams.leftMargin = 5;
        layoutParams.rightMargin = 5;

        for (int i = 0; i < page; i++) {
            View imageView = new View(getContext());
            imageView.setBackgroundResource(R.drawable.shape_indicator_no_roomgift);
            indicatorLayout.addView(imageView, layoutParams);
            indicatorViews[i] = imageView;
        }
        pagingHelper.setOnPageChangeListener(new EmojiPageChangeListener(this));
        highlightIndicator(0);
    }

    /**
     * Ignores indexes with no matching dot, which is every index when there are zero pages.
     * Otherwise it resets the previously highlighted dot to the idle drawable and marks the new
     * one.
     */
    void highlightIndicator(int index) {
        if (indicatorViews == null) {
            return;
        }
        if (indicatorViews.length <= index) {
            return;
        }
        if (currentPage != -1) {
            indicatorViews[currentPage].setBackgroundResource(R.drawable.shape_indicator_no_roomgift);
        }
        if (indicatorViews.length != 0) {
            indicatorViews[index].setBackgroundResource(R.drawable.shape_indicator_on);
        }
        currentPage = index;
    }

    private void clearClickListeners() {
        if (clickListeners != null) {
            clickListeners.clear();
        }
    }


}
