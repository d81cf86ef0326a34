/*
 * Shows the live list for one city, 100 items per page, with the city code and name taken from the
 * starting intent or a later ChooseCityData event. refreshData and loadmoreData set pageNo and
 * call queryTagList, which lazily builds the shared mList, the HotLiveListManager and the
 * LiveListHelper and then requests that page for cityCode. Results arrive as CityLiveStatus events
 * and are handed to the manager together with mList. Both the pull layout and the adapter's
 * load-more listener call back into refreshData and loadmoreData.
 */
package com.bratetix.commonapp.module.citylive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.city.activity.ChooseCityData;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.HotLiveListManager;
import com.bratetix.commonapp.module.livelist.city.CityLiveStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityLiveActivity extends BaseTitleActivity {

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Either extra is null when absent; the name is put into the title in onInitViews.
        cityCode = intent.getStringExtra("CITYCODE");
        cityName = intent.getStringExtra("CITYNAME");
    }

    private ImageView iv_back;
    private TextView tv_title;

    private TextView tv_changecity;
    private PullLayout pullView;
    private MyRecyclerView rv_list;

    private final int STARTPAGE = 0;
    /**
     * Page size sent with each list request.
     */
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;
    private String cityCode;
    private String cityName;

    private ArrayList<LiveItem> mList;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_changecity = (TextView) findViewById(R.id.tv_changecity);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        tv_title.setText(cityName);
        pullView.setPullableView(rv_list);
        // Footer pull is disabled, so further pages come through the list's load-more listener.
        pullView.setCanPullFoot(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_changecity.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        pullView.setPullListener(new CityLivePullListener(this));
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_citylive);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber methods are active before any work
        // the base creation does; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_changecity:
                ActivityRouter.getActivity("CITYCHOOSEACTIVITY").startActivity(this, null);
                break;
            case R.id.tv_title:
                // Jumps to the top only when items exist; stopScroll comes first so that a running
                // fling does not carry on after the jump.
                if (!ListUtil.isEmptyOrNull(mList) && rv_list != null) {
                    rv_list.stopScroll();
                    rv_list.scrollToPosition(0);
                }
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChooseResult(ChooseCityData event) {
        // An event with isChoosed false is ignored; otherwise the title changes and paging
        // restarts at page 0 for the new city.
        if (event.isChoosed) {
            this.cityCode = event.cityCode;
            this.cityName = event.cityName;
            tv_title.setText(cityName);
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityLiveResult(CityLiveStatus event) {
        // Hands the returned items to the manager along with the same mList and the pageNo that
        // was requested; liveListViewHelper exists once queryTagList has run.
        liveListViewHelper.loadData(pullView, mList, pageNo, 100, 0, event.livelist);
    }

    final void loadmoreData() {
        // listHelper is null until the first query, so load-more does nothing before then.
        if (listHelper == null) {
            return;
        }
        // The next page is derived from mList by LiveListHelper, using the literal 100, the same
        // value as pageNum.
        pageNo = LiveListHelper.nextPageNo(mList, 100);
        queryTagList();
    }


    private LoadMoreListener listLoadMoreListener;

    private LiveListHelper listHelper;

    /**
     * Creates the listener once and reuses it on later calls.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new CityLiveLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryTagList() {
        // Runs on every query, but each helper is built only once.
        initList();
        if (listHelper == null) {
            listHelper = new LiveListHelper(getApplication());
        }
        listHelper.requestList(pageNo, pageNum, cityCode);
    }


    private HotLiveListManager liveListViewHelper;

    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }

        if (liveListViewHelper == null) {
            liveListViewHelper = new HotLiveListManager(this);
            liveListViewHelper.setModule(4);
            // The manager gets this same mList instance, so its updates show in the list that the
            // title click checks.
            liveListViewHelper.setLiveItems(mList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.initAdapters();
        }
    }

    final void refreshData() {
        // Restarts paging at page 0 before requesting.
        pageNo = STARTPAGE;
        queryTagList();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
