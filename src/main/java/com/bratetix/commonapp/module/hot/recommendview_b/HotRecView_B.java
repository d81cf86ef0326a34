/*
 * Shows a title strip above one row of up to three HotRecItemViewB cards, with the row height
 * derived from a height the caller supplies. setActivity and setLiveListHelper are forwarded to
 * every card. setFixedHeight should come before setRecData, which fills card slots by index and
 * then recomputes the row height. A null or empty list hides the whole view.
 */
package com.bratetix.commonapp.module.hot.recommendview_b;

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

public class HotRecView_B extends LinearLayout {

    private LinearLayout contentLayout;

    private HotRecItemViewB item1;
    private HotRecItemViewB item2;
    private HotRecItemViewB item3;
    /**
     * Created during field initialisation, while item1 to item3 are still null; initView writes
     * each slot right after its lookup, and later loops use only this array.
     */
    private HotRecItemViewB[] items = {item1, item2, item3};

    private Activity activity;
    private LiveListHelper liveListHelper;
    private int fixedHeight;

    public HotRecView_B(Context context) {
        super(context);
        initView();
    }

    public HotRecView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotRecView_B(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotRecView_B(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * The title view is added first, so in this vertical layout it sits above the content row.
     */
    private void initView() {
        setOrientation(VERTICAL);
        View titleView = LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_rec_title, this, false);
        addView(titleView);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_rec_content, this, false);
        addView(view);
        contentLayout = (LinearLayout) view.findViewById(R.id.contentLL);
        item1 = (HotRecItemViewB) view.findViewById(R.id.hriv_1);
        items[0] = item1;
        item2 = (HotRecItemViewB) view.findViewById(R.id.hriv_2);
        items[1] = item2;
        item3 = (HotRecItemViewB) view.findViewById(R.id.hriv_3);
        items[2] = item3;
    }

    /**
     * Gives the row one third of fixedHeight. With fixedHeight 900 and both spacings 10 px, 900 /
     * 3 = 300, 300 - 10 - 10 = 280, and adding 2 * 10 gives 300. Integer division drops any
     * remainder.
     */
    private void updateContentHeight() {
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.height = (int) (((fixedHeight / 3) - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra) - getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space)) * 1f) + getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space) * 2;
        contentLayout.setLayoutParams(layoutParams);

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
     * Entries past index 2 are ignored. For a shorter list, list.get throws for the missing
     * indexes, and the catch passes null, leaving those cards INVISIBLE with their space kept.
     */
    public void setRecData(ArrayList<LiveItem> list) {
        if (ListUtil.isEmptyOrNull(list)) {
            setVisibility(GONE);
        } else {
            for (int i = 0; i < items.length; i++) {
                try {
                    LiveItem item = list.get(i);
                    items[i].setRecData(item);
                } catch (Exception e) {
                    items[i].setRecData(null);
                }
            }

            // Uses whatever value setFixedHeight last stored, so a later setFixedHeight call takes
            // effect only on the next non-empty update.
            updateContentHeight();

            setVisibility(VISIBLE);
        }
    }
}
