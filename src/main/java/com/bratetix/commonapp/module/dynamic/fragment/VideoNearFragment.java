/*
 * Shows a pull-to-refresh list of nearby videos under an app bar, with an ad banner and one or two
 * tag bars, and keeps that list in step with events from elsewhere in the app. Loading runs as a
 * chain of EventBus results: after creation it asks for tags in mode 3, the tag result fills the
 * tag views and requests location permission, the location result sets the city code and triggers
 * the first video query, and the list result is merged into mList. The fragment stays registered
 * on the bus from onCreate to onDestroy. Views may be recreated in between, so handlers check
 * helpers and views for null.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.bratetix.amap.LocationResult;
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
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Item list shown in rv_list and paged in blocks of pageNum, filtered by the selected tag and the
 * current city code.
 */
public class VideoNearFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, LocationPermissionConsumer {

    private TagListManager tagListHelper;
    TagView tagView;
    TagView_B tagView_B;
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private DynamicRepository dynamicListHelper;
    private AppBarLayout appbar;
    private View recyclerTopTransView;
    /**
     * Owned here and handed to DynamicListView by reference, so removing or editing items here
     * changes what the adapter shows after refresh().
     */
    private ArrayList<DynamicItem> mList;
    private DynamicListView dynamicListViewHelper;
    private RxPermissions rxPermissions;
    final private int STARTPAGE = 0;
    /**
     * Page index sent with the next query and passed back to updatePullData; refreshData resets it
     * to STARTPAGE.
     */
    private int pageNo = 0;
    /**
     * Page size, used both for requests and for computing the next page in loadmoreData.
     */
    final private int pageNum = 100;
    private LoadMoreListener listLoadMoreListener;
    private HotBannerView advbanner;
    private AdvManager mAdvHelper;

