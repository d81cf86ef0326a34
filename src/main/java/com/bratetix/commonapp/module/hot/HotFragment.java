/*
 * Drives a screen of live-stream lists: it finds whichever optional header widgets the layout
 * provides, sends asynchronous queries through helper objects, and applies the answers that come
 * back as EventBus events on the main thread. Any widget field may be null, so each query and
 * handler checks its view first and does nothing when the view is absent. refreshData fans out to
 * every section and, unless the tag view defers it, calls refreshList, which resets paging and
 * requests both the recommendation list and the main list. When the first page arrives, leading
 * items are moved out of it into the special and recommendation views, and their count is kept in
 * mFixSize. Paging and later recommendation results adjust that count so the main list and the
 * header views stay in step.
 */
package com.bratetix.commonapp.module.hot;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.amap.LocationHelper;
import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.widget.pull.PullHeaderView;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
import com.bratetix.commonapp.module.adv.JinGangStatus;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.bannerview.CardNoticeView;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.hot.bannerview.MarqueeNoticeView;
import com.bratetix.commonapp.module.hot.bannerview.SuperBannerView;
import com.bratetix.commonapp.module.hot.news.HotNewsView;
import com.bratetix.commonapp.module.hot.recommendview.HotRecView;
import com.bratetix.commonapp.module.hot.recommendview_a.HotRecView_A;
import com.bratetix.commonapp.module.hot.recommendview_b.HotRecView_B;
import com.bratetix.commonapp.module.hot.recommendview_c.HotRecView_C;
import com.bratetix.commonapp.module.hot.recommendview_c.HotRecView_CC;
import com.bratetix.commonapp.module.hot.special.users.RecUsersView;
import com.bratetix.commonapp.module.hot.spectag.SpecTagListView;
import com.bratetix.commonapp.module.hot.spectag.SpecTagLiveListData;
import com.bratetix.commonapp.module.livelist.hot.HotLiveStatus;
import com.bratetix.commonapp.module.livelist.hot.HotRecStatus;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.yuxun.YuXunListData;
import com.bratetix.commonapp.module.skilluser.view.AllSkillTypeData;
import com.bratetix.commonapp.module.skilluser.view.SkillTypesView;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.hottag.HotTagStatus;
import com.bratetix.commonapp.module.user.skill.SkillHelper;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.jingangqu.tagview.JinGangView;
import com.bratetix.commonapp.widget.view.laba.LaBaFlyView;
import com.bratetix.commonapp.widget.view.live.tagview.TagView;
import com.bratetix.commonapp.widget.view.live.tagview_a.TagView_A;
import com.bratetix.commonapp.widget.view.rank.MiniRankView;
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
 * Registered on the default EventBus from onCreate to onDestroy, and also listens to the app bar's
 * scroll offset so it can allow or block pull-to-refresh.
 */
public class HotFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, HotModuleCallback {

    private PullLayout pullView;
    MyRecyclerView rv_list;
    private AppBarLayout appbar;
    private LinearLayout searchLL;
    private HotBannerView advbanner;
    private SuperBannerView hotextraBannerView;
    private SuperBannerView hotBannerView;
    private LaBaFlyView laBaFlyView;
    private HotRecView hotrecview;
    private HotRecView_A hotrecview_a;
    private HotRecView_B hotrecview_b;

    private HotRecView_C HotRecView_c;
    private HotRecView_CC HotRecView_cc;
    private MarqueeNoticeView marqueeNoticeView;
    private CardNoticeView cardNoticeView;
    private ImageView iv_hot_mode;
    TagView tagView;
    private TagView_A tagview_a;

    private JinGangView jingangView;
    private View recyclerTopTransView;
    private SpecTagListView specTagListView;
    private MiniRankView minirank_contri;
    private MiniRankView minirank_meili;

    private SkillTypesView skillTypesView;
    private HotNewsView hotnewview;
    private SpecialHotItemView specialHotItemView;
    private RecUsersView recusersView;


