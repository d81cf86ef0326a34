/*
 * Shows a pull-to-refresh feed of dynamic items, with an ad banner and a tag bar above it, and
 * keeps that feed in step with app-wide EventBus messages. Loading starts in afterOnCreate with a
 * tag request. When the mode-0 tag result arrives, the tags are drawn and refreshData fetches the
 * ad (if the banner has none) and the first page. Each page request goes through DynamicRepository
 * with the current content mode and selected tag id. List results come back as events that
 * DynamicListView merges into mList, while follow, like/comment, add and delete events edit mList
 * in place and redraw.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.AllDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.DynamicListView;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.dynamictag.DynamicTagStatus;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagView;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class DynamicChangeFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, LocationPermissionConsumer {

    private MyRecyclerView rv_list;
    private PullLayout pullView;

    private AdvManager mAdvHelper;
    private HotBannerView advbanner;

    TagView tagView;
    private TagListManager tagListHelper;

    private DynamicRepository dynamicListHelper;
    private DynamicListView dynamicListViewHelper;
    private LoadMoreListener listLoadMoreListener;

    private LinearLayout cityLL;
    private TextView tv_city;

    private AppBarLayout appbar;

    /**
     * Backing list handed to DynamicListView through setItems and to updatePullData; the event
     * handlers below edit it and then call refresh() to redraw.
     */
    private ArrayList<DynamicItem> mList;
    /**
     * STARTPAGE is the first page index, pageNum the page size sent with every request (100
     * items), and pageNo the page of the request in flight.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = 0;
    // 0 all, 1 pictures, 2 videos
    private int mContentMode = 0;

    /**
     * Scales the banner height from the screen width and turns off footer pulling; further pages
     * are requested through the LoadMoreListener set in initDynamicList.
     */
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (advbanner != null) {
            advbanner.adjustHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }

        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    /**
     * Restarts paging at STARTPAGE and asks for an ad only when the banner holds none, so repeated
     * refreshes do not reload an ad already shown.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        if (advbanner != null) {
            if (!advbanner.isHasAdv()) {
                queryAdv();
            }
        }

        queryDynamic();
    }

    /**
     * Returns early when no repository exists yet, i.e. before any first-page query has run.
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

    private void queryAdv() {
        if (advbanner == null) {
            return;
        }
        advbanner.setActivity(getActivity());
        if (mAdvHelper == null) {
            mAdvHelper = new AdvManager(getActivity().getApplication());
        }
        advbanner.setAdvHelper(mAdvHelper);
        mAdvHelper.loadHotAdv();
    }

    /**
     * Picks the repository call from mContentMode and passes the selected tag id, or an empty
     * string when no tag is selected. For example, mode 1 with no tag calls
     * loadAllDynamics(pageNo, 100, ""). A mode outside 0..2 sends no request.
     */
    private void queryDynamic() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getActivity().getApplication());
        }
        // The list view helper must exist before results arrive, or onDynamicListResult drops
        // them.
        initDynamicList();
        if (tagView.getSelectedTag() == null) {
            if (mContentMode == 0) {
                dynamicListHelper.loadDynamicsByTag(pageNo, pageNum, "");
            } else if (mContentMode == 1) {
                dynamicListHelper.loadAllDynamics(pageNo, pageNum, "");
            } else if (mContentMode == 2) {
                dynamicListHelper.loadRecommendedVideos(pageNo, pageNum, "");
            }
        } else {
            if (mContentMode == 0) {
                dynamicListHelper.loadDynamicsByTag(pageNo, pageNum, tagView.getSelectedTag().id);
            } else if (mContentMode == 1) {
                dynamicListHelper.loadAllDynamics(pageNo, pageNum, tagView.getSelectedTag().id);
            } else if (mContentMode == 2) {
                dynamicListHelper.loadRecommendedVideos(pageNo, pageNum, tagView.getSelectedTag().id);
            }
        }
    }

    /**
     * Always asks for mode-0 tags, matching the filter in onTagListResult.
     */
    private void queryTags() {
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getActivity().getApplication());
        }
        tagListHelper.loadDynamicTagsByMode(0);
    }

    /**
     * Builds the list view helper once per view. All its dependencies are set before initAdapters
     * so the adapters see the recycler view, items and repository.
     */
    private void initDynamicList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new DynamicListView(getActivity());
            dynamicListViewHelper.setNowModule(7);
            dynamicListViewHelper.setItems(mList);
            dynamicListViewHelper.setRecyclerView(rv_list);
            dynamicListViewHelper.setBottomHeightView(tagView);
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            dynamicListViewHelper.setDynamicListHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }
    }

    /**
     * Reuses one listener instance, so rebuilding the list helper does not create a new listener.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new ChangeLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryTags();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cityLL) {
            ActivityRouter.getActivity("CITYCHOOSEACTIVITY").navigate(getActivity(), null);
        }
    }

    /**
     * Registration spans onCreate to onDestroy, longer than the view, so handlers may run while
     * the view helpers are null and guard against that.
     */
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

    /**
     * Drops helpers bound to the old views so initDynamicList and queryAdv rebuild them against
     * the new ones. mList and dynamicListHelper are kept.
     */
    @Override
    public void onDestroyView() {
        if (mAdvHelper != null) {
            mAdvHelper = null;
        }
        if (tagListHelper != null) {
            tagListHelper = null;
        }
        if (dynamicListViewHelper != null) {
            dynamicListViewHelper = null;
        }
        super.onDestroyView();
    }

    /**
     * Hands the loaded ad response to the banner; ignored when no banner view is present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(HotAdvStatus status) {
        if (advbanner == null) {
            return;
        }
        advbanner.setAdv(status.advResponse);
    }

    /**
     * Only mode-0 tag lists are used. Each one redraws the tag bar at screen width and triggers a
     * full refresh from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus status) {
        if (status.dynamicContentMode != 0) {
            return;
        }
        tagView.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
        refreshData();
    }

    /**
     * Drops results for another content mode, such as a video page arriving after switching to
     * mode 0, and results that arrive before the list helper exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(AllDyanmicListStatus status) {
        if (status.queryMode != mContentMode || dynamicListViewHelper == null) {
            return;
        }
        dynamicListViewHelper.updatePullData(pullView, mList, pageNo, pageNum, STARTPAGE, status.list);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tagView = (TagView) findViewById(R.id.tagView);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        advbanner = (HotBannerView) findViewById(R.id.advbanner);
        tv_city = (TextView) findViewById(R.id.tv_city);
        cityLL = (LinearLayout) findViewById(R.id.cityLL);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamic);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (appbar != null) {
            appbar.addOnOffsetChangedListener(this);
        }
        if (cityLL != null) {
            cityLL.setOnClickListener(this);
        }

        tagView.setTagClickListener(new ChangeTagClickListener(this));

        pullView.setPullListener(new ChangePullListener(this));
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        if (advbanner != null) {
            advbanner.startAutoTurn();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (advbanner != null) {
            advbanner.stopAutoTurn();
        }
    }

    /**
     * verticalOffset is 0 only when the app bar is fully expanded, so pull-to-refresh is enabled
     * just then and disabled while the bar is partly collapsed.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        pullView.setCanPullHead(verticalOffset == 0);
    }

    /**
     * Updates every item posted by the followed user, then redraws once. Items whose user or id is
     * missing throw inside the try and are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        boolean needUpdate = false;
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }

        for (DynamicItem dynamicItem : mList) {
            try {
                if (dynamicItem.user.id.equals(data.userid)) {
                    dynamicItem.user.is_follow = data.isfollow;
                    needUpdate = true;
                }
            } catch (Exception e) {
            }
        }
        if (needUpdate && dynamicListViewHelper != null) {
            dynamicListViewHelper.refresh();
        }
    }

    /**
     * Counts are kept as strings and the event carries amounts to add. For example, like_num "5"
     * with data.like_num 2 becomes "7". Status flags are overwritten only when the event supplies
     * a non-empty value. Only the first item with a matching id is changed; a count that does not
     * parse throws and that item is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {


        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }

        for (DynamicItem dynamicItem : mList) {
            try {
                if (dynamicItem.id.equals(data.dynamicId)) {
                    int like = Integer.valueOf(dynamicItem.like_num);
                    int comment = Integer.valueOf(dynamicItem.comment_num);
                    dynamicItem.like_num = (like + data.like_num) + "";
                    dynamicItem.comment_num = (comment + data.comment_num) + "";
                    if (!StringUtil.isEmptyOrNull(data.islike)) {
                        dynamicItem.iszan = data.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                        dynamicItem.is_collect = data.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                        dynamicItem.is_buy = data.isbuy;
                    }
                    dynamicListViewHelper.refresh();
                    return;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * A newly added item triggers a jump to the top and a reload from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        scrollToTop();
        refreshData();
    }

    /**
     * Reacts only to a top-bar item of type "dynamic".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        if ("dynamic".equals(data.item.type)) {
            scrollToTop();
        }
    }

    /**
     * Returning right after remove ends the for-each before its iterator advances again, which
     * would otherwise throw ConcurrentModificationException. Only the first item with a matching
     * id is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        for (DynamicItem item : mList) {
            try {
                if (item.id.equals(data.id)) {
                    mList.remove(item);
                    if (dynamicListViewHelper != null) {
                        dynamicListViewHelper.refresh();
                    }
                    pullView.setCanPullFoot(false);
                    return;
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * stopScroll halts any running fling first so it does not carry the list away from position 0;
     * nothing happens on an empty list.
     */
    final void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(mList) && rv_list != null) {
            rv_list.stopScroll();
            rv_list.scrollToPosition(0);
        }
    }

    /**
     * The change methods switch the mode, scroll to the top and reload from the first page.
     */
    public void changeContentAll() {
        mContentMode = 0;
        scrollToTop();
        refreshData();
    }

    public void changeContentPic() {
        mContentMode = 1;
        scrollToTop();
        refreshData();
    }

    public void changeContentVideo() {
        mContentMode = 2;
        scrollToTop();
        refreshData();
    }

    /**
     * The set methods only record the mode for the next query and start no load.
     */
    public void setContentAll() {
        mContentMode = 0;
    }

    public void setContentPic() {
        mContentMode = 1;
    }

    public void setContentVideo() {
        mContentMode = 2;
    }
}
