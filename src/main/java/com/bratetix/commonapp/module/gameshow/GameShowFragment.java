/*
 * Shows a paged list of game-show live items under a collapsing app bar with a tag strip. Pulling
 * down refreshes, and a load-more listener fetches further pages. refreshData resets to the first
 * page and requests both tags and list; loadmoreData works out the next page from the items
 * already held. Results arrive as EventBus events: tags go to TagView, and list pages go to
 * HotLiveListManager.loadData with the current pageNo. onDestroyView drops both list helpers, so
 * results that arrive afterwards are ignored until the next query rebuilds them.
 */
package com.bratetix.commonapp.module.gameshow;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.util.DisplayMetrics;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.HotLiveListManager;
import com.bratetix.commonapp.module.livelist.gameshow.GameShowListStatus;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.gametag.GameShowTagStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.view.live.tagview.TagView;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameShowFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    private MyRecyclerView rv_list;
    /**
     * Pages start at 0, and each request asks for pageNum items.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    /**
     * Shared by the request and the result handler: loadData gets whatever pageNo holds when the
     * event arrives.
     */
    private int pageNo = 0;
    private ArrayList<LiveItem> mGameShowList;

    private LiveListHelper listHelper;
    private PullLayout pullView;
    private AppBarLayout appbar;
    private TagView tagView;
    private TagListManager tagListHelper;
    private HotLiveListManager liveListViewHelper;
    private LoadMoreListener listLoadMoreListener;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_gameshow);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = findViewById(R.id.pullView);
        rv_list = findViewById(R.id.rv_list);
        appbar = findViewById(R.id.appbar);
        tagView = findViewById(R.id.tagView);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The first load starts right after creation, so rv_list and appbar must already be found
        // for the list setup.
        refreshData();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.searchLL:
                ActivityRouter.getActivity("SEARCHUSERACTIVITY").start(getActivity(), null);
                break;

            case R.id.iv_hot_mode://切换成宫格模式或列表模式
                if (liveListViewHelper != null) {
                    // Ignored until the first list query has created the manager.
                    liveListViewHelper.toggleGridMode();
                }
                break;
        }

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        // Pulling at the foot is turned off; further pages come through the load-more listener set
        // on the list manager.
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The offset listener controls the pull-to-refresh head; see onOffsetChanged.
        appbar.addOnOffsetChangedListener(this);
        pullView.setPullListener(new GameShowPullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        // Nulling both helpers makes onGameShowListResult drop late results and makes loadmoreData
        // return early; the next queryGameShowList creates them again for the new views.
        if (listHelper != null) {
            listHelper = null;
        }

        if (liveListViewHelper != null) {
            liveListViewHelper = null;
        }
        super.onDestroyView();
    }

    private void initGameShowList() {

        if (mGameShowList == null) {
            mGameShowList = new ArrayList<>();
        }

        // The setup runs once per manager; later calls reuse the same manager and list.
        if (liveListViewHelper == null) {
            liveListViewHelper = new HotLiveListManager(getActivity());
            liveListViewHelper.setModule(10);
            liveListViewHelper.setLiveItems(mGameShowList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setBottomHeightView(appbar);
            LoadMoreListener listener = newLoadMoreListener();
            liveListViewHelper.setLoadMoreListener(listener);
            liveListViewHelper.initAdapters();
        }
    }

    private LoadMoreListener newLoadMoreListener() {
        // One listener is cached and reused whenever a manager is built.
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new GameShowLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryTags() {
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getActivity().getApplication());
        }
        tagListHelper.loadGameShowTags();
    }

    final void refreshData() {
        // pageNo is reset before the query, so the request and its result both use page 0.
        pageNo = STARTPAGE;
        //查询接口
        queryTags();
        queryGameShowList();

    }

    final void loadmoreData() {
        // No list query has run since the view was created, so there is no page to continue from.
        if (listHelper == null) {
            return;
        }
        // LiveListHelper works out the next page number from the items already held and the page
        // size of 100.
        pageNo = LiveListHelper.nextPageNo(mGameShowList, pageNum);
        //查询接口
        queryGameShowList();
    }

    private void queryGameShowList() {
        // Must run before the result arrives, since onGameShowListResult drops the result while
        // liveListViewHelper is null.
        initGameShowList();

        if (listHelper == null) {
            listHelper = new LiveListHelper(getActivity().getApplication());
        }
        listHelper.queryGameShowList(pageNo, pageNum);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is allowed only while the app bar is fully expanded at offset 0;
        // collapsing gives a negative offset, which turns it off.
        boolean isok = (verticalOffset == 0);
        pullView.setCanPullHead(isok);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameTagsResult(GameShowTagStatus status) {
        tagView.setActivity(getActivity());
        DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(getActivity());
        // The tag view is laid out against the full screen width in pixels.
        tagView.setData(metrics.widthPixels, status.tags);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameShowListResult(GameShowListStatus status) {
        if (liveListViewHelper == null) {
            return;
        }
        // The manager gets the pull view, the list, the current pageNo and pageNum together with
        // the new items.
        liveListViewHelper.loadData(pullView, mGameShowList, pageNo, pageNum, 0, status.livelist);
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResumed() {
        super.onResumed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Only top-bar selections of type "gameshow" apply here, and an empty list has nothing to
        // scroll back through.
        if (!"gameshow".equals(data.item.type)) {
            return;
        }
        if (ListUtil.isEmptyOrNull(mGameShowList)) {
            return;
        }
        if (rv_list != null) {
            rv_list.stopScroll();//先停止滚动
            rv_list.scrollToPosition(0);
            // Expanding the app bar brings the offset back to 0, which turns pull-to-refresh on
            // again through onOffsetChanged.
            appbar.setExpanded(true);
        }
    }
}