    /**
     * Created once by newLoadMoreListener and then reused, so the list manager always gets the
     * same listener instance.
     */
    private LoadMoreListener listLoadMoreListener;
    private TagListManager tagListHelper;
    /**
     * Owns the adapters for rv_list and shares mHotList with this class; initHotList builds it and
     * onDestroyView clears it.
     */
    private HotLiveListManager liveListViewHelper;

    private AdvManager mAdvHelper;
    private LiveListHelper recHelper;
    /**
     * The same instance is passed to liveListViewHelper, so items that onHotRecResult inserts here
     * directly show up after liveListViewHelper.refresh().
     */
    private ArrayList<LiveItem> mHotList;
    /**
     * First-page items taken out of the hot result and shown in a header view instead;
     * onHotRecResult moves them back into mHotList.
     */
    private ArrayList<LiveItem> mHotMoveList;
    /**
     * Items currently shown by the recommendation view; refreshList sets it to null so the next
     * first page starts fresh.
     */
    private ArrayList<LiveItem> mHotRecList;
    private LiveListHelper listHelper;
    private SkillHelper skillHelper;
    private AdvManager mJinGangHelper;
    private LiveListHelper specTagListHelper;
    private MessageHelper messageHelper;

    /**
     * Number of first-page items removed from the hot result and not placed in mHotList; passed to
     * calcPageNo and loadData so paging accounts for them.
     */
    private int mFixSize = 0;

    /**
     * Set before the notice query is sent, so queryYuXunList sends at most one request per
     * fragment instance, even if that request fails or several location results arrive.
     */
    private boolean hasQueryYuXun = false;


    /**
     * pageNo is reset to STARTPAGE by refreshList; onHotLiveResult compares the two to recognise
     * the first page, and each request asks for pageNum (100) items.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;

    /**
     * Creates the list and its manager only on the first call and reuses them afterwards; it wires
     * in rv_list and appbar as found by onFindView. The special item view gets the activity on
     * every call.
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
        if (specialHotItemView != null) {
            specialHotItemView.setActivity(getActivity());
        }
    }

    /**
     * Does nothing until a first queryHotList has created listHelper. calcPageNo works out the
     * next page from the current list, the page size and mFixSize, and then the normal query path
     * runs with that page.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        pageNo = LiveListHelper.calcPageNo(mHotList, pageNum, mFixSize);
        queryHotList();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new HotLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }


    //hot 嵌套广告区域
    private void queryAdv() {
        if (advbanner == null) {
            return;
        }
        advbanner.setActivity(getActivity());
        if (marqueeNoticeView != null) {
            marqueeNoticeView.setActivity(getActivity());
        }
        // Built once and kept until onDestroyView clears it; the answer returns through
        // onHotAdvResult.
        if (mAdvHelper == null) {
            mAdvHelper = new AdvManager(getActivity().getApplication());
        }
        advbanner.setAdvHelper(mAdvHelper);
        mAdvHelper.loadHotAdv();
    }

    /**
     * Runs only from afterOnCreate and not from refreshData, so skill types load once per
     * creation; the answer arrives in onSkillResult.
     */
    private void queryAllSkills() {
        if (skillTypesView == null) {
            return;
        }
        if (skillHelper == null) {
            skillHelper = new SkillHelper(getActivity().getApplication());
        }
        skillHelper.loadAllSkillTypes();
        skillTypesView.setActivity(getActivity());
    }


    private void queryJinGangs() {
        if (jingangView == null) {
            return;
        }
        // onJinGangTagsResult hands this same manager to jingangView when the answer arrives.
        if (mJinGangHelper == null) {
            mJinGangHelper = new AdvManager(getActivity().getApplication());
        }
        mJinGangHelper.loadJinGangAdv();
    }

    /**
     * With a tag view, the request depends on the selected tag: the follow tag asks for the follow
     * list, any other tag asks for that tag's list, and nothing is sent when the view needs no tag
     * on refresh or has no selection. Without a tag view, the plain hot list is requested.
     * onHotLiveResult ignores any status whose hashCode differs from this fragment's.
     */
    private void queryHotList() {
        initHotList();
        if (listHelper == null) {
            listHelper = new LiveListHelper(getActivity().getApplication());
            listHelper.setHashCode(hashCode());
        }
        if (tagView != null) {
            if (tagView.needTagOnRefreshList()) {
                if (tagView.getSelectedTag() != null) {
                    if (TagItem.isFollowTag(tagView.getSelectedTag().id)) {
                        listHelper.queryFollowList(pageNo, pageNum);//关注
                    } else {
                        listHelper.queryTagList(pageNo, pageNum, tagView.getSelectedTag().id);
                    }
                }
            }
        } else {
            listHelper.queryHotList(pageNo, pageNum);
        }

    }

