/*
 * Lists skill users in one of three tabs, hot, new and nearby, under a skill-type strip and bottom
 * navigation. A tab click sets mListType, scrolls to the top and reloads from page zero.
 * queryHotList then sends the request that matches the type. Results arrive as SkillUserListData
 * events and are shown only if their type still matches the active tab. The nearby tab needs a
 * city first: until one is known, the tabs are locked and location permission is requested.
 * onLocationResult then stores the city, unlocks the tabs and repeats the query.
 */
package com.bratetix.commonapp.module.skilluser;

import android.Manifest;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.skilluser.view.AllSkillTypeData;
import com.bratetix.commonapp.module.skilluser.view.SkillTypesView;
import com.bratetix.commonapp.module.user.skill.SkillHelper;
import com.bratetix.commonapp.pojo.user.skill.SkillUserItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 技能用户
 */
public class SkillUserMainActivity extends BaseMainWithTitleActivity implements AppBarLayout.OnOffsetChangedListener {

    private MainBottomView mainBottomView;
    private MainBottomView_B mainBottomView_B;
    private SkillTypesView skillTypesView;
    private MyRecyclerView rv_list;
    private PullLayout pullView;
    private AppBarLayout appbar;
    private TextView tv_hot, tv_new, tv_near;

    private LoadMoreListener listLoadMoreListener;

    private ArrayList<SkillUserItem> mHotList;
    private SkillUserListViewHelper liveListViewHelper;
    private SkillUserListRequester listHelper;
    private SkillHelper skillHelper;

