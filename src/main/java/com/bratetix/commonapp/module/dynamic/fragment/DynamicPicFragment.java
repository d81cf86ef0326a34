/*
 * Shows a paged feed of dynamic items, filtered by the selected tag, below an ad banner and an app
 * bar, with pull-to-refresh. Startup first requests the tags. The mode-1 tag reply fills the tag
 * views and calls refreshData, which resets the page, requests ads when the banner has none, and
 * queries the repository with the selected tag id. Replies arrive as EventBus events on the main
 * thread, and each handler edits the shared mList, which the list view helper renders. Other
 * handlers keep mList in step with additions, deletions, likes and follows made elsewhere.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;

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
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.ActivityRouter;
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
 * Registered on the default EventBus from onCreate to onDestroy, so handlers can run while no view
 * exists; that is why they check the view-bound fields for null.
 */
public class DynamicPicFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, LocationPermissionConsumer {


    private AppBarLayout appbar;
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private HotBannerView advbanner;
    private DynamicListView dynamicListViewHelper;
    private TagListManager tagListHelper;
    private DynamicRepository dynamicListHelper;
    /**
     * This is the same list handed to the helper through setItems, and handlers edit it in place
     * before asking the helper to refresh. onDestroyView does not clear it, so a recreated view
     * shows the same items.
     */
    private ArrayList<DynamicItem> mList;
    private AdvManager mAdvHelper;

    private final int STARTPAGE = 0;//第一页页码
    private final int pageNum = 100;//每次查询数量
    /**
     * onDynamicListResult reads this at reply time, so a refresh or load-more issued before a
     * reply arrives changes the page number that reply is handed with.
     */
    private int pageNo = STARTPAGE;//下次查询页码
    private LoadMoreListener listLoadMoreListener;

    TagView tagView;
    TagView_B tagView_B;

