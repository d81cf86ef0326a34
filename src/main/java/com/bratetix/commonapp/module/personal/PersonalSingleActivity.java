/*
 * Shows the profile page of the user held in UserCache: a header filled from that record, a
 * function list and a horizontal function strip, and counters and buttons that open other screens
 * through ActivityRouter by route name. Data loads without callbacks: helper classes send
 * requests, and the results come back as EventBus events that the @Subscribe methods handle on the
 * main thread, which is why the activity registers in onCreate and unregisters in onDestroy.
 * afterOnCreate draws from the cached user and cached function lists, and every onResumed calls
 * refreshData to reload user info and contribution rank. The toggle in otoTogView goes through
 * toggleOTO to SwitchHelper, and the OneToOneData event it reports updates and saves the cached
 * user.
 */
package com.bratetix.commonapp.module.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.function.PersonalFunCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.userlaunch.LaunchCheck;
import com.bratetix.commonapp.flag.data.StatusInfo;
import com.bratetix.commonapp.rank.list.RankListHelper;
import com.bratetix.commonapp.module.personal.special.FunctionHorView;
import com.bratetix.commonapp.module.personalfunc.mydaoju.DaoJuToVipEvent;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.MyZuoJiaToZuoJiaEvent;
import com.bratetix.commonapp.module.personalfunc.mytask.TaskToDynamicEvent;
import com.bratetix.commonapp.module.personalfunc.mytask.TaskToLiveEvent;
import com.bratetix.commonapp.module.personalfunc.widget.BindMobileTipView;
import com.bratetix.commonapp.module.rank.data.ZhuBoTotalContribution;
import com.bratetix.commonapp.module.setting.switchhelper.OneToOneData;
import com.bratetix.commonapp.module.setting.switchhelper.SwitchHelper;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.number.NumTextView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.UserRoleView;
import com.bratetix.commonapp.widget.view.user.contribution.ContributionSimpleView;
import com.bratetix.commonapp.widget.view.user.oto.OtoToggleView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.pulllayout.extra.PullableScrollView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * Implements OnOffsetChangedListener so that collapsing the app bar can turn the pull-to-refresh
 * head gesture on and off; clicks are routed through the onClick override, with this activity
 * passed as the listener for every clickable view.
 */
public class PersonalSingleActivity extends BaseRouterActivity implements AppBarLayout.OnOffsetChangedListener {

    private AppBarLayout appbar;

    private TextView tv_check_self_data;
    private PullableScrollView personal_scrollview;
    private MyRecyclerView rv_list;
    private LinearLayout list_top_LL;
    private ImageView iv_edit_extra, iv_edit, iv_setting;
    private BindMobileTipView bindMobileTip;
    private OtoToggleView otoTogView;
    private TextView tv_name_top;

    private RelativeLayout infoRL;

    private SwitchHelper switchStatusHelper;

    /**
     * v_top_alpha is the bar whose distance to v_top_alpha_line getTopAlphY measures; the scroll
     * listener is attached only when this view exists.
     */
    View v_top_alpha;
    private View v_top_alpha_line;
    /**
     * -1 means "not yet measured": getTopAlphY keeps returning -1 until both marker views exist
     * and it can store their measured distance.
     */
    float topAlphY = -1;

    private UserRequestManager userHelper;
    private RankListHelper rankListHelper;
    private PersonalFunctionManager functionHelper;
    private PersonalFunctionListManager funcListViewHelper;


    private UserCache mUserInfo;

    private String mUserId;
    /**
     * Price carried by the last OneToOneData event that switched the feature on; showUserInfo
     * prefers it over the price held in the cached user.
     */
    private String justSetOtoPrice;
    /**
     * Fallback price used by showUserInfo and toggleOTO whenever the price they have is null or
     * empty.
     */
    private String defaultOTOPrice = "15";

    float ivheight;
    ImageView iv_bg;
    ImageView iv_top_bg;

    private ImageView iv_back, iv_back_extra;
    private AvatarView avatarView;
    private TextView tv_number;
    private TextView tv_name;
    private GenderView iv_gender;
    private UserRoleView iv_role;
    private LevelView levelView;
    private LevelView levelViewAnchor;
    private ContributionSimpleView contributionView;
    private TextView tv_costtip;
    private NumTextView tv_cost;
    private TextView tv_favnum;
    private TextView tv_fannum;
    private TextView tv_friendnum;
    private LinearLayout fansLL, focusLL, homeLL, friendLL, costLL;

    private ImageView iv_scan;

