/*
 * Shows another user's profile with actions for following, private chat and a paid one-to-one
 * call, plus that user's dynamics feed. The user id and an optional price come from the launch
 * intent, and refreshData requests user info, contribution ranking and dynamics. Replies arrive as
 * EventBus events on the main thread, are dropped while the activity is not active, and are
 * matched to this user by id or room number. Once user info arrives, showUserInfo fills the header
 * and starts the guard and gift queries, which need the loaded user. The bus is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.bratetix.commonapp.module.oto.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.UserDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.dynamic.DynamicListView;
import com.bratetix.commonapp.module.gift.GiftListHelper;
import com.bratetix.commonapp.module.rank.data.ZhuBoTotalContribution;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.gift.InfoGiftListView;
import com.bratetix.commonapp.module.user.gift.UserGiftPhotoData;
import com.bratetix.commonapp.module.user.guard.InfoGuardListView;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.module.user.dialog.UserMoreDialog;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserListLoader;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.rank.list.RankListHelper;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonapp.widget.view.user.contribution.ContributionSimpleView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtoUserInfoActivity extends BaseRouterActivity implements AppBarLayout.OnOffsetChangedListener {
    private ImageView iv_back;
    private ImageView iv_more;
    private AppBarLayout appbar;
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private TextView tv_name;
    private GenderView iv_gender;
    private TextView tv_oto;
    private SummaryView tv_sumary;
    private LevelView levelView;
    private TextView tv_follow;
    private TextView tv_private;
    private ContributionSimpleView contributionView;
    private TextView tv_fannum;
    private LinearLayout fansLL;
    /**
     * Package-visible so OtoPullListener can read its height and scale it during a pull.
     */
    ImageView iv_bg;
    private InfoGuardListView ugListView;
    private InfoGiftListView ugfitListView;
    private TextView tv_price;

    /**
     * Price shown here and passed to the call screen; the intent value wins, and the user's own
     * rate fills it only when the intent gave none.
     */
    private String mPrice;

    private UserMoreDialog mMoreDialog;

    private RoomUserListLoader roomUserListHelper;//守护用户

    private RankListHelper rankListHelper;

    private GiftListHelper giftListHelper;//礼物墙

    private DynamicListView dynamicListViewHelper;//动态列表帮助类

    private DynamicRepository dynamicListHelper;

    private LoadMoreListener listLoadMoreListener;

    /**
     * Profile user id from the intent; the result handlers compare incoming events against it, and
     * afterOnCreate closes the activity when it is empty.
     */
    String mUserId;

    /**
     * Created lazily in queryUserInfo; the dialog listener uses it for block and report, which can
     * only be reached after user info has loaded.
     */
    UserRequestManager userHelper;

    /**
     * Null until the first matching OtherUserData event; click handlers and showUserInfo return
     * early while it is null.
     */
    private User mUserInfo;

    private final int STARTPAGE = 0;
    /**
     * Page size for dynamics requests; pageNo holds the page index of the latest request and is
     * read again when the reply arrives.
     */
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;//分页起始

    /**
     * Backing list for the dynamics list view, changed in place by delete and notify events before
     * the view is refreshed.
     */
    private ArrayList<DynamicItem> mList;

    /**
     * Base height for the pull zoom; it stays zero until OtoPullListener first records the
     * background's height.
     */
    float ivheight;


    /**
     * Picks follow or unfollow from the current state; the label does not change here, only when
     * onFollowUser gets a matching event.
     */
    private void followClick() {
        if (mUserInfo == null) {
            return;
        }
        if (mUserInfo.isFollow()) {
            userHelper.unfollowUser(this, mUserId);
        } else {
            userHelper.followUser(this, mUserId);
        }
    }

    /**
     * Builds the list view helper once, wiring it to mList, the recycler, the app bar and the
     * cached load-more listener; later calls leave it as it is.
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
            dynamicListViewHelper.setBottomHeightView(appbar);
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            dynamicListViewHelper.setDynamicListHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }
    }

    /**
     * Reached from both the pull layout and the adapter; without a repository no first page has
     * been requested, so there is nothing to continue.
     */
    final void loadmoreData() {
        if (dynamicListHelper == null) {
            return;
        }
        // The next page index is derived from what mList already holds and the page size, rather
        // than counted up from the previous request.
        pageNo = DynamicRepository.getDynamicPageCount(mList, pageNum);
        queryDynamic();
    }

    /**
     * Returns one cached instance, so the adapter never gets a second listener.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new OtoLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryContribution() {
        if (rankListHelper == null) {
            rankListHelper = new RankListHelper(getApplication());
        }
        rankListHelper.loadUserContribution(0, 3, mUserId);
    }

    /**
     * The repository is created before initDynamicList so the list view helper receives it; the
     * request uses whatever pageNo the caller set.
     */
    private void queryDynamic() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getApplication());
        }
        initDynamicList();
        dynamicListHelper.loadUserDynamics(pageNo, pageNum, mUserId);
    }

    private void queryGiftList() {
        if (giftListHelper == null) {
            giftListHelper = new GiftListHelper(getApplication());
        }
        giftListHelper.loadUserGifts(mUserId);
    }

    /**
     * Called only from showUserInfo after its null check, since the guard list is requested by the
     * user's haoma.
     */
    private void queryGuardUsers() {
        if (roomUserListHelper == null) {
            roomUserListHelper = new RoomUserListLoader(getApplication());
        }
        roomUserListHelper.requestGuardList(mUserInfo.haoma);
    }

    private void queryUserInfo() {
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        userHelper.loadUserById(mUserId);
    }

    /**
     * Resetting pageNo first makes the dynamics request ask for the first page again; the three
     * requests are independent and their replies may arrive in any order.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        queryUserInfo();
        queryContribution();
        queryDynamic();
    }

    /**
     * The dialog and its listener are built once and reused on later taps.
     */
    private void showMoreDialog() {
        if (mUserInfo == null) {
            return;
        }
        if (mMoreDialog == null) {
            mMoreDialog = new UserMoreDialog(this);
            mMoreDialog.setActionListener(new OtoMoreDialogListener(this));
        }
        mMoreDialog.show();
    }

    private void showUserInfo() {
        if (mUserInfo == null) {
            return;
        }
        // Fills the price only when the intent did not supply one, so a price passed in by the
        // caller survives re-renders.
        if (StringUtil.isEmptyOrNull(mPrice)) {
            mPrice = mUserInfo.onetoone_money;
        }

        iv_bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadImage(this, iv_bg, UrlConfig.imageUrl(mUserInfo.live_banner));
        tv_name.setText(mUserInfo.nickname);
        iv_gender.setGender(mUserInfo.gender);
        levelView.setLevel(mUserInfo.rank_id);
        // The price text combines mPrice with the currency name from the text cache through a
        // format string.
        tv_price.setText(String.format(getResources().getString(R.string.OTO_txt_price_format), mPrice, TxtCache.getCache(App.getApp()).balance_name));
        if (mUserInfo.isFollow()) {
            tv_follow.setText(getResources().getString(R.string.user_follow_on));
        } else {
            tv_follow.setText(getResources().getString(R.string.user_follow_no));
        }
        tv_fannum.setText(mUserInfo.fans_num);

        // This block also runs on every follow change, so the guard and gift lists are requested
        // again each time the header is redrawn.
        if (ugListView != null) {
            ugListView.setTartetUser(mUserInfo);
            ugListView.setActivity(this);
            // Marks whether this profile is the signed-in user's own by comparing with the cached
            // user id.
            ugListView.setIsSelf(mUserId.equals(UserCache.getInstance().getCache().userid));
            queryGuardUsers();
        }
        if (ugfitListView != null) {
            ugfitListView.setActivity(this);
            queryGiftList();
        }
        if (tv_sumary != null) {
            tv_sumary.setSummary(mUserInfo.summary);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Nothing is requested without a user id; the activity closes instead.
        if (StringUtil.isEmptyOrNull(mUserId)) {
            finish();
            return;
        }
        refreshData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_more:
                showMoreDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_follow:
                followClick();
                break;
            case R.id.fansLL:
                // Profile-based actions wait for user info, since their extras are read from
                // mUserInfo.
                if (mUserInfo == null) {
                    return;
                }
                Intent fintent = new Intent();
                fintent.putExtra("USERID", mUserId);
                fintent.putExtra("ROOMNUMBER", mUserInfo.haoma);
                fintent.putExtra("NICKNAME", mUserInfo.nickname);
                fintent.putExtra("FRIENDINDEX", 0);
                ActivityRouter.getActivity("FRIENDLISTACTIVITY").navigate(OtoUserInfoActivity.this, fintent);
                break;
            case R.id.tv_oto:
                if (mUserInfo == null) {
                    return;
                }
                // A call to oneself is refused with a toast instead of opening the call screen.
                if (mUserId.equals(UserCache.getInstance().getCache().userid)) {
                    showToastShort(getResources().getString(R.string.OTO_tip_7));
                    return;
                }
                Intent intent = new Intent();
                // PRICE goes out as one display string: the price followed by the currency name.
                intent.putExtra("PRICE", mPrice + TxtCache.getCache(getApplication()).balance_name);
                intent.putExtra("USERINFO", mUserInfo);
                intent.putExtra("MODE2", WatchLiveActivity.MODE2_1V1);
                intent.putExtra("ROOMNUMBER", mUserInfo.haoma);
                WatchLiveActivity.startFrom(this, intent);
                overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
                break;
            case R.id.tv_private:
                if (mUserInfo == null) {
                    return;
                }
                // Chatting with oneself is refused the same way.
                if (mUserId.equals(UserCache.getInstance().getCache().userid)) {
                    showToastShort(getResources().getString(R.string.private_self_tip));
                    return;
                }
                Intent chatIntent = new Intent();
                chatIntent.putExtra("USERID", mUserId);
                chatIntent.putExtra("NICKNAME", mUserInfo.nickname);
                ActivityRouter.getActivity("CHATACTIVITY").navigate(OtoUserInfoActivity.this, chatIntent);
                break;
            case R.id.contributionView:
                if (mUserInfo == null) {
                    return;
                }
                Intent cintent = new Intent();
                cintent.putExtra("USERID", mUserId);
                ActivityRouter.getActivity("USERCONTRIBUTIONACTIVITY").navigate(OtoUserInfoActivity.this, cintent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate so the subscriber exists before any setup the
        // base class runs there.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        // Removes the first item with the deleted id; returning right after the removal keeps the
        // for-each loop from advancing over a changed list, which would throw
        // ConcurrentModificationException. An item whose id is null throws inside the try and is
        // skipped.
        if (!ListUtil.isEmptyOrNull(mList)) {
            for (DynamicItem item : mList) {
                try {
                    if (item.id.equals(data.id)) {
                        mList.remove(item);
                        dynamicListViewHelper.refresh();
                        pullView.setCanPullFoot(false);
                        return;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with onCreate so the bus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(UserDyanmicListStatus status) {
        if (!isActive) {
            return;
        }
        // pageNo here is whatever the latest refresh or load-more set; it is handed over with
        // STARTPAGE, mList and the returned items for the helper to apply to the list and the pull
        // layout.
        dynamicListViewHelper.updatePullData(pullView, mList, pageNo, pageNum, STARTPAGE, status.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        // Counts are stored as strings on the item, so each is parsed, combined with the event's
        // change and written back as a string; a non-numeric count or a null id throws inside the
        // try, and the loop moves on to the next item.
        if (!ListUtil.isEmptyOrNull(mList)) {
            for (DynamicItem item : mList) {
                try {
                    if (item.id.equals(data.dynamicId)) {
                        int anum = Integer.valueOf(item.like_num);
                        int bnum = Integer.valueOf(item.comment_num);
                        item.like_num = anum + data.like_num + "";
                        item.comment_num = bnum + data.comment_num + "";
                        // Flags are copied only when the event carries a value, so an empty field
                        // leaves the item's current state as it was.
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
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_gender = (GenderView) findViewById(R.id.iv_gender);
        tv_oto = (TextView) findViewById(R.id.tv_oto);
        tv_sumary = (SummaryView) findViewById(R.id.tv_sumary);
        levelView = (LevelView) findViewById(R.id.levelView);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        tv_private = (TextView) findViewById(R.id.tv_private);
        contributionView = (ContributionSimpleView) findViewById(R.id.contributionView);
        tv_fannum = (TextView) findViewById(R.id.tv_fannum);
        fansLL = (LinearLayout) findViewById(R.id.fansLL);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        ugListView = (InfoGuardListView) findViewById(R.id.ugListView);
        ugfitListView = (InfoGiftListView) findViewById(R.id.ugfitListView);
        tv_price = (TextView) findViewById(R.id.tv_price);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        // Ignored until user info has loaded, since the follow state is stored on mUserInfo.
        if (mUserInfo != null && mUserId.equals(data.userid)) {
            mUserInfo.is_follow = data.isfollow;
            showUserInfo();
        }
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // PRICE is optional; when it is absent, showUserInfo falls back to the user's own
        // one-to-one rate.
        mUserId = intent.getStringExtra("USERID");
        mPrice = intent.getStringExtra("PRICE");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftListResult(UserGiftPhotoData data) {
        if (!isActive) {
            return;
        }
        // Gift replies for other users on the shared bus are ignored; the view's current width is
        // passed so the gifts can be laid out.
        if (mUserId.equals(data.userid)) {
            if (ugfitListView != null) {
                ugfitListView.setGifts(data.gifts, ugfitListView.getWidth());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardListResult(GuardListData data) {
        if (!isActive) {
            return;
        }
        // Guard lists are matched by room number because they were requested by haoma, not by user
        // id; without user info no request was made from here.
        if (mUserInfo != null && mUserInfo.haoma.equals(data.roomnumber)) {
            if (ugListView != null) {
                ugListView.setIsGuard(data.isGuard);
                ugListView.setData(data.list,ugListView.getWidth());
            }
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        getResources().getString(R.string.user_cost_txt);
        TxtCache.getCache(getApplication());
        // Header pull is controlled by the app bar offset in onOffsetChanged rather than by a
        // header view.
        pullView.setNeedHeader(false);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Head pull, which drives refresh and the background zoom, is allowed only while the app
        // bar is fully expanded at offset 0; any collapse, such as an offset of -40, turns it off.
        pullView.setCanPullHead(verticalOffset == 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(ZhuBoTotalContribution contribution) {
        if (!isActive) {
            return;
        }
        // The contribution reply carries no user id, so any result that arrives while the activity
        // is active is shown.
        contributionView.setData(contribution.list);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_otouserinfo);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        appbar.addOnOffsetChangedListener(this);
        iv_more.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        tv_private.setOnClickListener(this);
        fansLL.setOnClickListener(this);
        tv_oto.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        contributionView.setOnClickListener(this);
        // The pull listener calls back into this activity for refresh and load-more, and it reads
        // and writes the zoom fields.
        pullView.setPullListener(new OtoPullListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData data) {
        if (!isActive) {
            return;
        }
        // User info for other ids on the shared bus is ignored; a match replaces mUserInfo and
        // redraws the whole header.
        if (mUserId.equals(data.userid)) {
            mUserInfo = data.user;
            showUserInfo();
        }
    }
}
