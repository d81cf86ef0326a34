/*
 * Shows a hot live list beneath a user keyword search box. Creation calls refreshData, which
 * resets to the first page and queries through LiveListHelper. Results arrive as
 * SearchHotListStatus events on the main thread and go, with the page values, to
 * HotLiveListManager.loadData for mList and rv_list, 100 items per page. Keyword search reuses one
 * UserListFragment, shown when mHandler delivers a SEARCH message, as in SearchUserActivity.
 */
package com.bratetix.commonapp.module.search.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.HotLiveListManager;
import com.bratetix.commonapp.module.search.fragment.UserListFragment;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.fragmentswitch.FragmentSwitcher;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchUserWithHotActivity extends BaseTitleActivity {

    EditText et_search;

    private UserListFragment mUserListFragment;
    private FragmentSwitcher mFragmentManager;
    private ImageView iv_back;
    private TextView tv_back;

    long keysearchDelay = 1000;
    SearchUserWithHotHandler mHandler = new SearchUserWithHotHandler(this);

    private final int SEARCH = 0;
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private ArrayList<LiveItem> mList;
    private HotLiveListManager liveListViewHelper;
    private LoadMoreListener listLoadMoreListener;
    private LiveListHelper listHelper;
    /**
     * pageNo is reset to STARTPAGE (0) on refresh and recomputed from mList on load-more; each
     * request asks for pageNum (100) items.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_searchuser_withhot);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // refreshData runs here and reaches rv_list through initList, so it depends on onFindView
        // having run first.
        mFragmentManager = new FragmentSwitcher(this, R.id.framelayout);

        refreshData();

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_back = (TextView) findViewById(R.id.tv_back);
        et_search = (EditText) findViewById(R.id.et_search);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        TxtCache txtCache = TxtCache.getCache(getApplication());
        et_search.setHint(String.format(getResources().getString(R.string.SearchUser_search_hint), txtCache.usernumber_name));

        // Pulling applies to rv_list, and with footer pull turned off only the head pull remains.
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (iv_back != null) {
            iv_back.setOnClickListener(this);
        }
        if (tv_back != null) {
            tv_back.setOnClickListener(this);
        }
        et_search.setOnEditorActionListener(new HotSearchEditorListener(this));
        et_search.addTextChangedListener(new HotSearchTextWatcher(this));
        pullView.setPullListener(new SearchUserPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_back:
                finish();
                break;

        }
    }


    private void handleMessage(Message msg) {
        if (msg.what == SEARCH) {
            showSearchResult();
        }
    }

    /**
     * Creates the result fragment once and refreshes its key from the current text on every show.
     */
    final void showSearchResult() {
        if (mUserListFragment == null) {
            mUserListFragment = new UserListFragment();
        }
        mUserListFragment.setSearchKey(et_search.getText().toString());
        mFragmentManager.showWithoutAnim(mUserListFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so onTagLiveResult can receive list results from
        // creation onward.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Paired with the register in onCreate so that the bus stops delivering to this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    final void hideSearchResult() {
        mFragmentManager.hide(mUserListFragment);
    }

    /**
     * Each query runs initList before it is sent, so liveListViewHelper exists by the time a reply
     * to that query arrives. pageNo and STARTPAGE are passed so loadData can place the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(SearchHotListStatus status) {
        liveListViewHelper.loadData(pullView, mList, pageNo, pageNum, STARTPAGE, status.livelist);
    }


    /**
     * Setup that is safe to repeat: the list and the manager are created on the first query only,
     * and the manager is wired to mList, rv_list and the one cached load-more listener before
     * initAdapters.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (liveListViewHelper == null) {
            liveListViewHelper = new HotLiveListManager(this);
            liveListViewHelper.setModule(39);
            liveListViewHelper.setLiveItems(mList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.initAdapters();
        }
    }

    /**
     * Does nothing until the first query has created listHelper. After that, the next page number
     * is derived by LiveListHelper.nextPageNo from mList and pageNum.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        pageNo = LiveListHelper.nextPageNo(mList, pageNum);
        queryTagList();
    }

    /**
     * Returns one cached SearchUserLoadMoreListener, so repeated calls share the same instance.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new SearchUserLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * Shared path for refresh and load-more: list setup, lazy creation of LiveListHelper, then a
     * request for pageNo with pageNum items.
     */
    private void queryTagList() {
        initList();
        if (listHelper == null) {
            listHelper = new LiveListHelper(getApplication());
        }
        listHelper.queryList(pageNo, pageNum);
    }

    /**
     * Resetting pageNo before the query makes the request ask for the first page again.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        queryTagList();
    }

    /**
     * Same weak-reference forwarding as the handler in SearchUserActivity; messages are dropped
     * once the activity has been collected.
     */
    class SearchUserWithHotHandler extends Handler {
        private WeakReference<SearchUserWithHotActivity> activityRef;

        public SearchUserWithHotHandler(SearchUserWithHotActivity activity) {
            activityRef = new WeakReference<SearchUserWithHotActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef == null) {
                return;
            }
            SearchUserWithHotActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.handleMessage(msg);
        }
    }
}
