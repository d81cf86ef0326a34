/*
 * Shows two RecLiveItemView slots filled from a live list that LiveListHelper loads with
 * loadSpecLiveList. The host calls regist with its Activity to subscribe to EventBus, then
 * refreshData; a SpecLiveStatus event with this view's hash code reaches onListData on the main
 * thread and setData fills the slots, and release unsubscribes.
 */
package com.bratetix.commonapp.module.hot.special.rec;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecLiveView extends ConstraintLayout {
    private RecLiveItemView item1;
    private RecLiveItemView item2;
    /**
     * Slots in display order; list element i goes into slot i.
     */
    private RecLiveItemView[] hriv_array;
    private Activity mActivity;
    private LiveListHelper liveListHelper;

    public RecLiveView(Context context) {
        super(context);
        init();
    }

    public RecLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    public RecLiveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_spec_reclive, this, true);
        item1 = (RecLiveItemView) view.findViewById(R.id.item1);
        item2 = (RecLiveItemView) view.findViewById(R.id.item2);
        hriv_array = new RecLiveItemView[]{item1, item2};
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListData(SpecLiveStatus event) {
        // refreshData gives the helper this instance's hashCode, and events with any other code
        // are ignored, so one instance never shows another's list.
        if (hashCode() != event.hashCode) {
            return;
        }
        setData(event.livelist);
    }

      public void refreshData() {
        // The helper is created on the application context on the first refresh and reused
        // afterwards.
        if (liveListHelper==null) {
            liveListHelper=new LiveListHelper(App.getApp());
        }
        liveListHelper.setHashCode(hashCode());
        liveListHelper.loadSpecLiveList();
    }

    public void regist(Activity activity) {
        this.mActivity = activity;
        EventBus.getDefault().register(this);
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    public void setData(ArrayList<LiveItem> livelist) {
        // A null or empty list hides the block with GONE, freeing its space.
        if (ListUtil.isEmptyOrNull(livelist)) {
            setVisibility(GONE);
            return;
        }
        for (int i = 0; i < hriv_array.length; i++) {
            // Each slot needs the Activity from regist before setRecData, which uses it for images
            // and placeholders.
            hriv_array[i].setActivity(mActivity);
            try {
                // With one item, get(1) throws and the catch makes slot 1 a placeholder; an
                // exception inside setRecData(item) also ends in a placeholder, and items beyond
                // the second are not shown.
                LiveItem item = livelist.get(i);
                hriv_array[i].setRecData(item);
            } catch (Exception e) {
                hriv_array[i].setRecData(null);
            }
        }
        setVisibility(VISIBLE);
    }


}
