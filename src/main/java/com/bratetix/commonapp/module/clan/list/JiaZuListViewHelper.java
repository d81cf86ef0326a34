/*
 * Chooses what the RecyclerView shows: an empty placeholder adapter when the item list is empty,
 * otherwise a list or a grid adapter. Callers set the list, RecyclerView, listeners and module
 * first and then call initAdapters, because the adapters and layout managers are built there from
 * those values. state records which adapter is attached, so switching only happens when it
 * changes. onPageLoaded merges each loaded page into the shared list and updateItems adds a
 * trailing null as a load-more placeholder when more data may follow.
 */
package com.bratetix.commonapp.module.clan.list;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.clan.ClanManager;
import com.bratetix.commonapp.module.clan.list.adapter.JiaZuGridAdapter;
import com.bratetix.commonapp.module.clan.list.adapter.JiaZuListAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.StaggeredGridLayoutManager;
import lib.util.ListUtil;

/**
 * 家族列表展示，按数据在空界面、列表和网格之间切换
 */
public class JiaZuListViewHelper {


    /**
     * Module 29 makes grid mode use the staggered layout manager; every other module uses the
     * plain grid.
     */
    private int nowModule = 35;
    private Activity activity;
    private boolean gridMode = false;
    private int spanSize = 2;
    private MyRecyclerView recyclerView;
    private EmptyDataAdapter emptyAdapter;
    private JiaZuListAdapter listAdapter;
    private JiaZuGridAdapter gridAdapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private ArrayList<EmptyData> emptyList;
    private ArrayList<JiaZuItem> items;
    private Bitmap bgBitmap;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;
    private View bottomView;

    private final int stateEmpty = 0;
    private final int stateList = 1;
    private final int stateGrid = 2;
    /**
     * Tracks the attached adapter so refreshAdapter can skip setAdapter, and the scroll reset it
     * brings, when list or grid is already shown.
     */
    private int state = stateEmpty;

    public JiaZuListViewHelper(Activity activity) {
        this.activity = activity;
        emptyList = new ArrayList<>();
        emptyList.add(new EmptyData());
    }

    private void refreshAdapter() {
        if (ListUtil.isEmptyOrNull(items)) {
            // The empty adapter is attached again on every call, with no state check, unlike the
            // list and grid branches.
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            state = stateEmpty;
        } else {
            if (gridMode) {
                if (state != stateGrid) {
                    gridAdapter.setMainView(recyclerView);
                    //按不同的模块设置不同的grid列表
                    if (29 == nowModule) {
                        recyclerView.setLayoutManager(staggeredLayoutManager);
                    } else {
                        recyclerView.setLayoutManager(gridLayoutManager);
                    }
                    recyclerView.setAdapter(gridAdapter);
                }
                state = stateGrid;
            } else {
                if (state != stateList) {
                    listAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                state = stateList;
            }
        }
    }

    /**
     * Any module id turns grid mode on and sets two columns, so setModule must come before
     * initAdapters for the span count to reach the adapters and layout managers.
     */
    public void setModule(int moduleId) {
        nowModule = moduleId;
        gridMode = true;
        spanSize = 2;
    }

    /**
     * The adapters keep the items list, listeners and module id given here; changing them later
     * through the setters does not reach these adapters, except the background bitmap.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyList);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(nowModule);
        emptyAdapter.setBgbitmap(bgBitmap);

        gridAdapter = new JiaZuGridAdapter(activity, items);
        gridAdapter.setSpanSize(spanSize);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(nowModule);

        listAdapter = new JiaZuListAdapter(activity, items);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(nowModule);

        gridLayoutManager = new GridLayoutManager(activity, spanSize);
        // The second argument 1 is the orientation passed to the staggered layout manager.
        staggeredLayoutManager = new StaggeredGridLayoutManager(spanSize, 1);
        linearLayoutManager = new LinearLayoutManager(activity);

        refreshAdapter();
    }

    /**
     * Any exception thrown while switching or notifying is caught and ignored.
     */
    public void refresh() {
        try {
            refreshAdapter();
            if (ListUtil.isEmptyOrNull(items)) {
                emptyList.clear();
                // After data has been loaded, the placeholder is replaced by EmptyData(1) instead
                // of the initial EmptyData().
                emptyList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();

            } else {
                if (gridMode) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }

    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<JiaZuItem> items) {
        this.items = items;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(bgBitmap);
        }
    }

    /**
     * Only swaps adapter and layout manager; with an empty list the empty view stays.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        refreshAdapter();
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


    /**
     * items must be the same list the adapters were built with, since only this.items is replaced;
     * the activity always passes its shared mList.
     */
    private void updateItems(ArrayList<JiaZuItem> items, boolean canLoadmore) {
        this.items = items;
        refreshAdapter();//判断是否显示空界面
        if (ListUtil.isEmptyOrNull(items)) {
            emptyList.clear();
            emptyList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (canLoadmore) {
                // A null entry is added at the end as the load-more placeholder; onPageLoaded
                // removes it before the next page is appended.
                items.add(null);
            }
            if (gridMode) {
                // Clears the adapter's loading flag now that the page has arrived.
                gridAdapter.setIsLoadMore(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setIsLoadMore(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Example with pageNum 100: first page of 100 rows clears mList and adds them; if
     * ClanManager.isFullPage reports a full page, a null is appended, giving 101 entries. The next
     * page first drops that trailing null, back to 100, then appends. A later page that comes back
     * empty adds no null and lets the foot be pulled only if the list is still a full page.
     */
    public void onPageLoaded(PullLayout pullView, ArrayList<JiaZuItem> mList, int pageNo, int pageNum, int STARTPAGE, ArrayList<JiaZuItem> list) {
        if (pageNo == STARTPAGE) {
            // The first page replaces everything, including any placeholder left from earlier
            // paging.
            mList.clear();
        } else {
            int last = mList.size() - 1;
            if (mList.get(last) == null) {
                mList.remove(last);
            }
        }
        if (!ListUtil.isEmptyOrNull(list)) {
            pullView.setCanPullFoot(false);
            mList.addAll(list);
            updateItems(mList, ClanManager.isFullPage(mList, pageNum));
        } else {
            pullView.setCanPullFoot(ClanManager.isFullPage(mList, pageNum));
            updateItems(mList, false);
        }
        // Ends the pull animation whether or not any rows arrived.
        pullView.finishPull();
    }
}