    private void querySpecTags() {
        if (specTagListView == null) {
            return;
        }
        // The answer is handled by onSpecTagLiveResult.
        if (specTagListHelper == null) {
            specTagListHelper = new LiveListHelper(getActivity().getApplication());
        }
        specTagListHelper.querySpecTagList();
    }


    // 推荐 列表
    private void queryRecList() {
        // Returns only when all four of these views are missing; HotRecView_cc on its own is not
        // enough to continue.
        if (hotrecview == null && hotrecview_a == null && hotrecview_b == null && HotRecView_c == null) {
            return;
        }
        if (recHelper == null) {
            recHelper = new LiveListHelper(getActivity().getApplication());
        }
        if (hotrecview != null) {
            hotrecview.setActivity(getActivity());
            hotrecview.setLiveListHelper(recHelper);
        }
        if (hotrecview_a != null) {
            hotrecview_a.setActivity(getActivity());
            hotrecview_a.setLiveListHelper(recHelper);
        }
        if (hotrecview_b != null) {
            hotrecview_b.setActivity(getActivity());
            hotrecview_b.setLiveListHelper(recHelper);
        }
        if (HotRecView_c != null) {
            HotRecView_c.setActivity(getActivity());
            HotRecView_c.setLiveListHelper(recHelper);
        }
        if (HotRecView_cc != null) {
            HotRecView_cc.setActivity(getActivity());
            HotRecView_cc.setLiveListHelper(recHelper);
        }
        // The request is sent only when HotRecView_c is absent or auto-height, and hotrecview is
        // absent or reports that it needs a load. For example, with a HotRecView_c that is not
        // auto-height, nothing is queried, and the recommendation views keep what onHotLiveResult
        // gives them.
        boolean needLoad = false;
        if (HotRecView_c == null || HotRecView_c.isAutoHeight()) {
            if (hotrecview == null || hotrecview.needLoadRec()) {
                needLoad = true;
            }
        }
        if (needLoad) {
            recHelper.queryRecList();
        }


    }

