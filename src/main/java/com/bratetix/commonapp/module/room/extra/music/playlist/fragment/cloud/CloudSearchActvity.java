/*
 * Searches the cloud music catalogue by keyword and shows results page by page, using the same
 * view helper as the cloud list. A tap on the search button stores the typed text as mKey and
 * restarts at page 0. CloudListHelper sends the search, and the reply returns as a CloudListData
 * event that this activity keeps only when type is 1. Load-more and pull-to-refresh arrive through
 * SearchLoadMoreListener and SearchPullRefreshListener. MusicLoadResult events are matched to rows
 * by address, so only that item is redrawn.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.download.MusicLoadResult;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudSearchActvity extends BaseRouterActivity {

    private ImageView iv_back;
    private EditText et_search;
    private TextView tv_search;
    private PullLayout pullView;
    private MyRecyclerView rv_list;

    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;

    private ArrayList<MusicItem> mList;
    private CloudListHelper cloudListHelper;
    private CloudListViewHelper cloudListViewHelper;
    private LoadMoreListener listLoadMoreListener;
    /**
     * Keyword of the last search. It is null until the first tap on the search button.
     */
    private String mKey;

    /**
     * With no keyword, nothing is sent and onDataLoaded gets a null reply. On page 0 this clears
     * the list and shows the empty state at once.
     */
    private void getMusics() {
        initList();
        if (cloudListHelper == null) {
            cloudListHelper = new CloudListHelper(getApplication());
        }
        if (StringUtil.isEmptyOrNull(mKey)) {
            cloudListViewHelper.onDataLoaded(pullView, mList, pageNo, pageNum, STARTPAGE, null);
        } else {
            cloudListHelper.searchMusics(pageNo, pageNum, mKey);
        }
    }

    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (cloudListViewHelper == null) {
            cloudListViewHelper = new CloudListViewHelper(this);
            cloudListViewHelper.setModuleId(53);
            cloudListViewHelper.setMusicList(mList);
            cloudListViewHelper.setRecyclerView(rv_list);
            cloudListViewHelper.setLoadMoreListener(newLoadMoreListener());
            cloudListViewHelper.init();
        }
    }

    /**
     * Does nothing before the first getMusics call. The next page is the held entry count divided
     * by pageNum, so 300 items give page 3.
     */
    final void loadmoreData() {
        if (cloudListHelper == null) {
            return;
        }
        pageNo = CloudListHelper.pageCount(mList, pageNum);
        getMusics();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new SearchLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    final void refreshData() {
        pageNo = STARTPAGE;
        getMusics();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The first call has no keyword yet, so it only shows the empty state.
        refreshData();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                hideSoftInput(et_search);
                // Read after hiding the keyboard. A new keyword always starts again from page 0,
                // dropping earlier results.
                mKey = et_search.getText().toString();
                refreshData();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudListResult(CloudListData listData) {
        // Type 0 replies come from the cloud list fragment's requests.
        if (listData.type != 1) {
            return;
        }
        // Uses the current pageNo, so the reply is merged as the page of the latest request.
        cloudListViewHelper.onDataLoaded(pullView, mList, pageNo, pageNum, STARTPAGE, listData.list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, ahead of anything the base class does there.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        pullView = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadResult(MusicLoadResult result) {
        if (result.item == null) {
            return;
        }
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        int size = mList.size();
        // Keeps the last matching row. Rows of other items are not redrawn.
        int index = -1;
        for (int i = 0; i < size; i++) {
            // the list may end with a null load-more placeholder
            if (mList.get(i) != null && mList.get(i).address.equals(result.item.address)) {
                index = i;
            }
        }
        if (index >= 0) {
            cloudListViewHelper.notifyItemChanged(index);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cloudsearch);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        // Pulling down repeats the stored keyword from page 0.
        pullView.setPullListener(new SearchPullRefreshListener(this));
    }
}
