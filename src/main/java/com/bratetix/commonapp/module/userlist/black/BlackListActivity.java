/*
 * Shows a blacklist in a pull-to-refresh recycler view, requesting pages of pageNum users through
 * BlackListManager and receiving the replies as EventBus events. refreshData and loadmoreData set
 * pageNo and call queryUserList, which builds the list and view helper on first use before it
 * sends the request. onUserResult then hands the reply and the shared mUserList to the view
 * helper. The activity, the view helper and the adapters all hold that one mUserList, so a removal
 * made in place appears after notifyData.
 */
package com.bratetix.commonapp.module.userlist.black;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.user.black.BlackUserItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlackListActivity extends BaseTitleActivity {
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private ImageView iv_back;
    private BlackListViewHelper userListViewHelper;
    private BlackListManager listHelper;

    private LoadMoreListener listLoadMoreListener;
    private ArrayList<BlackUserItem> mUserList;

    private final int STARTPAGE = 0;
    /**
     * Page size sent as the num parameter and used for the full-page checks; it must stay nonzero
     * for the division in pageCount and the modulo in hasFullPage.
     */
    private final int pageNum = 100;

    private int pageNo = 0;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_blacklist);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        pullView = findViewById(R.id.pullView);
        rv_list = findViewById(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        // Footer pulling stays off until applyPageResult enables it.
        pullView.setCanPullFoot(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        pullView.setPullListener(new BlackListPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshData();
    }

    final void refreshData() {
        pageNo = STARTPAGE;
        queryUserList();
    }

    private void queryUserList() {
        initList();
        if (listHelper == null) {
            listHelper = new BlackListManager(getApplication());
        }
        listHelper.loadList(pageNo, pageNum);
    }


    /**
     * Runs its setup once. Every setter is called before initAdapters because the adapters take
     * these values when they are built, and the helper gets the same mUserList reference.
     */
    private void initList() {
        if (mUserList == null) {
            mUserList = new ArrayList<>();
        }
        if (userListViewHelper == null) {
            userListViewHelper = new BlackListViewHelper(this);
            UserCache instance = UserCache.getInstance();
            UserCache cache = instance.getCache();
            userListViewHelper.setRoomNumber(cache.usernumber);
            // setModuleId also turns grid mode off, so the list starts in list layout.
            userListViewHelper.setModuleId(16);
            userListViewHelper.setUserItems(mUserList);
            userListViewHelper.setRecyclerView(rv_list);
            userListViewHelper.setLoadMoreListener(newLoadMoreListener());
            userListViewHelper.initAdapters();
        }
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new BlackListLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    @Override
    protected void onDestroy() {
        if (listHelper != null) {
            listHelper = null;
        }
        if (userListViewHelper != null) {
            userListViewHelper = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The next page index is the number of whole pages already held: 100 users plus the trailing
     * null footer make 101 entries, and 101 / 100 gives page 1. Nothing happens before the first
     * query has created listHelper.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        pageNo = BlackListManager.pageCount(mUserList,pageNum);
        queryUserList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(BlackListData data) {
        if (!isActive) {
            return;
        }
        // pageNo is read when the event is delivered, so it is the index set by the latest
        // refreshData or loadmoreData call.
        userListViewHelper.applyPageResult(pullView, mUserList, pageNo, pageNum, STARTPAGE, data.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserRemove(BlackUserRemoveData data) {
        if (ListUtil.isEmptyOrNull(mUserList)) {
            return;
        }
        // Only type 3 events, which removeBlackUser posts, are handled; ban and kick removals are
        // ignored.
        if (data.type != 3) {
            return;
        }
        // Returning right after the first removal stops the for-each from continuing over the
        // changed list. A null footer entry or a missing user throws inside the try and is
        // skipped.
        for (BlackUserItem item : mUserList) {
            try {
                if (item.user.id.equals(data.userid)) {
                    mUserList.remove(item);
                    userListViewHelper.notifyData();
                    pullView.setCanPullFoot(false);
                    return;
                }
            } catch (Exception e) {
            }
        }
    }
}
