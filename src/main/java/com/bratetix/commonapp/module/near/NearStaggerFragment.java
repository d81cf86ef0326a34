/*
 * Shows a paged list of nearby items that follows the device location. Creation asks for location
 * permission; once it is granted, locating starts, and the first successful LocationResult
 * triggers refreshData, which queries LiveListHelper with the stored city code and coordinates.
 * Pull gestures and list load-more reach refreshData or loadmoreData through the listener classes
 * in this package. EventBus delivers list results, added, deleted and changed dynamics, and item
 * selections to the handlers, all on the main thread.
 */
package com.bratetix.commonapp.module.near;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.HotLiveListManager;
import com.bratetix.commonapp.module.livelist.city.NearLiveStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearStaggerFragment extends BaseFragment {

    private PullLayout pullView;
    private MyRecyclerView rv_list;

    private final int STARTPAGE = 0;
    /**
     * Page size: each query asks for 100 items, and loadmoreData also passes it in to get the next
     * page number.
     */
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;

    private ArrayList<LiveItem> mList;

    private LoadMoreListener listLoadMoreListener;
    private HotLiveListManager liveListViewHelper;

    private LiveListHelper listHelper;

    private RxPermissions rxPermissions;
    private String cityCode;
    private String cityName;
    private String lat;
    private String lng;
    /**
     * Cleared in afterOnCreateAndFirstVisible and onDestroyView, so the next successful fix after
     * either of them reloads the list.
     */
    private boolean hasLocated = false;//是否已经定位过了

    /**
     * 初始化直播列表
     */
    private void initList() {
        // Builds the list and its manager only once; after onDestroyView drops the manager, the
        // next query rebuilds it against the current rv_list.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (liveListViewHelper == null) {
            liveListViewHelper = new HotLiveListManager(getActivity());
            liveListViewHelper.setModule(29);//附近直播列表类型
            liveListViewHelper.setLiveItems(mList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.initAdapters();
        }
    }

    /**
     * 加载更多
     */
    final void loadmoreData() {
        // The helper exists only after a first query, so load-more is ignored until refreshData
        // has run, and again after onDestroyView clears it.
        if (listHelper == null) {
            return;
        }
        pageNo = LiveListHelper.getLoadMorePageNo(mList, pageNum);
        queryNewList();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new NearStaggerLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryNewList() {
        initList();
        // Sends whatever cityCode, lat and lng are stored at this moment; before any location
        // result or setCityFailure they are still null.
        if (listHelper == null) {
            listHelper = new LiveListHelper(getActivity().getApplication());
        }
        listHelper.queryNearList(pageNo, pageNum, cityCode,lat,lng);
    }

    /**
     * 刷新数据,从第一页重新请求直播列表
     */
    final void refreshData() {
        pageNo = STARTPAGE;

        queryNewList();
    }

    private void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(mList)) {
            if (rv_list != null) {
                // Stops any running fling first, so it cannot carry the list away from position 0
                // after the jump.
                rv_list.stopScroll();
                rv_list.scrollToPosition(0);
            }
        }
    }


    /**
     * 定位城市失败时，使用默认城市
     */
    final void setCityFailure() {
        cityCode = "0";
        cityName = getResources().getString(R.string.default_location_name);
    }


    private void startLocation() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // Asks for fine and coarse location together; NearStaggerPermissionObserver gets one
        // combined result and either starts locating or falls back to the default city.
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION
                        , Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new NearStaggerPermissionObserver(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        startLocation();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        hasLocated = false;
        super.afterOnCreateAndFirstVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        scrollToTop();
        refreshData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered from onCreate until onDestroy, so events can arrive between onDestroyView and
        // onDestroy; onNewListResult returns early when the manager has been dropped.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (!ListUtil.isEmptyOrNull(mList)) {
            // Removes only the first item whose id matches and breaks at once, because continuing
            // a for-each loop after remove would throw ConcurrentModificationException; an
            // exception for one item, such as a null id, skips just that item.
            for (LiveItem item : mList) {
                try {
                    if (item.id.equals(data.id)) {
                        mList.remove(item);
                        if (liveListViewHelper != null) {
                            liveListViewHelper.refresh();
                        }
                        pullView.setCanPullFoot(false);
                        break;
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (listHelper != null) {
            listHelper = null;
        }
        // Drops the manager so that initList builds a new one for the next view; its background
        // bitmap is cleared first.
        if (liveListViewHelper != null) {
            liveListViewHelper.setBgBitmap(null);
            liveListViewHelper = null;
        }
        hasLocated = false;
        super.onDestroyView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (!ListUtil.isEmptyOrNull(mList)) {
            for (LiveItem item : mList) {
                try {
                    if (item.id.equals(data.dynamicId)) {
                        // Counts are stored as strings, so a like_num of "5" with data.like_num 2
                        // becomes "7"; both are parsed before either is written, so a non-numeric
                        // count throws and leaves the item unchanged.
                        int like_num = Integer.valueOf(item.like_num);
                        int comment_num = Integer.valueOf(item.comment_num);
                        item.like_num = String.valueOf(like_num + data.like_num);
                        item.comment_num = String.valueOf(comment_num + data.comment_num);
                        // An empty or null islike keeps the current iszan value.
                        if (!StringUtil.isEmptyOrNull(data.islike)) {
                            item.iszan = data.islike;
                        }
                        liveListViewHelper.refresh();
                        break;
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150.0F);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        // Every successful fix updates the stored location, but only the first one after
        // hasLocated is cleared reloads the list; later fixes are used by the next refresh or
        // load-more.
        if (result.isSuccess) {
            cityCode = result.cityCode;
            cityName = result.cityName;
            lat = result.lat;
            lng = result.lng;
            if (hasLocated) {
                return;
            }

            refreshData();
            hasLocated = true;
        } else {
            // A failed fix only switches to the default city; it does not request a list.
            setCityFailure();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewListResult(NearLiveStatus status) {
        if (liveListViewHelper == null) {
            return;
        }
        // pageNo is the value set by the last refreshData or loadmoreData call, passed with the
        // page size and the returned livelist.
        liveListViewHelper.loadData(pullView, mList, pageNo, pageNum, 0, status.livelist);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_near_stagger);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new NearStaggerPullListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Only a selected item of type "near" scrolls this list back to its first item.
        if ("near".equals(data.item.type)) {
            scrollToTop();
        }
    }
}
