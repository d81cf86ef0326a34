/*
 * Builds a hot tab made of a collapsing header and a pull-to-refresh live list. The header holds
 * an ad banner, a notice marquee, vBannerView, hotrecview and a tag bar. Requests go out through
 * helper objects, and the results come back as EventBus events handled on the main thread. A
 * refresh asks for ads, vBannerView items and tags. When the tags arrive, the code puts a fixed
 * entry first and then reloads the live list. The first page of each list refresh gives up to two
 * rooms to hotrecview, and mFixSize records how many so that later paging still matches the
 * server's pages.
 */
package com.bratetix.commonapp.module.hot;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.cache.show.ShowCateCache;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.hot.bannerview.MarqueeNoticeView;
import com.bratetix.commonapp.module.hot.recommendview.HotRecView;
import com.bratetix.commonapp.module.livelist.hot.HotLiveStatus;
import com.bratetix.commonapp.module.message.activity.labahall.LaBaListHelper;
import com.bratetix.commonapp.module.message.activity.labahall.LabaListData;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.hottag.HotTagStatus;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.view.live.tagview2.TagView;
import com.bratetix.commonapp.widget.view.live.vbanner.HotLaBaView;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热门的初始化界面
 */
public class BiYinHotFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, HotModuleCallback {

    private PullLayout pullView;
    MyRecyclerView rv_list;
    private AppBarLayout appbar;
    private LinearLayout searchLL;
    private HotBannerView advbanner;
    private HotLaBaView vBannerView;
    private HotRecView hotrecview;
    private MarqueeNoticeView marqueeNoticeView;

    TagView tagView;

    private ImageView iv_hot_mode;

    private LoadMoreListener listLoadMoreListener;
    /**
     * Backing list handed to liveListViewHelper by reference; loadData receives this same instance
     * and the next page number is computed from it.
     */
    private ArrayList<LiveItem> mHotList;
    /**
     * Rooms taken from the first page for hotrecview; while null or empty, the next first-page
     * result may fill it, and refreshList clears it to force that.
     */
    private ArrayList<LiveItem> mHotRecList;
    private HotLiveListManager liveListViewHelper;
    private AdvManager mAdvHelper;
    private LaBaListHelper mVAdvHelper;
    private LiveListHelper listHelper;
    private LiveListHelper recHelper;
    private TagListManager tagListHelper;

    /**
     * Number of items moved from the first page into mHotRecList, from 0 to 2; passed to
     * calcNextPageNo because those items came from a server page but are not in mHotList.
     */
    private int mFixSize = 0;

