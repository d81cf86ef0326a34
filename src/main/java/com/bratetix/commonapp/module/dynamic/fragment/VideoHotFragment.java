/*
 * Shows a paged list of hot video posts under a row of tag buttons, with an optional ad banner
 * above them. afterOnCreate asks for the mode-5 tag list. The tag result fills the tag views and
 * calls refreshData, which may request ads and then asks the repository for the first page. The
 * list result arrives as an EventBus event and is merged into mList, the one list that the list
 * helper displays. Other events edit mList in place and redraw it. Registration lasts from
 * onCreate to onDestroy, so handlers can run while the view and helpers are gone. Handlers
 * therefore check for null before using them.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.router.ActivityRouter;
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
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagView;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagView_B;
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

/**
 * Listens to app bar offsets to decide when pull-to-refresh is allowed at the top of the list.
 */
public class VideoHotFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, LocationPermissionConsumer {


    private PullLayout pullView;
    private MyRecyclerView rv_list;

    private TagListManager tagListHelper;


    /**
     * Pages are numbered from STARTPAGE (0), and each request asks for pageNum (100) items.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;
    /**
     * Owned here and handed by reference to the list helper through setItems, so any change made
     * here shows after refresh().
     */
    private ArrayList<DynamicItem> mList;
    private DynamicListView dynamicListViewHelper;
    private LoadMoreListener listLoadMoreListener;