    /**
     * Stays null until onLocationResult or setCityFailure runs, so a query made before then sends
     * a null city code.
     */
    private String cityCode;
    private String cityName;
    private String lat;
    private String lng;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamic);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tagView = findViewById(R.id.tagView);
        tagView_B = findViewById(R.id.tagView_B);
        pullView = findViewById(R.id.pullView);
        rv_list = findViewById(R.id.rv_list);
        appbar = findViewById(R.id.appbar);
        advbanner = findViewById(R.id.advbanner);
        recyclerTopTransView = findViewById(R.id.recyclerTopTransView);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The banner height is derived from the screen width in pixels.
        if (advbanner != null) {
            advbanner.adjustHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        pullView.setPullableView(rv_list);
        // Footer pulling is off; more items come through the LoadMoreListener given to
        // DynamicListView.
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (appbar != null) {
            appbar.addOnOffsetChangedListener(this);
        }
        if (tagView != null) {
            tagView.setTagClickListener(new VideoNearTagListener(this));
        }
        if (tagView_B != null) {
            tagView_B.setTagClickListener(new VideoNearSubTagListener(this));
        }
        pullView.setPullListener(new VideoNearPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Starts the load chain; the video list is first queried only after tags and location have
        // come back.
        queryTags();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cityLL:
                ActivityRouter.getActivity("CITYCHOOSEACTIVITY").startActivity(getActivity(), null);
                break;
        }
    }

    /**
     * Dropping the helpers makes initDynamicList, queryTags and queryAdv build new ones bound to
     * the new views. mList and dynamicListHelper are kept, so loaded items survive.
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

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // pulling to refresh is only allowed while the app bar is fully expanded
        pullView.setCanPullHead(verticalOffset == 0);
        // The overlay view above the list shows whenever the app bar is collapsed even partly, and
        // hides when it is fully expanded.
        if (recyclerTopTransView != null) {
            if (verticalOffset == 0) {
                recyclerTopTransView.setVisibility(View.INVISIBLE);
            } else {
                recyclerTopTransView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the list view helper only once per view. It shares mList, binds rv_list, and must run
     * before any result reaches onDynamicListResult, which ignores results while the helper is
     * null.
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
            // When both tag views exist, both are passed in order and tagView_B is passed last.
            if (tagView_B != null) {
                dynamicListViewHelper.setBottomHeightView(tagView_B);
            }
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            dynamicListViewHelper.setDynamicListHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }

    }

    final void refreshData() {
        pageNo = STARTPAGE;
        // Ads are requested only while the banner has none, so repeated refreshes don't reload a
        // loaded banner.
        if (advbanner != null && !advbanner.isHasAdv()) {
            queryAdv();
        }
        queryDynamic();
    }

    final void loadmoreData() {
        if (dynamicListHelper == null) {
            return;
        }
        // The next page index comes from the repository's count over the items already loaded, for
        // a page size of 100, not from incrementing pageNo.
        pageNo = DynamicRepository.getDynamicPageCount(mList, pageNum);
        queryDynamic();
    }

    /**
     * Caches one listener so repeated calls hand DynamicListView the same instance.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new VideoNearLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // The banner rotates only while the fragment is resumed and is stopped again in onPause.
        if (advbanner != null) {
            advbanner.startAutoTurn();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered in onCreate rather than with the view, so events that arrive while the view
        // is gone still reach the handlers.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (advbanner != null) {
            advbanner.stopAutoTurn();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(AllDyanmicListStatus status) {
        // Accepts only results of query mode 3 and drops any that arrive before the list helper
        // exists.
        if (status.queryMode != 3 || dynamicListViewHelper == null) {
            return;
        }
        dynamicListViewHelper.updatePullData(pullView, mList, pageNo, pageNum, 0, status.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        // A new post makes the list scroll to the top and reload from the first page.
        scrollToTop();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (!ListUtil.isEmptyOrNull(mList)) {
            // Breaking right after remove() ends the loop before the iterator advances again, so
            // no ConcurrentModificationException is raised. Items whose id is null throw inside
            // the try and are skipped.
            for (DynamicItem item : mList) {
                try {
                    if (item.id.equals(data.id)) {
                        mList.remove(item);
                        if (dynamicListViewHelper != null) {
                            dynamicListViewHelper.refresh();
                        }
                        pullView.setCanPullFoot(false);
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (!ListUtil.isEmptyOrNull(mList)) {
            boolean isChanged = false;
            // There is no break here, because every post by the followed user must get the new
            // follow flag. The list is refreshed once, only if any item changed.
            for (DynamicItem item : mList) {
                try {
                    if (item.user.id.equals(data.userid)) {
                        item.user.is_follow = data.isfollow;
                        isChanged = true;
                    }
                } catch (Exception e) {
                }
            }
            if (isChanged && dynamicListViewHelper != null) {
                dynamicListViewHelper.refresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (!ListUtil.isEmptyOrNull(mList)) {
            for (DynamicItem item : mList) {
                try {
                    if (item.id.equals(data.dynamicId)) {
                        // Counts are stored as strings and the event carries deltas. For example,
                        // like_num "12" with data.like_num 1 becomes "13". A non-numeric count
                        // throws, the item is left as it was, and the loop moves to the next item.
                        int islike = Integer.valueOf(item.like_num);
                        int iscomment = Integer.valueOf(item.comment_num);

                        item.like_num = String.valueOf((islike + data.like_num));
                        item.comment_num = String.valueOf((iscomment + data.comment_num));

                        // Flags are overwritten only when the event carries a non-empty value, so
                        // a partial event keeps the other flags.
                        if (!StringUtil.isEmptyOrNull(data.islike)) {
                            item.iszan = data.islike;
                        }
                        if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                            item.is_collect = data.iscollect;
                        }

                        if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                            item.is_buy = data.isbuy;
                        }

                        // Only the first item with the matching id is updated, then the handler
                        // returns.
                        dynamicListViewHelper.refresh();
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus status) {
        // Only tag results for mode 3, the mode queryTags requests, are used.
        if (status.dynamicContentMode != 3) {
            return;
        }
        if (tagView != null) {
            tagView.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
        }
        if (tagView_B != null) {
            tagView_B.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
        }
        // Location is requested only after tags arrive, so the first video query already has a tag
        // bar to read from.
        startLocation();
    }


    private void queryTags() {
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getActivity().getApplication());
        }
        tagListHelper.loadDynamicTagsByMode(3);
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
     * Creates the repository on first use and makes sure the list helper exists before results
     * come back. When both tag bars are present, the selection from tagView_B wins. With no tag
     * selected, an empty tag id is sent.
     */
    private void queryDynamic() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getActivity().getApplication());
        }
        initDynamicList();
        TagItem selectTag = null;
        if (tagView != null) {
            selectTag = tagView.getSelectedTag();
        }
        if (tagView_B != null) {
            selectTag = tagView_B.getSelectedTag();
        }
        if (selectTag == null) {
            dynamicListHelper.loadNearbyVideos(pageNo, pageNum, "", cityCode);
        } else {
            dynamicListHelper.loadNearbyVideos(pageNo, pageNum, selectTag.id, cityCode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(HotAdvStatus status) {
        if (advbanner == null) {
            return;
        }
        advbanner.setAdv(status.advResponse);
    }

    final void scrollToTop() {
        // Does nothing on an empty list, where there is nothing to scroll.
        if (!ListUtil.isEmptyOrNull(mList)) {
            if (rv_list != null) {
                rv_list.stopScroll();
                rv_list.scrollToPosition(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Only top-bar items of type "dynamic" scroll this list.
        if ("dynamic".equals(data.item.type)) {
            scrollToTop();
        }
    }

    /**
     * Fallback when location can't be had: city code "0" plus the default location name from
     * resources.
     */
    final void setCityFailure() {
        cityCode = "0";
        cityName = getResources().getString(R.string.default_location_name);
    }

    private void startLocation() {
        if (rxPermissions == null) {
            // Created once and reused. It is built on this fragment, so it needs the fragment to
            // be attached when first called.
            rxPermissions = new RxPermissions(this);
        }
        // Fine and coarse location are requested together. The outcome goes to
        // VideoNearLocationObserver, which is given this fragment.
        rxPermissions.request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .subscribe(new VideoNearLocationObserver(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult locationResult) {
        // A failed location still leads to a query, using the fallback city from setCityFailure.
        if (locationResult.isSuccess) {
            cityCode = locationResult.cityCode;
            cityName = locationResult.cityName;
            lat = locationResult.lat;
            lng = locationResult.lng;
        } else {
            setCityFailure();
        }
        queryDynamic();
    }

}
