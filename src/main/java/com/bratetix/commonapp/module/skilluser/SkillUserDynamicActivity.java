/*
 * Shows a paged feed of dynamic items for skill users, with a skill-type strip, a tag filter bar
 * and bottom navigation. Startup asks for skill types, tags and the first page, and each answer
 * comes back through an EventBus handler on the main thread rather than a callback. A refresh
 * fetches the feed ad once and then requests a page for the selected tag. onDynamicListResult
 * passes the newest answer to the list view helper along with mList, which the helper displays.
 * The like, delete and follow handlers edit mList in place and then ask the helper to redraw.
 */
package com.bratetix.commonapp.module.skilluser;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.DynamicAdvStatus;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.AllDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.DynamicListView;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.skilluser.view.AllSkillTypeData;
import com.bratetix.commonapp.module.skilluser.view.SkillTypesView;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.dynamictag.DynamicTagStatus;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.skill.SkillHelper;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillUserDynamicActivity extends BaseMainWithTitleActivity implements AppBarLayout.OnOffsetChangedListener {

    private MainBottomView mainBottomView;
    private MainBottomView_B mainBottomView_B;
    private SkillTypesView skillTypesView;
    private MyRecyclerView rv_list;
    private PullLayout pullView;
    private AppBarLayout appbar;
    private ImageView iv_dynamic;
    private RelativeLayout rightRL;

    private LoadMoreListener listLoadMoreListener;

    private SkillHelper skillHelper;

    /**
     * Offset given to the list helper with each page: -1 when an ad row was inserted into the
     * first page, otherwise 0. It is set only when a first page arrives, so later pages keep the
     * value of the last first page.
     */
    private int mFixSize = 0;
    private final int STARTPAGE = 0;
    /**
     * Page size for feed requests; loadmoreData derives the next page index from mList and this
     * size.
     */
    private final int pageNum = 10;
    /**
     * Zero-based index of the page last requested; onDynamicListResult reads it to tell a first
     * page, which may get an ad, from a later one.
     */
    private int pageNo = STARTPAGE;

    private DynamicListView dynamicListViewHelper;
    private DynamicRepository dynamicListHelper;

    private AdvResponse mAdv; // 动态广告
    private AdvManager mAdvHelper; // 动态广告助手

    /**
     * Backing list handed to the list view helper; the event handlers below edit it in place and
     * then call refresh.
     */
    private ArrayList<DynamicItem> mList;

    TagView tagView;

    private TagListManager tagListHelper;
    /**
     * Tag selected in tagView when the last query was sent; answers for any other tag are
     * discarded.
     */
    private TagItem mSelectedTag;
    /**
     * Number of feed requests still unanswered; only the answer that brings it back to zero is
     * applied.
     */
    private long queryDynamicCheck;//查询次数

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_skilluser_dynamic);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        mainBottomView = findViewById(R.id.mainBottom);
        mainBottomView_B = findViewById(R.id.mainBottom_B);
        skillTypesView = findViewById(R.id.skillTypesView);
        pullView = findViewById(R.id.pullView);
        rv_list = findViewById(R.id.rv_list);
        appbar = findViewById(R.id.appbar);
        tagView = findViewById(R.id.tagView);
        rightRL = findViewById(R.id.rightRL);
        iv_dynamic = findViewById(R.id.iv_dynamic);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (mainBottomView != null) {
            mainBottomView.init(getApplication(), this);
            mainBottomView.setNowModule(0);
        }

        if (mainBottomView_B != null) {
            mainBottomView_B.init(getApplication(), this);
            mainBottomView_B.setNowModule(0);
        }
        // The recycler view is the pull target, and footer pull starts off.
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150f);
    }

    /**
     * Creates the list and the view helper only once, so later pages reuse the same list.
     * dynamicListHelper is handed to the view helper here, which is why queryDynamic creates it
     * before calling this.
     */
    private void initDynamicList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new DynamicListView(this);
            dynamicListViewHelper.setNowModule(7);
            dynamicListViewHelper.setItems(mList);
            dynamicListViewHelper.setRecyclerView(rv_list);
            if (tagView != null) {
                dynamicListViewHelper.setBottomHeightView(tagView);
            }
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            dynamicListViewHelper.setDynamicListHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }
    }

    /**
     * Computes the next page index from the items already held and requests it; does nothing until
     * the first query has created the repository.
     */
    void loadmoreData() {
        if (dynamicListHelper == null) {
            return;
        }
        pageNo = DynamicRepository.getDynamicPageCount(mList, pageNum);
        queryDynamic();
    }

    /**
     * Creates the load-more listener lazily and returns the same instance on later calls.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new SkillUserDynamicLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (mainBottomView != null) {
            mainBottomView.initListener();
        }
        if (mainBottomView_B != null) {
            mainBottomView_B.initListener();
        }
        if (tagView != null) {
            tagView.setTagClickListener(new SkillUserDynamicTagListener(this));
        }
        if (rightRL != null) {
            rightRL.setOnClickListener(this);
        }

        if (iv_dynamic != null) {
            iv_dynamic.setOnClickListener(this);
        }
        appbar.addOnOffsetChangedListener(this);
        pullView.setPullListener(new SkillUserDynamicPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Skill types, tags and the first page are requested together; when the tags arrive,
        // onTagListResult runs a second refresh.
        queryAllSkills();
        queryTags();
        refreshData();
    }

    /**
     * 查询所有技能
     */
    private void queryAllSkills() {
        if (skillHelper == null) {
            skillHelper = new SkillHelper(getApplication());
        }
        skillHelper.loadAllSkillTypes();
        skillTypesView.setActivity(this);
    }

    /**
     * On the first call only the ad is fetched, and the feed query waits for onHotAdvResult. Once
     * the ad manager exists, later refreshes query the feed directly.
     */
    private void queryAdv() {
        if (mAdvHelper != null) {
            queryDynamic();
            return;
        }
        if (mAdvHelper == null) {
            mAdvHelper = new AdvManager(getApplication());
        }
        mAdvHelper.loadDynamicAdv();
    }

    /**
     * Sends one page request for the tag selected at send time and raises the pending count, so
     * answers to older requests can be ignored.
     */
    private void queryDynamic() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getApplication());
        }
        initDynamicList();

        if (tagView != null) {
            mSelectedTag = tagView.getSelectedTag();
        }
        if (mSelectedTag == null) {
            dynamicListHelper.loadDynamicsByTag(pageNo, pageNum, "");
        } else {
            dynamicListHelper.loadDynamicsByTag(pageNo, pageNum, mSelectedTag.id);
        }
        queryDynamicCheck++;

    }

    private void queryTags() {
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getApplication());
        }
        tagListHelper.loadDynamicTagsByMode(0);
    }

    void refreshData() {
        // Restarts at the first page; the ad step runs first so the first page can carry the ad.
        pageNo = STARTPAGE;
        queryAdv();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_dynamic) {
            ActivityRouter.getActivity("HOMETOPRIGHTACTIVITY").start(this, null);
        } else if (id == R.id.rightRL) {
            ActivityRouter.getActivity("PLUSFUNCTIONACTIVITY").start(this, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillResult(AllSkillTypeData data) {
        skillTypesView.setData(data.list);
    }

    /**
     * Stores the first non-null ad and starts the deferred feed query, ignoring later ad events
     * once one is stored. If the response holds no ad, the feed still loads without one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(DynamicAdvStatus status) {
        if (mAdv != null) {
            return;
        }
        mAdv = status.advResponse;
        queryDynamic();
    }

    /**
     * Pull-to-refresh is allowed only at offset 0, when the app bar is fully expanded, so a
     * downward drag expands the header first.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        pullView.setCanPullHead(verticalOffset == 0);
    }

    /**
     * Only mode 0 answers count. Example: two quick refreshes raise the pending count to 2. The
     * first answer lowers it to 1 and is dropped, and the second lowers it to 0 and is shown. With
     * a tag selected, the answer's tag id must also match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(AllDyanmicListStatus status) {
        if (status.queryMode != 0) {
            return;
        }
        queryDynamicCheck--;
        if (queryDynamicCheck != 0) {//只处理最后一个返回结果
            return;
        }
        if (mSelectedTag != null) {//获取都tag不为空时，返回结果要对比
            if (!status.tagid.equals(mSelectedTag.id)) {
                return;
            }
        }
        ArrayList<DynamicItem> list = status.list;
        // On a first page the ad is inserted only when no tag, or the tag with id "-1", is
        // selected. It goes in as the second row, or as the only row if the page is empty.
        // Example: a page of 10 items plus the ad gives 11 rows with the ad at index 1.
        if (pageNo == STARTPAGE) {
            boolean useAdv = mAdv != null && (mSelectedTag == null || "-1".equals(mSelectedTag.id));
            if (useAdv) {
                DynamicItem item = new DynamicItem();
                item.adv = mAdv;
                item.advHelper = mAdvHelper;
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (list.size() == 0) {
                    list.add(item);
                } else {
                    list.add(1, item);
                }
                mFixSize = -1;// 表示列表中插入了一条广告
            } else {
                mFixSize = 0;
            }
        }
        // Hands the new items to the view helper together with mList, the page index, the page
        // size and the ad offset.
        dynamicListViewHelper.updatePullDataPaged(pullView, mList, pageNo, pageNum, 0, list, mFixSize);

    }

    /**
     * Updates only the first item whose id matches. Counts are stored as strings and the event
     * carries deltas, so "5" with a like delta of 1 becomes "6". Flags are copied only when the
     * event value is non-empty. An item whose id or counts cannot be read is skipped by the empty
     * catch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        for (DynamicItem item : mList) {
            try {
                if (item.id.equals(data.dynamicId)) {
                    int old_like_num = Integer.valueOf(item.like_num);
                    int old_comment_num = Integer.valueOf(item.comment_num);
                    item.like_num = (old_like_num + data.like_num) + "";
                    item.comment_num = (old_comment_num + data.comment_num) + "";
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
                    return;
                }
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        for (DynamicItem item : mList) {
            try {
                if (item.id.equals(data.id)) {
                    // The removal inside the for-each loop is followed at once by return, so
                    // iteration never continues over the changed list.
                    mList.remove(item);
                    dynamicListViewHelper.refresh();
                    pullView.setCanPullFoot(false);
                    return;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sets the follow flag on every item by that user, not just the first, and redraws once if any
     * changed. Items without a user are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        boolean changed = false;
        for (DynamicItem item : mList) {
            try {
                if (item.user.id.equals(data.userid)) {
                    item.user.is_follow = data.isfollow;
                    changed = true;
                }
            } catch (Exception e) {

            }
        }

        if (changed) {
            dynamicListViewHelper.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus status) {
        // Only mode 0 tag lists are used. The tag bar is laid out for the screen width, and then
        // the feed reloads so the selected tag takes effect.
        if (status.dynamicContentMode != 0) {
            return;
        }
        if (tagView != null) {
            tagView.setData(DisplayUtil.getDisplayMetrics(this).widthPixels, status.tags);
        }
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        // A newly added item sends the list back to the top and reloads it from the first page.
        scrollToTop();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Only a top-bar item of type "dynamic" scrolls the feed to the top.
        if ("dynamic".equals(data.item.type)) {
            scrollToTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (mainBottomView != null) {
            mainBottomView.setMsgUnRead(data.unread);
        }
        if (mainBottomView_B != null) {
            mainBottomView_B.setMsgUnRead(data.unread);
        }
    }

    /**
     * Does nothing while the list is empty.
     */
    void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(mList)) {
            if (rv_list != null) {
                rv_list.stopScroll();
                rv_list.scrollToPosition(0);
            }
        }
    }

    @Override
    protected void onResumed() {
        // Asks for a fresh unread count each time the screen resumes; the bottom bars update when
        // a TotalUnReadData event arrives.
        super.onResumed();
        MessageHelper.refreshUnRead();
    }
}
