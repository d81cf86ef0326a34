/*
 * Shows a titled row of three live-room tiles and fills it from a list request. refreshData asks a
 * LiveListHelper, tagged with this view's hashCode, to load the list. Results are taken from
 * SimpleLiveStatus events, and onListData keeps only those carrying the same tag before handing
 * the list to setData. regist must run first so the Activity is stored and the EventBus
 * subscription exists, and release ends that subscription. Tapping the title posts an
 * ItemSelectData that selects the "hot" entry.
 */
package com.bratetix.commonapp.module.hot.special.simple;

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

public class SimpleLiveView extends ConstraintLayout implements View.OnClickListener {
    private SimpleLiveItemView item1;
    private SimpleLiveItemView item2;
    private SimpleLiveItemView item3;
    /**
     * The three tiles in display order; setData fills them from list index 0, 1 and 2.
     */
    private SimpleLiveItemView[] hriv_array;
    /**
     * Created on the first refreshData and reused for later loads.
     */
    private LiveListHelper liveListHelper;

    private Activity mActivity;
    private LinearLayout titleLL;

    public SimpleLiveView(Context context) {
        super(context);
        init();
    }

    public SimpleLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SimpleLiveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_simple_livelist, this, true);
        titleLL = v.findViewById(R.id.titleLL);
        item1 = v.findViewById(R.id.item1);
        item2 = v.findViewById(R.id.item2);
        item3 = v.findViewById(R.id.item3);
        hriv_array = new SimpleLiveItemView[]{item1, item2, item3};
        titleLL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.titleLL) {
            ItemSelectData data = new ItemSelectData();
            // The selection event is built from position -1 and a bare HomeTopItem of type "hot".
            // Whichever subscriber handles ItemSelectData decides what that does.
            data.position = -1;
            data.item = new HomeTopItem();
            data.item.type = "hot";
            EventBus.getDefault().post(data);
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so setData can touch views directly. The
     * tag compared below is the value given to setStatus in refreshData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListData(SimpleLiveStatus status) {
        // only handle results requested by this view
        if (this.hashCode() == status.hashCode) {
            setData(status.livelist);
        }
    }

    public void refreshData() {
        if (liveListHelper == null) {
            liveListHelper = new LiveListHelper(App.getApp());
        }
        liveListHelper.setStatus(this.hashCode());
        liveListHelper.loadLiveList();
    }

    public void regist(Activity activity) {
        mActivity = activity;
        // EventBus throws if this object is already registered, so regist should be paired with
        // release and not called twice in a row.
        EventBus.getDefault().register(this);
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    public void setData(ArrayList<LiveItem> livelist) {
        // A null or empty list hides the whole row with GONE instead of showing three blank tiles.
        if (!ListUtil.isEmptyOrNull(livelist)) {
            for (int i = 0; i < hriv_array.length; i++) {
                hriv_array[i].setActivity(mActivity);
                // A list shorter than three makes get(i) throw IndexOutOfBoundsException, and the
                // catch clears that tile. For example, a two-item list fills tiles one and two and
                // leaves the third blank but in place.
                try {
                    LiveItem item = livelist.get(i);
                    hriv_array[i].setRecData(item);
                } catch (Exception e) {
                    hriv_array[i].setRecData(null);
                }
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

}
