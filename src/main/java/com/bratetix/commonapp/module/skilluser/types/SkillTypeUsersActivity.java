/*
 * Shows the users who offer one skill type under a collapsing header with a cover image, plus
 * sort, gender and filter panels. The skill comes either from a serialized SkillEditItem or, on
 * the spec-tag path, from separate string extras, and without either the screen closes. Queries go
 * through SkillUserListRequester with the paging state kept here. Results return as EventBus
 * events on the main thread and go to SkillUserListViewHelper together with the same mHotList
 * instance. A location result updates the city filter and restarts from the first page, and
 * SkillUsersPullListener drives refresh and load-more through the package-private methods.
 */
package com.bratetix.commonapp.module.skilluser.types;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.skilluser.SkillFilterListData;
import com.bratetix.commonapp.module.skilluser.SkillUserListRequester;
import com.bratetix.commonapp.module.skilluser.SkillUserListViewHelper;
import com.bratetix.commonapp.module.skilluser.types.view.SkillUsersParamView;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.pojo.user.skill.SkillUserItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分类达人列表
 */
public class SkillTypeUsersActivity extends BaseRouterActivity implements AppBarLayout.OnOffsetChangedListener {
    private ImageView iv_back;
    ImageView iv_bg;

    private PullLayout pullView;
    private AppBarLayout appbar;
    private MyRecyclerView rv_list;
    private TextView tv_title;
    private TextView tv_skill;

    private SkillEditItem mSkill;//这个可能获取
    private boolean isFromSpecTagSkillMore = false;
    private String coverBg;
    private String skillName;
    private String skillType;
    /**
     * First page index, passed to the view helper next to pageNo.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    /**
     * Page being requested: reset to 0 on refresh and recomputed from the loaded list on
     * load-more.
     */
    private int pageNo = 0;
    private ArrayList<SkillUserItem> mHotList;
    private LoadMoreListener listLoadMoreListener;
    private SkillUserListRequester listHelper;
    /**
     * Set lazily in onOffsetChanged to the negated header image height; 0 means it has not been
     * computed yet.
     */
    private float changeTopOff = 0;//改变标题的分界点
    SkillFilterParams filterParams;
    private SkillUserListViewHelper liveListViewHelper;
    /**
     * Passed to both the page computation and the view helper; reset to 0 on every refresh.
     */
    private int mFixSize = 0;

    private LinearLayout sortLL;//默认排序
    private LinearLayout genderLL;//仅看男女
    private LinearLayout shaixuanLL;//筛选

    ImageView iv_sort_more;
    ImageView iv_gender_more;
    ImageView iv_sx_more;
    private SkillUsersParamView paramView;

    TextView tv_sort_use;
    TextView tv_gender_use;

    private String cityCode;
    String cityName;
    /**
     * Base height of the header image for pull scaling, kept by SkillUsersPullListener; 0 until
     * the first pull.
     */
    int ivheight;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Only the spec-tag path may start without a SkillEditItem; otherwise there is no skill to
        // show, so the activity finishes.
        if (mSkill == null && !isFromSpecTagSkillMore) {
            finish();
            return;
        }
        ImageLoader.loadImage(this, iv_bg, UrlConfig.imageUrl(coverBg));
        refreshData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.sortLL:
                showSortMore();
                break;
            case R.id.genderLL:
                showGenderMore();
                break;
            case R.id.shaixuanLL:
                showShaiXuanMore();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means the subscriptions are already active while the
        // base class runs its creation hooks.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        pullView = (PullLayout) findViewById(R.id.pullView);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_skill = (TextView) findViewById(R.id.tv_skill);

        sortLL = (LinearLayout) findViewById(R.id.sortLL);
        genderLL = (LinearLayout) findViewById(R.id.genderLL);
        shaixuanLL = (LinearLayout) findViewById(R.id.shaixuanLL);
        paramView = (SkillUsersParamView) findViewById(R.id.paramView);

        iv_sort_more = (ImageView) findViewById(R.id.iv_sort_more);
        iv_gender_more = (ImageView) findViewById(R.id.iv_gender_more);
        iv_sx_more = (ImageView) findViewById(R.id.iv_sx_more);

