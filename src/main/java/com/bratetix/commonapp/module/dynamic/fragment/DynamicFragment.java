/*
 * Shows a feed screen in one of two modes, chosen by whether the layout contains cb_banner. After
 * creation it requests the tag list. When a mode-0 tag result arrives over EventBus, banner mode
 * builds one DynamicTagListFragment page per tag and keeps the tag views and pages in step, while
 * list mode loads pages of items into rv_list through DynamicRepository and DynamicListView.
 * Results, edits and ad data all come back as main-thread EventBus events, and the add, delete,
 * list-result, notify and follow handlers each return at once in banner mode. mList is the list
 * that loading, paging and those handlers change, each change followed by a refresh of the list
 * view helper.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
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
import com.bratetix.commonapp.module.dynamic.activity.event.DyListScrollStatusData;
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
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagView;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagView_B;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class DynamicFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, VideoRandomMarker, ViewPager.OnPageChangeListener {
    /**
     * First page index; refreshData resets pageNo to it, so a refresh always reloads from the
     * beginning.
     */
    private final int STARTPAGE = 0;
    /**
     * Items requested per page; it is also handed to DynamicRepository.getDynamicPageCount to work
     * out the next page and to updatePullData with each result.
     */
    private final int pageNum = 100;
    /**
     * Page being requested; it is set to STARTPAGE on refresh, recomputed from mList on load-more,
     * and passed along when a list result arrives.
     */
    private int pageNo;
    /**
     * Paged tag banner; when the layout contains it, tags drive per-tag pages instead of the local
     * list.
     */
    ConvenientBanner cb_banner;
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private AppBarLayout appbar;
    private HotBannerView advbanner;
    private AdvManager mAdvHelper;


    private TagListManager tagListHelper;//标签列表管理
    /**
     * Created lazily by queryDynamic, and loadmoreData does nothing until it exists; unlike the
     * other helpers it is not cleared in onDestroyView.
     */
    private DynamicRepository dynamicListHelper;
    /**
     * Connects mList to rv_list; initDynamicList builds it once, and onDestroyView clears it so it
     * is rebuilt against the new views.
     */
    private DynamicListView dynamicListViewHelper;

    private LoadMoreListener listLoadMoreListener;

    //tag
    TagView tagView;
    TagView_B tagView_B;
    private TextView tv_city;
    private LinearLayout cityLL;

    private DynamicBannerAdapter bannerAdapter;
    /**
     * Built from mTags in the same order, so index i in both lists is the same tag;
     * checkCurrentIndex and onPageSelected rely on that match.
     */
    private ArrayList<BaseFragment> mDynamicFragments;
    /**
     * Only filled in banner mode, so in list mode it stays null and the page and index handlers
     * return early.
     */
    private ArrayList<TagItem> mTags;

    /**
     * Items shown in list mode; handed to the list view helper and edited in place by the event
     * handlers, which then ask the helper to refresh.
     */
    private ArrayList<DynamicItem> mList;

    public DynamicFragment() {
        pageNo = STARTPAGE;
    }

    /*
     * 刷新位置
     * **/
    final void checkCurrentIndex(TagItem tag) {
        if (ListUtil.isEmptyOrNull(mTags)) {
            return;
        }
        if (ListUtil.isEmptyOrNull(mDynamicFragments)) {
            return;
        }
        if (cb_banner == null) {
            return;
        }
        // Scans for the tag's position but stops at the fragment count, so no index beyond the
        // built pages is selected; e.g. with five tags and three pages, a tag at index 4 ends the
        // loop at i = 3 and the banner does not move.
        int size = mTags.size();
        int fragmentsize = mDynamicFragments.size();
        for (int i = 0; i < size; i++) {
            if (i < fragmentsize) {//过滤可能的错误
                TagItem item = mTags.get(i);
                // The tapped tag must not be null, and every tag in mTags needs a non-null id.
                if (item.id.equals(tag.id)) {
                    cb_banner.setCurrentItem(i);
                    break;
                }
            } else {
                break;
            }
        }
    }

    /**
     * Builds the list view helper only once, giving it mList, rv_list, each tag view present as a
     * bottom-height view (tagView first, then tagView_B), the load-more listener and the
     * repository before initAdapters; later calls only make sure mList exists.
     */
    private void initDynamicList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new DynamicListView(this.getActivity());
            dynamicListViewHelper.setNowModule(7);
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
     * Reached only from onTagListResult when cb_banner exists, which is why cb_banner is used here
     * without a null check; pages are built once, so a later tag result keeps the first set.
     */
    private void initFragments() {//初始化标签对应的Fragment
        if (ListUtil.isEmptyOrNull(mTags)) {
            return;
        }

        if (mDynamicFragments == null) {
            mDynamicFragments = new ArrayList<>();
            for (TagItem info : mTags) {
                DynamicTagListFragment tagListFragment = new DynamicTagListFragment(info.id);
                mDynamicFragments.add(tagListFragment);
            }

        }

        if (bannerAdapter == null) {
            bannerAdapter = new DynamicBannerAdapter(getActivity(), getChildFragmentManager(), mDynamicFragments);
            cb_banner.setAdapter(bannerAdapter);
            // Keeps every tag page alive, so switching pages does not destroy a page and reload
            // its list.
            cb_banner.getViewPager().setOffscreenPageLimit(mDynamicFragments.size());
            cb_banner.setCurrentItem(0);
        }
    }

    final void loadmoreData() {//加载更多
        // Returns until queryDynamic has created the repository, i.e. before the first load.
        if (dynamicListHelper == null) {
            return;
        }
        // The next page is derived by DynamicRepository from how many items mList already holds
        // and the page size.
        this.pageNo = DynamicRepository.getDynamicPageCount(mList, pageNum);
        queryDynamic();
    }

    /**
     * Returns one shared listener, so the helper never receives a second instance.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (this.listLoadMoreListener == null) {
            this.listLoadMoreListener = new DynamicLoadMoreListener(this);
        }
        return this.listLoadMoreListener;
    }

    private void queryAdv() {//热门广告
        if (this.advbanner == null) return;
        advbanner.setActivity(getActivity());
        if (mAdvHelper == null) {
            // The manager is built on the application object rather than the activity.
            mAdvHelper = new AdvManager(getActivity().getApplication());
        }
        advbanner.setAdvHelper(mAdvHelper);
        // The result comes back as a HotAdvStatus event, handled in onHotAdvResult.
        mAdvHelper.loadHotAdv();
    }

    /**
     * Creates the repository and list helper on first use, then requests page pageNo of size
     * pageNum for the selected tag.
     */
    private void queryDynamic() {
        if (this.dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getActivity().getApplication());
        }
        initDynamicList();

        TagItem tagItem = null;

        if (tagView != null) {
            tagItem = tagView.getSelectedTag();
        }
        // When both tag views exist, tagView_B is read last, so its selection decides the tag.
        if (tagView_B != null) {
            tagItem = tagView_B.getSelectedTag();
        }
        // With no selection the load is made with an empty tag id.
        if (tagItem == null) {
            dynamicListHelper.loadDynamicsByTag(pageNo, pageNum, "");
        } else {
            dynamicListHelper.loadDynamicsByTag(pageNo, pageNum, tagItem.id);
        }
    }

    private void queryTags() {
        if (this.tagListHelper == null) {
            tagListHelper = new TagListManager(getActivity().getApplication());
        }
        // Mode 0 matches the dynamicContentMode filter in onTagListResult; results of other modes
        // are ignored there.
        tagListHelper.loadDynamicTagsByMode(0);
    }

    final void refreshData() {//刷新数据
        this.pageNo = STARTPAGE;
        // Ads are requested only when the banner has none, so a refresh leaves an ad already shown
        // in place.
        if (advbanner != null && !advbanner.isHasAdv()) {
            queryAdv();
        }
        queryDynamic();
    }

    /*
     * 返回列表TOP
     * */
    final void scrollToTop() {
        // Does nothing on an empty list; stopScroll first ends any running fling so it cannot
        // carry the list away from the top again.
        if (!ListUtil.isEmptyOrNull(mList)) {
            if (rv_list != null) {
                rv_list.stopScroll();
                rv_list.scrollToPosition(0);
            }
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Startup only asks for tags; in list mode the first list load follows from
        // onTagListResult.
        queryTags();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {//添加动态
        // In banner mode the per-tag pages own the lists, so this fragment ignores list events.
        if (cb_banner != null) return;

        scrollToTop();
        // Reloads from STARTPAGE so the newly added item appears.
        refreshData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cityLL) {
            ActivityRouter.getActivity("CITYCHOOSEACTIVITY").navigate(getActivity(), null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so events can still arrive between
        // onDestroyView and the next view creation.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {//删除动态
        if (cb_banner != null) return;

        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        // Removes only the first item with a matching id; returning right after remove keeps the
        // for-each loop from stepping its iterator over a changed list, which would throw
        // ConcurrentModificationException.
        for (DynamicItem item : mList) {
            try {
                // An item whose id is null throws here; the empty catch skips it and the scan goes
                // on.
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

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Drops view-bound helpers so queryAdv, queryTags and initDynamicList build fresh ones;
        // mList, the repository and the tag pages are kept.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(AllDyanmicListStatus status) {//动态列表
        if (cb_banner != null) return;

        // Only mode 0 results belong to this list.
        if (status.queryMode != 0) {
            return;
        }
        if (dynamicListViewHelper == null) {
            return;
        }
        // Passes the new page to the helper together with mList, pageNo and pageNum and the pull
        // layout to update.
        dynamicListViewHelper.updatePullData(pullView, mList, pageNo, pageNum, 0, status.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {//刷新动态数据
        if (cb_banner != null) return;

        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        for (DynamicItem item : mList) {
            try {
                if (item.id.equals(data.dynamicId)) {
                    // Counts are stored as strings, so they are parsed, adjusted by the event's
                    // values and written back; a non-numeric or null count throws and the catch
                    // skips the item.
                    int likeNum = Integer.valueOf(item.like_num);
                    int commentNum = Integer.valueOf(item.comment_num);
                    item.like_num = String.valueOf(likeNum + data.like_num);
                    item.comment_num = String.valueOf(commentNum + data.comment_num);
                    // Each flag is overwritten only when the event carries a non-empty value, so
                    // an event that only sets islike leaves the collect and buy state alone.
                    if (!StringUtil.isEmptyOrNull(data.islike)) {
                        item.iszan = data.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                        item.is_collect = data.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                        item.is_buy = data.isbuy;
                    }
                    // Only the first matching item is changed before returning.
                    dynamicListViewHelper.refresh();
                    return;
                }
            } catch (Exception e) {
            }

        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // cb_banner and either tag view may be absent from the layout, so later code checks them
        // for null.
        cb_banner = (ConvenientBanner) findViewById(R.id.cb_banner);
        tagView = (TagView) findViewById(R.id.tagView);
        tagView_B = (TagView_B) findViewById(R.id.tagView_B);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        advbanner = (HotBannerView) findViewById(R.id.advbanner);
        tv_city = (TextView) findViewById(R.id.tv_city);
        cityLL = (LinearLayout) findViewById(R.id.cityLL);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {//用户关注取消关注
        if (cb_banner != null) return;

        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        boolean found = false;
        // Every item by that user is updated, not just the first, since one user can appear many
        // times; an item without a user throws and is skipped.
        for (DynamicItem item : mList) {
            try {
                if (item.user.id.equals(data.userid)) {
                    item.user.is_follow = data.isfollow;
                    found = true;
                }
            } catch (Exception e) {
            }

        }
        // One refresh covers all changed items, and none runs when nothing matched.
        if (found && dynamicListViewHelper != null) {
            dynamicListViewHelper.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(HotAdvStatus status) {//热门广告图
        if (this.advbanner == null) return;
        // No mode filter here: every hot ad result goes to the ad banner.
        advbanner.setAdv(status.advResponse);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        if (advbanner != null) {
            DisplayMetrics metric = DisplayUtil.getDisplayMetrics(getActivity());
            // Ad height is scaled from the screen width.
            advbanner.adjustHeight(metric.widthPixels);
        }
        if (pullView != null) {
            pullView.setPullableView(rv_list);
            pullView.setCanPullFoot(false);
            pullView.setDelayDist(150);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Header pull is allowed only while the app bar is fully expanded (offset 0); any
        // collapse, e.g. an offset of -40, turns it off.
        pullView.setCanPullHead(verticalOffset == 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves both tag views to the page just shown; positions past the end of mTags are
        // ignored.
        if (ListUtil.isEmptyOrNull(mTags)) {
            return;
        }
        if (position >= mTags.size()) {
            return;
        }
        if (tagView != null) {
            tagView.setSelectedTag(mTags.get(position));
            // Each view gets both the tag and its index before it is told to update.
            tagView.setSelectedTag(position);
            tagView.notifySelectedTag();
        }
        if (tagView_B != null) {
            tagView_B.setSelectedTag(mTags.get(position));
            tagView_B.setSelectedTag(position);
            tagView_B.notifySelectedTag();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (advbanner != null) {
            // Ad rotation runs only while the fragment is resumed; onResumed starts it again.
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
        if (tagView != null) {
            // Each tag view gets its own listener class, and every listener receives this
            // fragment.
            tagView.setTagClickListener(new DynamicTagClickListener(this));
        }
        if (tagView_B != null) {
            tagView_B.setTagClickListener(new DynamicSecondTagClickListener(this));
        }
        if (pullView != null) {
            pullView.setPullListener(new DynamicPullListener(this));
        }
        if (rv_list != null) {
            rv_list.addOnScrollListener(new DynamicScrollListener(this));
        }
        if (cb_banner != null) {
            cb_banner.setOnPageChangeListener(this);
        }
    }

    DyListScrollStatusData dyListScrollStatusData;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus status) {//标签列表返回
        // Ignores tag lists for other content modes; queryTags asks for mode 0.
        if (status.dynamicContentMode != 0) {
            return;
        }
        if (tagView != null) {
            // Both tag views are laid out against the full screen width.
            tagView.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
        }
        if (tagView_B != null) {
            tagView_B.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
        }
        // mTags is stored only in banner mode; list mode instead starts the first list load
        // through the refresh.
        if (cb_banner != null) {
            mTags = status.tags;
            initFragments();
        } else {
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {//选择页顶端选择Item
        String type = data.item.type;
        // Only a top item of type dynamic scrolls this list back to the top.
        if ("dynamic".equals(type)) {
            scrollToTop();
        }
    }

    /**
     * Adds nothing to the base adapter; it only fixes the page type to BaseFragment.
     */
    private class DynamicBannerAdapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public DynamicBannerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(context, fm, fragments);
        }
    }
}
