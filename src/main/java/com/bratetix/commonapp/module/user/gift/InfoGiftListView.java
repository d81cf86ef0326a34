/*
 * Shows a block of gifts that sizes its own height to fit them, either as one horizontal row or as
 * a vertical grid, chosen by the layoutType attribute. setGifts works from the measured width:
 * while the width is not positive it reschedules itself. Once it has a width it derives a square
 * cell size, sets the RecyclerView and block heights, creates the adapter once and refills its
 * list. Column count and layout type come from the InfoGiftListView styleable attributes.
 */
package com.bratetix.commonapp.module.user.gift;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class InfoGiftListView extends LinearLayout {

    /**
     * Indexes into the R.styleable.InfoGiftListView array that readAttributes reads.
     */
    private static final int ATTR_COLUMN_COUNT = 0;
    private static final int ATTR_LAYOUT_TYPE = 1;
    private static final int DEFAULT_COLUMN_COUNT=3;

    /**
     * 1 selects the grid; any other value selects the horizontal row.
     */
    private int layoutType = 0;
    private int columnCount=DEFAULT_COLUMN_COUNT;

    private MyRecyclerView recyclerView;
    private ArrayList<Gift> gifts;
    private GiftAdapter adapter;
    private int itemSize;
    private Activity activity;

    public InfoGiftListView(Context context) {
        super(context);
        initRecyclerView();
    }

    /**
     * Called only by the constructors that take attributes; the single-argument constructor keeps
     * the defaults of type 0 and 3 columns.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InfoGiftListView, defStyleAttr, 0);
        layoutType = typedArray.getInteger(ATTR_LAYOUT_TYPE, 0);
        columnCount = typedArray.getInteger(ATTR_COLUMN_COUNT, DEFAULT_COLUMN_COUNT);
        typedArray.recycle();
    }

    /**
     * Builds the adapter and layout manager only on the first call, so the adapter keeps the
     * itemSize, activity and layoutType set at that moment.
     */
    private void setupAdapter() {
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new GiftAdapter(getContext(), gifts);
            adapter.setActivity(activity);
            adapter.setItemSize(itemSize);
            if (layoutType == 1) {
                recyclerView.setLayoutManager(new AutoMeasureGrideLayoutManager(getContext(), columnCount, LinearLayout.VERTICAL, false));
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.HORIZONTAL, false));
            }
            recyclerView.setAdapter(adapter);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public InfoGiftListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflates into this layout and attaches it; the RecyclerView is looked up in the inflated
        // content.
        View view = layoutInflater.inflate(R.layout.layout_userinfo_giftlist, this, true);
        recyclerView = view.findViewById(R.id.rv_ugfitlist);
    }

    public void setGifts(ArrayList<Gift> array,int viewWidth) {
        ViewGroup.LayoutParams infoParams = getLayoutParams();
        // A width of zero or less means the view is not laid out yet. DelayedGiftsUpdate calls
        // back after 250 ms with getWidth, and this repeats until the width is positive.
        if (viewWidth <= 0) {
            postDelayed(new DelayedGiftsUpdate(this,array), 250);
            return;
        }
        // With no gifts, the block shrinks to the title height and the list is hidden.
        if (ListUtil.isEmptyOrNull(array)) {
            infoParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.userinfo_giftlist_title_h);
            recyclerView.setVisibility(View.GONE);
        } else {
            // Cells are square, each one column wide.
            itemSize = viewWidth / columnCount;
            if (layoutType == 1) {
                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                int count = array.size();
                // Example: a width of 900, 3 columns and 7 gifts give an itemSize of 300 and
                // ceil(7/3) = 3 rows. That makes a 900 px grid, and the block is the title height
                // plus 900.
                int row= (int) Math.ceil(count*1.0/columnCount);
                params.height =itemSize*row;
                recyclerView.setLayoutParams(params);

                infoParams.height= getContext().getResources().getDimensionPixelSize(R.dimen.userinfo_giftlist_title_h)+params.height;
                recyclerView.setVisibility(View.VISIBLE);
            }else{
                // Row layout: a single row of cells, so the list is one cell tall.
                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                params.height=itemSize;
                recyclerView.setLayoutParams(params);
                infoParams.height= getContext().getResources().getDimensionPixelSize(R.dimen.userinfo_giftlist_title_h)+itemSize;
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        setupAdapter();
        // Refilled in place even when the new array is empty, so earlier gifts are always cleared.
        gifts.clear();
        if (!ListUtil.isEmptyOrNull(array)) {
            gifts.addAll(array);
        }
        adapter.notifyDataSetChanged();

    }

    public InfoGiftListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initRecyclerView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InfoGiftListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initRecyclerView();
    }
}
