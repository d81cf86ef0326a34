/*
 * Chooses which adapter and layout manager the recycler view shows for one skill list and keeps
 * them in step with the list's contents. An empty list shows a single EmptyDataAdapter placeholder
 * in a linear layout. A non-empty list shows SkillListAdapter with a linear layout, or
 * SkillGridAdapter with a grid when the toggle is on. Callers set the list, recycler view, bottom
 * view, user id and listeners, then call initAdapters. Each page result then goes through
 * applyPageResult, which merges it, switches adapter if needed and manages the trailing null drawn
 * as a load-more footer.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.user.skill.SkillHelper;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class SkillListViewHelper {

    private int nowModule = 49;

    private Activity activity;

    private MyRecyclerView recyclerView;

    private View bottomView;

    /**
     * Grid column count, also read by SkillSpanSizeLookup, which gives the footer this many spans
     * so it fills a whole row.
     */
    int spanSize = 2;

    /**
     * The list shown by both skill adapters, read directly by SkillSpanSizeLookup; in
     * UserSkillFragment it is the same ArrayList later passed to applyPageResult.
     */
    ArrayList<SkillEditItem> dataList;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;

    private EmptyDataAdapter emptyAdapter;
    private ArrayList<EmptyData> emptyDataList;
    private Bitmap bgBitmap;

    private SkillListAdapter listAdapter;
    private SkillGridAdapter gridAdapter;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;

    private final int emptyMode = 0;
    private final int listMode = 1;
    private final int gridMode = 2;
    /**
     * Tracks which adapter is attached, so updateAdapter resets the adapter and layout manager
     * only when the mode actually changes.
     */
    private int currentMode = emptyMode;

    private String userId;

    public SkillListViewHelper(Activity activity) {
        this.activity = activity;
        emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
    }

    private boolean useGrid = false;

    public void setNowModule(int module) {
        nowModule = module;
        useGrid = false;
    }

    public void toggleGridMode() {
        useGrid = !useGrid;
        updateAdapter();
    }

    public void setBgBitmap(Bitmap bitmap) {
        bgBitmap = bitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(bgBitmap);
        }
    }

    private SkillHelper dataHelper;

    public void setDataHelper(SkillHelper helper) {
        this.dataHelper = helper;
    }

    /**
     * Builds each adapter and layout manager once, then pushes the current listener, user id,
     * module and background into them. Everything used here must be set beforehand, and the
     * recycler view above all, because updateAdapter reads it at the end.
     */
    public void initAdapters() {
        if (emptyAdapter == null) {
            emptyAdapter = new EmptyDataAdapter(activity, emptyDataList);
        }
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(nowModule);
        emptyAdapter.setBgbitmap(bgBitmap);

        if (gridAdapter == null) {
            gridAdapter = new SkillGridAdapter(activity, dataList);
        }
        gridAdapter.setSpanSize(spanSize);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setUserInfo(userId);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(nowModule);

        if (listAdapter == null) {
            listAdapter = new SkillListAdapter(activity, dataList);
        }
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setUserInfo(userId);
        listAdapter.setNowModule(nowModule);

        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(activity, spanSize);
        }
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(activity);
        }

        updateAdapter();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setDataList(ArrayList<SkillEditItem> dataList) {
        this.dataList = dataList;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setEmptyClickListener(EmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public void setUserId(String id) {
        this.userId = id;
    }

    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new SkillSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }


    private void updateAdapter() {//只供内部使用，不得随意调用

        // Example: the first page arrives in list mode, so currentMode moves from empty to list
        // and listAdapter is attached; a second page finds list mode already set and leaves the
        // refresh to the caller's notify.
        if (ListUtil.isEmptyOrNull(dataList)) {
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentMode = emptyMode;
        } else {
            if (useGrid) {
                if (currentMode != gridMode) {
                    gridAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                currentMode = gridMode;
            } else {
                if (currentMode != listMode) {
                    listAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                currentMode = listMode;
            }
        }
    }

    /**
     * Re-selects the adapter, then notifies whichever one is now attached; any exception from
     * these steps is caught and dropped.
     */
    public void refreshAdapter() {
        try {
            updateAdapter();
            if (ListUtil.isEmptyOrNull(dataList)) {
                // An empty list swaps the default placeholder made in the constructor for an
                // EmptyData(1) entry.
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (useGrid) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }
    }

    private void appendData(ArrayList<SkillEditItem> list,boolean showLoadMore) {
        this.dataList = list;
        // The adapter is chosen before any footer null is added, so the choice rests only on real
        // items.
        updateAdapter();
        if (ListUtil.isEmptyOrNull(dataList)) {
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            // The null becomes the footer row, and binding it requests the next page.
            if(showLoadMore){
                dataList.add(null);//用于自动加载更多
            }
            if (useGrid) {
                // Clearing the guard lets the newly bound footer raise onLoadMore again.
                gridAdapter.setIsLoadMore(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setIsLoadMore(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Merges one page into mDataList. The start page replaces the list; a later page first drops
     * the trailing footer null, which assumes the list is not empty. With new items, pull-up is
     * turned off and the footer is added only while SkillHelper reports the list full for pageNum.
     * With no items, pull-up follows that same check and no footer is added. finishPull ends the
     * pull in both cases.
     */
    public void applyPageResult(PullLayout pullView, ArrayList<SkillEditItem> mDataList, int pageNumNow, int pageNum, int startPage, ArrayList<SkillEditItem> dataList) {
        if (pageNumNow == startPage) {
            mDataList.clear();
        } else {//移除最后面的null对象
            int endIndex = mDataList.size() - 1;
            if (mDataList.get(endIndex) == null) {
                mDataList.remove(endIndex);
            }
        }
        if (!ListUtil.isEmptyOrNull(dataList)) {
            pullView.setCanPullFoot(false);
            mDataList.addAll(dataList);
            appendData(mDataList, SkillHelper.isSkillListFull(mDataList, pageNum));
        } else {
            pullView.setCanPullFoot(SkillHelper.isSkillListFull(mDataList, pageNum));
            appendData(mDataList, false);
        }
        pullView.finishPull();
    }
}
