/*
 * Shows one of the user's dynamic lists, picked by the MODE extra, inside a pull-to-refresh
 * recycler view. refreshData resets to the first page and loadmoreData works out the next page;
 * both go through queryDynamic, which creates the repository and the list view helper on first use
 * and then requests the page for the current mode. Results come back as MyDyanmicListStatus events
 * and are handed to the list view helper. Other EventBus events add, remove or update items, so
 * the activity registers in onCreate and unregisters in onDestroy.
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
import com.bratetix.commonapp.module.dynamic.MyDyanmicListStatus;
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

public class MyDynamicActivity extends BaseTitleActivity {

    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private TextView tv_title;
    private ImageView iv_back;
    private String mTitle;

    /**
     * Set from the MODE extra in onGetIntent; for any value other than 1, 2 or 4, queryDynamic
     * requests nothing.
     */
    private int dynamicMode = 1;

    /*
    MODE
    1 , 我的动态
    2 ， 我的小视频
    4 , 我收藏的视频
     */

    private final int STARTPAGE = 0;
    /**
     * Page size of 100, passed to every load request and to the page count.
     */
    private final int pageNum = 100;
    /**
     * The page of the latest request. refreshData resets it to STARTPAGE (0), and the same value
     * goes to updatePullData when results arrive.
     */
    private int pageNo = STARTPAGE;
    /**
     * Created by queryDynamic on first use. Until then loadmoreData does nothing.
     */
    private DynamicRepository dynamicListHelper;
    /**
     * Created once by initDynamicList and set to null in onDestroy.
     */
    private DynamicListView dynamicListViewHelper;
    /**
     * The list given to the view helper and to updatePullData. The delete and notify handlers edit
     * it and then call refresh.
     */
    private ArrayList<DynamicItem> mList;
    /**
     * Cached so that newLoadMoreListener returns the same instance on each call.
     */
    private LoadMoreListener listLoadMoreListener;


    /**
     * Builds the list view helper only once. It needs dynamicListHelper, which queryDynamic
     * creates just before calling here, and rv_list, found in onFindView.
     */
    private void initDynamicList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new DynamicListView(this);
            dynamicListViewHelper.setNowModule(7);
            dynamicListViewHelper.setItems(mList);
            dynamicListViewHelper.setRecyclerView(rv_list);
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            dynamicListViewHelper.setDynamicListHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }
    }

    /**
     * Returns early until the first query has created the repository. Otherwise the repository
     * computes the next page number from mList and the page size.
     */
    final void loadmoreData() {
        if (dynamicListHelper == null) {
            return;
        }
        pageNo = DynamicRepository.getDynamicPageCount(mList, pageNum);
        queryDynamic();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new MyDynamicLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * The repository is built with the application context. The request matches dynamicMode, and
     * its result arrives later in onDynamicListResult.
     */
    private void queryDynamic() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getApplication());
        }
        initDynamicList();
        if (dynamicMode == 1) {
            dynamicListHelper.loadMyDynamics(pageNo, pageNum, "");//我的动态
        } else if (dynamicMode == 2) {
            dynamicListHelper.loadMyLittleVideos(pageNo, pageNum, "");//我的小视频
        } else if (dynamicMode == 4) {
            dynamicListHelper.loadCollectedDynamics(pageNo, pageNum, "");//我收藏的
        }
    }

    /**
     * Goes back to page 0 so the next result replaces the list from the start.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        queryDynamic();
    }

    /**
     * Does nothing when the list is empty. stopScroll ends any running fling first, so the jump to
     * position 0 is not carried away.
     */
    private void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(mList)) {
            if (rv_list != null) {
                rv_list.stopScroll();
                rv_list.scrollToPosition(0);
            }
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The first page loads once creation completes.
        refreshData();
    }

    /**
     * After an item is added, the list goes back to the top and reloads from page 0 instead of
     * inserting the item locally.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        scrollToTop();
        refreshData();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Tapping the back icon closes the screen, and tapping the title scrolls the list to the
        // top.
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.tv_title) {
            scrollToTop();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means events posted during the base class's creation
        // steps are already delivered here.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    /**
     * Removes the first item whose id matches. The return right after remove stops the for-each
     * loop before its iterator moves on in the modified list. After a deletion the footer pull is
     * turned off. An item whose check throws, such as one with a null id, is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (!ListUtil.isEmptyOrNull(mList)) {
            for (DynamicItem item : mList) {
                try {
                    if (item.id.equals(data.id)) {
                        mList.remove(item);
                        dynamicListViewHelper.refresh();
                        pullView.setCanPullFoot(false);
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The helper is dropped before unsubscribing from events.
        if (dynamicListViewHelper != null) {
            dynamicListViewHelper = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(MyDyanmicListStatus status) {
        // Passes the returned items to the view helper, together with pullView, mList and the
        // paging values used for the request.
        dynamicListViewHelper.updatePullData(pullView, mList, pageNo, pageNum, STARTPAGE, status.list);
    }

    /**
     * Applies a like or comment change to the matching item. The counts are stored as strings, so
     * each is parsed, the delta is added and the sum is written back: like_num "5" with a delta of
     * 1 becomes "6", and a delta of -1 gives "4". The like, collect and buy flags are copied only
     * when the event carries a non-empty value. A count that does not parse throws, and the catch
     * moves on to the next item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (!ListUtil.isEmptyOrNull(mList)) {
            for (DynamicItem item : mList) {
                try {
                    if (item.id.equals(data.dynamicId)) {
                        int like_num = Integer.valueOf(item.like_num);//点赞数
                        int comment_num = Integer.valueOf(item.comment_num);//评论数
                        item.like_num = String.valueOf(like_num + data.like_num);//点赞数
                        item.comment_num = String.valueOf(comment_num + data.comment_num);//评论数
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
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Views are looked up here, before onInitViews and onSetListener use them.
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mTitle = intent.getStringExtra("TITLE");
        // Without a MODE extra, mode 1 is used.
        dynamicMode = intent.getIntExtra("MODE", 1);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        // Footer pulling starts off.
        pullView.setCanPullFoot(false);
        // The layout's default title stays unless a non-empty TITLE extra was given.
        if (!StringUtil.isEmptyOrNull(mTitle)) {
            tv_title.setText(mTitle);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mydynamic);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_title.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Pull gestures call refreshData or loadmoreData through MyDynamicPullListener.
        pullView.setPullListener(new MyDynamicPullListener(this));
    }

}