        tv_sort_use = (TextView) findViewById(R.id.tv_sort_use);
        tv_gender_use = (TextView) findViewById(R.id.tv_gender_use);

    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mSkill = (SkillEditItem) intent.getSerializableExtra("SKILLINFO");
        isFromSpecTagSkillMore = intent.getBooleanExtra("is_from_spec_tag_skill_more", false);//是否来自指定分类的更多按钮
        // The SkillEditItem is used only outside the spec-tag path; on that path the three string
        // extras win even if an item was sent too.
        if (mSkill != null && !isFromSpecTagSkillMore) {
            coverBg = mSkill.cover_bg;
            skillName = mSkill.skill_name;
            skillType = mSkill.getSkillType();

        } else {
            coverBg = intent.getStringExtra("skill_cover_bg");
            skillName = intent.getStringExtra("skill_name");
            skillType = intent.getStringExtra("skill_type");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(SkillFilterListData result) {
        // The event supplies only the list; page, page size and fix size come from this activity's
        // current paging state.
        liveListViewHelper.onDataLoaded(pullView, mHotList, pageNo, pageNum, STARTPAGE, result.list, mFixSize);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        tv_title.setText(skillName);
        tv_skill.setText(skillName);
        // The pull layout runs without its own header or foot pulling, with rv_list as its
        // pullable view.
        pullView.setNeedHeader(false);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
        pullView.setPullableView(rv_list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        if (result.isSuccess) {
            cityCode = result.cityCode;
            cityName = result.cityName;
            // A trailing 市 is dropped, so a name of the form X市 is stored as X for the filter.
            if (cityName.endsWith("市")) {
                cityName = cityName.substring(0, cityName.length() - 1);
            }
            // Only an existing filter object gets the city here; a filter created later in
            // queryHotList does not get it from this call.
            if (filterParams != null) {
                filterParams.city = cityName;
            }
        } else {
            setCityFailure();
        }
        // The list restarts from page 0 whether or not the location lookup succeeded.
        refreshList();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is allowed only while the app bar is fully expanded, which is when the
        // offset is 0.
        pullView.setCanPullHead(verticalOffset == 0);
        if (changeTopOff == 0) {
            // Offsets turn negative as the bar collapses, so the boundary is the negated image
            // height; with a 200 px height the title shows at offset -200 and stays hidden at
            // -100.
            changeTopOff = -getResources().getDimensionPixelOffset(R.dimen.skilltype_users_top_imgh);
        }
        if (verticalOffset <= changeTopOff) {
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_skill_typeuser);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        appbar.addOnOffsetChangedListener(this);
        sortLL.setOnClickListener(this);
        genderLL.setOnClickListener(this);
        pullView.setPullListener(new SkillUsersPullListener(this));
        shaixuanLL.setOnClickListener(this);
        paramView.setListener(new SkillUsersFilterListener(this));
    }

    private void initHotList() {
        if (mHotList == null) {
            mHotList = new ArrayList<>();
        }
        if (liveListViewHelper == null) {
            liveListViewHelper = new SkillUserListViewHelper(this);
            liveListViewHelper.setNowModule(51);
            // The helper gets the same list instance that onHotLiveResult passes back later, so
            // both refer to one list.
            liveListViewHelper.setItemList(mHotList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setBottomHeightView(appbar);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.initAdapters();
        }
    }

    final void loadmoreData() {
        // No query has run yet, so there is no paging state to continue from.
        if (listHelper == null) {
            return;
        }
        // The next page index is derived from the number of items already loaded, the page size
        // and mFixSize.
        pageNo = SkillUserListRequester.computePageCount(mHotList, pageNum, mFixSize);
        queryHotList();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new SkillTypeUsersLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryHotList() {
        initHotList();

        if (listHelper == null) {
            listHelper = new SkillUserListRequester(getApplication());
        }
        if (filterParams == null) {
            filterParams = new SkillFilterParams();
        }
        // The skill type is set again on every query, so each request stays scoped to this
        // screen's skill type whatever else the filter holds.
        filterParams.skill_type = skillType;
        listHelper.loadFilteredList(pageNo, pageNum, filterParams);
    }

    final void refreshData() {
        refreshList();
    }

    final void refreshList() {
        // Both counters are reset so the request fetches the first page.
        pageNo = 0;
        mFixSize = 0;
        queryHotList();
    }

    final void scrollToTop() {
        if (ListUtil.isEmptyOrNull(mHotList)) {
            return;
        }
        // stopScroll halts any running fling first so it cannot carry the list away after the jump
        // to position 0.
        if (rv_list != null) {
            rv_list.stopScroll();
            rv_list.scrollToPosition(0);
        }
    }

    final void setCityFailure() {
        // On failure the city code becomes "0" and the name is cleared, while filterParams.city
        // keeps its previous value.
        cityCode = "0";
        cityName = null;
    }

    private void showGenderMore() {
        boolean opened = paramView.toggleGender();
        // Opening a panel rotates only its own arrow by 180 degrees and resets the other two;
        // closing resets only its own arrow.
        if (opened) {
            iv_sort_more.setRotation(0);
            iv_gender_more.setRotation(180);
            iv_sx_more.setRotation(0);
        } else {
            iv_gender_more.setRotation(0);
        }
    }

    private void showShaiXuanMore() {
        boolean opened = paramView.toggleShaiXuan();
        if (opened) {
            iv_sort_more.setRotation(0);
            iv_gender_more.setRotation(0);
            iv_sx_more.setRotation(180);
        } else {
            iv_sx_more.setRotation(0);
        }

    }

    private void showSortMore() {
        boolean opened = paramView.toggleSort();
        if (opened) {
            iv_sort_more.setRotation(180);
            iv_gender_more.setRotation(0);
            iv_sx_more.setRotation(0);
        } else {
            iv_sort_more.setRotation(0);
        }
    }

    private RxPermissions rxPermissions;

    final void startLocation() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // Both location permissions are requested together, and the outcome goes to
        // LocationPermissionObserver.
        rxPermissions.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new LocationPermissionObserver(this));
    }
}
