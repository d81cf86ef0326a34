/*
 * Chooses and drives the adapter of a ranking RecyclerView: an empty-placeholder adapter when
 * there are no items, otherwise a grid or a linear user adapter depending on gridMode. Callers set
 * the recycler view, listeners, bottom view, background bitmap, module values and items first,
 * then call initAdapters, which builds all three adapters from those values and attaches one.
 * refreshAdapter, notifyDataChanged, toggleGridMode and onRankLoaded all dereference the adapters
 * and the recycler view, so they rely on initAdapters having run. onRankLoaded merges paged
 * results into the caller's list, using a trailing null entry as a load-more marker, and
 * adapterState records which adapter is attached so it is not set twice.
 */
package com.bratetix.commonapp.rank.list;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.rank.adapter.UserGridAdapter;
import com.bratetix.commonapp.module.rank.adapter.UserListAdapter;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class RankListManager {

    public final static int TYPE_EMPTY = 0;
    public final static int TYPE_LIST = 1;
    public final static int TYPE_GRID = 2;
    public final static int TYPE_LOAD = 3;
    public final static int TYPE_REFRESH = 4;
    private Activity activity;
    private MyRecyclerView recyclerView;//要操作的recyclerview
    private Bitmap bgBitmap;//背景图
    private ArrayList<RankItem> rankItems;
    private EmptyDataAdapter emptyAdapter;
    private UserListAdapter userListAdapter;
    private UserGridAdapter userGridAdapter;
    private ArrayList<EmptyData> emptyList;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;
    private View bottomView;
    /**
     * Copied into every adapter by initAdapters; the value 17 also makes onRankLoaded fold the
     * first page's top three entries into one item.
     */
    private int nowModule = 6;//需要在使用前设置主播是在哪个module显示的
    private int rankMode = 0;
    private boolean gridMode = false;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    /**
     * Used both as the grid adapter's span size and as the GridLayoutManager's column count, so
     * the two stay in step.
     */
    private int spanSize = 2;

    private int desModule = 1;//本模块需要跳转到哪个模块

    private final int STATE_EMPTY = 0;
    private final int STATE_LIST = 1;
    private final int STATE_GRID = 2;
    private int adapterState = STATE_EMPTY;//用于判断adapter实际有没有变化，避免重复设置adapter

    public RankListManager(Activity activity) {
        this.activity = activity;
        emptyList = new ArrayList<>();
        // Starts with one default placeholder entry so the empty adapter has a row to show before
        // any load finishes.
        emptyList.add(new EmptyData());
    }

    /**
     * Empty or null items always reattach the empty adapter with the linear layout manager, while
     * the grid and list branches attach only when the state changes. Example: with state LIST and
     * gridMode just turned on, the grid layout manager and grid adapter are set and state becomes
     * GRID; a second call in grid mode sets nothing.
     */
    private void refreshAdapter() {
        if (ListUtil.isEmptyOrNull(rankItems)) {

            this.emptyAdapter.setMainView(recyclerView);
            this.emptyAdapter.setBottomHeightView(bottomView);
            recyclerView.setLayoutManager(this.linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            adapterState = STATE_EMPTY;
        } else {
            if (gridMode) {
                if (adapterState != STATE_GRID) {
                    userGridAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(this.gridLayoutManager);
                    recyclerView.setAdapter(userGridAdapter);
                }
                adapterState = STATE_GRID;
            } else {
                if (adapterState != STATE_LIST) {
                    userListAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(this.linearLayoutManager);
                    recyclerView.setAdapter(userListAdapter);
                }
                adapterState = STATE_LIST;
            }
        }

    }

    public void setRecyclerView(MyRecyclerView my_recyclerView) {
        this.recyclerView = my_recyclerView;
    }

    /**
     * Also drops back to list mode; adapters already built keep the old module, so this belongs
     * before initAdapters.
     */
    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
        gridMode = false;
    }

    public void setRankMode(int rankMode) {
        this.rankMode = rankMode;
    }

    /**
     * Only replaces the manager's own reference, which refreshAdapter uses for its emptiness
     * check; adapters built earlier are not handed this list.
     */
    public void setRankItems(ArrayList<RankItem> rankItems) {
        this.rankItems = rankItems;
    }

    /**
     * Refreshes first so the adapter notified is the one now attached; an empty list swaps the
     * placeholder entry for EmptyData(1). Any exception, such as a NullPointerException when
     * initAdapters has not run, is swallowed and the call then has no further effect.
     */
    public void notifyDataChanged() {
        try {
            refreshAdapter();
            if (ListUtil.isEmptyOrNull(rankItems)) {
                emptyList.clear();
                emptyList.add(new EmptyData(1));
                this.emptyAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    userGridAdapter.notifyDataSetChanged();
                } else {
                    userListAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }
    }

    public void setDesModule(int desModule) {
        this.desModule = desModule;
    }

    /**
     * Reads every value set so far, so the setters must come first; the grid and list adapters
     * receive the current rankItems reference, which may be null, and refreshAdapter then attaches
     * whichever adapter fits.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyList);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(nowModule);
        emptyAdapter.setBgbitmap(bgBitmap);

        userGridAdapter = new UserGridAdapter(activity, rankItems);
        userGridAdapter.setSpanSize(spanSize);
        userGridAdapter.setListLoadMoreListener(loadMoreListener);
        userGridAdapter.setActivity(activity);
        userGridAdapter.setNowModule(nowModule);

        userListAdapter = new UserListAdapter(activity, rankItems);
        userListAdapter.setListLoadMoreListener(loadMoreListener);
        userListAdapter.setActivity(activity);
        userListAdapter.setNowModule(nowModule);
        userListAdapter.setDesModule(desModule);

        gridLayoutManager = new GridLayoutManager(activity, spanSize);
        linearLayoutManager = new LinearLayoutManager(activity);

        refreshAdapter();
    }

    /**
     * Before initAdapters the bitmap is only stored and handed over there; afterwards it is also
     * pushed to the existing empty adapter.
     */
    public void setBgBitmap(Bitmap bitmap) {
        this.bgBitmap = bitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(this.bgBitmap);
        }
    }

    /**
     * Flips the mode and reattaches; with no items the empty adapter stays in place whatever the
     * mode.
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
     * refreshAdapter runs before the null marker is added, so the emptiness check sees only real
     * items. With hasMore the list grows by one trailing null, which onRankLoaded strips on the
     * next page; the rank mode is pushed and the adapter's load-more flag cleared before
     * notifying. hasMore is ignored when the result is empty.
     */
    private void applyRankResult(ArrayList<RankItem> parseResult, boolean hasMore) {
        rankItems = parseResult;
        refreshAdapter();
        if (ListUtil.isEmptyOrNull(parseResult)) {
            emptyList.clear();
            emptyList.add(new EmptyData(1));
            this.emptyAdapter.notifyDataSetChanged();
        } else {
            if (hasMore) {
                rankItems.add(null);
            }
            if (gridMode) {
                userGridAdapter.setRankMode(rankMode);
                userGridAdapter.setIsLoadMore(false);
                userGridAdapter.notifyDataSetChanged();
            } else {
                userListAdapter.setRankMode(rankMode);
                userListAdapter.setIsLoadMore(false);
                userListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * On the first page the caller's list is cleared; later pages remove the trailing null marker
     * left by the previous call. When results arrive the footer pull is turned off and hasMore
     * decides whether a new marker is added; with no results the footer pull follows hasMore and
     * no marker is added. finishPull ends the pull in both cases.
     */
    public void onRankLoaded(PullLayout ptr, ArrayList<RankItem> nowlist, int page, int count, int firstPage, ArrayList<RankItem> parseResult) {
        if (page == firstPage) {//第一页,要先清空
            nowlist.clear();
            // An empty first page becomes one item with three null slots, so the user adapter
            // shows instead of the placeholder. Example: [A, B, C, D] sets A.rankItem1 to A, moves
            // B into rankItem2 and C into rankItem3, leaving [A, D]; [A] leaves both extra slots
            // null.
            if (this.nowModule == 17) {
                if (ListUtil.isEmptyOrNull(parseResult)) {
                    RankItem item = new RankItem();
                    item.rankItem1 = null;
                    item.rankItem2 = null;
                    item.rankItem3 = null;
                    parseResult = new ArrayList<>();
                    parseResult.add(item);
                } else {
                    RankItem item = parseResult.get(0);
                    item.rankItem1 = item;
                    if (parseResult.size() >= 2) {
                        RankItem more = parseResult.get(1);
                        parseResult.remove(1);
                        item.rankItem2 = more;
                    } else {
                        item.rankItem2 = null;
                        item.rankItem3 = null;
                    }
                    if (parseResult.size() >= 2) {
                        RankItem more = parseResult.get(1);
                        parseResult.remove(1);
                        item.rankItem3 = more;
                    } else {
                        item.rankItem3 = null;
                    }
                }
            }
        } else {//加载更多的时候,要先去掉null
            // nowlist must be non-empty here, since get(-1) on an empty ArrayList throws, so a
            // later page has to follow a loaded first page.
            int index = nowlist.size() - 1;
            RankItem lastItem = nowlist.get(index);
            if (lastItem == null) {
                nowlist.remove(index);
            }
        }
        if (!ListUtil.isEmptyOrNull(parseResult)) {//有数据的情况
            ptr.setCanPullFoot(false);
            nowlist.addAll(parseResult);
            // hasMore is judged on the merged list before any marker is appended.
            boolean hasMore = RankListHelper.hasMore(nowlist, count);
            applyRankResult(nowlist, hasMore);
        } else {//没有数据的情况
            boolean hasMore = RankListHelper.hasMore(nowlist, count);
            ptr.setCanPullFoot(hasMore);
            applyRankResult(nowlist, false);
        }
        ptr.finishPull();
    }
}