    /**
     * Pages start at 0, and pageNo equal to STARTPAGE is also how onHotLiveResult recognises a
     * refresh response.
     */
    private final int STARTPAGE = 0;
    /**
     * Page size sent with every list request and used to work out the next page.
     */
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_hot_biyin);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = findViewById(R.id.pullView);
        rv_list = findViewById(R.id.rv_list);
        appbar = findViewById(R.id.appbar);
        searchLL = findViewById(R.id.searchLL);
        advbanner = findViewById(R.id.advbanner);
        vBannerView = findViewById(R.id.vBannerView);
        hotrecview = findViewById(R.id.hotrecview);
        marqueeNoticeView = findViewById(R.id.marqueeNoticeView);
        iv_hot_mode = findViewById(R.id.iv_hot_mode);

        tagView = findViewById(R.id.tagView);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The offset callback lets the pull header work only while the app bar is fully expanded.
        appbar.addOnOffsetChangedListener(this);
        if (searchLL != null) {
            searchLL.setOnClickListener(this);
        }
        if (iv_hot_mode != null) {
            iv_hot_mode.setOnClickListener(this);
        }
        if (vBannerView != null) {
            vBannerView.setOnClickListener(this);
        }
        tagView.setTagClickListener(new BiYinTagListener(this));
        pullView.setPullListener(new BiYinPullListener(this));
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // Banner and hotrecview heights are derived from the screen width in pixels.
        advbanner.adjustHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        if (hotrecview != null) {
            hotrecview.setFixedHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        pullView.setPullableView(rv_list);
        // Only the header pulls; more items come through the load-more listener rather than a
        // footer pull.
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Only ads, vBannerView and tags are queried here; the live list request waits for the tag
        // result.
        refreshData();
    }


    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }


    /**
     * Creates the list and its view manager lazily; onDestroyView nulls the manager but keeps
     * mHotList, so a recreated view gets a new manager bound to the new rv_list and the existing
     * list.
     */
    private void initHotList() {
        if (mHotList == null) {
            mHotList = new ArrayList<>();
        }
        if (liveListViewHelper == null) {
            liveListViewHelper = new HotLiveListManager(getActivity());
            liveListViewHelper.setModule(0);
            liveListViewHelper.setLiveItems(mHotList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setBottomHeightView(appbar);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.initAdapters();

        }
    }

    /**
     * Does nothing until queryHotList has created listHelper, that is before the first list
     * request or after onDestroyView.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        pageNo = LiveListHelper.calcNextPageNo(mHotList, pageNum, mFixSize);
        queryHotList();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new BiYinLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * Hands the activity and the shared AdvManager to the banner; the reply arrives as
     * HotAdvStatus in onHotAdvResult.
     */
    private void queryAdv() {
        advbanner.setActivity(getActivity());
        if (marqueeNoticeView != null) {
            marqueeNoticeView.setActivity(getActivity());
        }

        if (mAdvHelper == null) {
            mAdvHelper = new AdvManager(getActivity().getApplication());
        }
        advbanner.setAdvHelper(mAdvHelper);
        mAdvHelper.loadHotAdv();
    }

    /**
     * Picks the request from the selected tag: no tag yet or id "0" loads the default list, id "1"
     * the second list, and any other id is sent as a tag filter.
     */
    private void queryHotList() {
        initHotList();
        if (listHelper == null) {
            listHelper = new LiveListHelper(getActivity().getApplication());
        }
        if (tagView.getSelectedTag() == null) { // 还没拿到标签
            listHelper.loadList(pageNo, pageNum);
        } else {
            if ("0".equals(tagView.getSelectedTag().id)) { // 热门标签
                listHelper.loadList(pageNo, pageNum);

            } else if ("1".equals(tagView.getSelectedTag().id)) {
                listHelper.loadSecondList(pageNo, pageNum);
            } else {
                listHelper.loadListByTag(pageNo, pageNum, tagView.getSelectedTag().id);
            }
        }


    }

    /**
     * Only gives hotrecview its activity; its rooms come from onHotLiveResult.
     */
    private void queryRecList() {
        if (hotrecview != null) {
            hotrecview.setActivity(getActivity());
        }
    }

    private void queryTags() {
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getActivity().getApplication());
        }
        tagListHelper.loadHotTags();
    }

    /**
     * Skipped when the layout has no vBannerView; the reply returns as LabaListData in
     * onLabaListResult.
     */
    private void queryVAdv() {
        if (vBannerView == null) {
            return;
        }
        if (mVAdvHelper == null) {
            mVAdvHelper = new LaBaListHelper(getActivity().getApplication());
        }
        mVAdvHelper.loadList();
    }

    //刷新所有数据
    final void refreshData() {
        pageNo = STARTPAGE;
        // Ads are requested only while the banner holds none, so repeated pulls do not reload
        // them.
        if (!advbanner.isHasAdv()) {
            queryAdv();
        }

        queryVAdv();
        queryTags();
    }


    //刷新直播列表数据
    final void refreshList() {
        // pageNo must be reset before queryHotList reads it, and clearing mHotRecList and mFixSize
        // lets the next first-page result refill hotrecview.
        pageNo = STARTPAGE;
        mFixSize = 0;
        mHotRecList = null;
        queryRecList();
        queryHotList();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 only when the app bar is fully expanded, so any collapse turns off
        // the pull header.
        pullView.setCanPullHead(verticalOffset == 0);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.searchLL:
                ActivityRouter.getActivity("SEARCHUSERACTIVITY").open(getActivity(), null);
                break;
            case R.id.iv_hot_mode:
                if (liveListViewHelper != null) {
                    liveListViewHelper.toggleGridMode();
                }
                break;
            case R.id.vBannerView:
                ActivityRouter.getActivity("LABALISTACTIVITY").open(getActivity(), null);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscriber in place before the base class
        // runs its setup.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (marqueeNoticeView != null) {
            marqueeNoticeView.pauseMarquee();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dropping these helpers makes initHotList and queryHotList rebuild them against the new
        // views; loadmoreData stays inert until then.
        if (mAdvHelper != null) {
            mAdvHelper = null;
        }
        if (recHelper != null) {
            recHelper = null;
        }
        if (listHelper != null) {
            listHelper = null;
        }
        if (liveListViewHelper != null) {
            liveListViewHelper = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLabaListResult(LabaListData data) {
        HotLaBaView vBannerView = this.vBannerView;
        if (vBannerView != null) {
            vBannerView.setAdv(data.list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(HotAdvStatus status) {
        AdvResponse response = status.advResponse;
        // A null response is still passed to the banner and clears both the notice text and its
        // link.
        advbanner.setAdv(response);
        if (marqueeNoticeView != null) {
            if (response == null) {
                marqueeNoticeView.setNotice(null, null);
            } else {
                marqueeNoticeView.setNotice(response.notice, response.noticeurl);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(HotLiveStatus status) {
        // pageNo holds the page last requested, so this branch runs only for results of a refresh.
        if (pageNo == STARTPAGE && hotrecview != null) {
            if (ListUtil.isEmptyOrNull(mHotRecList) && !ListUtil.isEmptyOrNull(status.livelist)) {  // 只有刷新就存，以后不在改变
                mHotRecList = new ArrayList<>();
                int hsize = status.livelist.size();
                mFixSize = 0;
                // Example: a 10-item first page with mHotRecList empty moves items 0 and 1 to
                // hotrecview, sets mFixSize to 2 and leaves 8 for the list; a 1-item page moves
                // one item and leaves none.
                for (int i = 0; i < 2 && i < hsize; i++) {
                    mHotRecList.add(status.livelist.remove(0));
                    mFixSize++;
                }
            }
            hotrecview.setRecData(mHotRecList);
        }
        if (liveListViewHelper != null) {
            // status.livelist has already lost any items moved to hotrecview above.
            liveListViewHelper.loadData(pullView, mHotList, pageNo, pageNum, 0, status.livelist);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotTagsResult(HotTagStatus status) {
        // The cache receives the tags as they arrived, before the null replacement and the added
        // entry.
        ShowCateCache.saveCateCache(getActivity().getApplication(), status.tags);
        if (status.tags == null) {
            status.tags = new ArrayList<>();
        }
        // The entry with id "0" goes first so that queryHotList maps it to the default list.
        TagItem item = new TagItem();
        item.id = "0";
        item.name = "热门";
        item.tag_type = 2;
        status.tags.add(0, item);
        tagView.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
        // The arrival of the tags is what starts the live list load after refreshData.
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Scrolls back and expands the header only when this tab's item is tapped and the list has
        // content.
        if ("hot".equals(data.item.type)) {
            if (!ListUtil.isEmptyOrNull(mHotList)) {
                if (rv_list != null) {
                    rv_list.stopScroll();
                    rv_list.scrollToPosition(0);
                    appbar.setExpanded(true);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banners stop auto-turning while paused, and onResumed restarts them.
        if (advbanner != null) {
            advbanner.stopAutoTurn();
        }
        if (vBannerView != null) {
            vBannerView.stopAutoTurn();
        }
        if (marqueeNoticeView != null) {
            marqueeNoticeView.startMarquee();
        }
    }

    @Override
    public void onResumed() {
        super.onResumed();
        if (advbanner != null) {
            advbanner.startAutoTurn();
        }
        if (vBannerView != null) {
            vBannerView.startAutoTurn();
        }
        if (marqueeNoticeView != null) {
            marqueeNoticeView.resumeMarquee();
        }

    }
}