    /**
     * tagView chooses between anchor tags and hot tags, while tagview_a always asks for hot tags,
     * so two loads can be sent when both views exist. onHotTagsResult drops results whose hashCode
     * is not this fragment's.
     */
    private void queryTags() {
        if (tagView == null && tagview_a == null) {
            return;
        }


        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getActivity().getApplication());
            tagListHelper.setTagHashCode(hashCode());
        }
        if (tagView != null) {
            if (tagView.queryNoPid()) {
                tagListHelper.loadAnchorTags();
            } else {
                tagListHelper.loadHotTags();
            }
        }
        if (tagview_a != null) {
            tagListHelper.loadHotTags();
        }

    }

    /**
     * The query needs both a last known location and an unset hasQueryYuXun. Without a location it
     * returns, and onLocationResult calls it again once a fix succeeds. The request passes 0 and 5
     * along with the city name.
     */
    private void queryYuXunList() {
        if (cardNoticeView == null) {
            return;
        }
        cardNoticeView.setActivity(getActivity());
        if (messageHelper == null) {
            messageHelper = new MessageHelper(getActivity().getApplication());
        }
        LocationResult locationResult = LocationHelper.getLastLocation();
        if (locationResult != null) {
            if (!hasQueryYuXun) {
                hasQueryYuXun = true;
                messageHelper.queryYuXunList(0, 5, locationResult.cityName);
            }
        }
    }

    /**
     * Adverts are queried again only while the banner has none, and notices only while none are
     * shown.
     */
    final void refreshData() {
        if (advbanner != null && !advbanner.isHasAdv()) {
            queryAdv();
        }
        if (hotextraBannerView != null) {
            hotextraBannerView.refreshData();
        }
        if (hotBannerView != null) {
            hotBannerView.refreshData();
        }
        if (laBaFlyView != null) {
            laBaFlyView.refreshData();
        }
        if (cardNoticeView != null && !cardNoticeView.isNoticeShown()) {
            queryYuXunList();
        }
        queryTags();

        queryJinGangs();
        querySpecTags();
        if (minirank_meili != null) {
            minirank_meili.refreshData();
        }
        if (hotnewview != null) {
            hotnewview.refreshData();
        }
        if (minirank_contri != null) {
            minirank_contri.refreshData();
        }
        if (recusersView != null) {
            recusersView.refreshData();
        }


        // When tagView wants to refresh on the tag result, refreshList is left to onHotTagsResult,
        // which runs once the tags queried above arrive; otherwise the list is refreshed at once.
        if (tagView != null) {
            if (!tagView.needRefreshListOnResult()) {
                refreshList();
            }
        } else {
            refreshList();
        }
    }

    /**
     * Clears the first-page bookkeeping before querying, so the next onHotLiveResult sees pageNo
     * equal to STARTPAGE with empty recommendation state and rebuilds the moved items from
     * scratch.
     */
    final void refreshList() {
        pageNo = STARTPAGE;
        mFixSize = 0;
        mHotRecList = null;
        mHotMoveList = null;
        queryRecList();
        queryHotList();
    }

    /**
     * The first load: skill types once, then the same full refresh that a pull triggers.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryAllSkills();
        refreshData();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    /**
     * Search opens the activity registered under that router key; iv_hot_mode switches the list
     * layout, but only once the list manager exists.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.searchLL:
                ActivityRouter.getActivity("SEARCHUSERACTIVITY").startActivity(getActivity(), null);
                break;
            case R.id.iv_hot_mode:
                if (liveListViewHelper != null) {
                    liveListViewHelper.toggleGridMode();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Unregisters first, so no event handler runs while the widgets are being released.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (marqueeNoticeView != null) {
            marqueeNoticeView.resumeMarquee();
        }
        if (minirank_contri != null) {
            minirank_contri.release();
        }
        if (minirank_meili != null) {
            minirank_meili.release();
        }
        if (hotnewview != null) {
            hotnewview.release();
        }
        if (hotextraBannerView != null) {
            hotextraBannerView.release();
        }
        if (hotBannerView != null) {
            hotBannerView.release();
        }
        if (laBaFlyView != null) {
            laBaFlyView.release();
        }
        if (recusersView != null) {
            recusersView.release();
        }
        super.onDestroy();
    }

    /**
     * Drops the helpers so that a recreated view builds new ones; a hot-list result arriving
     * afterwards is dropped by the null check in onHotLiveResult.
     */
    @Override
    public void onDestroyView() {
        if (mAdvHelper != null) {
            mAdvHelper = null;
        }
        if (mJinGangHelper != null) {
            mJinGangHelper = null;
        }
        if (recHelper != null) {
            recHelper = null;
        }

        if (listHelper != null) {
            listHelper = null;
        }

        if (specTagListHelper != null) {
            specTagListHelper = null;
        }

        if (liveListViewHelper != null) {
            liveListViewHelper = null;
        }
        super.onDestroyView();
    }

    /**
     * Any lookup may return null when the layout lacks that view, which is why the rest of the
     * class checks each field. pullView is used later without a check, so the layout must contain
     * it.
     */
    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = findViewById(R.id.pullView);
        rv_list = findViewById(R.id.rv_list);

        appbar = findViewById(R.id.appbar);
        searchLL = findViewById(R.id.searchLL);
        advbanner = findViewById(R.id.advbanner);
        hotBannerView = findViewById(R.id.hotBannerView);
        hotextraBannerView = findViewById(R.id.hotextraBannerView);

        laBaFlyView = findViewById(R.id.laBaFlyView);
        hotrecview = findViewById(R.id.hotrecview);
        hotrecview_a = findViewById(R.id.hotrecview_a);
        hotrecview_b = findViewById(R.id.hotrecview_b);
        HotRecView_c = findViewById(R.id.HotRecView_c);
        HotRecView_cc = findViewById(R.id.HotRecView_cc);
        marqueeNoticeView = findViewById(R.id.marqueeNoticeView);
        cardNoticeView = findViewById(R.id.cardNoticeView);
        iv_hot_mode = findViewById(R.id.iv_hot_mode);
        tagView = findViewById(R.id.tagView);
        tagview_a = findViewById(R.id.tagview_a);
        jingangView = findViewById(R.id.jingangView);
        specialHotItemView = findViewById(R.id.specialHotItemView);
        recyclerTopTransView = findViewById(R.id.recyclerTopTransView);

        specTagListView = findViewById(R.id.specTagListView);
        skillTypesView = findViewById(R.id.skillTypesView);
        minirank_contri = findViewById(R.id.minirank_contri);
        minirank_meili = findViewById(R.id.minirank_meili);
        hotnewview = findViewById(R.id.hotnewview);
        recusersView = findViewById(R.id.recusersView);

    }


    /**
     * A null response clears the marquee and the cached tip text and url. Otherwise the notice and
     * its url are shown and copied into TipCache, and the cache is saved in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(HotAdvStatus status) {
        if (advbanner == null) {
            return;
        }
        AdvResponse response = status.advResponse;
        advbanner.setAdv(response);
        TipCache tipCache = TipCache.getCache(App.i());
        if (response == null) {
            if (marqueeNoticeView != null) {
                marqueeNoticeView.setNotice(null, null);
            }
            tipCache.room_marquee_msg = null;
            tipCache.room_marquee_msg_url = null;
        } else {
            if (marqueeNoticeView != null) {
                marqueeNoticeView.setNotice(response.notice, response.noticeurl);
            }
            tipCache.room_marquee_msg = response.notice;
            tipCache.room_marquee_msg_url = response.noticeurl;
        }
        TipCache.saveCache(App.i(), tipCache);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(HotLiveStatus status) {
        if (status.hashCode != hashCode()) {
            return;
        }
        // Only the first page is split across the header views; later pages go straight to
        // loadData.
        if (pageNo == STARTPAGE) {

            // setItemData receives the list before its first element is removed; that element then
            // counts as one fixed item.
            if (specialHotItemView != null) {
                specialHotItemView.setItemData(status.livelist);
                if (!ListUtil.isEmptyOrNull(status.livelist)) {
                    status.livelist.remove(0);
                    mFixSize = 1;
                }
            }
            // mHotRecList is non-empty here only when onHotRecResult answered first after
            // refreshList; in that case only the slots beyond its size are filled. Example: with
            // getMaxSize 6, no earlier recommendation and 20 items, the loop removes the first 6
            // into both lists and leaves 14 for the main list. If only 3 items remain, it takes
            // those 3 and stops at i = 3.
            if (hotrecview != null) {
                if (hotrecview.isMultiRec()) {//推荐是多个
                    int addIndex = 0;
                    if (!ListUtil.isEmptyOrNull(status.livelist)){
                        if (!ListUtil.isEmptyOrNull(mHotRecList)) {
                            addIndex = mHotRecList.size();
                        }
                        if (mHotRecList == null) {
                            mHotRecList = new ArrayList<>();
                        }
                        mHotMoveList = new ArrayList<>();
                        int listSize = status.livelist.size();
                        for (int i = addIndex; i < hotrecview.getMaxSize(); i++) {
                            if (i < listSize) {
                                LiveItem item = status.livelist.remove(0);
                                if (i >= addIndex) {
                                    mHotRecList.add(item);
                                    mHotMoveList.add(item);
                                }
                            } else {
                                break;
                            }
                        }
                    }else {
                        // An empty result resets both lists, so the count added to mFixSize below
                        // is 0.
                        mHotRecList = new ArrayList<>();
                        mHotMoveList = new ArrayList<>();
                    }

                    // This adds to any value of 1 set above for the special item, so mFixSize
                    // ends up as the number of items moved into the special and recommendation
                    // views.
                    mFixSize += mHotMoveList.size();

                    hotrecview.setRecData(mHotRecList);
                }
            }

            // The item is moved only when nothing has been recommended yet. mFixSize is then set
            // to 1, replacing any value set above.
            if (hotrecview_a != null) {
                if (ListUtil.isEmptyOrNull(mHotRecList)) {
                    if (!ListUtil.isEmptyOrNull(status.livelist)) {
                        mHotRecList = new ArrayList<>();
                        LiveItem item = status.livelist.remove(0);
                        mHotRecList.add(item);
                        mFixSize = 1;
                        hotrecview_a.setRecData(mHotRecList);
                    }
                }
            }
            // Fills the slots after mHotRecList up to getItemCount, then moves up to two more
            // items that go only into mHotMoveList. Example: with item count 4, an empty
            // mHotRecList and 10 items, 4 go to both lists, 2 more go to mHotMoveList, mFixSize
            // becomes 6, and 4 remain for the main list.
            if (HotRecView_c != null) {
                if (!ListUtil.isEmptyOrNull(status.livelist)){
                    int addIndex = 0;
                    if (!ListUtil.isEmptyOrNull(mHotRecList)) {
                        addIndex = mHotRecList.size();
                    }
                    if (mHotRecList == null) {
                        mHotRecList = new ArrayList<>();
                    }
                    mHotMoveList = new ArrayList<>();
                    int listSize = status.livelist.size();
                    for (int i = addIndex; i < HotRecView_c.getItemCount(); i++) {
                        if (i < listSize) {
                            LiveItem item = status.livelist.remove(0);
                            if (i >= addIndex) {
                                mHotRecList.add(item);
                                mHotMoveList.add(item);
                            }
                        } else {
                            break;
                        }
                    }
                    if (status.livelist.size() > 0) {
                        LiveItem item = status.livelist.remove(0);
                        mHotMoveList.add(item);
                    }
                    if (status.livelist.size() > 0) {
                        LiveItem item = status.livelist.remove(0);
                        mHotMoveList.add(item);
                    }
                    mFixSize = mHotMoveList.size();
                    HotRecView_c.setRecData(mHotRecList);
                    HotRecView_cc.setRecData(mHotMoveList);
                }
            }
        }
        // liveListViewHelper is only created by initHotList, which queryHotList always calls
        // before requesting data. A result that arrives after the view is destroyed is dropped.
        if (liveListViewHelper == null) {
            return;
        }
        // By this point status.livelist lacks every item moved into the header views, and mFixSize
        // holds how many were moved.
        liveListViewHelper.loadData(pullView, mHotList, pageNo, pageNum, 0, status.livelist, mFixSize);

    }

    /**
     * Unlike the hot-list and tag handlers, this one has no hashCode filter, so any HotRecStatus
     * updates these views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotRecResult(HotRecStatus status) {

        if (hotrecview != null) {
            if (hotrecview.isMultiRec()) {//推荐是多个
                if (!ListUtil.isEmptyOrNull(mHotMoveList) && status.livelist != null) {
                    // Example: with 6 borrowed items, a 2-item response and getMaxSize 6, the last
                    // two borrowed items return to the head of mHotList in their original order.
                    // Four stay borrowed, the next loop appends the first two of them to the
                    // response (at i = 2 and 3, stopping at 4), and mFixSize drops by 2.
                    int moveIndex = Math.min(status.livelist.size(), mHotMoveList.size());
                    for (int i = 0; i < moveIndex; i++) {
                        // This takes at most mHotMoveList.size() items from mHotMoveList, even
                        // when the response is larger.
                        LiveItem moveItem = mHotMoveList.remove(mHotMoveList.size() - 1);
                        mHotList.add(0, moveItem);
                    }
                    for (int i = moveIndex; i < hotrecview.getMaxSize(); i++) {//移动后，新的添加进去
                        if (i < mHotMoveList.size()) {
                            LiveItem item = mHotMoveList.get(i - moveIndex);
                            status.livelist.add(item);
                        } else {
                            break;
                        }
                    }
                    liveListViewHelper.refresh();
                    // Only the special item and the borrowed items still in mHotMoveList are now
                    // missing from mHotList, so mFixSize drops by the items put back.
                    mFixSize -= moveIndex;
                }
                mHotRecList = status.livelist;
                hotrecview.setRecData(mHotRecList);
            } else {
                hotrecview.setRecData(status.livelist);
            }

        }

        // An mFixSize of 1 means the hot result moved one item into this view; that item goes back
        // to the head of mHotList before the response replaces it.
        if (hotrecview_a != null) {
            if (!ListUtil.isEmptyOrNull(status.livelist)) {
                if (mFixSize == 1) {
                    LiveItem item = mHotRecList.get(0);
                    mHotList.add(0, item);
                    liveListViewHelper.refresh();
                    mFixSize = 0;
                }
                mHotRecList = status.livelist;
                hotrecview_a.setRecData(mHotRecList);
            }
        }

        if (HotRecView_c != null) {

            if (!ListUtil.isEmptyOrNull(status.livelist)) {
                // Items are handed back the same way as in the hotrecview branch. Here, though,
                // mFixSize is set to the number of items still borrowed, and HotRecView_cc is
                // shown exactly those items.
                if (!ListUtil.isEmptyOrNull(mHotMoveList)) {
                    int moveIndex = Math.min(status.livelist.size(), mHotMoveList.size());
                    for (int i = 0; i < moveIndex; i++) {
                        LiveItem moveItem = mHotMoveList.remove(mHotMoveList.size() - 1);
                        mHotList.add(0, moveItem);
                    }
                    for (int i = moveIndex; i < HotRecView_c.getItemCount(); i++) {//移动后，新的添加进去
                        if (i < mHotMoveList.size()) {
                            LiveItem item = mHotMoveList.get(i - moveIndex);
                            status.livelist.add(item);
                        } else {
                            break;
                        }
                    }
                    HotRecView_cc.setRecData(mHotMoveList);
                    liveListViewHelper.refresh();
                    mFixSize = mHotMoveList.size();
                }
                mHotRecList = status.livelist;
                HotRecView_c.setRecData(mHotRecList);
            }
        }

        // Gets the response list as it stands, including any borrowed items appended above.
        if (hotrecview_b != null) {
            hotrecview_b.setRecData(status.livelist);
        }

    }

    /**
     * refreshList runs here when refreshData left it to the tag result; the tag row is laid out
     * for the full screen width.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotTagsResult(HotTagStatus status) {
        if (status.hashCode != hashCode()) {
            return;
        }
        if (tagView != null) {
            tagView.setActivity(getActivity());
            tagView.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
            if (tagView.needRefreshListOnResult()) {
                refreshList();
            }
        }

        if (tagview_a != null) {
            mHotTags = status.tags;
            tagview_a.setData(mHotTags);
        }

    }

    /**
     * Last tag list given to tagview_a.
     */
    ArrayList<TagItem> mHotTags;

    /**
     * Banner and recommendation heights are derived from the screen width in pixels.
     */
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (advbanner != null) {
            advbanner.adjustHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        if (hotrecview != null) {
            hotrecview.setFixedHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        if (hotrecview_a != null) {
            hotrecview_a.setFixedHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        if (hotrecview_b != null) {
            hotrecview_b.setFixedHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        if (HotRecView_c != null) {
            HotRecView_c.setFixedHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        if (HotRecView_cc != null) {
            HotRecView_cc.setFixedHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }

        if (rv_list != null) {
            pullView.setPullableView(rv_list);
        }
        // Pulling from the foot is disabled, so only the header pull, set up here, triggers the
        // pull listener.
        pullView.setCanPullFoot(false);
        pullView.setHeader(new PullHeaderView());
        pullView.setDelayDist(150);
        if (minirank_contri != null) {
            minirank_contri.regist(getActivity());
        }
        if (minirank_meili != null) {
            minirank_meili.regist(getActivity());
        }
        if (hotnewview != null) {
            hotnewview.regist(getActivity());
        }
        if (hotextraBannerView != null) {
            hotextraBannerView.regist(getActivity());
        }
        if (hotBannerView != null) {
            hotBannerView.regist(getActivity());
        }
        if (laBaFlyView != null) {
            laBaFlyView.regist(getActivity());
        }
        if (recusersView != null) {
            recusersView.regist(getActivity());
        }
    }

    /**
     * A null response still reaches the view, with null data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJinGangTagsResult(JinGangStatus status) {
        if (jingangView == null) {
            return;
        }
        AdvResponse response = status.advResponse;
        jingangView.setAdvHelper(mJinGangHelper);
        jingangView.setActivity(getActivity());
        if (response == null) {
            jingangView.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, null);
        } else {
            jingangView.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, response.data);
        }
    }


    /**
     * Retries the notice query after a successful fix; hasQueryYuXun still limits it to one
     * request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        if (result.isSuccess) {
            queryYuXunList();
        }
    }

    /**
     * Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0); the overlay
     * view is visible whenever the bar is scrolled at all.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        pullView.setCanPullHead(verticalOffset == 0);
        if (recyclerTopTransView != null) {
            if (verticalOffset == 0) {
                recyclerTopTransView.setVisibility(View.INVISIBLE);
            } else {
                recyclerTopTransView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stops banner and card auto-turning while hidden; onResumed starts them again.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (advbanner != null) {
            advbanner.stopAutoTurn();
        }

        if (hotextraBannerView != null) {
            hotextraBannerView.onPause();
        }
        if (hotBannerView != null) {
            hotBannerView.onPause();
        }
        if (laBaFlyView != null) {
            laBaFlyView.onPause();
        }
        if (marqueeNoticeView != null) {
            marqueeNoticeView.startMarquee();
        }
        if (cardNoticeView != null) {
            cardNoticeView.stopAutoTurn();
        }
    }

    @Override
    public void onResumed() {
        super.onResumed();

        if (advbanner != null) {
            advbanner.startAutoTurn();
        }

        if (hotextraBannerView != null) {
            hotextraBannerView.onResume();
        }
        if (hotBannerView != null) {
            hotBannerView.onResume();
        }
        if (laBaFlyView != null) {
            laBaFlyView.onResume();
        }
        if (marqueeNoticeView != null) {
            marqueeNoticeView.pauseMarquee();
        }
        if (cardNoticeView != null) {
            cardNoticeView.startAutoTurn();
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_hot);
    }

    /**
     * The pull and tag listeners are built around this fragment, and the click listeners route to
     * onClick above.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (appbar != null) {
            appbar.addOnOffsetChangedListener(this);
        }
        if (searchLL != null) {
            searchLL.setOnClickListener(this);
        }
        if (iv_hot_mode != null) {
            iv_hot_mode.setOnClickListener(this);
        }
        pullView.setPullListener(new HotPullListener(this));
        if (tagView != null) {
            tagView.setTagClickListener(new HotTagListener(this));
        }
        if (tagview_a != null) {
            tagview_a.setListener(new HotTagClickListener(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillResult(AllSkillTypeData data) {
        if (skillTypesView == null) {
            return;
        }
        skillTypesView.setData(data.list);
    }


    /**
     * Results with a null or empty action are ignored, and the view keeps its previous content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpecTagLiveResult(SpecTagLiveListData data) {
        if (specTagListView == null) {
            return;
        }
        if (!StringUtil.isEmptyOrNull(data.action)) {
            specTagListView.setActivity(getActivity());
            specTagListView.setData(data.list, data.action);
        }
    }


    /**
     * A "hot" item scrolls the list back to its top, and only when the list has content; "hot_top"
     * collapses the app bar with animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        if (data.item != null) {
            if ("hot".equals(data.item.type)) {
                if (!ListUtil.isEmptyOrNull(mHotList)) {
                    if (rv_list != null) {
                        rv_list.stopScroll();
                        rv_list.scrollToPosition(0);
                    }
                }
            } else if ("hot_top".equals(data.item.type)) {
                if (appbar != null) {
                    appbar.setExpanded(false, true);
                }
            }

        }
    }


    /**
     * Fills the card notices from the query sent by queryYuXunList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYuXunListResult(YuXunListData data) {
        if (cardNoticeView == null) {
            return;
        }
        cardNoticeView.setNotice(data.list);
    }


}
