/*
 * Main-tab screen that lists messages for the user's city. On creation it requests location
 * permission, and LocationPermissionObserver then either starts location or falls back to a
 * default city. A LocationResult or ChooseCityData event sets cityCode and cityName, updates the
 * location label and calls refreshData. Each query passes cityName to
 * MessageHelper.queryYuXunList, and SysListViewHelper merges the YuXunListData result into mList
 * using the requested pageNo. The bottom bars, where present, show the unread total from
 * TotalUnReadData events, and resuming the screen calls MessageHelper.clearUnRead.
 */
package com.bratetix.commonapp.module.message.sys;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainNoTitleActivity;
import com.bratetix.commonapp.module.city.activity.ChooseCityData;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.yuxun.YuXunListData;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SysListMainActivity extends BaseMainNoTitleActivity {

    /**
     * The result for page 0 replaces the list. pageNum of 100 is both the request size and the
     * page size given to MessageHelper.hasMore.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;

    /**
     * Either bottom bar may be missing from the layout, and every use here checks for null.
     */
    private MainBottomView mainBottomView;
    private MainBottomView_B mainBottomView_B;


    private TextView tv_location;   //同城位置

    /**
     * Both fields stay null until a location result, a location failure or a city choice sets
     * them. Each query sends cityName as it is at that moment.
     */
    private String cityCode;
    private String cityName;

    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private RxPermissions rxPermissions;
    private MessageHelper listHelper;
    private ArrayList<SysNewItem> mList;
    private LoadMoreListener listLoadMoreListener;
    private SysListViewHelper liveListViewHelper;


    /**
     * Built once with module value 55. initAdapters must come after the setters because it reads
     * the list, recycler view and load-more listener.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }

        if(liveListViewHelper == null){
            liveListViewHelper = new SysListViewHelper(this);
            liveListViewHelper.setNowModule(55);
            liveListViewHelper.setList(mList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.initAdapters();
        }

    }


    /**
     * Does nothing until the first query has created listHelper. After that, the next page is
     * computed from the current list and the page size.
     */
    final void loadmoreData() { // 以滚动底部
        if (listHelper == null) {
            return;
        }
        pageNo = MessageHelper.getNextPageNo(mList, pageNum);
        queryTagList();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new SysListMainActivityLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }


    /**
     * Unlike the other list screens, this one queries by city name instead of calling
     * querySysList.
     */
    private void queryTagList() {
        initList();
        if (listHelper == null) {
            listHelper = new MessageHelper(getApplication());
        }
        listHelper.queryYuXunList(pageNo, pageNum,cityName);
    }

    final void refreshData() { // 下拉刷新
        pageNo = STARTPAGE;
        queryTagList();
    }

    /**
     * Sets only the fields. The location label and the list stay as they are, and no query is
     * sent.
     */
    final void setCityFailure() { // 定位失败
        cityCode = "0";
        cityName = getResources().getString(R.string.default_location_name);
    }

    /**
     * The permission result goes to LocationPermissionObserver, which keeps this activity so it
     * can call setCityFailure or show the toast.
     */
    private void startLocation() { // 检测定位服务
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new LocationPermissionObserver(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        startLocation();
    }

    /**
     * Events with isChoosed false are ignored. A chosen city replaces any located city and reloads
     * from page STARTPAGE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChooseResult(ChooseCityData data) {
        if (!data.isChoosed) {
            return;
        }
        cityCode = data.cityCode;
        cityName = data.cityName;

        tv_location.setText(cityName);
        refreshData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        mainBottomView = (MainBottomView) findViewById(R.id.mainBottom);
        mainBottomView_B = (MainBottomView_B) findViewById(R.id.mainBottom_B);

        tv_location = (TextView) findViewById(R.id.tv_location);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        if (mainBottomView != null) {
            mainBottomView.init(getApplication(), this);
            mainBottomView.setCurrentTab(3);
        }

        if (mainBottomView_B != null) {
            mainBottomView_B.init(getApplication(), this);
            mainBottomView_B.setCurrentTab(3);
        }

        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
    }

    /**
     * On success, disName replaces the city name unless it is null, empty or ends with 区. For
     * example, a result with cityName A and disName B shows and queries B, while a disName ending
     * in 区 keeps A. On failure the default city is set and nothing is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {

        if (result.isSuccess) {
            cityCode = result.cityCode;
            cityName = result.cityName;
            String disName = result.disName;
            if (!StringUtil.isEmptyOrNull(disName) && !disName.endsWith("区")) {
                cityName = disName;
            }

            tv_location.setText(cityName);

            refreshData();
        } else {
            setCityFailure();
        }
    }


    @Override
    protected void onResumed() {
        super.onResumed();
        MessageHelper.clearUnRead();

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_syslist_main);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        if (mainBottomView != null) {
            mainBottomView.setListener();
        }

        if (mainBottomView_B != null) {
            mainBottomView_B.setListener();
        }

        tv_location.setOnClickListener(this);
        pullView.setPullListener(new SysListMainActivityPullListener(this));
    }

    /**
     * Unlike the SysMsgListData handlers, this one has no isOnlyLast check, so every event is
     * merged as page pageNo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(YuXunListData data) {
        liveListViewHelper.onDataLoaded(pullView,mList,pageNo,pageNum,STARTPAGE,data.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {

        if (null != mainBottomView) {
            mainBottomView.setMsgUnRead(data.unread);
        }

        if (null != mainBottomView_B) {
            mainBottomView_B.setMsgUnRead(data.unread);
        }

    }
}
