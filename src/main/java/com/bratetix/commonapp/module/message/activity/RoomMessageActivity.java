/*
 * Shows a slide-up panel with three tabs: conversations, friends and followed users. Each list is
 * loaded in the background, and its result comes back as an EventBus event handled on the main
 * thread. Each list lives in a field that is also handed to its adapter or FriendListView helper,
 * so the handlers change that list in place and then ask for a refresh. EventBus registration
 * brackets the activity's lifetime, and refreshMsgData must build the message list before the
 * query results arrive.
 */
package com.bratetix.commonapp.module.message.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.SysMsgListData;
import com.bratetix.commonapp.module.message.activity.adapter.MessageAdapter;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.friend.FriendListLoader;
import com.bratetix.commonapp.module.user.friend.FriendListView;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListData;
import com.bratetix.commonapp.module.user.friend.friend.FriendListData;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.event.NewXmppMessageEvent;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomMessageActivity extends BaseTransActivity {
    /**
     * Duration in milliseconds for both the show and hide animations of contentLL.
     */
    private long dur = 250;
    private ImageView iv_back;
    private MyRecyclerView rv_list_msg;
    private PullLayout pullView_msg;
    private MyRecyclerView rv_list_friend;
    private MyRecyclerView rv_list_focus;
    private PullLayout pullView_friend;
    private PullLayout pullView_focus;
    private TextView tv_message;
    private TextView tv_friend;
    private TextView tv_focus;
    private RelativeLayout parentRL;
    private LinearLayout contentLL;
    private MessageAdapter mAdapter;
    private View message_underline;
    private View friend_underline;
    private View focus_underline;
    private SysNewItem mSysInfo;
    private ArrayList<Conversation> mConversations;
    /**
     * Built on first use and then reused for every delete request, so it keeps a single listener.
     */
    private DeleteConversationDialog mDeleteCommentTip;
    /**
     * Set by showDeleteCommentTip before the dialog shows, so it holds the conversation the user
     * picked while they confirm.
     */
    Conversation mOperateConversation;

    MessageHelper messageHelper;
    /**
     * Created lazily by queryConversation; deleteConversation submits to it directly, so it relies
     * on refreshMsgData having run, which onResumed does.
     */
    private ExecutorService mExecutorService;//用于加载数据

    private MessageCache messageCache;


    /**
     * First page index, shared by the friend and followed lists.
     */
    private final int STARTPAGE = 0;
    /**
     * Page size passed to every friend and followed request, and used to work out the next page in
     * the load-more methods.
     */
    private final int pageNum = 1000;
    private FriendListLoader friendHelper;
    /**
     * Page requested most recently; onFriendListResult reads it when the result arrives, so it
     * must not change between the request and the result.
     */
    private int pageFriendNo = STARTPAGE;
    private ArrayList<FanFavItem> mFriendList;
    private FriendListView friendListViewHelper;
    private LoadMoreListener listLoadFriendMoreListener;
    private int pageFavNo = STARTPAGE;
    private ArrayList<FanFavItem> mFavList;
    private FriendListView favListViewHelper;
    private LoadMoreListener listLoadFavMoreListener;
    private FriendListLoader favHelper;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        showMsg();
        refreshFriendData();
        refreshFavData();
    }

    @Override
    public void onBackPressed() {
        hideAnimate();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            // A tap on the outer area outside the panel dismisses it the same way as the back
            // icon.
            case R.id.parentRL:
                hideAnimate();
                break;
            case R.id.tv_message:
                showMsg();
                break;
            case R.id.tv_friend:
                showFriend();
                break;

            case R.id.tv_focus:
                showFav();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationListResult(AllConversationData data) {
        mConversations.clear();
        // A blank Conversation with item_type 1 is always put at index 0 as the system-message
        // row; with three conversations the list ends with four entries, and with a null or empty
        // result it holds only this row.
        Conversation sysItem = new Conversation();
        sysItem.item_type = 1;
        mConversations.add(sysItem);
        if (!ListUtil.isEmptyOrNull(data.list)) {
            mConversations.addAll(data.list);
        }

        if (mAdapter != null) {
            // Passes the latest system summary again, since the rebuilt list has a fresh row at
            // index 0.
            mAdapter.setSysItemInfo(mSysInfo, messageCache);
            mAdapter.notifyDataSetChanged();
        }
        // Ends the pull-to-refresh indicator even when no adapter is set.
        pullView_msg.finishPull();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversationReq(DeleteConversationReq req) {
        showDeleteCommentTip(req.conversation);
    }

    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            // shutdown stops new tasks; shutdownNow then also interrupts tasks still running and
            // drops queued ones.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        if (friendHelper != null) {
            friendHelper = null;
        }

        if (friendListViewHelper != null) {
            friendListViewHelper = null;
        }

        if (favHelper != null) {
            favHelper = null;
        }

        if (favListViewHelper != null) {
            favListViewHelper = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavListResult(FavListData data) {
        if (rv_list_focus == null) {
            return;
        }
        if (!isActive) {
            return;
        }


        // Hands the result to the helper together with the shared mFavList and the page number
        // that was requested, so the helper can update the list in place.
        favListViewHelper.onLoadResult(pullView_focus, mFavList, pageFavNo, pageNum, 0, data.list);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        rv_list_msg = findViewById(R.id.rv_list_msg);
        pullView_msg = findViewById(R.id.pullView_msg);
        rv_list_friend = findViewById(R.id.rv_list_friend);
        rv_list_focus = findViewById(R.id.rv_list_focus);
        pullView_friend = findViewById(R.id.pullView_friend);
        pullView_focus = findViewById(R.id.pullView_focus);
        tv_message = findViewById(R.id.tv_message);
        tv_friend = findViewById(R.id.tv_friend);
        tv_focus = findViewById(R.id.tv_focus);
        parentRL = findViewById(R.id.parentRL);
        contentLL = findViewById(R.id.contentLL);
        message_underline = findViewById(R.id.message_underline);
        friend_underline = findViewById(R.id.friend_underline);
        focus_underline = findViewById(R.id.focus_underline);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(mFriendList)) {
            return;
        }
        for (FanFavItem item : mFriendList) {
            try {
                User user = item.getUser();
                // The event's userid is compared with each item's user id; the first match is
                // updated.
                if (data.userid.equals(user.id)) {
                    //是要处理的用户
                    user.is_follow = data.isfollow;
                    if (!user.isFollow()) {

                        // Removes a user who is no longer followed. The break that follows is what
                        // keeps this safe: the for-each iterator is never advanced after the
                        // removal, so no ConcurrentModificationException is thrown.
                        mFriendList.remove(item);
                    }
                    friendListViewHelper.refresh();
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendListResult(FriendListData data) {
        if (!isActive) {
            return;
        }

        friendListViewHelper.onLoadResult(pullView_friend, mFriendList, pageFriendNo, pageNum, 0, data.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSysList(SysMsgListData data) {
        ArrayList<SysNewItem> sysList = data.list;
        if (!ListUtil.isEmptyOrNull(sysList)) {
            mSysInfo = sysList.get(0);
        } else {
            mSysInfo = null;
        }
        if (mAdapter != null) {
            mAdapter.setSysItemInfo(mSysInfo, messageCache);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The message list turns off the footer pull for load-more; the two friend lists turn it
        // off too and get more data through the helper's LoadMoreListener instead.
        pullView_msg.setCanPullFoot(false);

        pullView_friend.setPullableView(rv_list_friend);
        pullView_friend.setCanPullFoot(false);
        // The followed tab views are optional in the layout, so each use of them is null-checked.
        if (pullView_focus != null) {
            if (rv_list_focus != null) {
                pullView_focus.setPullableView(rv_list_focus);
            }
            pullView_focus.setCanPullFoot(false);
        }
    }


    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        // Starts the slide-in once the layout is shown, because contentLL.getHeight() is only
        // known after layout.
        showAnimate();
    }

    /**
     * Runs on a background thread, so each incoming XMPP message starts a conversation query
     * without blocking the poster.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        queryConversation();
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Fetches the cache again on every resume before refreshing, so the adapter gets the
        // current cache when the results arrive.
        messageCache = MessageCache.getCache(getApplication());
        refreshMsgData();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_roommessage);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (iv_back != null) {
            iv_back.setOnClickListener(this);
        }
        parentRL.setOnClickListener(this);
        if (contentLL != null) {
            // Giving contentLL its own click listener makes it take taps inside the panel; they
            // match no case in onClick, so only taps outside it reach parentRL and dismiss.
            contentLL.setOnClickListener(this);
        }
        tv_message.setOnClickListener(this);
        tv_friend.setOnClickListener(this);
        if (tv_focus != null) {
            tv_focus.setOnClickListener(this);
        }
        pullView_msg.setPullListener(new RoomMessagePullListener(this));
        pullView_friend.setPullListener(new RoomFriendPullListener(this));
        if (pullView_focus != null) {
            pullView_focus.setPullListener(new RoomFavPullListener(this));
        }

    }

    final void deleteConversation() {
        // Runs the delete of mOperateConversation off the main thread on the shared executor.
        mExecutorService.submit(new RoomDeleteTask(this));
    }

    private void hideAnimate() {
        // Slides the panel down by its own height while fading it to half opacity;
        // HideAnimatorListener takes over when the animation ends.
        contentLL.animate()
                .alpha(0.5f)
                .translationY(contentLL.getHeight())
                .setDuration(dur)
                .setListener(new HideAnimatorListener(this));
    }

    private void initFavList() {
        // Does nothing when the layout has no followed list, which leaves favListViewHelper null
        // for the result handler.
        if (rv_list_focus == null) {
            return;
        }
        if (mFavList == null) {
            mFavList = new ArrayList<>();
        }

        // The helper is built only once and bound to the same mFavList, so later loads update that
        // list instead of replacing it.
        if (favListViewHelper == null) {
            favListViewHelper = new FriendListView(this);
            favListViewHelper.setNowModule(23);
            favListViewHelper.setItems(mFavList);
            favListViewHelper.setRecyclerView(rv_list_focus);
            favListViewHelper.setLoadMoreListener(newLoadFavMoreListener());
            favListViewHelper.init();
        }

    }

    /**
     * Same setup as initFavList, but for the friend tab; this tab is required in the layout, so
     * there is no null check.
     */
    private void initFriendList() {
        if (mFriendList == null) {
            mFriendList = new ArrayList<>();
        }

        if (friendListViewHelper == null) {
            friendListViewHelper = new FriendListView(this);
            friendListViewHelper.setNowModule(19);
            friendListViewHelper.setItems(mFriendList);
            friendListViewHelper.setRecyclerView(rv_list_friend);
            friendListViewHelper.setLoadMoreListener(newLoadFriendMoreListener());
            friendListViewHelper.init();
        }

    }

    private void initMsgList() {
        if (mConversations == null) {
            mConversations = new ArrayList<>();
        }

        if (mAdapter == null) {
            mAdapter = new MessageAdapter(this, mConversations);
            mAdapter.setActivity(this);
            mAdapter.setMode(MessageAdapter.MODE_ROOM);
            rv_list_msg.setLayoutManager(new LinearLayoutManager(this));
            rv_list_msg.setAdapter(mAdapter);
        }
    }

    final void loadmoreFavData() {
        // Ignores load-more until a first query has created the loader.
        if (favHelper == null) {
            return;
        }
        // The next page index is worked out from how many items mFavList already holds, with
        // pageNum items to a page.
        pageFavNo = FriendListLoader.pageCount(mFavList, pageNum);
        queryFavList();
    }

    final void loadmoreFriendData() {
        if (friendHelper == null) {
            return;
        }
        pageFriendNo = FriendListLoader.pageCount(mFriendList, pageNum);
        queryFriendList();
    }

    private LoadMoreListener newLoadFavMoreListener() {
        // Kept in a field so the helper always gets the same listener instance.
        if (listLoadFavMoreListener == null) {
            listLoadFavMoreListener = new RoomFavLoadMoreListener(this);
        }
        return listLoadFavMoreListener;
    }

    private LoadMoreListener newLoadFriendMoreListener() {
        if (listLoadFriendMoreListener == null) {
            listLoadFriendMoreListener = new RoomFriendLoadMoreListener(this);
        }
        return listLoadFriendMoreListener;
    }

    final void queryConversation() {
        // The executor and helper are created on first use, so both exist by the time
        // RoomRefreshTask runs.
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        if (messageHelper == null) {
            messageHelper = new MessageHelper(getApplication());
        }
        mExecutorService.submit(new RoomRefreshTask(this));
    }

    private void queryFavList() {
        initFavList();
        // initFavList runs first so the list and helper are ready before the result event arrives.
        if (favHelper == null) {
            favHelper = new FriendListLoader(getApplication());
        }
        // Requests are made for the user id held in the current user cache.
        UserCache userCache = UserCache.getInstance().getCache();
        favHelper.loadFavList(pageFavNo, pageNum, userCache.userid);
    }

    private void queryFriendList() {
        initFriendList();
        if (friendHelper == null) {
            friendHelper = new FriendListLoader(getApplication());
        }
        UserCache userCache = UserCache.getInstance().getCache();
        // Asks for page pageFriendNo of pageNum friends for the current user; the result comes
        // back through onFriendListResult.
        friendHelper.loadFriendList(pageFriendNo, pageNum, userCache.userid);
    }

    private void querySysInfo() {
        // Fire-and-forget; the result comes back as a SysMsgListData event.
        MessageHelper.querySysMsgList();
    }

    final void refreshFavData() {
        // A refresh always restarts from the first page.
        pageFavNo = STARTPAGE;
        queryFavList();
    }

    final void refreshFriendData() {
        pageFriendNo = STARTPAGE;
        queryFriendList();
    }

    final void refreshMsgData() {
        // Builds mConversations and the adapter before the queries, since onConversationListResult
        // clears that list without a null check.
        initMsgList();
        querySysInfo();
        queryConversation();
    }

    private void showAnimate() {
        // Starts the panel one full height below its place at half opacity, then animates it up
        // and in.
        contentLL.setTranslationY(contentLL.getHeight());
        contentLL.setVisibility(View.VISIBLE);
        contentLL.setAlpha(0.5f);
        contentLL.animate()
                .alpha(1f)
                .translationY(0)
                .setDuration(dur)
                .setListener(null);

    }

    private void showDeleteCommentTip(Conversation conversation) {
        mOperateConversation = conversation;
        if (mDeleteCommentTip == null) {
            // The RoomDeleteListener is attached only when the dialog is first built.
            mDeleteCommentTip = new DeleteConversationDialog(this);
            mDeleteCommentTip.setListener(new RoomDeleteListener(this));
        }
        mDeleteCommentTip.show();
    }

    private void showFav() {

        tv_friend.setTextColor(getResources().getColor(R.color.color_msgroom_topview_txt));
        tv_friend.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_msgroom_topview_txt));
        tv_message.setTextColor(getResources().getColor(R.color.color_msgroom_topview_txt));
        tv_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_msgroom_topview_txt));
        if (tv_focus != null) {
            tv_focus.setTextColor(getResources().getColor(R.color.color_msgroom_topview_txt_on));
            tv_focus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_msgroom_topview_txt_on));
        }

        if (friend_underline != null) {
            friend_underline.setVisibility(View.INVISIBLE);
        }
        if (message_underline != null) {
            message_underline.setVisibility(View.INVISIBLE);
        }
        if (focus_underline != null) {
            focus_underline.setVisibility(View.VISIBLE);
        }

        // GONE rather than INVISIBLE, so the hidden lists take no space in the layout.
        pullView_friend.setVisibility(View.GONE);
        pullView_msg.setVisibility(View.GONE);
        if (pullView_focus != null) {
            pullView_focus.setVisibility(View.VISIBLE);
        }
    }

    private void showFriend() {

        tv_friend.setTextColor(getResources().getColor(R.color.color_msgroom_topview_txt_on));
        tv_friend.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_msgroom_topview_txt_on));
        tv_message.setTextColor(getResources().getColor(R.color.color_msgroom_topview_txt));
        tv_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_msgroom_topview_txt));
        if (tv_focus != null) {
            tv_focus.setTextColor(getResources().getColor(R.color.color_msgroom_topview_txt));
            tv_focus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_msgroom_topview_txt));
        }

        if (friend_underline != null) {
            friend_underline.setVisibility(View.VISIBLE);
        }
        if (message_underline != null) {
            message_underline.setVisibility(View.INVISIBLE);
        }
        if (focus_underline != null) {
            focus_underline.setVisibility(View.INVISIBLE);
        }

        pullView_friend.setVisibility(View.VISIBLE);
        pullView_msg.setVisibility(View.GONE);
        if (pullView_focus != null) {
            pullView_focus.setVisibility(View.GONE);
        }
    }

    private void showMsg() {

        tv_friend.setTextColor(getResources().getColor(R.color.color_msgroom_topview_txt));
        tv_friend.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_msgroom_topview_txt));

        tv_message.setTextColor(getResources().getColor(R.color.color_msgroom_topview_txt_on));
        tv_message.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_msgroom_topview_txt_on));

        if (tv_focus != null) {

            tv_focus.setTextColor(getResources().getColor(R.color.color_msgroom_topview_txt));
            tv_focus.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_msgroom_topview_txt));

        }

        if (friend_underline != null) {
            friend_underline.setVisibility(View.INVISIBLE);
        }
        if (message_underline != null) {
            message_underline.setVisibility(View.VISIBLE);
        }
        if (focus_underline != null) {
            focus_underline.setVisibility(View.INVISIBLE);
        }
        pullView_friend.setVisibility(View.GONE);
        pullView_msg.setVisibility(View.VISIBLE);
        if (pullView_focus != null) {
            pullView_focus.setVisibility(View.GONE);
        }
    }

}