    /**
     * Builds the helper only once per view, because onDestroyView nulls it; the next query after
     * recreation binds a new helper to the new rv_list and reuses mList. This must run after
     * queryDynamic has created dynamicListHelper, since the repository is handed over here.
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
            // Either tag view may be missing from the layout, and each one that is present is
            // passed as a bottom-height view.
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

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Dynamics are not queried yet: the feed waits for onTagListResult, so that queryDynamic
        // can read a selection from the filled tag views.
        queryTags();  // 首先查询Tag
    }

    /**
     * Restarts from the first page. The banner is only re-queried when it holds no ad, so a
     * refresh with ads already shown sends only the feed query.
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
     * Does nothing on an empty list. stopScroll halts any running fling first, so the fling does
     * not carry the list away from position 0.
     */
    final void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(mList)) {
            if (rv_list != null) {
                rv_list.stopScroll();
                rv_list.scrollToPosition(0);
            }
        }
    }

    /**
     * Returns if no query has created the repository yet. Otherwise the next page number is
     * derived from how many items mList already holds and the page size of 100.
     */
    final void loadmoreData() {
        if (dynamicListHelper == null) {
            return;
        }
        pageNo = DynamicRepository.getDynamicPageCount(mList, pageNum);
        queryDynamic();
    }

    /**
     * Creates the listener once and returns the same instance on later calls, including for a
     * helper rebuilt after view recreation.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new PicLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * 查询首页的广告
     */
    private void queryAdv() {
        if (advbanner == null) {
            return;
        }
        // The banner gets the activity and the manager before loading starts; the loaded ads come
        // back as a HotAdvStatus event, handled in onHotAdvResult.
        advbanner.setActivity(getActivity());
        if (mAdvHelper == null) {
            mAdvHelper = new AdvManager(getActivity().getApplication());
        }
        advbanner.setAdvHelper(mAdvHelper);
        mAdvHelper.loadHotAdv();
    }

    private void queryDynamic() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getActivity().getApplication());
        }
        initDynamicList();
        // When both tag views exist, the second view's selection wins because it is read last.
        // With no selection, an empty tag id is sent.
        TagItem selectedTagItem = null;
        if (tagView != null) {
            selectedTagItem = tagView.getSelectedTag();
        }
        if (tagView_B != null) {
            selectedTagItem = tagView_B.getSelectedTag();
        }
        if (selectedTagItem == null) {
            dynamicListHelper.loadAllDynamics(pageNo, pageNum, "");
        } else {
            dynamicListHelper.loadAllDynamics(pageNo, pageNum, selectedTagItem.id);
        }
    }

    private void queryTags() {
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getActivity().getApplication());
        }
        // Mode 1 matches the dynamicContentMode filter in onTagListResult, which ignores replies
        // for any other mode.
        tagListHelper.loadDynamicTagsByMode(1);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamic_pic);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tagView = (TagView) findViewById(R.id.tagView);
        tagView_B = (TagView_B) findViewById(R.id.tagView_B);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        advbanner = (HotBannerView) findViewById(R.id.advbanner);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The banner height is derived from the screen width in pixels.
        if (advbanner != null) {
            advbanner.adjustHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        pullView.setPullableView(rv_list);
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
            tagView.setTagClickListener(new PicTagClickListener(this));
        }
        if (tagView_B != null) {
            tagView_B.setTagClickListener(new PicSecondTagClickListener(this));
        }
        pullView.setPullListener(new PicPullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, and the matching unregister is in onDestroy
        // rather than onDestroyView, so events keep arriving across view recreation.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // The banner turns automatically only while the fragment is resumed; onPause stops it.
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

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Helpers are dropped with the view. Events that reach this fragment after that find a null
     * dynamicListViewHelper and leave the list view alone.
     */
    @Override
    public void onDestroyView() {
        // The ad and tag managers are dropped as well; queryAdv and queryTags create new ones on
        // demand, while mList and the repository are kept.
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
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Offset 0 means the app bar is fully expanded. Any collapse gives a negative offset, and
        // pulling the header is then turned off.
        pullView.setCanPullHead(offset == 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only the cityLL view is handled; it starts the activity registered under that router
        // key, passing null as the second argument.
        if (id == R.id.cityLL) {
            ActivityRouter.getActivity("CITYCHOOSEACTIVITY").startActivity(getActivity(), null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(HotAdvStatus status) {
        if (advbanner == null) {
            return;
        }
        advbanner.setAdv(status.advResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(AllDyanmicListStatus status) {
        if (status.queryMode != 1) {//不是本模块的返回
            return;
        }
        // Replies arriving after onDestroyView find no helper and are dropped without touching
        // mList.
        if (dynamicListViewHelper == null) {
            return;
        }
        dynamicListViewHelper.updatePullData(pullView, mList, pageNo, pageNum, STARTPAGE, status.list);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        // Any newly added item makes the feed reload from page one, scrolled to the top.
        scrollToTop();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        // Matches by id. The loop breaks right after remove, so the for-each iterator never steps
        // over the changed list. An item with a null id throws inside the try and is skipped.
        if (!ListUtil.isEmptyOrNull(mList)) {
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

    //关注用户时，检查列表中是否有该用户，并更新他的信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        // Unlike delete, this loop does not stop at the first match: every item by that user gets
        // the new follow state, then the helper refreshes once. Items with a null user are skipped
        // through the catch.
        if (!ListUtil.isEmptyOrNull(mList)) {
            boolean isUpdate = false;
            for (DynamicItem item : mList) {
                try {
                    if (item.user.id.equals(data.userid)) {
                        item.user.is_follow = data.isfollow;
                        isUpdate = true;
                    }
                } catch (Exception e) {

                }
            }
            if (isUpdate && dynamicListViewHelper != null) {
                dynamicListViewHelper.refresh();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (!ListUtil.isEmptyOrNull(mList)) {
            for (DynamicItem item : mList) {
                try {
                    // Counts are stored as strings, so they are parsed, shifted by the event's
                    // deltas and written back. For example, like_num "12" with delta 1 becomes
                    // "13". If either count fails to parse, nothing is written for that item and
                    // the loop moves on.
                    if (item.id.equals(data.dynamicId)) {//updata
                        int like_num = Integer.valueOf(item.like_num);
                        int comment_num = Integer.valueOf(item.comment_num);
                        item.like_num = String.valueOf(like_num + data.like_num);
                        item.comment_num = String.valueOf(comment_num + data.comment_num);
                        // Each flag is overwritten only when the event carries a non-empty value;
                        // a null or empty flag keeps the current one.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus status) {
        // Only replies for mode 1, the mode requested by queryTags, are used.
        if (status.dynamicContentMode != 1) {
            return;
        }
        if (tagView != null) {
            tagView.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels,
                    status.tags);
        }
        if (tagView_B != null) {
            tagView_B.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels,
                    status.tags);
        }
        // Every accepted tag reply reloads the feed from page one, reading the selection just
        // filled in; this is where the first feed query starts.
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        String type = data.item.type;
        // Only a top item of type "dynamic" scrolls the list; every other type is ignored.
        if ("dynamic".equals(type)) {
            scrollToTop();
        }
    }
}
