/*
 * Shows one clan's detail screen, driven by the clan id from the launching intent. Two requests
 * are made, one for the clan's info and leaders and one for a paged live list, and their results
 * come back as EventBus events handled on the main thread. refreshData starts both from page zero,
 * while a foot pull or reaching the list's end pages onward through loadmoreData. The join/exit
 * button does nothing until a detail result has set mJiaZuInfo, and a successful join or exit
 * triggers another full refresh. Package-private members let the helper listener classes here call
 * back in.
 */
package com.bratetix.commonapp.module.clan.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.clan.ClanManager;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.module.clan.detail.adapter.ZuZhangAdapter;
import com.bratetix.commonapp.module.clan.detail.dialog.JiaZuJoinExitDialog;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.HotLiveListManager;
import com.bratetix.commonapp.module.livelist.clan.ClanListStatus;
import com.bratetix.commonapp.pojo.clan.JiaZuDetail;
import com.bratetix.commonapp.pojo.clan.JiaZuInfo;
import com.bratetix.commonapp.pojo.clan.ZuZhangInfo;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.clan.ClanTypeView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JiaZuDetailActivity extends BaseTitleActivity {

    /**
     * Index of the first page; refreshData resets pageNo to it, and it is passed along with every
     * list result.
     */
    private final int STARTPAGE = 0;
    /**
     * Page size: the number of items asked for per request, also used with mHotList's contents to
     * derive the next page index.
     */
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;

    /**
     * Set from the CLANID extra; the event handlers call equals on it, so the launching intent
     * must carry that extra.
     */
    private String mClanId;
    /**
     * Chief first, then deputies; the same instance is shared with mZuZhangAdapter, so it is
     * cleared and refilled in place, never replaced.
     */
    private ArrayList<ZuZhangInfo> mZuZhangs;
    private ZuZhangAdapter mZuZhangAdapter;
    private JiaZuDetail mJiaZuDetail;
    /**
     * Handed to liveListViewHelper at setup and again with each list result, and read by
     * loadmoreData to pick the next page.
     */
    private ArrayList<LiveItem> mHotList;
    private LiveListHelper listHelper;
    private LoadMoreListener listLoadMoreListener;
    private HotLiveListManager liveListViewHelper;
    private ClanManager clanListHelper;
    private JiaZuJoinExitDialog mStatusConfirm;

    private AppBarLayout appbar;
    /**
     * Package-private so AppBarOffsetListener can toggle head pulling.
     */
    PullLayout pullView;
    private ImageView iv_back;
    private ImageView iv_cover;
    /**
     * Null until the first detail result arrives; package-private so StatusConfirmListener can
     * read the membership flag.
     */
    JiaZuInfo mJiaZuInfo;
    private ClanTypeView tv_type;
    private TextView tv_clanname;
    private TextView tv_zhubonum;
    private TextView tv_membernum;
    private TextView tv_time;
    private MyRecyclerView rv_zuzhang;
    private MyRecyclerView rv_zhubo;
    private TextView tv_status;
    private LinearLayout rankLL;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mClanId = intent.getStringExtra("CLANID");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Registered before super.onCreate so the subscribers are active before anything the base
        // class's creation steps trigger can post a result.
        EventBus.getDefault().register(this);
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops results from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onInitViews(Bundle bundle) {
        super.onInitViews(bundle);
        pullView.setPullableView(rv_zhubo);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        pullView = (PullLayout) findViewById(R.id.pullView);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        tv_type = (ClanTypeView) findViewById(R.id.tv_type);
        tv_clanname = (TextView) findViewById(R.id.tv_clanname);
        tv_zhubonum = (TextView) findViewById(R.id.tv_zhubonum);
        tv_membernum = (TextView) findViewById(R.id.tv_membernum);
        tv_time = (TextView) findViewById(R.id.tv_time);
        rv_zuzhang = (MyRecyclerView) findViewById(R.id.rv_zuzhang);
        rv_zhubo = (MyRecyclerView) findViewById(R.id.rv_zhubo);
        tv_status = (TextView) findViewById(R.id.tv_status);
        rankLL = (LinearLayout) findViewById(R.id.rankLL);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_status.setOnClickListener(this);
        rankLL.setOnClickListener(this);
        appbar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        pullView.setPullListener(new ClanDetailPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The leader list and adapter must exist before refreshData, because the detail result
        // handler clears and notifies them.
        initZhuZhangList();
        refreshData();
    }

    private void initZhuBoList() {
        // Both are created only once, so later queries reuse the same manager and list and loaded
        // items persist across pages.
        if (mHotList == null) {
            mHotList = new ArrayList<>();
        }
        if (liveListViewHelper == null) {
            liveListViewHelper = new HotLiveListManager(this);
            liveListViewHelper.setModule(36);
            liveListViewHelper.setLiveItems(mHotList);
            liveListViewHelper.setRecyclerView(rv_zhubo);
            liveListViewHelper.setBottomHeightView(appbar);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.initAdapters();
        }

    }

    private void queryZhuBos() {
        initZhuBoList();
        if (listHelper == null) {
            listHelper = new LiveListHelper(getApplication());
        }
        // The response is not returned here; it is handled in onHotLiveResult when a
        // ClanListStatus event arrives.
        listHelper.loadList(pageNo, pageNum, mClanId);
    }

    private LoadMoreListener newLoadMoreListener() {
        // Cached so repeated setup always hands out the same listener instance.
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new ZhuBoLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryJiaZuDetail() {
        if (clanListHelper == null) {
            clanListHelper = new ClanManager(getApplication());
        }
        // onJiaZuDetailResult picks up the JiaZuDetailStatus event whose clan id matches this
        // screen.
        clanListHelper.loadDetail(this, mClanId);
    }

    private void initZhuZhangList() {
        mZuZhangs = new ArrayList<>();
        mZuZhangAdapter = new ZuZhangAdapter(this, mZuZhangs);
        mZuZhangAdapter.setActivity(this);
        // horizontal list
        rv_zuzhang.setLayoutManager(new LinearLayoutManager(this, 0, false));
        rv_zuzhang.setAdapter(mZuZhangAdapter);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiazu_detail);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_status:
                changeStatus();
                break;
            case R.id.rankLL:
                Intent intent = new Intent();
                intent.putExtra("CLANID", mClanId);
                ActivityRouter.getActivity("JIAZURANKACTIVITY").launch(JiaZuDetailActivity.this, intent);
                break;
        }
    }

    private void changeStatus() {
        // Taps are ignored until a detail result has filled mJiaZuInfo, because the dialog type
        // depends on its membership flag.
        if (mJiaZuInfo == null) {
            return;
        }
        showStatusConfirm();
    }

    /**
     * 加载更多
     */
    final void loadmoreData() {
        // No list query has run yet, so there is nothing to page onward from.
        if (listHelper == null) {
            return;
        }
        // The next page comes from how many items mHotList already holds and the page size, rather
        // than from incrementing pageNo.
        pageNo = LiveListHelper.pageCount(mHotList, pageNum);
        queryZhuBos();
    }

    final void refreshData() {
        // Back to the first page, then both the clan detail and the live list are reloaded.
        pageNo = STARTPAGE;
        queryJiaZuDetail();
        queryZhuBos();
    }

    final void joinClan() {
        if (clanListHelper == null) {
            clanListHelper = new ClanManager(getApplication());
        }
        // A successful JoinExitStatus for this clan id makes onJoinExitStatusChange refresh the
        // screen; exitClan works the same way.
        clanListHelper.joinClan(this, mClanId);
    }

    final void exitClan() {
        if (clanListHelper == null) {
            clanListHelper = new ClanManager(getApplication());
        }
        clanListHelper.quitClan(this, mClanId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(ClanListStatus status) {
        // liveListViewHelper is non-null here because queryZhuBos builds it before sending any
        // list request.
        liveListViewHelper.loadData(pullView, mHotList, pageNo, pageNum, STARTPAGE, status.livelist);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJiaZuDetailResult(JiaZuDetailStatus status) {
        // Results carrying another clan id are ignored, so they can't overwrite this screen.
        if (mClanId.equals(status.clanid)) {
            mJiaZuDetail = status.detail;
            // Rebuilt from scratch on every result: the chief always goes first, and the deputies
            // follow only when that list is neither null nor empty.
            mZuZhangs.clear();
            ZuZhangInfo zuZhangInfo = mJiaZuDetail.clanzz;
            mZuZhangs.add(zuZhangInfo);
            if (!ListUtil.isEmptyOrNull(mJiaZuDetail.clanfzz)) {
                mZuZhangs.addAll(mJiaZuDetail.clanfzz);
            }
            // showDetail runs before the notify; besides the header views it sets mJiaZuInfo,
            // which enables the status button.
            showDetail();
            mZuZhangAdapter.notifyDataSetChanged();
        }
    }

    private void showDetail() {
        mJiaZuInfo = mJiaZuDetail.claninfo;
        ImageLoader.loadImage(this, iv_cover, UrlConfig.imageUrl(mJiaZuInfo.img));
        tv_clanname.setText(mJiaZuInfo.clanname);
        tv_zhubonum.setText(mJiaZuInfo.actor_num);
        tv_membernum.setText(mJiaZuInfo.member_num);
        if (StringUtil.isEmptyOrNull(mJiaZuInfo.medalname) || StringUtil.isEmptyOrNull(mJiaZuInfo.clantype)) {
            // INVISIBLE rather than GONE keeps the badge's layout space, so neighbouring header
            // views don't shift.
            tv_type.setVisibility(View.INVISIBLE);
        } else {
            tv_type.setText(mJiaZuInfo.medalname);
            // isHuangJin is checked first, then isBaiYin, and any other type gets the jiazu_qt
            // drawable.
            if (mJiaZuInfo.isHuangJin()) {
                tv_type.setBackgroundResource(R.drawable.jiazu_hj);
            } else if (mJiaZuInfo.isBaiYin()) {
                tv_type.setBackgroundResource(R.drawable.jiazu_by);
            } else {
                tv_type.setBackgroundResource(R.drawable.jiazu_qt);
            }
        }

        tv_time.setText(mJiaZuInfo.addtime);
        // Members see the exit label and everyone else the join label, matching the dialog type
        // chosen in showStatusConfirm.
        if (mJiaZuInfo.isInClan()) {
            tv_status.setText(getResources().getString(R.string.jiazu_detail_exit));
        } else {
            tv_status.setText(getResources().getString(R.string.jiazu_detail_join));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinExitStatusChange(JoinExitStatus status) {
        // Only a successful change for this clan triggers a refresh; a failure leaves the screen
        // as it was.
        if (mClanId.equals(status.clanid)) {
            if (status.success) {
                refreshData();
            }
        }
    }

    private void showStatusConfirm() {
        // The dialog and its listener are built once and reused, with only the type reset before
        // each show.
        if (mStatusConfirm == null) {
            mStatusConfirm = new JiaZuJoinExitDialog(this);
            mStatusConfirm.setListener(new StatusConfirmListener(this));
        }
        // A member is asked to confirm leaving the clan, anyone else to confirm joining it.
        if (mJiaZuInfo.isInClan()) {
            mStatusConfirm.setType(JiaZuJoinExitDialog.TYPE_EXIT);
        } else {
            mStatusConfirm.setType(JiaZuJoinExitDialog.TYPE_JOIN);
        }
        mStatusConfirm.show();
    }


}
