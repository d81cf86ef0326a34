/*
 * Shows the live list and ad banner for one tag id, paging rows through a LiveListHelper query and
 * filling them only from EventBus events handled on the main thread. refreshData goes back to the
 * first page and, when the banner has no ad yet, also asks AdvManager for one. loadmoreData asks
 * for a page worked out from the rows already in mList. Replies are kept only when their tag
 * matches mTagId, or, for the untagged LiveItemList, only when mTagId is the follow tag. The tag
 * id comes from setTag or, after recreation, from saved state, and every query and event filter
 * reads it.
 */
package com.bratetix.commonapp.module.taglive.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.util.DisplayMetrics;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.livelist.data.LiveItemList;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.LiveAdvStatus;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.hot.HotLiveListManager;
import com.bratetix.commonapp.module.livelist.tag.TagListStatus;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagLiveFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    private PullLayout pullView;
    private HotBannerView advbanner;
    private MyRecyclerView rv_list;
    private AppBarLayout appbar;
    private LiveListHelper listHelper;
    private AdvManager mAdvHelper;
    /**
     * First page index; refreshData resets pageNo to it, and it is passed to loadData as the start
     * page.
     */
    private final int STARTPAGE = 0;
    /**
     * Fixed value of 100, sent with every query and to getLoadMorePage when the next page is
     * worked out.
     */
    private final int pageNum = 100;
    /**
     * Page asked for by the latest query: 0 after a refresh, recalculated from mList on load more,
     * and read again when a matching reply arrives.
     */
    private int pageNo = STARTPAGE;
    private String mTagId;
    private static final String KEY_TAG_ID = "tag_id";

    private LoadMoreListener listLoadMoreListener;

    private HotLiveListManager liveListViewHelper;
    /**
     * Row list bound to HotLiveListManager; onDestroyView does not drop it, so a manager rebuilt
     * for a new view reuses the rows already loaded.
     */
    private ArrayList<LiveItem> mList;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An id given by setTag before creation wins; the saved id fills in only when the fragment
        // is recreated from saved state.
        if (mTagId == null && savedInstanceState != null) {
            mTagId = savedInstanceState.getString(KEY_TAG_ID);
        }
        // Registered from create to destroy, so events can arrive while the view is gone;
        // onTagLiveResult skips them while liveListViewHelper is null, as it is after
        // onDestroyView.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TAG_ID, mTagId);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dropping the helpers makes the next view rebuild them lazily in initList, queryTagList
        // and queryAdv; until then loadmoreData does nothing.
        listHelper = null;
        mAdvHelper = null;
        liveListViewHelper = null;
        super.onDestroyView();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        pullView = (PullLayout) findViewById(R.id.pullView);
        advbanner = (HotBannerView) findViewById(R.id.advbanner);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(LiveAdvStatus status) {
        if (advbanner == null) {
            return;
        }
        // Only the ad reply for this fragment's tag reaches the banner.
        if (mTagId.equals(status.tag)) {
            AdvResponse data = status.advResponse;
            advbanner.setAdv(data);
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (advbanner != null) {
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getActivity());
            // Banner height is set from the screen width in pixels.
            advbanner.adjustHeight(dm.widthPixels);
        }

        pullView.setDelayDist(150);
        pullView.setPullableView(rv_list);
        // Pulling from the bottom is off; more rows are asked for through the list's
        // LoadMoreListener instead.
        pullView.setCanPullFoot(false);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The pull header works only while the app bar is fully expanded at offset 0; any
        // collapse, such as an offset of -40, turns it off.
        pullView.setCanPullHead(verticalOffset == 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (advbanner != null) {
            advbanner.stopAutoTurn();
        }

    }

    @Override
    protected void onResumed() {
        super.onResumed();
        if (advbanner != null) {
            advbanner.startAutoTurn();
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_taglive);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Offsets from the app bar decide whether the header can be pulled; the pull listener
        // routes refresh and load more back to refreshData and loadmoreData.
        appbar.addOnOffsetChangedListener(this);
        pullView.setPullListener(new TagLivePullListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(TagListStatus status) {
        // Replies for other tags, or any reply while the manager is gone, are dropped; pageNo is
        // the page this fragment last asked for.
        if (liveListViewHelper != null && mTagId.equals(status.tag)) {
            liveListViewHelper.loadData(pullView, mList, pageNo, pageNum, STARTPAGE, status.livelist);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(LiveItemList list) {
        // This event carries no tag, so it is taken only when this fragment shows the follow tag.
        if (liveListViewHelper != null && TagItem.isFollowTag(mTagId)) {
            liveListViewHelper.loadData(pullView, mList, pageNo, pageNum, STARTPAGE, list.liveItems);
        }
    }

    final void refreshData() {
        // An ad is asked for only when a banner exists and has none, so a refresh does not reload
        // an ad already shown.
        if (advbanner != null && !advbanner.isHasAdv()) {
            queryAdv();
        }
        // Reset before the query so the reply is handled as page 0.
        pageNo = STARTPAGE;
        queryTagList();
    }

    public void refreshDataOut() {
        appbar.setExpanded(true);//先展开
        // Back to the top so the refreshed first page is in view.
        rv_list.scrollToPosition(0);
        refreshData();
    }

    public void setTag(String tag) {
        mTagId = tag;
    }

    private void initList() {
        // Made once and kept for the fragment's life; each manager is bound to this same instance.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (liveListViewHelper == null) {
            liveListViewHelper = new HotLiveListManager(getActivity());
            liveListViewHelper.setModule(1);
            liveListViewHelper.setLiveItems(mList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.setBottomHeightView(appbar);
            liveListViewHelper.initAdapters();
        }
    }

    private LoadMoreListener newLoadMoreListener() {
        // Cached so that every rebuilt manager gets the same listener instance.
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new TagLiveLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    final void loadmoreData() {
        // listHelper exists only after queryTagList has run on this view, so there is no list yet
        // to page from.
        if (listHelper == null) {
            return;
        }
        // The next page comes from the rows already in mList and the fixed value in pageNum.
        pageNo = LiveListHelper.getLoadMorePage(mList, pageNum);
        queryTagList();
    }


    //获取标签下秀场界面数据
    private void queryTagList() {
        // The manager must exist before a reply arrives, or onTagLiveResult would drop it.
        initList();
        if (listHelper == null) {
            listHelper = new LiveListHelper(getActivity().getApplication());
        }
        // Nothing is returned here; rows appear only when the onTagLiveResult handlers get
        // matching events.
        listHelper.queryTagLiveList(pageNo, pageNum, mTagId);
    }

    private void queryAdv() {
        if (advbanner == null) {
            return;
        }
        // The banner gets the activity and the AdvManager before any ad load starts.
        advbanner.setActivity(getActivity());
        if (mAdvHelper == null) {
            mAdvHelper = new AdvManager(getActivity().getApplication());
        }
        advbanner.setAdvHelper(mAdvHelper);
        // No ad is asked for under the follow tag.
        if (!TagItem.isFollowTag(mTagId)) {
            mAdvHelper.loadShowerAdv(mTagId);
        }
    }

}