    private int mListType = 0; // 0 热门列表 1 最新列表 2 附近列表
    /**
     * Offset used for page counting and passed to the list helper; refreshList resets it to 0 and
     * nothing else in this class changes it.
     */
    private int mFixSize = 0;
    private final int STARTPAGE = 0;
    /**
     * Page size; a full page holds 100 users.
     */
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_skilluser_main);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        mainBottomView = findViewById(R.id.mainBottom);
        mainBottomView_B = findViewById(R.id.mainBottom_B);
        skillTypesView = findViewById(R.id.skillTypesView);
        pullView = findViewById(R.id.pullView);
        rv_list = findViewById(R.id.rv_list);
        appbar = findViewById(R.id.appbar);
        tv_hot = findViewById(R.id.tv_hot);
        tv_new = findViewById(R.id.tv_new);
        tv_near = findViewById(R.id.tv_near);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (mainBottomView != null) {
            mainBottomView.init(getApplication(), this);
            mainBottomView.setNowModule(0);
        }

        if (mainBottomView_B != null) {
            mainBottomView_B.init(getApplication(), this);
            mainBottomView_B.setNowModule(0);
        }
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150f);
        // The hot tab starts selected to match the initial mListType of 0.
        tv_hot.setSelected(true);
    }

    private void initHotList() {
        if (mHotList == null) {
            mHotList = new ArrayList<>();
        }
        if (liveListViewHelper == null) {
            liveListViewHelper = new SkillUserListViewHelper(this);
            liveListViewHelper.setNowModule(51);
            liveListViewHelper.setItemList(mHotList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setBottomHeightView(appbar);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.initAdapters();
        }
    }

    /**
     * Derives the next page index from the held items, the page size and the offset, then queries
     * the current tab. Does nothing until the first query has created the requester.
     */
    void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        pageNo = SkillUserListRequester.computePageCount(mHotList, pageNum, mFixSize);
        queryHotList();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new SkillUserMainLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (mainBottomView != null) {
            mainBottomView.initListener();
        }
        if (mainBottomView_B != null) {
            mainBottomView_B.initListener();
        }
        appbar.addOnOffsetChangedListener(this);
        pullView.setPullListener(new SkillUserMainPullListener(this));

        tv_hot.setOnClickListener(this);
        tv_near.setOnClickListener(this);
        tv_new.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryAllSkills();
        refreshData();
    }

    /**
     * 查询所有技能
     */
    private void queryAllSkills() {
        if (skillHelper == null) {
            skillHelper = new SkillHelper(getApplication());
        }
        skillHelper.loadAllSkillTypes();
        skillTypesView.setActivity(this);
    }


    /**
     * Serves all three tabs. On the nearby tab with no city code yet, the tabs are disabled so the
     * type cannot change during the lookup, and the request is deferred to onLocationResult.
     */
    private void queryHotList() {
        initHotList();
        if (listHelper == null) {
            listHelper = new SkillUserListRequester(getApplication());
        }

        if (mListType == 0) {
            listHelper.loadHotList(pageNo, pageNum);
        } else if (mListType == 1) {
            listHelper.loadNewList(pageNo, pageNum);
        } else if (mListType == 2) {
            if (StringUtil.isEmptyOrNull(cityCode)) {
                tv_hot.setEnabled(false);
                tv_new.setEnabled(false);
                tv_near.setEnabled(false);
                startLocation();
            } else {
                listHelper.loadNearList(pageNo, pageNum, cityName);
            }
        }
    }

    void refreshData() {
        refreshList();
    }

    /**
     * Every tab change and pull refresh passes through here and restarts at page zero with no
     * offset.
     */
    private void refreshList() {
        pageNo = STARTPAGE;
        mFixSize = 0;
        queryHotList();
    }

    private void changeToHot() {
        // The scroll happens before the reload, so the new tab's rows start at the top.
        scrollToTop();
        tv_hot.setSelected(true);
        tv_new.setSelected(false);
        tv_near.setSelected(false);
        mListType = 0;
        refreshList();
    }

    private void changeToNew() {
        scrollToTop();
        tv_hot.setSelected(false);
        tv_new.setSelected(true);
        tv_near.setSelected(false);
        mListType = 1;
        refreshList();
    }


    private void changeToNear() {
        scrollToTop();
        tv_hot.setSelected(false);
        tv_new.setSelected(false);
        tv_near.setSelected(true);
        mListType = 2;
        refreshList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.tv_hot:
                changeToHot();
                break;
            case R.id.tv_new:
                changeToNew();
                break;
            case R.id.tv_near:
                changeToNear();
                break;
        }
    }

    /**
     * Drops results for a tab that is no longer active. Example: a hot-list answer (type 0) that
     * arrives after the user switched to new (type 1) is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(SkillUserListData data) {
        if (mListType != data.type) {
            return;
        }
        liveListViewHelper.onDataLoaded(pullView, mHotList, pageNo, pageNum, 0, data.list, mFixSize);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is allowed only while the app bar is fully expanded.
        pullView.setCanPullHead(verticalOffset == 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (mainBottomView != null) {
            mainBottomView.setMsgUnRead(data.unread);
        }
        if (mainBottomView_B != null) {
            mainBottomView_B.setMsgUnRead(data.unread);
        }
    }

    private void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(mHotList)) {
            if (rv_list != null) {
                rv_list.stopScroll();
                rv_list.scrollToPosition(0);
            }
        }
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        MessageHelper.refreshUnRead();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillResult(AllSkillTypeData data) {
        skillTypesView.setData(data.list);
    }

    private RxPermissions rxPermissions;
    /**
     * Set by location results; an empty city code means no lookup has finished yet.
     */
    private String cityCode, cityName;

    private void startLocation() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // Asks for both fine and coarse location permissions; LocationPermissionObserver receives
        // the outcome.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new LocationPermissionObserver(this));
    }

    /**
     * Sets a non-empty city code with no name. Afterwards the nearby query goes straight to
     * loadNearList with a null city name instead of starting location again.
     */
    void setCityFailure() {
        cityCode = "0";
        cityName = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        if (result.isSuccess) {
            cityCode = result.cityCode;
            cityName = result.cityName;
            if (cityName.endsWith("市")) {
                cityName = cityName.substring(0, cityName.length() - 1);
            }
        } else {
            setCityFailure();
        }
        tv_hot.setEnabled(true);
        tv_new.setEnabled(true);
        tv_near.setEnabled(true);
        queryHotList();
    }

}
