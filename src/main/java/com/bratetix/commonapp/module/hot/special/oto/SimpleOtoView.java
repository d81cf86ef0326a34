/*
 * Shows a header plus four SimpleOtoItemView slots filled from a live list that LiveListHelper
 * loads. The host calls regist with its Activity to subscribe to EventBus, then refreshData to
 * start a load. A SimpleOtoStatus event with this view's hash code reaches onListData on the main
 * thread, and setData fills the slots; release unsubscribes. Clicking the header only posts an
 * ItemSelectData event for other code to handle.
 */
package com.bratetix.commonapp.module.hot.special.oto;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleOtoView extends ConstraintLayout implements View.OnClickListener {
    private SimpleOtoItemView item1;
    private SimpleOtoItemView item2;
    private SimpleOtoItemView item3;
    private SimpleOtoItemView item4;

    /**
     * Slots in display order; setData puts list element i into slot i.
     */
    private SimpleOtoItemView[] hriv_array;
    private LinearLayout titleLL;
    private Activity mActivity;
    private LiveListHelper liveListHelper;

    public SimpleOtoView(Context context) {
        super(context);
        init();
    }

    public SimpleOtoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleOtoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    public SimpleOtoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_simple_1v1, this, true);
        titleLL = (LinearLayout) view.findViewById(R.id.titleLL);
        item1 = (SimpleOtoItemView) view.findViewById(R.id.item1);
        item2 = (SimpleOtoItemView) view.findViewById(R.id.item2);
        item3 = (SimpleOtoItemView) view.findViewById(R.id.item3);
        item4 = (SimpleOtoItemView) view.findViewById(R.id.item4);

        hriv_array = new SimpleOtoItemView[]{item1, item2, item3, item4};
        titleLL.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleLL: {
                ItemSelectData sd = new ItemSelectData();
                // Listeners receive position -1 and a fresh HomeTopItem whose only field set here
                // is type "oto_hot".
                sd.position = -1;
                sd.item = new HomeTopItem();
                sd.item.type = "oto_hot";
                EventBus.getDefault().post(sd);
            }
            break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListData(SimpleOtoStatus event) {
        // Load results arrive as events carrying a hash code; refreshData gives the helper this
        // instance's hashCode, and any event with a different code is ignored so another
        // instance's list is not shown here.
        if (hashCode() != event.hashCode) {
            return;
        }
        setData(event.livelist);
    }

    public void refreshData() {
        // The helper is built lazily on the application context on the first refresh and reused
        // for later refreshes.
        if (liveListHelper == null) {
            liveListHelper = new LiveListHelper(App.getApp());
        }
        liveListHelper.setHashCode(hashCode());
        liveListHelper.loadSimpleOtoList();
    }

    public void regist(Activity activity) {
        this.mActivity = activity;
        // EventBus throws if the same object is registered twice, so each regist needs a release
        // before the next one.
        EventBus.getDefault().register(this);
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    public void setData(ArrayList<LiveItem> livelist) {
        // A null or empty list hides the whole block with GONE, so it takes no space at all.
        if (ListUtil.isEmptyOrNull(livelist)) {
            setVisibility(GONE);
            return;
        }
        for (int i = 0; i < hriv_array.length; i++) {
            // Each slot gets the Activity stored by regist before its data, because setRecData
            // needs it for images and placeholders.
            hriv_array[i].setActivity(mActivity);
            try {
                // With fewer than four items, get throws for the missing indexes and the catch
                // turns those slots into placeholders: with 2 items, slots 0 and 1 show data and
                // slots 2 and 3 show the placeholder. An exception thrown inside setRecData(item)
                // also ends in a placeholder for that slot, and items past the fourth are not
                // shown.
                LiveItem item = livelist.get(i);
                hriv_array[i].setRecData(item);
            } catch (Exception e) {
                hriv_array[i].setRecData(null);
            }
        }
        setVisibility(VISIBLE);
    }

}