    private TextView tv_haomapre;
    private FunctionHorView functionHorView;

    /**
     * The same list instance is handed to funcListViewHelper in initFuncList and is later passed,
     * together with the cached list, to filterFunctionItems.
     */
    private ArrayList<FunctionItem> mFunctions;
    private ArrayList<FunctionItem> mFunctions_Top;

    private PullLayout pullView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must stay paired with the unregister in onDestroy; without it none of the
        // @Subscribe methods below receive their results and the screen never updates after its
        // first draw.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_single);

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Many of these views are null-checked before use because the layout may leave them out;
        // pullView, fansLL, focusLL, tv_name, tv_number, tv_fannum, tv_favnum, avatarView and
        // iv_gender are used without checks and so must exist in the layout.
        iv_edit = (ImageView) findViewById(R.id.iv_edit);
        iv_edit_extra = (ImageView) findViewById(R.id.iv_edit_extra);
        infoRL = (RelativeLayout) findViewById(R.id.infoRL);
        iv_setting = (ImageView) findViewById(R.id.iv_setting);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        list_top_LL = (LinearLayout) findViewById(R.id.list_top_LL);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);

        avatarView = (AvatarView) findViewById(R.id.avatarView);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_gender = (GenderView) findViewById(R.id.iv_gender);
        levelView = (LevelView) findViewById(R.id.levelView);
        levelViewAnchor = (LevelView) findViewById(R.id.levelViewAnchor);
        contributionView = (ContributionSimpleView) findViewById(R.id.contributionView);
        tv_costtip = (TextView) findViewById(R.id.tv_costtip);
        tv_cost = (NumTextView) findViewById(R.id.tv_cost);
        tv_favnum = (TextView) findViewById(R.id.tv_favnum);
        tv_fannum = (TextView) findViewById(R.id.tv_fannum);
        tv_friendnum = (TextView) findViewById(R.id.tv_friendnum);
        fansLL = (LinearLayout) findViewById(R.id.fansLL);
        focusLL = (LinearLayout) findViewById(R.id.focusLL);
        homeLL = (LinearLayout) findViewById(R.id.homeLL);
        friendLL = (LinearLayout) findViewById(R.id.friendLL);
        costLL = (LinearLayout) findViewById(R.id.costLL);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_top_bg = (ImageView) findViewById(R.id.iv_top_bg);

        tv_haomapre = (TextView) findViewById(R.id.tv_haomapre);
        functionHorView = (FunctionHorView) findViewById(R.id.functionHorView);
        personal_scrollview = (PullableScrollView) findViewById(R.id.personal_scrollview);
        bindMobileTip = (BindMobileTipView) findViewById(R.id.bindMobileTip);

        otoTogView = (OtoToggleView) findViewById(R.id.otoTogView);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back_extra = (ImageView) findViewById(R.id.iv_back_extra);
        iv_role = (UserRoleView) findViewById(R.id.iv_role);
        iv_scan = (ImageView) findViewById(R.id.iv_scan);
        tv_name_top = (TextView) findViewById(R.id.tv_name_top);
        v_top_alpha = findViewById(R.id.v_top_alpha);
        v_top_alpha_line = findViewById(R.id.v_top_alpha_line);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Each optional view only gets its listener when the layout actually contains it.
        if (appbar != null) {
            appbar.addOnOffsetChangedListener(this);
        }
        if (iv_edit != null) {
            iv_edit.setOnClickListener(this);
        }
        if (iv_edit_extra != null) {
            iv_edit_extra.setOnClickListener(this);
        }
        if (iv_back != null) {
            iv_back.setOnClickListener(this);
        }
        if (iv_back_extra != null) {
            iv_back_extra.setOnClickListener(this);
        }
        if (tv_check_self_data != null) {
            tv_check_self_data.setOnClickListener(this);
        }
        if (infoRL != null) {
            infoRL.setOnClickListener(this);
        }
        if (homeLL != null) {
            homeLL.setOnClickListener(this);
        }
        if (friendLL != null) {
            friendLL.setOnClickListener(this);
        }
        if (iv_setting != null) {
            iv_setting.setOnClickListener(this);
        }
        if (iv_scan != null) {
            iv_scan.setOnClickListener(this);
        }
        fansLL.setOnClickListener(this);
        focusLL.setOnClickListener(this);
        if (contributionView != null) {
            contributionView.setOnClickListener(this);
        }
        if (costLL != null) {
            costLL.setOnClickListener(this);
        }


        if (bindMobileTip != null) {
            // The listener objects receive this activity so they can call back into it, such as
            // its package-visible refreshData and toggleOTO.
            bindMobileTip.setListener(new PersonalSingleBindMobileTipListener(this));
        }
        pullView.setPullListener(new PersonalPullListener(this));

        if (otoTogView != null) {
            otoTogView.setListener(new OtoToggleListener(this));
        }

        // Scroll tracking is only useful when the alpha bar is present, so both views must exist
        // before the listener is attached.
        if (v_top_alpha != null) {
            if (personal_scrollview != null) {
                personal_scrollview.setOnScrollListener(new ScrollListener(this));
            }
        }

    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The balance_name and usernumber_name labels from TxtCache are inserted into the two
        // format strings, so the header wording follows the cached texts rather than fixed
        // resources.
        String costFormat = getResources().getString(R.string.user_cost_txt);
        TxtCache cache = TxtCache.getCache(getApplication());
        if (tv_costtip != null) {
            tv_costtip.setText(String.format(costFormat, cache.balance_name));
        }
        if (tv_haomapre != null) {
            tv_haomapre.setText(String.format(getResources().getString(R.string.user_haoma_pre), cache.usernumber_name));
        }

        // Header and footer indicators and foot pulling are all turned off; head pulling is
        // decided later by onOffsetChanged from the app bar position.
        pullView.setNeedHeader(false);
        pullView.setNeedFooter(false);
        // The scroll view, when present, is what the pull layout tracks; otherwise the function
        // recycler view takes its place.
        if (personal_scrollview != null) {
            pullView.setPullableView(personal_scrollview);
        } else {
            pullView.setPullableView(rv_list);
        }
        pullView.setCanPullFoot(false);

    }


    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        // Measured here rather than in onFindView because view positions only hold real values
        // once layout has happened.
        getTopAlphY();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        // userid is read with no null check, so UserCache must already hold a user when this
        // screen opens.
        mUserInfo = UserCache.getInstance().getCache();
        mUserId = mUserInfo.userid;
        // The header is drawn from cached data first, then the function lists are rendered from
        // their cache or requested.
        showUserInfo();
        checkFunctions();
    }

    // Distance between the bottom of the top alpha bar and the top of the marker line, computed once
    private float getTopAlphY() {
        // Example: alpha bar bottom at 120 px and marker line top at 480 px gives 360, which is
        // kept for all later calls.
        if (topAlphY < 0) {
            if (v_top_alpha_line == null) {
                return topAlphY;
            }
            if (v_top_alpha == null) {
                return topAlphY;
            }
            float bottom = DisplayUtil.getViewBottomY(v_top_alpha);
            float top = DisplayUtil.getViewTopY(v_top_alpha_line);

            topAlphY = top - bottom;

        }
        return topAlphY;
    }


    /**
     * Uses the cached function lists unless they are missing or stale, in which case it starts a
     * query. The answer comes back through onFunctionsResult, which stores a non-empty one and calls this
     * method again to render.
     */
    private void checkFunctions() {

        // The list helper has to exist before the cached branch calls filterFunctionItems on it,
        // so it is set up on every call; initFuncList only builds it the first time.
        initFuncList();
        PersonalFunCache cache = PersonalFunCache.getCache(getApplication());
        // A missing cache and a stale cache are handled the same way; in both cases the list
        // already on screen stays as it is until onFunctionsResult arrives.
        if (cache == null) {
            queryFunctions();
        } else if (cache.needRefresh()) {
            queryFunctions();
        } else {

            // The cached lists feed two places: the full list goes through the list helper into
            // mFunctions, and the top list goes straight to the horizontal strip.
            funcListViewHelper.filterFunctionItems(mFunctions, cache.cacheFunctions);
            if (functionHorView != null) {
                functionHorView.setData(this, cache.cacheFunctions_top);
            }


        }


    }

    /**
     * Builds the list helper once; every setter must run before initAdapters, which is called
     * last.
     */
    private void initFuncList() {
        if (mFunctions == null) {
            mFunctions = new ArrayList<>();
        }
        if (funcListViewHelper == null) {
            funcListViewHelper = new PersonalFunctionListManager(this);
            funcListViewHelper.setModule(15);
            funcListViewHelper.setFunctionItems(mFunctions);
            funcListViewHelper.setRecyclerView(rv_list);
            // The bottom height view is the app bar when the layout has one, otherwise
            // list_top_LL, and none is set when both are absent.
            if (appbar == null) {
                if (list_top_LL != null) {
                    funcListViewHelper.setBottomHeightView(list_top_LL);
                }
            } else {
                funcListViewHelper.setBottomHeightView(appbar);
            }
            funcListViewHelper.initAdapters();
        }
    }

    /**
     * The request helper is created lazily and reused, so repeated staleness checks share one
     * instance.
     */
    private void queryFunctions() {

        if (functionHelper == null) {
            functionHelper = new PersonalFunctionManager(getApplication());
        }
        functionHelper.loadFunctions();
    }

    /**
     * Opens the same route with the same USERID extra as a click on homeLL.
     */
    public void goUserInfoActivity(View clickView) {
        Intent intent = new Intent();
        intent.putExtra("USERID", mUserId);
        ActivityRouter.getActivity("USERINFOACTIVITY").launch(PersonalSingleActivity.this,intent);
    }

    /**
     * Runs on every onResumed; the two requests are independent, and their results are handled
     * separately by onUserInfoResult and onRankListResult.
     */
    final void refreshData() {
        queryUserInfo();
        queryContribution();
    }

    private void queryContribution() {
        if (rankListHelper == null) {
            rankListHelper = new RankListHelper(getApplication());
        }
        // The rank result this screen shows is handled in onRankListResult, which ignores it while
        // the activity is not active.
        rankListHelper.queryUserContribution(0, 3, mUserId);
    }

    private void queryUserInfo() {
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        // loadUsers takes no user id; onUserInfoResult simply replaces mUserInfo with whatever
        // user record its event carries.
        userHelper.loadUsers();
    }

    private void showUserInfo() {

        // Returns early so a missing user record leaves the previous header in place instead of
        // crashing.
        if (mUserInfo == null) {
            return;
        }
        // The avatar URL is built from both the user id and update_avatar_time, so a changed
        // update time produces a new URL for the same user.
        avatarView.setAvatarUrl(UrlConfig.getAvatarUrl(mUserInfo.userid, mUserInfo.update_avatar_time));
        avatarView.setGuiZuLevel(mUserInfo.guizhu);
        avatarView.setVipInfo(mUserInfo.vip_util, mUserInfo.viplevel);
        avatarView.setLanVLevel(mUserInfo.pass3, false);

        tv_number.setText(mUserInfo.usernumber);
        tv_name.setText(mUserInfo.nickname);
        if (tv_name_top != null) {
            tv_name_top.setText(mUserInfo.nickname);
        }
        iv_gender.setGender(mUserInfo.gender);
        if (levelView != null) {
            levelView.setLevel(mUserInfo.rank_id);
        }
        if (levelViewAnchor != null) {
            levelViewAnchor.setLevel(mUserInfo.anchor_rank_id);
        }

        tv_fannum.setText(mUserInfo.fans_num);
        tv_favnum.setText(mUserInfo.follow_num);
        if (tv_friendnum != null) {
            tv_friendnum.setText(mUserInfo.haoyou_num);
        }
        if (tv_cost != null) {
            tv_cost.setWanText(mUserInfo.total_send_gift);
        }
        // Price precedence: a non-empty justSetOtoPrice, then the cached otoprice, then
        // defaultOTOPrice. Example: nothing just set and an empty cached price shows "15". The
        // chosen value is written into mUserInfo in memory only; it is not saved here.
        if (otoTogView != null) {
            if (!StringUtil.isEmptyOrNull(justSetOtoPrice)) {
                mUserInfo.otoprice = justSetOtoPrice;
            }
            if (StringUtil.isEmptyOrNull(mUserInfo.otoprice)) {
                mUserInfo.otoprice = defaultOTOPrice;
            }
            otoTogView.setStatus(mUserInfo.isotoon, mUserInfo.otoprice);
        }
        if (iv_role != null) {
            iv_role.setRole(mUserInfo.user_role);
        }


    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first for every click, then the view id picks the route.
        super.onClick(v);
        Intent intent;

        switch (v.getId()) {

            // The friends, fans and focus cases open the same route with the same extras; only
            // FRIENDINDEX differs, -1 for friendLL, 0 for fansLL and 1 for focusLL.
            case R.id.costLL:
                intent = new Intent();
                intent.putExtra("RECORDRECEIVEINDEX", 1);
                ActivityRouter.getActivity("BALANCERECORDACTIVITY").launch(PersonalSingleActivity.this,intent);
                break;
            case R.id.homeLL:
                intent = new Intent();
                intent.putExtra("USERID", mUserId);
                ActivityRouter.getActivity("USERINFOACTIVITY").launch(PersonalSingleActivity.this,intent);
                break;
            case R.id.friendLL:
                intent = new Intent();
                intent.putExtra("USERID", mUserId);
                intent.putExtra("ROOMNUMBER", mUserInfo.usernumber);
                intent.putExtra("NICKNAME", mUserInfo.nickname);
                intent.putExtra("FRIENDINDEX", -1);
                ActivityRouter.getActivity("FRIENDLISTACTIVITY").launch(PersonalSingleActivity.this,intent);
                break;
            // Unlike the list cases, this one guards against a missing user record before
            // launching.
            case R.id.contributionView:
                if (mUserInfo == null) {
                    return;
                }
                intent = new Intent();
                intent.putExtra("USERID", mUserId);
                ActivityRouter.getActivity("USERCONTRIBUTIONACTIVITY").launch(PersonalSingleActivity.this,intent);
                break;
            case R.id.fansLL:
                intent = new Intent();
                intent.putExtra("USERID", mUserId);
                intent.putExtra("ROOMNUMBER", mUserInfo.usernumber);
                intent.putExtra("NICKNAME", mUserInfo.nickname);
                intent.putExtra("FRIENDINDEX", 0);
                ActivityRouter.getActivity("FRIENDLISTACTIVITY").launch(PersonalSingleActivity.this,intent);
                break;
            case R.id.focusLL:
                intent = new Intent();
                intent.putExtra("USERID", mUserId);
                intent.putExtra("ROOMNUMBER", mUserInfo.usernumber);
                intent.putExtra("NICKNAME", mUserInfo.nickname);
                intent.putExtra("FRIENDINDEX", 1);
                ActivityRouter.getActivity("FRIENDLISTACTIVITY").launch(PersonalSingleActivity.this,intent);
                break;

            // All three edit entry points open the same route with no extras.
            case R.id.iv_edit:
            case R.id.iv_edit_extra:
            case R.id.infoRL:
                ActivityRouter.getActivity("EDITINFOACTIVITY").launch(PersonalSingleActivity.this,null);
                break;
            case R.id.iv_setting:
                ActivityRouter.getActivity("SETTINGACTIVITY").launch(PersonalSingleActivity.this,null);
                break;
            case R.id.iv_scan:
                ActivityRouter.getActivity("QRSCANACTIVITY").launch(PersonalSingleActivity.this,null);
                break;
            case R.id.iv_back:
            case R.id.iv_back_extra:
                finish();
                break;
            // Passes the user's pass3 value, the same one showUserInfo gives to the avatar view.
            case R.id.avatarView:
                Intent authIntent = new Intent();
                authIntent.putExtra("pass3", mUserInfo.pass3);
                ActivityRouter.getActivity("LANVAUTHACTIVITY").launch(PersonalSingleActivity.this,authIntent);
                break;

        }
    }


    @Override
    protected void onResumed() {
        super.onResumed();
        // Reloads on every return to the screen, so changes made in the edit or settings screens
        // show up without restarting it.
        refreshData();
        if (bindMobileTip != null) {
            // The tip is only ever shown here, never hidden, and only when LaunchCheck says it is
            // needed.
            if (LaunchCheck.needShowBindMobTip(getApplication())) {
                bindMobileTip.show();
            }
        }
    }

    // Pulling down is only allowed while the app bar is fully expanded
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the bar is fully expanded and goes negative as it collapses;
        // for example, -40 disables pulling until the bar is back at 0.
        pullView.setCanPullHead(verticalOffset == 0);

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onUserInfoResult(NotifyUserData notifyUserData) {
        // mUserInfo is replaced but mUserId stays as set in afterOnCreate. finishRefresh ends the
        // pull indicator, and checkFunctions rechecks the function cache, so a refresh can also
        // start a function query when that cache has gone stale.
        mUserInfo = notifyUserData.userCache;
        pullView.finishRefresh();
        showUserInfo();
        checkFunctions();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onFunctionsResult(PersonalFuncData functionResult) {
        // The cache is only written when at least one of the two lists has entries. An empty
        // response leaves the old cache in place and does not query again at once, which would
        // repeat until the server sends data; the next user refresh checks again.
        if (!ListUtil.isEmptyOrNull(functionResult.list) || !ListUtil.isEmptyOrNull(functionResult.list_top)) {
            // A new cache object is made when none exists; the time of this save goes into
            // cacheTime before the cache is written, and checkFunctions then renders the fresh
            // lists.
            PersonalFunCache cache = PersonalFunCache.getCache(getApplication());
            if (cache == null) {
                cache = new PersonalFunCache();
            }
            cache.cacheFunctions = functionResult.list;
            cache.cacheFunctions_top = functionResult.list_top;
            cache.cacheTime = DateUtil.getCurrentMS();
            PersonalFunCache.saveCache(getApplication(), cache);
            checkFunctions();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering comes first so no further events reach an activity that is being torn
        // down; then the helper references are dropped.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (functionHelper != null) {
            functionHelper = null;
        }
        if (funcListViewHelper != null) {
            funcListViewHelper = null;
        }
        super.onDestroy();
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onTaskToLive(TaskToLiveEvent taskToLiveEvent) {
        // Only tag 0 closes this screen; any other tag is ignored here.
        if (taskToLiveEvent.tag == 0) {
            finish();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMyDaoJuToShop(DaoJuToVipEvent daoJuToVipEvent) {
        Intent intent = null;
        // Tag 0 opens the shop at SHOPINDEX 2 and tag 2 at SHOPINDEX 1; other tags do nothing.
        if (daoJuToVipEvent.tag == 0) {
            intent = new Intent();
            intent.putExtra("SHOPINDEX", 2);
            ActivityRouter.getActivity("SHOPSINGLEACTIVITY").launch(this,intent);
        } else if (daoJuToVipEvent.tag == 2) {
            intent = new Intent();
            intent.putExtra("SHOPINDEX", 1);
            ActivityRouter.getActivity("SHOPSINGLEACTIVITY").launch(this,intent);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onMyZuoJiaToZuoJia(MyZuoJiaToZuoJiaEvent myZuoJiaToZuoJiaEvent) {
        Intent intent;
        // Only tag 1 acts, opening the shop at SHOPINDEX 0.
        if (myZuoJiaToZuoJiaEvent.tag == 1) {
            intent = new Intent();
            intent.putExtra("SHOPINDEX", 0);
            ActivityRouter.getActivity("SHOPSINGLEACTIVITY").launch(this,intent);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onOneToOneStatus(OneToOneData oneToOneData) {
        // justSetOtoPrice changes only when switching on, so switching off keeps the last price
        // set. Example: on at "20", then off with an empty price: the cache stores an empty price,
        // while the toggle shows off with "20".
        boolean isOn = oneToOneData.isOn;
        if (isOn) {
            justSetOtoPrice = oneToOneData.price;
        }
        mUserInfo.isotoon = isOn;
        mUserInfo.otoprice = oneToOneData.price;
        // The new state is saved to UserCache, so later reads of the cache see it as well as this
        // screen.
        UserCache.getInstance().saveCache(mUserInfo);
        if (otoTogView != null) {
            otoTogView.setStatus(mUserInfo.isotoon, justSetOtoPrice);
        }
        // Relies on funcListViewHelper having been built by initFuncList, which afterOnCreate
        // always runs through checkFunctions.
        funcListViewHelper.refreshData();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onOtoNeedToggle(StatusInfo statusInfo) {
        // The event's message field is passed on as the price argument.
        toggleOTO(statusInfo.enabled, statusInfo.message);
    }

    /**
     * An empty price becomes defaultOTOPrice before the request; the state that results is handled
     * when onOneToOneStatus receives its OneToOneData event.
     */
    final void toggleOTO(boolean isOn, String price) {
        if (switchStatusHelper == null) {
            switchStatusHelper = new SwitchHelper(getApplication());
        }
        if (StringUtil.isEmptyOrNull(price)) {
            price = defaultOTOPrice;
        }
        switchStatusHelper.updateOneToOne(this, isOn, price);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 8 are handled; a non-empty PRICE extra
        // switches the feature on at that price, and an empty one is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8:
                    String price = data.getStringExtra("PRICE");
                    if (!StringUtil.isEmptyOrNull(price)) {
                        toggleOTO(true, price);
                    }
                    break;
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onTaskToDynamic(TaskToDynamicEvent taskToDynamicEvent) {
        // Same rule as onTaskToLive: tag 0 closes the screen, other tags are ignored.
        if (taskToDynamicEvent.tag == 0) {
            finish();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onRankListResult(ZhuBoTotalContribution totalcontribution) {
        // Results are dropped when the layout has no contribution view or the activity is not
        // active, so a late reply cannot update a screen that is not shown.
        if (contributionView == null) {
            return;
        }
        if (!isActive) {
            return;
        }
        contributionView.setData(totalcontribution.list);
    }

}
