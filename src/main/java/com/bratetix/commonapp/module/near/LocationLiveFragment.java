/*
 * Shows a pull-to-refresh list of live rooms for the device's city, with an ad banner above it
 * inside a collapsing app bar. On creation it asks for location permissions. The LocationResult
 * event then stores the city code and name and calls refreshData, which resets paging, loads ads
 * if the banner has none, and queries the city list. Results come back as EventBus events:
 * CityLiveStatus for the list and NewAdvStatus for ads. They are handed to HotLiveListManager or
 * to the banner. pageNo is shared state: it holds the page last requested and is read again when
 * the result event arrives.
 */
package com.bratetix.commonapp.module.near;

import android.Manifest;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.NewAdvStatus;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.hot.HotLiveListManager;
import com.bratetix.commonapp.module.livelist.city.CityLiveStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.widget.pull.PullHeaderView;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that lists live rooms for the located city. The list is only queried once a location
 * result arrives or the permission is refused, so cityCode is never requested before it has been
 * set by success or by setCityFailure.
 */
public class LocationLiveFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    private final int STARTPAGE = 0;
    /**
     * Page size for every query; LiveListHelper.getPageNo also takes it, together with mList, to
     * work out the next page number.
     */
    private final int pageNum = 100;
    /**
     * Holds the page last requested; onNewListResult reads it again when the result arrives, so it
     * must still match that request at that moment.
     */
    private int pageNo = STARTPAGE;

    private ImageView iv_mode_change;

    private MyRecyclerView rv_list;
    private ArrayList<LiveItem> mList;
    private HotLiveListManager liveListViewHelper;
    private PullLayout pullView;
    private AppBarLayout appbar;
    private View recyclerTopTransView;
    private LiveListHelper listHelper;
    private AdvManager mAdvHelper;
    private HotBannerView advbanner;

    private RxPermissions rxPermissions;
    private String cityCode;
    private String cityName;
    private LoadMoreListener listLoadMoreListener;


    /**
     * Creates the item list once, and the list survives onDestroyView; the list manager is rebuilt
     * whenever onDestroyView has cleared it. Items, RecyclerView and load-more listener are all
     * set before initAdapters is called.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (liveListViewHelper == null) {
            liveListViewHelper = new HotLiveListManager(getActivity());
            liveListViewHelper.setModule(2);
            liveListViewHelper.setLiveItems(mList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.initAdapters();
        }
    }

    /**
     * Does nothing until queryNewList has created listHelper, so load-more cannot run before the
     * first query of the current view. The next page is derived from how many items mList already
     * holds.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        pageNo = LiveListHelper.getPageNo(mList, pageNum);
        queryNewList();
    }

    /**
     * Caches one listener, so every rebuilt list manager is given the same instance.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new LocationLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * The ad manager is created once and reused; loadNewAdv only starts the request, and the ads
     * come back through the onHotAdvResult event.
     */
    private void queryAdv() {
        if (advbanner == null) {
            return;
        }
        advbanner.setActivity(getActivity());
        if (mAdvHelper == null) {
            mAdvHelper = new AdvManager(getActivity().getApplication());
        }
        advbanner.setAdvHelper(mAdvHelper);
        mAdvHelper.loadNewAdv();
    }

    /**
     * initList runs first so that the manager exists before the CityLiveStatus result can arrive;
     * onNewListResult drops results while the manager is null.
     */
    private void queryNewList() {
        initList();
        if (listHelper == null) {
            listHelper = new LiveListHelper(getActivity().getApplication());
        }
        listHelper.queryCityLiveList(pageNo, pageNum, cityCode);
    }

    /**
     * Restarts paging at page 0 and asks for ads only when the banner has none yet, so a refresh
     * does not reload ads already shown.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        if (advbanner != null && !advbanner.isHasAdv()) {
            queryAdv();
        }
        queryNewList();
    }

    /**
     * Fallback for a failed location: the fixed code "0" and the localized default location name
     * replace any earlier values.
     */
    final void setCityFailure() {
        cityCode = "0";
        cityName = getResources().getString(R.string.default_location_name);
    }

    private void startLocation() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // Asks for both fine and coarse location; the outcome goes to LocationPermissionObserver,
        // which is given this fragment.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new LocationPermissionObserver(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Location comes first; the list load is triggered by onLocationResult (or, on a refused
        // permission, by LocationPermissionObserver) rather than here.
        startLocation();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        if (vid == R.id.iv_mode_change) {
            iv_mode_change.setSelected(!iv_mode_change.isSelected());
            // The toggle can come before any list query has run, so the manager is created here if
            // needed; the icon's selected state flips on each click.
            initList();
            liveListViewHelper.toggleGridMode();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered only in onDestroy, so events can still
        // arrive after onDestroyView; the handlers check their views and helpers for null.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing listHelper makes loadmoreData a no-op until the next query. The manager's
        // background bitmap is released before the manager is dropped, and mList is kept.
        if (listHelper != null) {
            listHelper = null;
        }
        if (liveListViewHelper != null) {
            liveListViewHelper.setBgBitmap(null);
            liveListViewHelper = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        recyclerTopTransView = findViewById(R.id.recyclerTopTransView);
        advbanner = (HotBannerView) findViewById(R.id.advbanner);
        iv_mode_change = (ImageView) findViewById(R.id.iv_mode_change);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(NewAdvStatus result) {
        if (advbanner == null) {
            return;
        }
        advbanner.setAdv(result.advResponse);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (advbanner != null) {
            advbanner.adjustHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        pullView.setPullableView(rv_list);
        // Only the header pull is enabled; further pages are fetched through the load-more
        // listener set in initList.
        pullView.setCanPullFoot(false);
        pullView.setHeader(new PullHeaderView());
        pullView.setDelayDist(150);
        if (iv_mode_change != null) {
            iv_mode_change.setSelected(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        // A failed result falls back to setCityFailure. In both cases refreshData runs, so each
        // location result restarts the list from page 0 for the new city.
        if (result.isSuccess) {
            cityCode = result.cityCode;
            cityName = result.cityName;
        } else {
            setCityFailure();
        }
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewListResult(CityLiveStatus info) {
        if (liveListViewHelper == null) {
            return;
        }
        // Ignored once onDestroyView has cleared the manager; otherwise the items go to loadData
        // with the current pageNo and pageNum.
        liveListViewHelper.loadData(pullView, mList, pageNo, pageNum, 0, info.livelist);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded. Only then may the pull header start,
        // and the top overlay view shows only while the bar is collapsed.
        pullView.setCanPullHead(verticalOffset == 0);
        if (recyclerTopTransView != null) {
            if (verticalOffset == 0) {
                recyclerTopTransView.setVisibility(View.INVISIBLE);
            } else {
                recyclerTopTransView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (advbanner != null) {
            // The banner stops turning while paused and restarts in onResumed.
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

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_near);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (appbar != null) {
            appbar.addOnOffsetChangedListener(this);
        }
        if (iv_mode_change != null) {
            iv_mode_change.setOnClickListener(this);
        }
        pullView.setPullListener(new LocationPullListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData itemSelectData) {
        // Reacts only to the "near" top item and only when the list has items: it stops any fling,
        // jumps to the first item and expands the app bar.
        if ("near".equals(itemSelectData.item.type)) {
            if (ListUtil.isEmptyOrNull(mList)) {
                return;
            }
            if (rv_list != null) {
                rv_list.stopScroll();
                rv_list.scrollToPosition(0);
                appbar.setExpanded(true);
            }
        }

    }


}
