/*
 * Shows a pull-to-refresh list of nearby live rooms, with an ad banner and a city label inside a
 * collapsing app bar. afterOnCreate starts the location permission request and calls refreshData
 * at once, so the list query does not wait for a location. The LocationResult event only stores
 * the city code and name and shows the name. A click on the city row opens the activity routed as
 * CITYLIVEACTIVITY with both values. List and ad results arrive as EventBus events and go to
 * HotLiveListManager or the banner; pageNo must still hold the requested page when the list result
 * arrives.
 */
package com.bratetix.commonapp.module.near;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.NewAdvStatus;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.HotModuleCallback;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.hot.HotLiveListManager;
import com.bratetix.commonapp.module.livelist.near.NewLiveListStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.router.ActivityRouter;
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

public class NearFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, HotModuleCallback {

    private final int STARTPAGE = 0;
    /**
     * Page size for every query; LiveListHelper.getPageNo also uses it, together with mList, to
     * compute the next page.
     */
    private final int pageNum = 100;
    /**
     * Page last requested; onNewListResult passes the value it holds when the result event
     * arrives.
     */
    private int pageNo = STARTPAGE;
    private LinearLayout cityLL;
    private TextView tv_city;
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
    /**
     * Kept only to be sent to the city activity on click; the near-list query itself does not use
     * it.
     */
    private String cityCode;
    private String cityName;
    private LoadMoreListener listLoadMoreListener;


    /**
     * The item list is created once and outlives onDestroyView. The manager is rebuilt after
     * onDestroyView clears it and is fully configured before initAdapters.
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
     * Returns early until a first query has created listHelper in this view. Otherwise it picks
     * the next page from mList's size and queries it.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        pageNo = LiveListHelper.getPageNo(mList, pageNum);
        queryNewList();
    }

    /**
     * One cached listener is shared by every manager that initList creates.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new NearLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * Reuses a single AdvManager; loadNewAdv only starts the request, and the ads arrive through
     * onHotAdvResult.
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
     * Sends only page and size, no city code, so this query does not depend on a location result;
     * the answer comes back as a NewLiveListStatus event.
     */
    private void queryNewList() {
        initList();
        if (listHelper == null) {
            listHelper = new LiveListHelper(getActivity().getApplication());
        }
        listHelper.queryNearLiveList(pageNo, pageNum);
    }

    /**
     * Resets to page 0 and requests ads only if the banner has none, so repeated refreshes keep
     * the ads already shown.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        if (advbanner != null && !advbanner.isHasAdv()) {
            queryAdv();
        }
        queryNewList();
    }

    /**
     * Replaces the stored city with the fixed code "0" and the localized default location name.
     */
    final void setCityFailure() {
        cityCode = "0";
        cityName = getResources().getString(R.string.default_location_name);
    }

    private void startLocation() {
        // Location is requested only when the layout has a city row to show it in.
        if (cityLL == null) {
            return;
        }
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new NearPermissionObserver(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Both start together. The near list does not need the location, and the location event
        // only updates the city label and the stored values.
        startLocation();
        refreshData();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        if (vid == R.id.cityLL) {
            Intent intent = new Intent();
            // Before any location result arrives both extras are null; after a failure they hold
            // "0" and the default name.
            intent.putExtra("CITYCODE", cityCode);
            intent.putExtra("CITYNAME", cityName);
            ActivityRouter.getActivity("CITYLIVEACTIVITY").startActivity(getActivity(), intent);

        } else if (vid == R.id.iv_mode_change) {
            // The icon's selected state flips on each click and starts as selected in onInitViews.
            iv_mode_change.setSelected(!iv_mode_change.isSelected());
            liveListViewHelper.toggleGridMode();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration spans onCreate to onDestroy, which is longer than the view lives, so the
        // event handlers guard against cleared views and helpers.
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
        // Clearing listHelper stops loadmoreData until the next query. The manager's background
        // bitmap is released before the manager is dropped, while mList is kept.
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
        cityLL = (LinearLayout) findViewById(R.id.cityLL);
        tv_city = (TextView) findViewById(R.id.tv_city);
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
        // Only the header pull is used; further pages come through the load-more listener.
        pullView.setCanPullFoot(false);
        pullView.setHeader(new PullHeaderView());
        pullView.setDelayDist(150);
        if(iv_mode_change!=null){
            iv_mode_change.setSelected(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        // Only a success updates the label. A failure resets the stored values through
        // setCityFailure but leaves the label text as it was, and no refresh follows either way.
        if (result.isSuccess) {
            cityCode = result.cityCode;
            cityName = result.cityName;
            if (tv_city != null) {
                tv_city.setText(cityName);
            }
        } else {
            setCityFailure();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewListResult(NewLiveListStatus info) {
        if (liveListViewHelper == null) {
            return;
        }
        // Dropped when onDestroyView has cleared the manager; otherwise the items are handed over
        // with the current pageNo and pageNum.
        liveListViewHelper.loadData(pullView, mList, pageNo, pageNum, 0, info.livelist);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // A vertical offset of 0 means the app bar is fully expanded. Pull-to-refresh is allowed
        // only then, and the top overlay appears once the bar starts to collapse.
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
            // Auto-turn is paused here and resumed in onResumed.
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
        if (cityLL != null) {
            // The city row gets the click listener only when the layout has it, the same condition
            // startLocation checks.
            cityLL.setOnClickListener(this);
        }
        if (iv_mode_change != null) {
            iv_mode_change.setOnClickListener(this);
        }
        pullView.setPullListener(new NearPullListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData itemSelectData) {
        // Handles only the "near" top item when items are loaded: it stops scrolling, returns to
        // the first item and expands the app bar.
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
