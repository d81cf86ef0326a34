/*
 * Shows the live items of one tag, taken from the "TAG" intent extra, in a pull-to-refresh
 * RecyclerView. Pages come from LiveListHelper.queryTagLiveList with the tag's id. Creation and
 * head pulls go through refreshData, and load-more goes through loadmoreData; both share pageNo
 * and end in queryTagList. TagListStatus events return the items on the main thread to
 * HotLiveListManager. The screen closes at once when no tag was passed, before any query is made.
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
import com.bratetix.commonapp.module.livelist.tag.TagListStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagLiveActvity extends BaseTitleActivity {

    private ImageView iv_back;
    private TextView tv_title;

    private LiveListHelper listHelper;

    /**
     * The same list instance is shared with HotLiveListManager through setLiveItems and loadData,
     * so it is created once in initList and never replaced.
     */
    private ArrayList<LiveItem> mList;
    private MyRecyclerView rv_list;
    private PullLayout pullView;
    private LoadMoreListener listLoadMoreListener;
    /**
     * Filled in onGetIntent; queryTagList dereferences mTag.id, so every query depends on the null
     * check in afterOnCreate.
     */
    private TagItem mTag;
    private final int STARTPAGE = 0;
    /**
     * 100 items per request; pageNo is the page last requested and is reused when its
     * TagListStatus result is handled.
     */
    private final int pageNum = 100;
    private int pageNo = 0;
    private HotLiveListManager liveListViewHelper;

    /**
     * Builds the manager only on the first call, so rv_list must already be found then; repeated
     * queries reuse one adapter.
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
     * Does nothing until queryTagList has created listHelper, meaning load-more is ignored before
     * the first refresh; otherwise LiveListHelper.getPageNo(mList, pageNum) picks the page.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        pageNo = LiveListHelper.getPageNo(mList, pageNum);
        queryTagList();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new TagLiveActvityLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * Sets up the list and manager before sending, because the asynchronous result handler calls
     * liveListViewHelper directly.
     */
    private void queryTagList() {
        initList();
        if (listHelper == null) {
            listHelper = new LiveListHelper(getApplication());
        }
        listHelper.queryTagLiveList(pageNo, pageNum, mTag.id);
    }

    /**
     * Refresh always restarts at page 0.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        queryTagList();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Without a tag there is nothing to query, so the screen finishes before refreshData could
        // dereference mTag.
        if (mTag == null) {
            finish();
            return;
        }
        refreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
                // The title tap scrolls to the top only when there are items to show.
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
        // Subscribes before the base class's onCreate runs, so TagListStatus events can already be
        // delivered during creation.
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
        // Reads the Serializable "TAG" extra; it is null when the caller did not supply one.
        mTag = (TagItem) intent.getSerializableExtra("TAG");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // mTag may still be null here; afterOnCreate closes the screen in that case.
        tv_title.setText(mTag != null ? mTag.name : null);
        pullView.setPullableView(rv_list);
        // Only head pulls are enabled; further pages come through the LoadMoreListener set on
        // HotLiveListManager.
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
        pullView.setPullListener(new TagLiveActvityPullListener(this));
    }

    /**
     * Delivered on the main thread for view updates; any TagListStatus posted is applied with the
     * current pageNo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(TagListStatus status) {
        liveListViewHelper.loadData(pullView, mList, pageNo, pageNum, 0, status.livelist);
    }
}