    private AppBarLayout appbar;
    TagView tagView;
    TagView_B tagView_B;
    private HotBannerView advbanner;
    private DynamicRepository dynamicListHelper;
    private AdvManager mAdvHelper;
    private View recyclerTopTransView;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamic);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tagView = (TagView) this.findViewById(R.id.tagView);
        tagView_B = (TagView_B) this.findViewById(R.id.tagView_B);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        advbanner = (HotBannerView) findViewById(R.id.advbanner);
        recyclerTopTransView = findViewById(R.id.recyclerTopTransView);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (advbanner != null) {
            advbanner.adjustHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        // Only the head can be pulled, which refreshes the list; paging is driven by the load-more
        // listener instead of a foot pull.
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150.0F);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (appbar != null) {
            appbar.addOnOffsetChangedListener(this);
        }
        if (tagView != null) {
            // Each listener object receives this fragment, so it can reach the package-private
            // methods refreshData, loadmoreData and scrollToTop.
            tagView.setTagClickListener(new VideoHotTagListener(this));
        }

        if (tagView_B != null) {
            tagView_B.setTagClickListener(new VideoHotSubTagListener(this));
        }


        pullView.setPullListener(new VideoHotPullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering in onCreate and unregistering in onDestroy keeps the subscriptions alive
        // across view destruction.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the city row is handled here; other clicks go to the base class alone.
        if (view.getId() == R.id.cityLL) {
            ActivityRouter.getActivity("CITYCHOOSEACTIVITY").navigate(getActivity(), null);
        }
    }


    @Override
    protected void onResumed() {
        super.onResumed();
        if (advbanner != null) {
            // The banner rotates only while the fragment is resumed and is stopped again in
            // onPause.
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
     * Results are not returned here; they come back later as an AllDyanmicListStatus event. If
     * both tag views exist, the tag selected in tagView_B wins, because it is read last.
     */
    private void queryDynamic() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getActivity().getApplication());
        }
        initDynamicList();
        TagItem item = null;
        if (tagView != null) {
            item = tagView.getSelectedTag();
        }
        if (tagView_B != null) {
            item = tagView_B.getSelectedTag();
        }
        if (item == null) {
            // With no selected tag, an empty string is sent in place of a tag id.
            dynamicListHelper.loadHotVideos(pageNo, pageNum, "");
        } else {
            dynamicListHelper.loadHotVideos(pageNo, pageNum, item.id);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(AllDyanmicListStatus status) {
        // Only mode-5 results belong to this list. Results are also dropped after onDestroyView
        // has cleared the helper.
        if (status.queryMode != 5 || dynamicListViewHelper == null) {
            return;
        }
        // pageNo still holds the page that was last requested, so the response is merged against
        // that page and the start page.
        dynamicListViewHelper.updatePullData(pullView, mList, pageNo, pageNum, STARTPAGE, status.list);
    }

    /**
     * The list helper is built once and set up before initAdapters, which runs last. queryDynamic
     * creates the repository first, so setDynamicListHelper never receives null here.
     */
    private void initDynamicList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new DynamicListView(getActivity());
            dynamicListViewHelper.setNowModule(8);
            dynamicListViewHelper.setItems(mList);
            dynamicListViewHelper.setRecyclerView(rv_list);
            if (tagView != null) {
                dynamicListViewHelper.setBottomHeightView(tagView);
            }
            if (tagView_B != null) {
                dynamicListViewHelper.setBottomHeightView(tagView_B);
            }
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            dynamicListViewHelper.setDynamicListHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }
    }

    /**
     * Returns the same listener instance every time, so the helper is never handed a second one.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new VideoHotLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * The ad data comes back through onHotAdvResult. The AdvManager is created lazily and reused.
     */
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

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Nothing else is loaded at creation; the list and the ads wait until the tag result
        // arrives.
        queryTags();
    }

    private void queryTags() {
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getActivity().getApplication());
        }
        tagListHelper.loadDynamicTagsByMode(5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus status) {
        // Matches the mode 5 passed to loadDynamicTagsByMode in queryTags.
        if (status.dynamicContentMode != 5) {
            return;
        }

        if (tagView != null) {
            tagView.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
        }
        if (tagView_B != null) {
            tagView_B.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
        }
        // Every mode-5 tag result reloads from the first page, so the list always follows the
        // current tag set.
        refreshData();
    }

    final void refreshData() {
        // The ad request is made only while the banner has no ad, so later refreshes leave a
        // loaded banner alone.
        pageNo = STARTPAGE;
        if (advbanner != null && !advbanner.isHasAdv()) {
            queryAdv();
        }
        queryDynamic();
    }

    final void loadmoreData() {
        // Without a repository no first load has happened yet, so there is nothing to page from.
        if (dynamicListHelper == null) {
            return;
        }
        // The next page number is worked out from how many items mList already holds, using the
        // page size of 100.
        pageNo = DynamicRepository.getDynamicPageCount(mList, pageNum);
        queryDynamic();
    }

    final void scrollToTop() {

        // Scrolling is skipped when there is nothing to show. stopScroll first halts any fling, so
        // the jump to the top is not overridden.
        if (!ListUtil.isEmptyOrNull(mList)) {
            if (rv_list != null) {
                rv_list.stopScroll();
                rv_list.scrollToPosition(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        scrollToTop();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        // Removes only the first item with the given id. The loop stops right after the removal,
        // so iteration never continues over the changed list.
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
                    // Keeps the foot pull disabled after the list shrinks.
                    pullView.setCanPullFoot(false);
                    break;
                }
            } catch (Exception e) {

            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        // The counts in the event are deltas. For example, like_num "12" and data.like_num 1 give
        // "13", and -1 gives "11". Both counts are parsed before either is written back. If a
        // count is not a number, the exception is caught and the item stays unchanged.
        for (DynamicItem item : mList) {
            try {
                if (item.id.equals(data.dynamicId)) {
                    int like = Integer.valueOf(item.like_num);
                    int comment = Integer.valueOf(item.comment_num);

                    like = like + data.like_num;
                    comment = comment + data.comment_num;

                    item.like_num = String.valueOf(like);
                    item.comment_num = String.valueOf(comment);
                    // Each flag is overwritten only when the event carries a non-empty value, so
                    // an event with only counts keeps the old flags.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(HotAdvStatus status) {
        if (advbanner == null) {
            return;
        }
        advbanner.setAdv(status.advResponse);

    }

    /**
     * Unlike delete, this updates every post by the given user. It then redraws once, and only if
     * something matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        boolean needRefresh = false;
        for (DynamicItem item : mList) {
            try {
                if (item.user.id.equals(data.userid)) {
                    item.user.is_follow = data.isfollow;
                    needRefresh = true;
                }
            } catch (Exception e) {

            }

        }

        if (needRefresh && dynamicListViewHelper != null) {
            dynamicListViewHelper.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Only a top-bar selection of type "dynamic" scrolls this list; other types are ignored.
        if ("dynamic".equals(data.item.type)) {
            scrollToTop();
        }
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    public void onDestroyView() {
        // These helpers are created lazily again by queryAdv, queryTags and initDynamicList once
        // loading resumes.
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


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout reports 0 when fully expanded and negative values as it collapses. The head
        // pull is therefore allowed only when the bar is fully open. Otherwise the overlay view is
        // shown.
        pullView.setCanPullHead(verticalOffset == 0);
        if (recyclerTopTransView != null) {
            if (verticalOffset == 0) {
                recyclerTopTransView.setVisibility(View.INVISIBLE);
            } else {
                recyclerTopTransView.setVisibility(View.VISIBLE);
            }
        }
    }
}
