/*
 * Shows the signed-in user's own profile screen: header details and counters from the cached user
 * record, a function list backed by a saved server list, a contribution strip and a one-to-one
 * on/off toggle with a price. afterOnCreate draws from UserCache and then checkFunctions either
 * uses a fresh PersonalFunCache or asks the server for a new list. Server answers and app events
 * reach the @Subscribe handlers on the main thread; they replace or patch mUserInfo, save caches
 * and redraw. Each onResumed asks again for user info and the contribution ranking. Header taps
 * open other screens through ActivityRouter string keys, most of them passing the user id.
 */
package com.bratetix.commonapp.module.personal;

import android.app.Activity;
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
import com.bratetix.commonapp.application.activity.BaseMainNoTitleActivity;
import com.bratetix.commonapp.cache.function.PersonalFunCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.userlaunch.LaunchCheck;
import com.bratetix.commonapp.flag.data.StatusInfo;
import com.bratetix.commonapp.rank.list.RankListHelper;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.TotalUnReadData;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the app-bar offset listener so that pull-to-refresh is allowed only while the bar is
 * fully expanded; the screen also acts as the click listener for its header views.
 */
public class PersonalActivity extends BaseMainNoTitleActivity implements AppBarLayout.OnOffsetChangedListener {
    private ImageView iv_edit, iv_edit_extra, iv_setting;
    private AppBarLayout appbar;
    /**
     * Package-private, unlike most fields, so other classes in this package can read it directly.
     */
    View v_top_alpha;
    private View v_top_alpha_line;

    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private AvatarView avatarView;
    private TextView tv_number;
    private TextView tv_name;
    /**
     * Package-private like v_top_alpha, so it can be reached from the same package.
     */
    ImageView iv_bg;
    ImageView iv_top_bg;
    private GenderView iv_gender;

    private LevelView levelView;
    private LevelView levelViewAnchor;// 主播等级
    private ContributionSimpleView contributionView;

    /**
     * The list handed to funcListViewHelper in initFuncList; the helper keeps using this same list
     * object, so it must not be replaced after that.
     */
    private ArrayList<FunctionItem> mFunctions;
    private ArrayList<FunctionItem> mFunctions_Top;
    private PersonalFunctionManager functionHelper;// 功能列表帮助类
    private PersonalFunctionListManager funcListViewHelper;

    private UserRequestManager userHelper;

    private UserCache mUserInfo;
    private String mUserId;

    private RankListHelper rankListHelper;

    private NumTextView tv_cost;
    private TextView tv_name_top;
    private LinearLayout list_top_LL;
    private TextView tv_costtip;
    private TextView tv_fannum;
    private TextView tv_friendnum;
    private TextView tv_favnum;
    private TextView tv_haomapre;
    private LinearLayout fansLL;
    private LinearLayout focusLL;
    private LinearLayout homeLL;
    private LinearLayout friendLL;
    private LinearLayout costLL;
    private FunctionHorView functionHorView;// 上部功能，左右结构
    private TextView tv_check_self_data;
    private PullableScrollView personal_scrollview;
    private RelativeLayout infoRL;

    private BindMobileTipView bindMobileTip;
    private MainBottomView mainBottomView;
    private MainBottomView_B mainBottomView_B;

    private OtoToggleView otoTogView;

