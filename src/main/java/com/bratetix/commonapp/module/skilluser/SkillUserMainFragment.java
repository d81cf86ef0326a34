/*
 * Fragment with hot and new tabs over one skill user list, plus a skill type strip. Queries go
 * through SkillUserListRequester, whose replies arrive on EventBus as SkillUserListData.
 * onHotLiveResult passes a reply to the view helper only when its type equals mListType, so a
 * reply for a tab the user has left is dropped. Tab taps, pull-to-refresh and adapter load-more
 * all end in queryHotList, with pageNo either reset to the start page or computed from the current
 * list size. The fragment registers on EventBus in onCreate and unregisters in onDestroy.
 */
package com.bratetix.commonapp.module.skilluser;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.HotModuleCallback;
import com.bratetix.commonapp.module.skilluser.view.AllSkillTypeData;
import com.bratetix.commonapp.module.skilluser.view.SkillTypesView;
import com.bratetix.commonapp.module.user.skill.SkillHelper;
import com.bratetix.commonapp.pojo.user.skill.SkillUserItem;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillUserMainFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, HotModuleCallback {
    private PullLayout pullView;
    private SkillUserListViewHelper liveListViewHelper;
    private MyRecyclerView rv_list;
    private AppBarLayout appbar;
    private LoadMoreListener listLoadMoreListener;
    private SkillTypesView skillTypesView;

    private SkillHelper skillHelper;
    /**
     * Shared by the view helper and the requests of both tabs; switching tabs reloads into this
     * same list from the start page.
     */
    private ArrayList<SkillUserItem> mHotList;//热门
    private SkillUserListRequester listHelper;
    private TextView tv_hot;
    private TextView tv_new;
    private ImageView iv_underline_hot;
    private ImageView iv_underline_new;
    /**
     * 0是热门，1是new
     */
    private int mListType = 0;

    public SkillUserMainFragment() {
    }

    private final int STARTPAGE = 0;
    /**
     * Page size, sent as num and used as the limit for the page arithmetic.
     */
    private final int pageNum = 100;
    private int pageNo = 0;
    /**
     * Passed as fixSize to the page helpers; the shown code only ever sets it to 0.
     */
    private int mFixSize = 0;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_skilluser_main);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        appbar = (AppBarLayout) findViewById(R.id.appbar);

        skillTypesView = (SkillTypesView) findViewById(R.id.skillTypesView);
        tv_hot = (TextView) findViewById(R.id.tv_hot);
        tv_new = (TextView) findViewById(R.id.tv_new);
        iv_underline_hot = (ImageView) findViewById(R.id.iv_underline_hot);
        iv_underline_new = (ImageView) findViewById(R.id.iv_underline_new);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);

        tv_hot.setSelected(true);
        setHotUnderlineShow();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new SkillUserFragmentPullListener(this));  //设置pullView的上拉或下拉监听器
        appbar.addOnOffsetChangedListener(this);

        tv_hot.setOnClickListener(this);
        tv_new.setOnClickListener(this);
    }

    /**
     * Delivered on the main thread, so the strip can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillResult(AllSkillTypeData data) {
        skillTypesView.setData(data.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(SkillUserListData data) {
        if (mListType != data.type) {//不是当前请求的类型，丢掉
            return;
        }
        // pageNo is read when the reply arrives, so it holds the page of the latest query sent.
        liveListViewHelper.onDataLoaded(pullView, mHotList, pageNo, pageNum, STARTPAGE, data.list, mFixSize);
    }


    /**
     * Created lazily on the first query, after onFindView, because the helper needs rv_list and
     * appbar; the helper is built once and keeps mHotList.
     */
    private void initHotList() {
        if (mHotList == null) {
            mHotList = new ArrayList<>();
        }

        if (liveListViewHelper == null) {
            liveListViewHelper = new SkillUserListViewHelper(getActivity());
            liveListViewHelper.setNowModule(51);
            liveListViewHelper.setItemList(mHotList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setBottomHeightView(appbar);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.initAdapters();
        }
    }

    final void refreshData() {
        refreshList();
    }

    /**
     * Resets the page and fixSize; the list itself is cleared only when the start-page reply comes
     * in through onDataLoaded.
     */
    private void refreshList() {
        pageNo = STARTPAGE;
        mFixSize = 0;
        queryHotList();
    }

    /**
     * Does nothing until a first query has created listHelper. Example: 100 items plus the
     * trailing placeholder give page 101/100 = 1.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        pageNo = listHelper.computePageCount(mHotList, pageNum, mFixSize);
        queryHotList();
    }

    /**
     * Type 0 loads the hot list and type 1 loads the new list; no other value sends a request.
     */
    private void queryHotList() {
        initHotList();
        if (listHelper == null) {
            listHelper = new SkillUserListRequester(getActivity().getApplication());

        }
        if (mListType == 0) {
            listHelper.loadHotList(pageNo, pageNum);
        } else if (mListType == 1) {
            listHelper.loadNewList(pageNo, pageNum);
        }
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new SkillUserFragmentLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * Starts the skill type query and the first hot-tab load once the fragment is created.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryAllSkills();
        refreshData();
    }

    private void queryAllSkills() {
        if (skillHelper == null) {
            skillHelper = new SkillHelper(getActivity().getApplication());
        }
        skillHelper.loadAllSkillTypes();
        skillTypesView.setActivity(getActivity());
    }


    /**
     * Pull-to-refresh works only while the app bar is fully expanded at offset 0, so collapsing it
     * by scrolling does not start a refresh.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        pullView.setCanPullHead(verticalOffset == 0);
    }

    private void scrollToTop() {

        // Skipped on an empty list, where the empty adapter is shown.
        if (!ListUtil.isEmptyOrNull(mHotList)) {
            if (rv_list != null) {
                rv_list.stopScroll();
                rv_list.scrollToPosition(0);
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_hot) {
            changeToHot();
        } else if (id == R.id.tv_new) {
            changeToNew();
        }
    }

    private void changeToHot() {
        scrollToTop();
        tv_hot.setSelected(true);
        tv_new.setSelected(false);
        setHotUnderlineShow();
        // Set before refreshList so that the request goes out as hot and its reply's type passes
        // the check in onHotLiveResult.
        mListType = 0;

        refreshList();
    }

    private void changeToNew() {
        scrollToTop();
        tv_hot.setSelected(false);
        tv_new.setSelected(true);
        setNewUnderlineShow();
        mListType = 1;
        refreshList();
    }

    private void setHotUnderlineShow() {
        iv_underline_hot.setVisibility(View.VISIBLE);
        iv_underline_new.setVisibility(View.INVISIBLE);
    }

    private void setNewUnderlineShow() {
        iv_underline_new.setVisibility(View.VISIBLE);
        iv_underline_hot.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subscribes to AllSkillTypeData and SkillUserListData events until onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResumed() {
        super.onResumed();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
