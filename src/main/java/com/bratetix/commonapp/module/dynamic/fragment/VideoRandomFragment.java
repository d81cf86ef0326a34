/*
 * Shows a paged list of videos loaded through loadUpsetVideos and filtered by a tag row, with an
 * ad banner, a city label and pull-to-refresh. The work is driven by EventBus: afterOnCreate
 * requests location permission and the mode 6 tags, and the tag result fills tagView and calls
 * refreshData. refreshData resets to the first page and queries the repository, and the mode 6
 * list result is then handed to DynamicListView together with mList. Listener classes built with
 * this fragment call back into the package-private loadmoreData, refreshData and scrollToTop.
 * Other events patch items already in mList in place and redraw the list.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
import com.bratetix.commonapp.module.city.activity.ChooseCityData;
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
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagView;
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

@SuppressLint("ValidFragment")
public class VideoRandomFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, VideoRandomMarker {
    /**
     * Index of the first page; refreshData resets pageNo to it, and it is passed to updatePullData
     * with each list result.
     */
    private final int STARTPAGE = 0;
    /**
     * Page size sent with every loadUpsetVideos request and used when the next page number is
     * computed.
     */
    private final int pageNum = 100;
    /**
     * Page currently requested: set to STARTPAGE on refresh and computed from mList and pageNum on
     * load more.
     */
    private int pageNo = 0;
    /**
     * Backing list shared with DynamicListView; it is created once and not cleared in
     * onDestroyView, so a rebuilt helper gets the same items.
     */
    private ArrayList<DynamicItem> mList;
    private DynamicListView dynamicListViewHelper;
    private PullLayout pullView;
    private MyRecyclerView rv_list;

    private DynamicRepository dynamicListHelper;
    private AppBarLayout appbar;
    private HotBannerView advbanner;
    private AdvManager mAdvHelper;

    private TagListManager tagListHelper;
    /**
     * Package-private so that the tag listeners can reach it; its selected tag decides the id
     * passed to loadUpsetVideos.
     */
    TagView tagView;
    private TextView tv_city;
    private String cityCode;
    private String cityName;
    private LinearLayout cityLL;
    /**
     * Coordinates filled only by a successful LocationResult.
     */
    private String lat;
    private String lng;
    /**
     * Cached so that initDynamicList hands the same listener to each new DynamicListView.
     */
    private LoadMoreListener listLoadMoreListener;

    /**
     * Builds the list helper only once, wiring it to mList, rv_list, the tag row, the load-more
     * listener and the repository. It is reached only from queryDynamic, which creates the
     * repository first, so dynamicListHelper is non-null here.
     */
    private void initDynamicList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new DynamicListView(getActivity());
            dynamicListViewHelper.setNowModule(8);//随机传8
            dynamicListViewHelper.setItems(mList);
            dynamicListViewHelper.setRecyclerView(rv_list);
            dynamicListViewHelper.setBottomHeightView(tagView);
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            dynamicListViewHelper.setDynamicListHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }
    }

    /**
     * Asks for the next page, but returns early until the first queryDynamic has created the
     * repository, so a load-more gesture before the first refresh does nothing.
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
            listLoadMoreListener = new VideoRandomLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * Loads banner ads only when the layout has a banner. The AdvManager is made once and shared
     * with the banner, and the reply comes back as a HotAdvStatus event handled by onHotAdvResult.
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

    /**
     * Requests page pageNo of size pageNum; the repository and list helper are created lazily
     * here, and this is the only place either is built.
     */
    private void queryDynamic() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getActivity().getApplication());
        }

        initDynamicList();

        // With no tag selected, an empty string is sent as the tag id; otherwise the selected
        // tag's id is sent.
        if (tagView.getSelectedTag() == null) {
            dynamicListHelper.loadUpsetVideos(pageNo, pageNum, "");
        } else {
            dynamicListHelper.loadUpsetVideos(pageNo, pageNum, tagView.getSelectedTag().id);
        }
    }

    /**
     * Requests the tags for mode 6; the reply arrives as DynamicTagStatus, and onTagListResult
     * accepts only that mode.
     */
    private void queryTags() {
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getActivity().getApplication());
        }
        tagListHelper.loadDynamicTagsByMode(6);
    }

    /**
     * Restarts from the first page. Ads are fetched only when a banner exists and has none yet, so
     * repeated refreshes don't reload a banner that already shows ads.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        if (advbanner != null && !advbanner.isHasAdv()) {
            queryAdv();
        }
        queryDynamic();
    }

    /**
     * Jumps the list to its first item; it does nothing while the list is empty or rv_list is not
     * found.
     */
    final void scrollToTop() {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        if (rv_list == null) {
            return;
        }
        // Stopping the running scroll first keeps an ongoing fling from carrying the list away
        // after the jump.
        rv_list.stopScroll();
        rv_list.scrollToPosition(0);
    }

    /**
     * Falls back to city code "0" and the default location name, and updates the label when it
     * exists.
     */
    final void setCityFailure() {
        cityCode = "0";
        cityName = getResources().getString(R.string.default_location_name);
        if (tv_city != null) {
            tv_city.setText(cityName);
        }
    }

    private RxPermissions rxPermissions;

    /**
     * Requests fine and coarse location permissions, and the outcome goes to
     * VideoRandomLocationObserver with this fragment; the RxPermissions instance is made once.
     */
    private void startLocation() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .subscribe(new VideoRandomLocationObserver(this));
    }

    /**
     * Starts location and tag loading; the first list load follows from onTagListResult once the
     * tags arrive.
     */
    @Override
    protected void afterOnCreate(Bundle mSavedInstanceState) {
        startLocation();
        queryTags();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    /**
     * After a new post is added elsewhere, returns to the top and reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        scrollToTop();
        refreshData();
    }

    /**
     * Only a confirmed choice changes the city and reloads; when isChoosed is false, everything
     * stays as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChooseResult(ChooseCityData data) {
        if (data.isChoosed) {
            cityCode = data.cityCode;
            cityName = data.cityName;
            if (tv_city != null) {
                tv_city.setText(cityName);
            }
            refreshData();
        }
    }

    /**
     * A tap on the city row opens the city chooser through the router, and the choice comes back
     * as a ChooseCityData event.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        if (vid == R.id.cityLL) {
            ActivityRouter.getActivity("CITYCHOOSEACTIVITY").startActivity(getActivity(),null);
        }

    }

    /**
     * The subscription lasts from here to onDestroy, longer than the view, so events can arrive
     * after onDestroyView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Removes the first item whose id matches, redraws the list and turns off footer pulling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        for (DynamicItem item : mList) {
            // An exception for one item, such as a null id, is swallowed and the loop moves on to
            // the next item.
            try {
                if (item.id.equals(data.id)) {
                    mList.remove(item);
                    if (dynamicListViewHelper != null) {
                        dynamicListViewHelper.refresh();
                    }
                    pullView.setCanPullFoot(false);
                    // Breaking right after remove is required, because the next step of the
                    // for-each over the changed ArrayList would throw
                    // ConcurrentModificationException outside the try.
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Drops the helpers tied to the view while mList and the repository are kept; the next
     * queryDynamic therefore rebuilds DynamicListView on the same list, and onDynamicListResult
     * ignores replies while the helper is null.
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
     * Accepts only mode 6 results, and only while the list helper exists; the paging state,
     * pullView, mList and the new items all go to updatePullData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(AllDyanmicListStatus status) {
        if (status.queryMode == 6 && dynamicListViewHelper != null) {
            dynamicListViewHelper.updatePullData(pullView, mList, pageNo, pageNum, STARTPAGE, status.list);
        }
    }

    /**
     * Applies a like, comment or state change to the first matching item. The counts, stored as
     * strings, are parsed, the event's values are added, and the sum is stored back as a string.
     * Each flag is copied only when the event carries a non-empty value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }

        for (DynamicItem item : mList) {
            // When a count is not a number, Integer.valueOf throws before any field is assigned,
            // so the catch leaves that item unchanged and the loop goes on.
            try {
                if (item.id.equals(data.dynamicId)) {
                    int like_num = Integer.valueOf(item.like_num);
                    int comment_num = Integer.valueOf(item.comment_num);
                    item.like_num = String.valueOf(like_num + data.like_num);
                    item.comment_num = String.valueOf(comment_num + data.comment_num);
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

    /**
     * The layout must contain tagView and pullView, which are used elsewhere without null checks;
     * the banner, city label, city row and app bar are checked before use.
     */
    @Override
    protected void onFindView(Bundle mSavedInstanceState) {
        tagView = (TagView) findViewById(R.id.tagView);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        advbanner = (HotBannerView) findViewById(R.id.advbanner);
        tv_city = (TextView) findViewById(R.id.tv_city);
        cityLL = (LinearLayout) findViewById(R.id.cityLL);
    }


    /**
     * Updates the follow flag on every item by that user, not only the first, and redraws once if
     * any item matched; items with missing user data are skipped by the catch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        boolean hasUser = false;
        for (DynamicItem item : mList) {
            try {
                if (item.user.id.equals(data.userid)) {
                    item.user.is_follow = data.isfollow;
                    hasUser = true;
                }
            } catch (Exception e) {
            }
        }

        if (hasUser && dynamicListViewHelper != null) {
            dynamicListViewHelper.refresh();
        }
    }
    /**
     * Hands the ad reply to the banner; the reply is ignored when the layout has no banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(HotAdvStatus status) {
        if (advbanner == null) {
            return;
        }
        advbanner.setAdv(status.advResponse);
    }

    /**
     * Sizes the banner from the screen width and attaches pullView to rv_list, with footer pulling
     * off at the start.
     */
    @Override
    protected void onInitViews(Bundle mSavedInstanceState) {
        super.onInitViews(mSavedInstanceState);
        if (advbanner != null) {
            advbanner.adjustHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }

        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
    }

    /**
     * On success, stores the city and coordinates and shows the city name; on failure, falls back
     * through setCityFailure. No reload is started here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        if (result.isSuccess) {
            cityCode = result.cityCode;
            cityName = result.cityName;
            if (tv_city != null) {
                tv_city.setText(cityName);
            }
            lat = result.lat;
            lng = result.lng;
        } else {
            setCityFailure();
        }

    }
    /**
     * Header pull is enabled only when the app bar is fully expanded at offset 0; any collapse,
     * such as an offset of -40, disables it.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            pullView.setCanPullHead(true);
        } else {
            pullView.setCanPullHead(false);
        }
    }

    /**
     * Banner auto-rotation stops while the fragment is paused and restarts in onResumed.
     */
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
    protected void onSetContentView(Bundle mSavedInstanceState) {
        setContentView(R.layout.fragment_dynamic_withlocation);
    }
    /**
     * Wires app bar offsets, the city row click and the tag and pull listeners, each built with
     * this fragment; appbar and cityLL may be missing from the layout.
     */
    @Override
    protected void onSetListener(Bundle mSavedInstanceState) {
        super.onSetListener(mSavedInstanceState);
        if (appbar != null) {
            appbar.addOnOffsetChangedListener(this);
        }
        if (cityLL != null) {
            cityLL.setOnClickListener(this);
        }
        tagView.setTagClickListener(new VideoRandomTagListener(this));
        pullView.setPullListener(new VideoRandomPullListener(this));
    }


    /**
     * Only tag results for mode 6 apply, and the tag row is laid out for the screen width.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus status) {
        if (status.dynamicContentMode != 6) {
            return;
        }
        tagView.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
        refreshData();//第一次更新完标签数据要更新内容数据
    }

    /**
     * A top item click of type "dynamic" scrolls the list back to its top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        if ("dynamic".equals(data.item.type)) {
            scrollToTop();
        }
    }


}