    private SwitchHelper switchStatusHelper;
    /**
     * Price from the last OneToOneData that switched the mode on; showUserInfo prefers it over the
     * price in a freshly loaded user record.
     */
    private String justSetOtoPrice;
    /**
     * Fallback price used by showUserInfo and toggleOTO whenever no price is known.
     */
    private String defaultOTOPrice = "15";
    float ivheight;
    /**
     * -1 means "not measured yet"; getTopAlphY fills it in lazily.
     */
    float topAlphY = -1;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded; at, say, -40 after scrolling up,
        // head pulling is turned off so the pull gesture does not fight the collapsing bar.
        boolean isTop = verticalOffset == 0;
        pullView.setCanPullHead(isTop);

    }

    /**
     * Measures the gap from the bottom of v_top_alpha to the top of v_top_alpha_line once and
     * caches it. For example, a line top at 300 and an alpha bottom at 120 give 180. If either
     * view is missing it returns -1. A negative result is not kept, so the next call measures
     * again; a result of 0 is kept.
     */
    private float getTopAlphY() {
        if (topAlphY < 0) {
            if (v_top_alpha_line != null && v_top_alpha != null) {
                topAlphY = DisplayUtil.getViewTopY(v_top_alpha_line) - DisplayUtil.getViewBottomY(v_top_alpha);
            }
        }
        return topAlphY;
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The cached record is read straight away on the next line, so the cache must already hold
        // a user when this screen opens.
        mUserInfo = UserCache.getInstance().getCache();
        mUserId = mUserInfo.userid;

        showUserInfo();
        checkFunctions();

    }

    /**
     * Opens the user info screen for the signed-in user's own id. It takes a View only to match
     * the shape of a click handler.
     */
    public void goUserInfoActivity(View view) {
        Intent intent = new Intent();
        intent.putExtra("USERID", mUserId);
        ActivityRouter.getActivity("USERINFOACTIVITY").open(this, intent);
    }

    /**
     * Uses the stored function list unless it is missing or stale; in that case it requests a
     * fresh one. The result comes back through onFunctionsResult, which calls this method again
     * once it has saved a list. That second call reads the saved cache, so a fresh cache ends the loop.
     */
    private void checkFunctions() {
        // Must run first: the fresh-cache branch below uses funcListViewHelper and mFunctions,
        // which this creates.
        initFuncList();
        PersonalFunCache cache = PersonalFunCache.getCache(getApplication());
        if (cache == null) {
            queryFunctions();
        } else {
            // Staleness is decided by PersonalFunCache from the cacheTime stamped in
            // onFunctionsResult.
            if (cache.needRefresh()) {
                queryFunctions();
            } else {
                // The helper receives both the displayed list and the cached list. mFunctions is
                // the same object it was given in initFuncList, so it can update the list in
                // place.
                funcListViewHelper.filterFunctionItems(mFunctions, cache.cacheFunctions);
                if (functionHorView != null) {
                    functionHorView.setData(this, cache.cacheFunctions_top);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results matter. Request code 8 returns a price under "PRICE", and an
        // empty or missing price leaves the toggle unchanged.
        if (resultCode == Activity.RESULT_OK) {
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

    @Override
    public void onClick(View v) {
        // The base class gets the click first, so the ids it handles still work here.
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            // The edit icon, the extra edit icon and the info block all lead to the same edit
            // screen.
            case R.id.iv_edit:
            case R.id.iv_edit_extra:
            case R.id.infoRL:
                ActivityRouter.getActivity("EDITINFOACTIVITY").open(this, null);
                break;
            case R.id.iv_setting:
                ActivityRouter.getActivity("SETTINGACTIVITY").open(this, null);
                break;
            // The fans, friends and follows rows open the same list screen with the same extras;
            // only FRIENDINDEX differs: fans 0, friends -1, follows 1.
            case R.id.fansLL:
                intent = new Intent();
                intent.putExtra("USERID", mUserId);
                intent.putExtra("ROOMNUMBER", mUserInfo.usernumber);
                intent.putExtra("NICKNAME", mUserInfo.nickname);
                intent.putExtra("FRIENDINDEX", 0);
                ActivityRouter.getActivity("FRIENDLISTACTIVITY").open(this, intent);
                break;
            case R.id.friendLL:
                intent = new Intent();
                intent.putExtra("USERID", mUserId);
                intent.putExtra("ROOMNUMBER", mUserInfo.usernumber);
                intent.putExtra("NICKNAME", mUserInfo.nickname);
                intent.putExtra("FRIENDINDEX", -1);
                ActivityRouter.getActivity("FRIENDLISTACTIVITY").open(this, intent);
                break;
            case R.id.focusLL:
                intent = new Intent();
                intent.putExtra("USERID", mUserId);
                intent.putExtra("ROOMNUMBER", mUserInfo.usernumber);
                intent.putExtra("NICKNAME", mUserInfo.nickname);
                intent.putExtra("FRIENDINDEX", 1);
                ActivityRouter.getActivity("FRIENDLISTACTIVITY").open(this, intent);
                break;
            case R.id.costLL:
                intent = new Intent();
                // The balance record screen is opened with RECORDRECEIVEINDEX set to 1.
                intent.putExtra("RECORDRECEIVEINDEX", 1);
                ActivityRouter.getActivity("BALANCERECORDACTIVITY").open(this, intent);
                break;
            case R.id.homeLL:
                intent = new Intent();
                intent.putExtra("USERID", mUserId);
                ActivityRouter.getActivity("USERINFOACTIVITY").open(this, intent);
                break;
            case R.id.contributionView:
                // With no user record there is no id to show contributions for, so the tap is
                // ignored.
                if (mUserInfo == null) {
                    return;
                }
                intent = new Intent();
                intent.putExtra("USERID", mUserId);
                ActivityRouter.getActivity("USERCONTRIBUTIONACTIVITY").open(this, intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the helper references before the base teardown; a later query would create new
        // ones.
        if (functionHelper != null) {
            functionHelper = null;
        }
        if (funcListViewHelper != null) {
            funcListViewHelper = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Either bottom bar may be absent depending on the layout, so every later use checks each
        // one for null. Views that are used without a check (pullView, avatarView, tv_number,
        // tv_name, iv_gender, tv_fannum, tv_favnum, fansLL, focusLL) must exist in
        // activity_personal.
        mainBottomView = (MainBottomView) findViewById(R.id.mainBottom);
        mainBottomView_B = (MainBottomView_B) findViewById(R.id.mainBottom_B);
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
        tv_name_top = (TextView) findViewById(R.id.tv_name_top);
        v_top_alpha = findViewById(R.id.v_top_alpha);
        v_top_alpha_line = findViewById(R.id.v_top_alpha_line);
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
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionsResult(PersonalFuncData data) {
        // Saves only when at least one of the two lists has items. For example, five items in list
        // and an empty list_top are still saved, with an empty top row. If both are empty nothing
        // is stored and checkFunctions is not called.
        if (!ListUtil.isEmptyOrNull(data.list) || !ListUtil.isEmptyOrNull(data.list_top)) {

            PersonalFunCache cache = PersonalFunCache.getCache(getApplication());
            if (cache == null) {
                // On the first save there is no stored cache, so a new one is built.
                cache = new PersonalFunCache();
            }
            cache.cacheFunctions = data.list;
            cache.cacheFunctions_top = data.list_top;
            // This time is what needRefresh later compares against to decide whether to ask the
            // server again.
            cache.cacheTime = DateUtil.getCurrentMS();
            PersonalFunCache.saveCache(getApplication(), cache);
            // Runs only after a save: with nothing saved it would ask the server again at once,
            // and again on each answer. The next user refresh checks again.
            checkFunctions();
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (mainBottomView != null) {
            mainBottomView.init(getApplication(), this);
            // Both bars mark tab 3 as the current screen, so whichever one the layout contains
            // shows the right selection.
            mainBottomView.setTab(3);
        }
        if (mainBottomView_B != null) {
            mainBottomView_B.init(getApplication(), this);
            mainBottomView_B.setTab(3);
        }
        String balance_name = getResources().getString(R.string.user_cost_txt);
        // The balance and number labels take their nouns from TxtCache through the format strings,
        // so the wording comes from cached text rather than being fixed in the layout.
        TxtCache cache = TxtCache.getCache(getApplication());
        if (tv_costtip != null) {
            tv_costtip.setText(String.format(balance_name, cache.balance_name));
        }
        if (tv_haomapre != null) {
            tv_haomapre.setText(String.format(getResources().getString(R.string.user_haoma_pre), cache.usernumber_name));
        }
        // Header and footer are off and foot pulling is disabled. Head pulling is switched at
        // runtime by onOffsetChanged. The pull target is the scroll view when the layout has one,
        // otherwise the recycler list.
        pullView.setNeedHeader(false);
        pullView.setNeedFooter(false);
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
        // View positions are valid only after layout, so the gap is measured here rather than when
        // the views are first found.
        getTopAlphY();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyDaoJuToShop(DaoJuToVipEvent daoJuToVipEvent) {
        // Tag 0 opens the shop at index 2 and tag 2 at index 1; any other tag is ignored.
        switch (daoJuToVipEvent.tag) {
            case 0:
                Intent intent = new Intent();
                intent.putExtra("SHOPINDEX", 2);
                ActivityRouter.getActivity("SHOPSINGLEACTIVITY").open(this, intent);
                break;
            case 2:
                intent = new Intent();
                intent.putExtra("SHOPINDEX", 1);
                ActivityRouter.getActivity("SHOPSINGLEACTIVITY").open(this, intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyZuoJiaToZuoJia(MyZuoJiaToZuoJiaEvent myZuoJiaToZuoJiaEvent) {
        // Only tag 1 is handled; it opens the shop at index 0.
        switch (myZuoJiaToZuoJiaEvent.tag) {
            case 1://去坐骑商城
                Intent intent = new Intent();
                intent.putExtra("SHOPINDEX", 0);
                ActivityRouter.getActivity("SHOPSINGLEACTIVITY").open(this, intent);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneToOneStatus(OneToOneData data) {
        // The new state and price are written to the user record and saved through
        // UserCache.saveCache. justSetOtoPrice changes only when switching on. For example,
        // switching on at "20" stores "20"; a later switch off that carries an empty price still
        // draws the toggle off with "20".
        mUserInfo.isotoon = data.isOn;
        if (data.isOn) {
            justSetOtoPrice = data.price;
        }
        mUserInfo.otoprice = data.price;
        UserCache.getInstance().saveCache(mUserInfo);
        if (otoTogView != null) {
            otoTogView.setOtoState(mUserInfo.isotoon, justSetOtoPrice);
        }
        //通知数据修改，更新一对一菜单状态
        funcListViewHelper.refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtoNeedToggle(StatusInfo statusInfo) {
        toggleOTO(statusInfo.enabled, statusInfo.message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(ZhuBoTotalContribution result) {
        // Skipped when the layout has no contribution view or when the base class reports the
        // screen is not active.
        if (contributionView == null) {
            return;
        }
        if (!isActive) {
            return;
        }
        contributionView.setData(result.list);
    }


    @Override
    protected void onResumed() {
        super.onResumed();
        // Every return to the screen refreshes unread counts, user info and contributions. The
        // bind-mobile tip is shown only when LaunchCheck asks for it.
        MessageHelper.refreshUnRead();
        refreshData();
        if (bindMobileTip != null && LaunchCheck.needShowBindMobTip(getApplication())) {
            bindMobileTip.show();
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (mainBottomView != null) {
            mainBottomView.bindListener();
        }
        if (mainBottomView_B != null) {
            mainBottomView_B.bindListener();
        }
        if (appbar != null) {
            // Lets onOffsetChanged turn head pulling on and off as the bar moves.
            appbar.addOnOffsetChangedListener(this);
        }
        if (iv_edit != null) {
            iv_edit.setOnClickListener(this);
        }
        if (iv_edit_extra != null) {
            iv_edit_extra.setOnClickListener(this);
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
        // These two rows are not null-checked, so the layout must contain them.
        fansLL.setOnClickListener(this);
        focusLL.setOnClickListener(this);
        if (contributionView != null) {
            contributionView.setOnClickListener(this);
        }
        if (costLL != null) {
            costLL.setOnClickListener(this);
        }
        if (bindMobileTip != null) {
            // Each helper listener gets this activity.
            bindMobileTip.setListener(new PersonalBindMobileTipListener(this));
        }
        pullView.setPullListener(new PersonalPullScaleListener(this));
        if (otoTogView != null) {
            otoTogView.setListener(new PersonalOtoToggleListener(this));
        }
        // The scroll listener is attached only when both the alpha view and the scroll view exist.
        if (v_top_alpha != null && personal_scrollview != null) {
            personal_scrollview.setOnScrollListener(new PersonalScrollListener(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskToDynamic(TaskToDynamicEvent event) {
        switch (event.tag) {
            // Tag 0 moves both bottom bars to tab 1; other tags are ignored.
            case 0://打开动态
                if (mainBottomView != null) {
                    mainBottomView.switchTab(1, null);
                }
                if (mainBottomView_B != null) {
                    mainBottomView_B.switchTab(1, null);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskToLive(TaskToLiveEvent event) {
        switch (event.tag) {
            // Tag 0 moves both bottom bars to tab 0; other tags are ignored.
            case 0://开播
                if (mainBottomView != null) {
                    mainBottomView.switchTab(0, null);
                }
                if (mainBottomView_B != null) {
                    mainBottomView_B.switchTab(0, null);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData totalUnReadData) {
        // The same unread count goes to whichever bottom bar the layout contains.
        if (mainBottomView != null) {
            mainBottomView.setMsgUnRead(totalUnReadData.unread);
        }
        if (mainBottomView_B != null) {
            mainBottomView_B.setMsgUnRead(totalUnReadData.unread);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(NotifyUserData data) {
        // Replaces the record rather than patching it, ends any pull refresh, redraws, and checks
        // functions again. That check queries the server only if the function cache is missing or
        // stale.
        mUserInfo = data.userCache;
        pullView.finishRefresh();
        showUserInfo();
        checkFunctions();
    }

    /**
     * Built once and kept; later calls do nothing. The bottom height view is the app bar when the
     * layout has one, otherwise list_top_LL when present. The list, module, recycler view and
     * height view are all set before initAdapters.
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

    private void queryContribution() {
        if (rankListHelper == null) {
            rankListHelper = new RankListHelper(getApplication());
        }
        // The helper is created on first use and reused for every later refresh.
        rankListHelper.loadRank(0, 3, mUserId);
    }

    /**
     * Created on first use; onDestroy clears it.
     */
    private void queryFunctions() {
        if (functionHelper == null) {
            functionHelper = new PersonalFunctionManager(getApplication());
        }
        functionHelper.loadFunctions();
    }

    /**
     * Created on first use and reused for every refresh.
     */
    private void queryUserInfo() {
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        userHelper.loadUsers();
    }

    /**
     * Package-private and final, so other classes in this package can trigger a refresh. It
     * re-requests user info and contributions together.
     */
    final void refreshData() {
        queryUserInfo();
        queryContribution();
    }

    private void showUserInfo() {
        // With no record nothing is drawn. Past this point several views are used without null
        // checks, so onFindView must have found them before this runs.
        if (mUserInfo == null) {
            return;
        }
        // The avatar URL combines the user id with the avatar update time.
        avatarView.setAvatarUrl(UrlConfig.avatarUrl(mUserInfo.userid, mUserInfo.update_avatar_time));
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
            // The total of gifts sent is passed to setWanText rather than setText.
            tv_cost.setWanText(mUserInfo.total_send_gift);
        }

        if (otoTogView != null) {
            // The displayed price is chosen in this order: the price just set, then the record's
            // own price, then the default. For example, an empty record price with nothing just
            // set shows "15". The choice is written back into mUserInfo.
            if (!StringUtil.isEmptyOrNull(justSetOtoPrice)) {
                mUserInfo.otoprice = justSetOtoPrice;
            }
            if (StringUtil.isEmptyOrNull(mUserInfo.otoprice)) {
                mUserInfo.otoprice = defaultOTOPrice;
            }
            otoTogView.setOtoState(mUserInfo.isotoon, mUserInfo.otoprice);
        }
    }

    /**
     * Creates the switch helper on first use and replaces an empty or null price with the default,
     * so updateOneToOne always gets a price. Its outcome is handled by onOneToOneStatus.
     */
    final void toggleOTO(boolean OTOOn, String money) {
        if (switchStatusHelper == null) {
            switchStatusHelper = new SwitchHelper(getApplication());
        }
        if(StringUtil.isEmptyOrNull(money)){
            money=defaultOTOPrice;
        }
        switchStatusHelper.updateOneToOne(this, OTOOn, money);
    }
}
