/*
 * Shows the ranking of users who contributed to one user. The user id comes from the intent, and
 * afterOnCreate relies on it having been read by onGetIntent. The activity first asks for the rank
 * period tabs. When they arrive over EventBus, it takes the selected tab and queries that period's
 * list. List results, follow changes, total-rank toggle pushes and tab clicks all come back as
 * EventBus events handled on the main thread. The pull and switch listener classes call back into
 * refreshData and toggleRankTotalOn. When the viewed user is the cached current user, a setting
 * row lets them toggle whether their total rank is shown.
 */
package com.bratetix.commonapp.module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.rank.data.UserContributionData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopView;
import com.bratetix.commonapp.module.rank.subtopview.RankTopListHelper;
import com.bratetix.commonapp.module.rank.subtopview.UserContributionSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.UserContributionSubTopData;
import com.bratetix.commonapp.module.setting.switchhelper.RankTotalToggleData;
import com.bratetix.commonapp.module.setting.switchhelper.SwitchHelper;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.rank.list.RankListHelper;
import com.bratetix.commonapp.rank.list.RankListManager;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserContributionActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private RankSubTopView rankSubTopView;
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private TextView tv_title;
    /**
     * Id of the user whose contributors are listed, read from the "USERID" extra and passed to
     * every rank query; a null or empty id makes afterOnCreate finish the activity.
     */
    private String mUserId;
    /**
     * True only when mUserId equals the cached user's id; while it is false, onGetTopList may drop
     * the "tatal" tab.
     */
    private boolean isSelf = false;
    /**
     * Rows of the current list: the same object goes to RankListManager in initList and to
     * onRankLoaded with each result, and onFollowUser scans it.
     */
    private ArrayList<RankItem> mList;
    private RankListManager rankListViewHelper;
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    /**
     * Only refreshData assigns this, always back to STARTPAGE, and foot pulling is disabled, so
     * every query asks for page 0 with up to pageNum (100) rows.
     */
    private int pageNo = STARTPAGE;
    private View v_under_list;
    private RelativeLayout emptyTxtRL;
    private RelativeLayout settingRL;
    private SwitchButton sb_total_on;
    private SwitchHelper switchStatusHelper;
    private RankListHelper listHelper;
    private RankTopListHelper rankTopListHelper;
    /**
     * Active period tab; its type string picks the query, and while it is null no rank query is
     * sent.
     */
    private RankTopItem mSelectedTop;
    private ImageView iv_rank_empty;
    private String mTitle;
    /**
     * From the "HIDETOTALRANK" extra, default false; it has an effect only when isSelf is false.
     */
    private boolean hideTotal;

    /**
     * mUserId must be non-null here, which afterOnCreate ensures before calling this.
     */
    private void checkSelf() {
        if (mUserId.equals(UserCache.getInstance().getCache().userid)) {
            isSelf = true;
            if (settingRL != null) {
                settingRL.setVisibility(View.VISIBLE);
            }

            if (sb_total_on != null) {
                // setCheckedNoEvent restores the cached value without firing
                // UserContributionCheckedListener, so opening the page sends no toggle update.
                sb_total_on.setCheckedNoEvent(UserCache.getInstance().getCache().totalrank_show);
            }

        } else {
            isSelf = false;

            if (settingRL != null) {
                settingRL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the list and its manager only once; later calls reuse them, so results keep landing
     * in the same mList.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }

        if (rankListViewHelper == null) {
            rankListViewHelper = new RankListManager(this);
            rankListViewHelper.setNowModule(17);
            rankListViewHelper.setRankMode(4);
            rankListViewHelper.setDesModule(1);
            rankListViewHelper.setRankItems(mList);
            rankListViewHelper.setRecyclerView(rv_list);
            rankListViewHelper.initAdapters();
        }
    }

    private void queryRankList() {
        // The manager must exist before a result arrives, because onRankListResult calls
        // rankListViewHelper without a null check.
        initList();

        if (listHelper == null) {
            listHelper = new RankListHelper(getApplication());
        }
        // Before the tab list has arrived there is no selected tab, so nothing is queried.
        if (mSelectedTop == null) {
            return;
        }
        // Constants are compared first, so a null type matches nothing, and any unknown type also
        // sends no query.
        if ("day".equals(mSelectedTop.type)) {
            listHelper.queryDayRank(pageNo, pageNum, mUserId);
        } else if ("week".equals(mSelectedTop.type)) {
            listHelper.queryWeekRank(pageNo, pageNum, mUserId);
        } else if ("month".equals(mSelectedTop.type)) {
            listHelper.queryMonthRank(pageNo, pageNum, mUserId);
        } else if ("tatal".equals(mSelectedTop.type)) {
            listHelper.queryTotalRank(pageNo, pageNum, mUserId);
        }
    }

    /**
     * The tabs come back as a UserContributionSubTopData event to onGetTopList, which starts the
     * first list query.
     */
    private void queryTopList() {
        if (rankTopListHelper == null) {
            rankTopListHelper = new RankTopListHelper(getApplication(), this);
        }
        rankTopListHelper.setTopType(RankTopListHelper.DEFAULT_MODE);
        rankTopListHelper.loadTopList();
    }

    /**
     * Package-private so UserContributionPullListener can call it; it always reloads from the
     * first page.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        queryRankList();
    }

    private void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(mList) && rv_list != null) {
            // The fling is stopped first so that ongoing scrolling does not carry the list away
            // from the top after the jump.
            rv_list.stopScroll();
            rv_list.scrollToPosition(0);
        }
    }

    /**
     * Called by UserContributionCheckedListener with the switch's new state; the helper is created
     * on first use.
     */
    final void toggleRankTotalOn(boolean isOn) {
        if (switchStatusHelper == null) {
            switchStatusHelper = new SwitchHelper(getApplication());
        }
        switchStatusHelper.updateRankTotal(UserContributionActivity.this, isOn);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // With no user id there is nothing to show, so the page closes before any query starts.
        if (StringUtil.isEmptyOrNull(mUserId)) {
            finish();
            return;
        }
        checkSelf();
        queryTopList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber methods are in place before any query
        // this activity starts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (listHelper != null) {
            listHelper = null;
        }
        if (rankTopListHelper != null) {
            rankTopListHelper = null;
        }
        if (rankListViewHelper != null) {
            // The manager's background bitmap is cleared before the manager is dropped.
            rankListViewHelper.setBgBitmap(null);
            rankListViewHelper = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rankSubTopView = (RankSubTopView) findViewById(R.id.rankSubTopView);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        tv_title = (TextView) findViewById(R.id.tv_title);
        v_under_list = findViewById(R.id.v_under_list);
        emptyTxtRL = (RelativeLayout) findViewById(R.id.emptyTxtRL);
        settingRL = (RelativeLayout) findViewById(R.id.settingRL);
        sb_total_on = (SwitchButton) findViewById(R.id.sb_total_on);
        iv_rank_empty = (ImageView) findViewById(R.id.iv_rank_empty);
    }

    /**
     * Sets the follow flag on the first row whose consumer id equals the event's user id, redraws,
     * and stops there; a row that throws is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        for (RankItem item : mList) {
            try {
                if (mSelectedTop == null) {
                    return;
                }
                User consumer = item.getConsumer();
                if (data.userid.equals(consumer.id)) {// 刷新
                    consumer.is_follow = data.isfollow;
                    rankListViewHelper.notifyDataChanged();
                    return;
                }
            } catch (Exception e) {
            }
        }

    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mUserId = intent.getStringExtra("USERID");
        hideTotal = intent.getBooleanExtra("HIDETOTALRANK", false);
        mTitle = intent.getStringExtra("TITLE");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(UserContributionSubTopData data) {
        // isActive comes from the base class; events that arrive while it is false are ignored.
        if (!isActive) {
            return;
        }
        // other users' pages may be asked to hide the total rank tab
        if (!isSelf && hideTotal) {
            if (!ListUtil.isEmptyOrNull(data.items)) {
                for (RankTopItem item : data.items) {
                    // The loop breaks right after the removal, so the for-each iterator never
                    // advances over the changed list.
                    if (item.type.equals("tatal")) {
                        data.items.remove(item);
                        break;
                    }
                }
            }
        }
        rankSubTopView.setTopMode("user");
        rankSubTopView.setData(this, data.items);
        // The selected tab is read back from the view after setData, and refreshData then queries
        // it from page 0.
        mSelectedTop = rankSubTopView.getSelectedTop();
        refreshData();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
        if (!StringUtil.isEmptyOrNull(mTitle)) {
            tv_title.setText(mTitle);
        }
        if (v_under_list != null) {
            RelativeLayout.LayoutParams LP = (RelativeLayout.LayoutParams) v_under_list.getLayoutParams();
            // Puts the view below an area sized from the screen width; for example, a 1080 px wide
            // screen gives (int)(1080 × 0.71) = 766 px. emptyTxtRL uses the same margin.
            LP.topMargin = (int) (DisplayUtil.getDisplayMetrics(this).widthPixels * 0.71f);
        }
        if (emptyTxtRL != null) {
            RelativeLayout.LayoutParams LP = (RelativeLayout.LayoutParams) emptyTxtRL.getLayoutParams();
            LP.topMargin = (int) (DisplayUtil.getDisplayMetrics(this).widthPixels * 0.71f);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushToggle(RankTotalToggleData data) {
        // The switch is set without firing its listener so no new toggle request is sent; the
        // value is saved to the cache so checkSelf restores it later.
        sb_total_on.setCheckedNoEvent(data.isOn);
        UserCache cache = UserCache.getInstance().getCache();
        cache.totalrank_show = data.isOn;
        UserCache.getInstance().saveCache(cache);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(UserContributionData data) {
        if (!isActive) {
            return;
        }
        // Hands the rows, together with the paging values, to the manager, which works on the
        // shared mList and the pull view.
        rankListViewHelper.onRankLoaded(pullView, mList, pageNo, pageNum, STARTPAGE, data.list);

        if (v_under_list != null) {
            v_under_list.setVisibility(View.VISIBLE);
        }
        if (emptyTxtRL != null) {
            // A null or empty result shows the empty image; otherwise INVISIBLE hides the empty
            // area but keeps its layout space.
            if (ListUtil.isEmptyOrNull(data.list)) {
                emptyTxtRL.setVisibility(View.VISIBLE);
                if (iv_rank_empty != null) {
                    ImageLoader.display(this, iv_rank_empty, R.drawable.rank_empty);
                }
            } else {
                emptyTxtRL.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_contribution);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        pullView.setPullListener(new UserContributionPullListener(this));
        if (sb_total_on != null) {
            sb_total_on.setOnCheckedChangeListener(new UserContributionCheckedListener(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(UserContributionSubItemSelectData data) {
        if (!isActive) {
            return;
        }

        // The list is scrolled to the top before the reload so the new period starts at its first
        // row.
        mSelectedTop = data.item;
        scrollToTop();
        refreshData();
    }
}
