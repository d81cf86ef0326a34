/*
 * Shows a pull-to-refresh list of the user's favorite video feed items and keeps it in sync
 * through EventBus events. Loading starts in afterOnCreate via refreshData, which resets the page
 * and calls queryDynamic; that creates the repository and the list adapter once and asks the
 * repository for a page. Results come back as a FavVideoListStatus event and are merged into mList
 * by the list view helper. Add, delete and notify events edit or reload the same mList instance
 * that the adapter displays.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.dynamic.DynamicListView;
import com.bratetix.commonapp.module.dynamic.FavVideoListStatus;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavVideoListActivity extends BaseTitleActivity {

    private TextView tv_title;
    private ImageView iv_back;
    private String mTitle;
    private ArrayList<DynamicItem> mList;
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    /**
     * Paging values: requests start at page 0, ask for 100 items each, and pageNo holds the page
     * of the request in flight.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;

    /**
     * Stays null until the first query, which is how loadmoreData tells that nothing has been
     * loaded yet.
     */
    private DynamicRepository dynamicListHelper;//单纯的动态的获取
    private DynamicListView dynamicListViewHelper;// 带界面适配的动态列表操作
    private LoadMoreListener listLoadMoreListener;//加载更多的监听


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshData();
    }

    /**
     * A newly added item reloads from the first page, and the view jumps to the top so the
     * reloaded start of the list is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        scrollToTop();
        refreshData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
                scrollToTop();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber is in place before the base class
        // setup runs and can trigger the first load.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Removes the first item whose id matches the deleted id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (!ListUtil.isEmptyOrNull(mList)) {
            for (DynamicItem item : mList) {
                try {
                    if (item.id.equals(data.id)) {
                        // Removing inside the for-each is followed at once by break, so the
                        // iterator is never advanced after the list changes.
                        mList.remove(item);
                        dynamicListViewHelper.refresh();
                        // Footer pulling is switched off after a delete.
                        pullView.setCanPullFoot(false);
                        break;
                    }
                } catch (Exception e) {
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        if (dynamicListViewHelper != null) {
            dynamicListViewHelper = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(FavVideoListStatus status) {
        // Hands the current page state and the received items to the helper, which merges them
        // into mList and updates the pull layout.
        dynamicListViewHelper.updatePullData(pullView, mList, pageNo, pageNum, STARTPAGE, status.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        // Applies counter deltas and status flags from the event to the matching item.
        if (!ListUtil.isEmptyOrNull(mList)) {
            for (DynamicItem item : mList) {
                try {
                    if (item.id.equals(data.dynamicId)) {
                        // Both counts are parsed before either is written, so a non-numeric value
                        // leaves the item unchanged. For example, like_num "5" with a delta of 1
                        // becomes "6".
                        int like = Integer.valueOf(item.like_num);
                        int comment = Integer.valueOf(item.comment_num);
                        item.like_num = String.valueOf(like + data.like_num);
                        item.comment_num = String.valueOf(comment + data.comment_num);
                        // Flags are only overwritten when the event carries a non-empty value; an
                        // empty value keeps the current state.
                        if (!StringUtil.isEmptyOrNull(data.islike)) {
                            item.iszan = data.islike;
                        }
                        if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                            item.is_collect = data.iscollect;
                        }
                        if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                            item.is_buy = data.isbuy;
                        }
                        dynamicListViewHelper.refresh();
                        break;
                    }
                } catch (Exception e) {
                }
            }

        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mTitle = intent.getStringExtra("TITLE");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        // The footer pull is off until the loaded data shows that more pages exist.
        pullView.setCanPullFoot(false);

        if (!StringUtil.isEmptyOrNull(mTitle)) {
            tv_title.setText(mTitle);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_favvideolist);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_title.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        pullView.setPullListener(new FavVideoPullListener(this));
    }

    /**
     * Package-private so the pull and load-more listener classes that receive this activity can
     * call it.
     */
    final void loadmoreData() {
        if (dynamicListHelper == null) {
            return;
        }
        // The next page number is derived from how many items mList already holds and the page
        // size.
        pageNo = DynamicRepository.getDynamicPageCount(mList, pageNum);
        queryDynamic();
    }

    /**
     * 查询动态信息
     */
    private void queryDynamic() {
        if (dynamicListHelper == null) {
            // Built lazily with the application context. It has to exist before initDynamicList,
            // because the adapter helper is handed this repository only once.
            dynamicListHelper = new DynamicRepository(getApplication());
        }
        initDynamicList();
        dynamicListHelper.loadFavoriteVideos(pageNo, pageNum);
    }

    /**
     * 初始化动态列表适配器
     */
    private void initDynamicList() {
        if (mList == null) {
            mList = new ArrayList<DynamicItem>();
        }
        // The adapter is set up only once and shares the mList instance, so later edits to mList
        // appear after refresh().
        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new DynamicListView(this);
            dynamicListViewHelper.setNowModule(8);//标记为我的喜欢
            dynamicListViewHelper.setItems(mList);
            dynamicListViewHelper.setRecyclerView(rv_list);
            // One cached listener is reused, so repeated setup never stacks listeners.
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            dynamicListViewHelper.setDynamicListHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new FavVideoLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    final void refreshData() {
        pageNo = STARTPAGE;
        queryDynamic();
    }

    private void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(mList) && rv_list != null) {
            // Stopping the current fling first keeps a scroll already in progress from carrying
            // the list away from position 0.
            rv_list.stopScroll();
            rv_list.scrollToPosition(0);
        }
    }

}
