/*
 * Shows newly started live items in a pull-to-refresh RecyclerView, fetched page by page through
 * LiveListHelper.queryNewLiveList. Creation calls refreshData, and head pulls call it again; pull
 * and adapter load-more callbacks call loadmoreData. Both paths share pageNo and funnel into
 * queryTagList. Results come back as NewLiveListStatus events on the main thread and go to
 * HotLiveListManager together with the pageNo and pageNum of the request. The activity is
 * subscribed on EventBus from onCreate until onDestroy so that it receives those results.
 */
package com.bratetix.commonapp.module.taglive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.HotLiveListManager;
import com.bratetix.commonapp.module.livelist.near.NewLiveListStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewLiveActvity extends BaseTitleActivity {

    private ImageView iv_back;
    private TextView tv_title;

    private LiveListHelper listHelper;

    /**
     * The same list instance is handed to HotLiveListManager by setLiveItems and passed again to
     * every loadData call, so it must never be replaced once initList has created it.
     */
    private ArrayList<LiveItem> mList;
    private MyRecyclerView rv_list;
    private PullLayout pullView;
    private LoadMoreListener listLoadMoreListener;

    private final int STARTPAGE = 0;
    /**
     * Fixed page size of 100 items per request; pageNo holds the page of the latest request and is
     * read again when its result event arrives.
     */
    private final int pageNum = 100;
    private int pageNo = 0;
    private HotLiveListManager liveListViewHelper;

    /**
     * Idempotent lazy setup: the manager is configured only on the first call, so rv_list must
     * already be found by then, and later queries reuse the same adapter and list.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<LiveItem>();
        }
        if (liveListViewHelper == null) {
            liveListViewHelper = new HotLiveListManager(this);
            liveListViewHelper.setModule(1);
            liveListViewHelper.setLiveItems(mList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.initAdapters();
        }
    }

    /**
     * listHelper is only created inside queryTagList, so load-more does nothing until the first
     * refresh has been sent; after that the page comes from LiveListHelper.getPageNo(mList,
     * pageNum).
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        pageNo = LiveListHelper.getPageNo(mList, pageNum);
        queryTagList();
    }

    /**
     * Caches the listener so the manager and any later caller share one instance.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new NewLiveActvityLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * Ensures the list and manager exist before the request goes out, because onTagLiveResult
     * calls liveListViewHelper when the asynchronous result arrives.
     */
    private void queryTagList() {
        initList();
        if (listHelper == null) {
            listHelper = new LiveListHelper(getApplication());
        }
        listHelper.queryNewLiveList(pageNo, pageNum);
    }

    /**
     * A refresh always restarts from page 0 (STARTPAGE), whatever was loaded before.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        queryTagList();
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
            // Tapping the title jumps the list back to the top, but only when it holds items.
            case R.id.tv_title:
                if (!ListUtil.isEmptyOrNull(mList)) {
                    if (rv_list != null) {
                        rv_list.stopScroll();
                        rv_list.scrollToPosition(0);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means the activity already receives NewLiveListStatus
        // events while the base class's creation runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        tv_title.setText(getResources().getString(R.string.Hot_txt_newtitle));
        pullView.setPullableView(rv_list);
        // Only the head pull is enabled on the layout; further pages rely on the LoadMoreListener
        // given to HotLiveListManager.
        pullView.setCanPullFoot(false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_taglive);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        pullView.setPullListener(new NewLiveActvityPullListener(this));
    }

    /**
     * Runs on the main thread because it updates views; every posted NewLiveListStatus lands here
     * and is paired with the current pageNo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(NewLiveListStatus status) {
        liveListViewHelper.loadData(pullView, mList, pageNo, pageNum, 0, status.livelist);
    }
}
