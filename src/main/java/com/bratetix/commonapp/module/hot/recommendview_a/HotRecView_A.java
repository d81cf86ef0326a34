/*
 * Lays out up to four recommended live items as HotRecItemView cards in two rows, and sizes those
 * rows from a height the caller supplies. setActivity and setLiveListHelper pass their values to
 * all four cards. setFixedHeight must come before setRecData, because setRealHeight reads
 * fixedHeight at the end of each update. setRecData assigns list entries to card slots and clears
 * unused slots with null. It then hides the second row when there are at most two items and sets
 * both row heights. A null or empty list hides the whole view.
 */
package com.bratetix.commonapp.module.hot.recommendview_a;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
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

public class HotRecView_A extends LinearLayout {

    private LinearLayout contentLayout;
    private LinearLayout row1Layout;
    private LinearLayout row2Layout;

    private HotRecItemView item1;
    private HotRecItemView item2;
    private HotRecItemView item3;
    private HotRecItemView item4;
    /**
     * Built while the fields are initialised, when item1 to item4 are still null, so the array
     * starts with four null slots. initView fills each slot right after the matching lookup, and
     * all later code reaches the cards only through this array.
     */
    private HotRecItemView[] items = {item1, item2, item3, item4};

    private Activity activity;
    private LiveListHelper liveListHelper;
    private int fixedHeight;

    public HotRecView_A(Context context) {
        super(context);
        initView();
    }

    public HotRecView_A(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotRecView_A(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotRecView_A(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * The content is inflated without attaching and then added, so the lookups run on that
     * inflated child; it must contain all seven ids used here.
     */
    private void initView() {
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_rec_content, this, false);
        addView(view);
        contentLayout = (LinearLayout) view.findViewById(R.id.contentLL);
        row1Layout = (LinearLayout) view.findViewById(R.id.rec_content_1LL);
        row2Layout = (LinearLayout) view.findViewById(R.id.rec_content_2LL);
        item1 = (HotRecItemView) view.findViewById(R.id.hriv_1);
        items[0] = item1;
        item2 = (HotRecItemView) view.findViewById(R.id.hriv_2);
        items[1] = item2;
        item3 = (HotRecItemView) view.findViewById(R.id.hriv_3);
        items[2] = item3;
        item4 = (HotRecItemView) view.findViewById(R.id.hriv_4);
        items[3] = item4;
    }

    /**
     * Takes the list size, capped at 4. Odd counts give the first row a taller height. With
     * fixedHeight 1000 and both spacings 10 px, (1000 - 20 - 20) * 0.6376 = 612.096 truncates to
     * 612, plus 20 gives 632. Even counts give the row (1000 / 2 - 10 - 10) + 20 = 500, where the
     * integer division drops any odd pixel. The second row always gets that half height, even when
     * hidden.
     */
    private void setRealHeight(int realSize) {
        //设置实际高度
        if (realSize > 4) {
            realSize = 4;
        }
        // One or two items need only the first row, so the second row leaves layout entirely.
        if (realSize <= 2) {
            row2Layout.setVisibility(GONE);
        } else {
            row2Layout.setVisibility(VISIBLE);
        }

        if (realSize == 1 || realSize == 3) {
            ViewGroup.LayoutParams layoutParams = row1Layout.getLayoutParams();
            layoutParams.height = (int) ((fixedHeight - (getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra) * 2) - (getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space) * 2)) * 0.6376f) + getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space) * 2;
            row1Layout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = row1Layout.getLayoutParams();
            layoutParams.height = (int) (((fixedHeight / 2) - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra) - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)) * 1f) + getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space) * 2;
            row1Layout.setLayoutParams(layoutParams);
        }

        ViewGroup.LayoutParams layoutParams = row2Layout.getLayoutParams();
        layoutParams.height = (int) (((fixedHeight / 2) - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra) - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)) * 1f) + getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space) * 2;
        row2Layout.setLayoutParams(layoutParams);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        for (int i = 0; i < items.length; i++) {
            items[i].setActivity(activity);
        }
    }

    public void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
    }


    public void setLiveListHelper(LiveListHelper liveListHelper) {
        this.liveListHelper = liveListHelper;
        for (int i = 0; i < items.length; i++) {
            items[i].setLiveListHelper(liveListHelper);
        }
    }


    /**
     * Sizes other than three fill slots by index. With two items, list.get(2) and list.get(3)
     * throw, the catch passes null, and those cards go GONE. With five or more items only the
     * first four are shown.
     */
    public void setRecData(ArrayList<LiveItem> list) {
        if (ListUtil.isEmptyOrNull(list)) {
            setVisibility(GONE);
        } else {
            int tempsize = list.size();
            if (tempsize == 3) {//三个的时候第一行显示一个，第二行显示两个
                try {
                    LiveItem item = list.get(0);
                    items[0].setRecData(item);
                } catch (Exception e) {
                    items[0].setRecData(null);
                }

                // Slot 1 is always cleared for three items, so its card goes GONE and slots 2 and
                // 3 take list entries 1 and 2.
                items[1].setRecData(null);

                try {
                    LiveItem item = list.get(1);
                    items[2].setRecData(item);
                } catch (Exception e) {
                    items[2].setRecData(null);
                }
                try {
                    LiveItem item = list.get(2);
                    items[3].setRecData(item);
                } catch (Exception e) {
                    items[3].setRecData(null);
                }

            } else {
                for (int i = 0; i < items.length; i++) {
                    try {
                        LiveItem item = list.get(i);
                        items[i].setRecData(item);
                    } catch (Exception e) {
                        items[i].setRecData(null);
                    }
                }

            }

            // Passes the full list size, so five or more items are treated like four when rows are
            // sized.
            setRealHeight(tempsize);
            setVisibility(VISIBLE);
        }
    }
}
