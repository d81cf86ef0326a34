/*
 * Shows the fav list for the cached user id in a pull-to-refresh list. Loading starts in
 * afterOnCreate through queryFavList, which first builds the FriendListView once over the shared
 * mFavList and then asks FriendListLoader for a page. The page does not come back from that call.
 * It arrives as a FavListData event on the main thread, and onFavListResult hands it to the list
 * view with the page numbers. A refresh resets to the start page, while the load-more listener and
 * the pull listener both route to loadmoreFavData.
 */
package com.bratetix.commonapp.module.message.fragment.focus;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.user.friend.FriendListLoader;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListData;
import com.bratetix.commonapp.module.user.friend.FriendListView;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionListFragment extends BaseFragment {


    /**
     * pageNum is the page size passed to loadFavList and pageCount, which gives 1000 entries per
     * request.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 1000;

    private PullLayout pullView;
    private MyRecyclerView rv_list;

    private int pageFavNo = 0;
    private ArrayList<FanFavItem> mFavList;
    private FriendListLoader favHelper;
    private FriendListView favListViewHelper;
    private LoadMoreListener listLoadFavMoreListener;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_msg_focus_list);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        pullView = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryFavList();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new FavPullListener(this));
    }

    private void initFavList() {
        if (rv_list == null) {
            return;
        }
        if (mFavList == null) {
            mFavList = new ArrayList<>();
        }
        if (favListViewHelper == null) {
            favListViewHelper = new FriendListView(getActivity());
            favListViewHelper.setNowModule(22);
            favListViewHelper.setItems(mFavList);
            favListViewHelper.setRecyclerView(rv_list);

            favListViewHelper.setLoadMoreListener(newLoadFavMoreListener());
            favListViewHelper.init();
        }
    }

    final void loadmoreFavData() {
        // Returns early once onDestroyView has nulled the loader, so no request is sent.
        if (favHelper == null) {
            return;
        }
        // The next page index comes from FriendListLoader.pageCount, which uses how many items
        // mFavList already holds and the page size.
        pageFavNo = FriendListLoader.pageCount(mFavList, pageNum);
        queryFavList();
    }

    private LoadMoreListener newLoadFavMoreListener() {
        if (listLoadFavMoreListener == null) {
            listLoadFavMoreListener = new FavLoadMoreListener(this);
        }
        return listLoadFavMoreListener;
    }

    private void queryFavList() {
        if (rv_list == null) {
            return;
        }
        // The list view is built before the request so that onFavListResult, which passes results
        // straight to favListViewHelper, has a list view to fill.
        initFavList();
        if (favHelper == null) {
            favHelper = new FriendListLoader(getActivity().getApplication());
        }
        UserCache uc = UserCache.getInstance().getCache();
        favHelper.loadFavList(pageFavNo, pageNum, uc.userid);
    }

    final void refreshFavData() {
        pageFavNo = STARTPAGE;
        queryFavList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscription lasts from onCreate to onDestroy, which outlasts the view, so
        // onFavListResult checks pullView and isActive before touching the list.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (favHelper != null) {
            favHelper = null;
        }
        if (favListViewHelper != null) {
            favListViewHelper = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavListResult(FavListData result) {
        if (pullView == null) {
            return;
        }
        if (!isActive) {
            return;
        }
        // Every FavListData posted on the bus lands here, whichever loader sent it. The list view
        // gets the current pageFavNo and STARTPAGE alongside the new entries.
        favListViewHelper.onLoadResult(pullView, mFavList, pageFavNo, pageNum, STARTPAGE, result.list);
    }
}
