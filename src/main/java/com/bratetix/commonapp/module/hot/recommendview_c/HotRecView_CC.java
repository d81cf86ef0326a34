/*
 * Shows recommendation tiles in the same two-row layout as HotRecView_C, but always sizes the rows
 * for two tiles, so row 2 is set GONE. setRecData binds the last two items of the list to the
 * first two tiles, and every other tile gets a placeholder. No XML attributes are read. As with
 * HotRecView_C, call setActivity and setFixedHeight before setRecData: placeholder tiles need the
 * activity, and row heights come from fixedHeight.
 */
package com.bratetix.commonapp.module.hot.recommendview_c;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

import lib.util.ListUtil;

public class HotRecView_CC extends LinearLayout {
    private LinearLayout contentLayout;
    private LinearLayout rec1Layout;
    private LinearLayout rec2Layout;
    private HotRecItemView itemView1;
    private HotRecItemView itemView2;
    private HotRecItemView itemView3;
    private HotRecItemView itemView4;
    /**
     * Filled slot by slot in initView, from hriv_1 to hriv_4. The array is created while the
     * fields are still null.
     */
    private HotRecItemView[] items;
    /**
     * Pixel height divided up by setRealHeight; it is 0 until setFixedHeight runs.
     */
    private int fixedHeight;
    private LiveListHelper liveListHelper;
    private Activity activity;

    public HotRecView_CC(Context context) {
        super(context);
        initView();
    }

    public HotRecView_CC(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotRecView_CC(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotRecView_CC(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Inflates the same layout_hot_rec_content as HotRecView_C and adds it as this layout's single
     * child.
     */
    private void initView() {
        items = new HotRecItemView[]{itemView1, itemView2, itemView3, itemView4};
        setOrientation(VERTICAL);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_rec_content, this, false);
        this.addView(contentView);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.contentLL);
        rec1Layout = (LinearLayout) contentView.findViewById(R.id.rec_content_1LL);
        rec2Layout = (LinearLayout) contentView.findViewById(R.id.rec_content_2LL);
        itemView1 = (HotRecItemView) contentView.findViewById(R.id.hriv_1);
        items[0] = itemView1;
        itemView2 = (HotRecItemView) contentView.findViewById(R.id.hriv_2);
        items[1] = itemView2;
        itemView3 = (HotRecItemView) contentView.findViewById(R.id.hriv_3);
        items[2] = itemView3;
        itemView4 = (HotRecItemView) contentView.findViewById(R.id.hriv_4);
        items[3] = itemView4;

    }

    /**
     * Called only with 2 in this class, so row 2 is GONE and row 1 takes the half-height branch.
     * For example, fixedHeight / 2 - extra space - space + 2 * space gives 1000 / 2 - 10 - 5 + 10
     * = 495.
     */
    private void setRealHeight(int size) {
        if (size > 4) {
            size = 4;
        }
        if (rec2Layout != null) {
            if (size <= 2) {
                rec2Layout.setVisibility(GONE);
            } else {
                rec2Layout.setVisibility(VISIBLE);
            }
        }
        if (size == 1 || size == 3) {
            ViewGroup.LayoutParams layoutParams = rec1Layout.getLayoutParams();
            int h = (int) ((fixedHeight - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra) *2- getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)*2) * 0.6376F) + getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space) * 2;
            layoutParams.height = h;
            rec1Layout.setLayoutParams(layoutParams);
        } else {
            //RecHot1,2 等高
            ViewGroup.LayoutParams layoutParams1 = rec1Layout.getLayoutParams();
            //                                正常高度/2     ExtraSpace             正常Space
            int h1 = (int) ((fixedHeight / 2 - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra) - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)) * 1);
            layoutParams1.height = h1 + getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space) * 2;
            rec1Layout.setLayoutParams(layoutParams1);
        }

        // Row 2 gets the same half-height value as row 1 in the even case, 495 in the example.
        if (rec2Layout != null) {
            ViewGroup.LayoutParams layoutParams2 = rec2Layout.getLayoutParams();
            int h2 = (int) ((fixedHeight / 2 - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra) - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)) * 1);
            //                            正常Space
            layoutParams2.height = h2 + getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space) * 2;
            rec2Layout.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Passes the activity to each non-null tile; the placeholders drawn in setRecData need it.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                items[i].setActivity(activity);
            }
        }
    }

    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    /**
     * Only forwarded to the non-null tiles.
     */
    public void setLiveListHelper(LiveListHelper liveListHelper) {
        this.liveListHelper = liveListHelper;
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) {
                items[i].setLiveListHelper(liveListHelper);
            }
        }
    }

    /**
     * Empty or null input pads the list with two nulls and binds placeholders to the tiles; a
     * non-null list passed in is modified.
     */
    public void setRecData(ArrayList<LiveItem> list) {
        // On this path all four tiles become placeholders and the rows are sized for two.
        if (ListUtil.isEmptyOrNull(list)) {
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(null);
            list.add(null);
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    items[i].setRecData(null);
                }
            }
            setRealHeight(2);
            setVisibility(VISIBLE);
        } else {
            int size = list.size();//如果数据为2，则显示第一个和第二个
            //如果数据>2 则显示最后的2位数据，
            int start = size - 2;
            for (int i = 0; i < items.length; i++) {
                LiveItem liveItem = null;
                try {
                    liveItem = list.get(start + i);
                    if (items[i] != null) {
                        items[i].setRecData(liveItem);
                    }
                } catch (Exception e) {
                    // Reached for indexes outside the list, negative ones included, and for
                    // exceptions thrown while a tile binds a real item.
                    if (items[i] != null) {
                        items[i].setRecData(null);
                    }
                }
            }
            // Always two, whatever the list size, so row 2 stays GONE.
            setRealHeight(2);
            setVisibility(VISIBLE);
        }
    }
}
