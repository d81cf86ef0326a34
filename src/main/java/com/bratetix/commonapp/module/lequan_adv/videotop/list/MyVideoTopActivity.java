/*
 * Lists the user's own videos with top-placed ones first, under an advert banner. afterOnCreate
 * runs refreshData, which loads banner adverts if the banner has none and requests the video list
 * from DynamicRepository. The list result is handled in two steps: a background-thread subscriber
 * sorts it and reposts it as a SortedListStatus, and a main-thread subscriber hands that to
 * DynamicListViewHelper. The banner's automatic turning stops in onPause and starts again in
 * onResumed.
 */
package com.bratetix.commonapp.module.lequan_adv.videotop.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.VideoTopAdvStatus;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.dynamic.MyDyanmicListStatus;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import lib.util.DisplayUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的置顶视频列表
 */
public class MyVideoTopActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private ArrayList<DynamicItem> mList;
    private DynamicRepository dynamicListHelper;
    private DynamicListViewHelper dynamicListViewHelper;
    private MyRecyclerView rv_list;
    private HotBannerView advbanner;
    private AdvManager mAdvHelper;
    /**
     * One instance is reused for every sorted result posted to the main-thread subscriber.
     */
    private SortedListStatus sortedListStatus;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_videotoplist);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        advbanner = (HotBannerView) findViewById(R.id.advbanner);

        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshData();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the activity can already receive events while the
        // base class's onCreate runs.
        EventBus.getDefault().register(this); // 注册事件总线
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void refreshData() {
        if (!advbanner.isHasAdv()) {
            queryAdv();
        }
        queryVideoList();
    }

    private void queryAdv() {
        advbanner.setActivity(this);

        if (mAdvHelper == null) {
            mAdvHelper = new AdvManager(getApplication());
        }
        advbanner.setAdvHelper(mAdvHelper);
        mAdvHelper.loadVideoTopAdv();
    }

    /**
     * Takes VideoTopAdvStatus events on the main thread and hands their AdvResponse to the banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(VideoTopAdvStatus status) {
        AdvResponse response = status.advResponse;
        advbanner.setAdv(response);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The banner height is fitted to the full screen width in pixels.
        int width = DisplayUtil.getDisplayMetrics(this).widthPixels;
        advbanner.adjustHeight(width);
    }

    private void queryVideoList() {
        initDynamicList();
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getApplication());
        }
        dynamicListHelper.loadMyLittleVideos(0, 1000,"");
    }


    private void initDynamicList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // Runs once. The module, data list and RecyclerView are set before initAdapters, which
        // hands them to the adapters.
        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new DynamicListViewHelper(this);
            dynamicListViewHelper.setNowModule(33);
            // mList is the list the adapters show, and updateList later clears and refills this
            // same object.
            dynamicListViewHelper.setDataList(mList);
            dynamicListViewHelper.setRecyclerView(rv_list);
            dynamicListViewHelper.setDynamicListHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();
        }
    }

    /**
     * ThreadMode.ASYNC delivers this on a background thread, so sorting stays off the main thread.
     * The result is reposted for the main-thread subscriber below.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMyLittleVideoResult(MyDyanmicListStatus status) {
        if (sortedListStatus == null) {
            sortedListStatus = new SortedListStatus();
        }
        if (!ListUtil.isEmptyOrNull(status.list)) {
            sortedListStatus.list = sortList(status.list);
        } else {
            // A null or empty result is passed on unsorted, so updateList shows the empty page.
            sortedListStatus.list = status.list;
        }
        EventBus.getDefault().post(sortedListStatus);
    }

    private ArrayList<DynamicItem> sortList(ArrayList<DynamicItem> list) {
        // Collections.sort is stable, so videos with equal is_top keep their incoming order.
        Collections.sort(list, new TopComparator());
        return list;
    }

    private class TopComparator implements Comparator<DynamicItem> {

        @Override
        public int compare(DynamicItem o1, DynamicItem o2) {
            // The arguments are swapped to sort by is_top in descending order, so values 0, 1, 1
            // come out as 1, 1, 0.
            return o2.is_top.compareTo(o1.is_top);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyLittleVideoResult(SortedListStatus status) {
        // Runs on the main thread, which Android requires for adapter updates. mList is refilled
        // in place with the sorted items.
        dynamicListViewHelper.updateList(mList, status.list);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (advbanner != null) {
            advbanner.stopAutoTurn();
        }
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        if (advbanner != null) {
            advbanner.startAutoTurn();
        }
    }
}
