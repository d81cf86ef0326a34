/*
 * Shows the nofriendlist part of AllConversationData events in a RecyclerView and reloads it on
 * resume, on pull-down and on every NewXmppMessageEvent. Each reload submits
 * RoomNoFriendRefreshTask to a cached thread pool; the main-thread handler then refills
 * mConversations in place and ends the pull. A DeleteConversationReq stores the target and opens a
 * confirmation dialog; a yes submits RoomNoFriendDeleteTask, which queries again on success. The
 * pool and helper are created lazily by queryConversation, so deleteConversation depends on a
 * query having run first.
 */
package com.bratetix.commonapp.module.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.module.message.activity.adapter.MessageAdapter;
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

public class RoomNoFriendMessageActivity extends BaseTransActivity {

    private ImageView iv_back;
    private RelativeLayout parentRL;
    private MyRecyclerView rv_list_msg;
    private MessageAdapter mAdapter;
    private PullLayout pullView_msg;
    private TextView tv_message;

    /**
     * Package-private because the refresh and delete tasks read it on worker threads; created on
     * the first queryConversation call.
     */
    com.bratetix.commonapp.module.message.MessageHelper messageHelper;
    private ExecutorService mExecutorService;
    private ArrayList<Conversation> mConversations;
    /**
     * Conversation picked for deletion; set in showDeleteCommentTip before the dialog opens and
     * read later by RoomNoFriendDeleteTask.
     */
    Conversation mOperateConversation;

    private DeleteConversationDialog mDeleteCommentTip;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_message_nofriend);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        rv_list_msg = (MyRecyclerView) findViewById(R.id.rv_list_msg);
        pullView_msg = (PullLayout) findViewById(R.id.pullView_msg);
        tv_message = (TextView) findViewById(R.id.tv_message);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        parentRL.setOnClickListener(this);
        // Only the header pull is wired; the footer is turned off in onInitViews, so there is no
        // load-more.
        pullView_msg.setPullListener(new RoomNoFriendPullListener(this));
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView_msg.setCanPullFoot(false);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Reloads on every resume, so the list reflects changes made while another screen was
        // showing.
        refreshMsgData();
    }

    /**
     * Idempotent: the list and adapter are created once, and the adapter holds the same
     * mConversations instance that the event handler clears and refills.
     */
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


    /**
     * Callable from the main thread and from the EventBus async thread; both lazy checks let it
     * run before anything else has set up the pool or helper.
     */
    final void queryConversation() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        if (messageHelper == null) {
            messageHelper = new com.bratetix.commonapp.module.message.MessageHelper(getApplication());
        }
        mExecutorService.submit(new RoomNoFriendRefreshTask(this));
    }

    final void refreshMsgData() {
        initMsgList();
        queryConversation();
    }


    /**
     * Runs on the main thread and expects mConversations to exist already, which refreshMsgData
     * ensures by calling initMsgList before its first query.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onConversationListResult(final AllConversationData data) {


        final ArrayList<Conversation> list = data.nofriendlist;
        mConversations.clear();
        // A null or empty list leaves the screen empty, because the old items were already
        // cleared.
        if (!ListUtil.isEmptyOrNull(list)) {
            mConversations.addAll(list);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Ends the pull state even when the reload came from onResumed or a new message, which is
        // harmless when no pull is in progress.
        pullView_msg.finishPull();
    }

    /**
     * Delivered on a background thread; it only submits a query, so the poster is never blocked.
     */
    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.ASYNC)
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        queryConversation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate runs the setup hooks and unregistered in onDestroy
        // before super.onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);


    }

    private void showDeleteCommentTip(Conversation c) {
        mOperateConversation = c;
        // The dialog and its listener are built once and reused; only mOperateConversation changes
        // per request.
        if (mDeleteCommentTip == null) {
            mDeleteCommentTip = new DeleteConversationDialog(this);
            mDeleteCommentTip.setListener(new RoomNoFriendDeleteListener(this));
        }
        mDeleteCommentTip.show();
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onDeleteConversationReq(DeleteConversationReq req) {
        showDeleteCommentTip(req.conversation);
    }

    final void deleteConversation() {
        // Needs mExecutorService, which exists because onResumed's refresh always runs
        // queryConversation first.
        mExecutorService.submit(new RoomNoFriendDeleteTask(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            // Tapping the back icon or the outer layout closes the screen.
            case R.id.parentRL:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            // shutdown() stops new submissions and shutdownNow() interrupts tasks still running,
            // so no queued query or delete runs after the activity is gone.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
