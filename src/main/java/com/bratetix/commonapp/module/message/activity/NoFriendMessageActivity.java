/*
 * Lists only the conversations with non-friends, refreshing them on every resume, on a pull, and
 * on each new XMPP message. queryConversation lazily creates a cached thread pool and a
 * MessageHelper, then submits a NoFriendRefreshTask; the activity reads the nofriendlist of each
 * AllConversationData event on the main thread. A delete runs as a chain: a DeleteConversationReq
 * event stores the target conversation and opens a confirmation dialog, and the dialog's listener
 * leads to deleteConversation, which submits a NoFriendDeleteTask on the same pool.
 */
package com.bratetix.commonapp.module.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.message.MessageHelper;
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

public class NoFriendMessageActivity extends BaseTitleActivity {
    private ImageView iv_back;
    private MyRecyclerView rv_list_msg;
    private PullLayout pullView_msg;
    private MessageAdapter mAdapter;
    /**
     * The same list instance is handed to MessageAdapter, so it is only ever cleared and refilled,
     * never replaced.
     */
    private ArrayList<Conversation> mConversations;
    MessageHelper messageHelper;
    private TextView tv_message;
    private ExecutorService mExecutorService;

    private DeleteConversationDialog mDeleteCommentTip;
    /**
     * Set by showDeleteCommentTip just before the dialog opens; it holds the conversation that a
     * confirmed delete targets.
     */
    Conversation mOperateConversation;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * Relies on queryConversation having already created mExecutorService, which every resume does
     * through refreshMsgData.
     */
    final void deleteConversation() {
        mExecutorService.submit(new NoFriendDeleteTask(this));
    }

    private void initMsgList() {
        if (mConversations == null) {
            mConversations = new ArrayList<>();
        }

        // The adapter and layout manager are set up once; later calls only reuse them.
        if (mAdapter == null) {
            mAdapter = new MessageAdapter(this, mConversations);
            mAdapter.setActivity(this);
            rv_list_msg.setLayoutManager(new LinearLayoutManager(this));
            rv_list_msg.setAdapter(mAdapter);
        }

    }

    final void queryConversation() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        if (messageHelper == null) {
            messageHelper = new MessageHelper(getApplication());
        }
        mExecutorService.submit(new NoFriendRefreshTask(this));
    }

    final void refreshMsgData() {
        initMsgList();
        queryConversation();
    }

    private void showDeleteCommentTip(Conversation conversation) {
        mOperateConversation = conversation;
        if (mDeleteCommentTip == null) {
            // The dialog and its listener are created on first use and reused; only
            // mOperateConversation changes between deletes.
            mDeleteCommentTip = new DeleteConversationDialog(this);
            mDeleteCommentTip.setListener(new NoFriendDeleteListener(this));
        }
        mDeleteCommentTip.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationListResult(AllConversationData conversations) {
        // A null or empty nofriendlist leaves the shown list empty. finishPull then ends the pull
        // indicator whether or not any data came back.
        ArrayList<Conversation> list = conversations.nofriendlist;
        mConversations.clear();
        if (!ListUtil.isEmptyOrNull(list)) {
            mConversations.addAll(list);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        pullView_msg.finishPull();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversationReq(DeleteConversationReq deleteConversationReq) {
        showDeleteCommentTip(deleteConversationReq.conversation);
    }

    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            // shutdownNow follows and also tries to interrupt tasks still running and drops tasks
            // still queued, so no refresh or delete work outlives the activity.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_list_msg = (MyRecyclerView) findViewById(R.id.rv_list_msg);
        pullView_msg = (PullLayout) findViewById(R.id.pullView_msg);
        tv_message = (TextView) findViewById(R.id.tv_message);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Only pull-down refresh is allowed; there is no load-more footer.
        pullView_msg.setCanPullFoot(false);
    }

    /**
     * Runs on an EventBus background thread, so each new XMPP message triggers a re-query without
     * touching the main thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        queryConversation();

    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Reloads the list on every resume, so conversations changed on other screens show up when
        // the user returns.
        refreshMsgData();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_nofriend);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        // The listener gets the activity itself so it can start refreshes.
        pullView_msg.setPullListener(new NoFriendPullListener(this));
    }
}
