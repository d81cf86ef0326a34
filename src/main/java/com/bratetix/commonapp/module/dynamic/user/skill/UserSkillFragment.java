/*
 * Shows one user's skills in a pageable list inside a host that supplies the pull layout, top view
 * and user id, querying with a pageNum of 100. Each query makes sure the SkillHelper and the
 * SkillListViewHelper exist, then asks the helper to load a page. The result returns as a
 * UserSkillListData event on the main thread, and the view helper merges it. Reaching the footer
 * calls loadmoreData, which derives the next page number from the current list, while refreshData
 * goes back to the start page.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.user.UserBottomFragment;
import com.bratetix.commonapp.module.user.skill.SkillHelper;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserSkillFragment extends UserBottomFragment {

    private String mUserId;
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    /**
     * The page asked for by the latest query; onDynamicListResult compares it with STARTPAGE to
     * choose between replacing and appending.
     */
    private int pageNo = STARTPAGE;

    private PullLayout pullView;

    private View topView;

    private MyRecyclerView rv_list;

    private ArrayList<SkillEditItem> mList;
    private SkillListViewHelper dynamicListViewHelper;

    private SkillHelper dynamicListHelper;
    private LoadMoreListener listLoadMoreListener;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryDynamic();
        if (isDefaultSelected) {
            setSelected();
        }
    }


    private void initDynamicList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // The view helper is set up only once, so the user id, top view and recycler view must
        // already be set by the first query; later changes to them are not passed on.
        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new SkillListViewHelper(getActivity());
            dynamicListViewHelper.setNowModule(49);
            dynamicListViewHelper.setDataList(mList);
            dynamicListViewHelper.setRecyclerView(rv_list);
            dynamicListViewHelper.setBottomView(topView);
            dynamicListViewHelper.setUserId(mUserId);
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            dynamicListViewHelper.setDataHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_userskill);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        RecyclerView rv_list = this.rv_list;
        if (rv_list != null) {
            rv_list.addOnScrollListener(new SkillScrollListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the subscriber is in place before any
        // base-class setup runs; onDestroy undoes it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setSelected() {
        super.setSelected();
        // The pull layout is pointed at the list only once the host has supplied it and onFindView
        // has found the list; otherwise selection stops here.
        if (pullView == null) {
            return;
        }
        if (rv_list == null) {
            return;
        }
        pullView.setPullableView(rv_list);
    }

    @Override
    public void setPullView(PullLayout pullView) {
        super.setPullView(pullView);
        this.pullView = pullView;
    }

    @Override
    public void setListTopView(View view) {
        super.setListTopView(view);
        topView = view;
    }

    @Override
    public void setUserId(String userid) {
        super.setUserId(userid);
        mUserId = userid;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        pageNo = STARTPAGE;
        queryDynamic();
    }

    final void loadmoreData() {
        if (dynamicListHelper == null) {
            return;
        }
        // SkillHelper derives the next page from the current list; when the call comes from the
        // footer, that list still ends with the footer null.
        pageNo = SkillHelper.getSkillPageCount(mList, pageNum);
        queryDynamic();
    }

    private void queryDynamic() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new SkillHelper(getActivity().getApplication());
        }
        initDynamicList();
        // pageNo picks the page asked for and steers how the result is merged.
        dynamicListHelper.loadUserSkills(mUserId, null, pageNo, pageNum);
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new SkillLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * Results for other users, results carrying a skilltype and any that arrive while isActive is
     * false are ignored; result.userid must be non-null for the comparison.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(UserSkillListData result) {
        if (!isActive) {
            return;
        }
        if (!StringUtil.isEmptyOrNull(result.skilltype)) {
            return;
        }
        if (result.userid.equals(mUserId)) {
            dynamicListViewHelper.applyPageResult(pullView, mList, pageNo, pageNum, STARTPAGE, result.list);
        }
    }
}
