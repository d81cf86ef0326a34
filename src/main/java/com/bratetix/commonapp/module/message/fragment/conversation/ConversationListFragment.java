/*
 * Shows a conversation list whose first row is always a synthetic system-message entry, and
 * refreshes it on resume and on pull-down. Queries, clears and deletes run as Runnables on a
 * cached thread pool that is created on first use. Results come back as EventBus events handled on
 * the main thread; these rebuild the list and finish the pull. Clear and delete go through
 * confirmation dialogs whose listeners call back into package-private methods, and delete acts on
 * the conversation held in mOperateConversation. EventBus registration starts in onCreate and ends
 * in onDestroy, which also shuts the pool down.
 */
package com.bratetix.commonapp.module.message.fragment.conversation;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.SysMsgListData;
import com.bratetix.commonapp.module.message.activity.AllConversationData;
import com.bratetix.commonapp.module.message.activity.ClearConversationDialog;
import com.bratetix.commonapp.module.message.activity.ClearConversationReq;
import com.bratetix.commonapp.module.message.activity.DeleteConversationDialog;
import com.bratetix.commonapp.module.message.activity.DeleteConversationReq;
import com.bratetix.commonapp.module.message.activity.adapter.MessageAdapter;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.event.NewXmppMessageEvent;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationListFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    private MyRecyclerView rv_list;
    private View grouptag;
    private PullLayout pullView;
    private AppBarLayout appbar;
    private View recyclerTopTransView;

    private MessageAdapter mAdapter;
    /**
     * Backing list handed to the adapter in initMsgList; each result clears and refills it in
     * place rather than replacing it.
     */
    private ArrayList<Conversation> mConversations = new ArrayList<>();
    /**
     * Package-private so the background tasks can reach it; created on first use in
     * queryConversation or queryGroups.
     */
    MessageHelper messageHelper;
    private ExecutorService mExecutorService;

    private ClearConversationDialog clearConversationTip;
    /**
     * Conversation picked for deletion: it is set just before the delete dialog shows and read
     * later by DeleteConversationTask on a pool thread.
     */
    Conversation mOperateConversation;
    private DeleteConversationDialog mDeleteCommentTip;

    private MessageCache messageCache;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_conversation_list);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        pullView = (PullLayout) findViewById(R.id.pullView);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        grouptag = findViewById(R.id.grouptag);
        recyclerTopTransView = findViewById(R.id.recyclerTopTransView);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150.0F);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (appbar != null) {
            appbar.addOnOffsetChangedListener(this);
        }
        pullView.setPullListener(new ConversationPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    /**
     * Builds the adapter and layout manager only once; later calls just pass the null checks, so
     * refreshMsgData can call this on every resume.
     */
    private void initMsgList() {
        if (mConversations == null) {
            mConversations = new ArrayList<>();
        }
        if (mAdapter == null) {
            mAdapter = new MessageAdapter(getActivity(), mConversations);
            mAdapter.setActivity(getActivity());
            rv_list.setLayoutManager(new lib.recyclerview.LinearLayoutManager(getActivity()));
            rv_list.setAdapter(mAdapter);
        }
    }

    /**
     * Creates both the pool and messageHelper on first use, so it must run before
     * clearConversations or deleteConversation, which submit to mExecutorService directly.
     */
    final void queryConversation() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        if (messageHelper == null) {
            messageHelper = new MessageHelper(getActivity().getApplication());
        }
        mExecutorService.submit(new QueryConversationTask(this));
    }


    private void queryGroups() {
        // Returns early when the layout has no grouptag view, so group queries run only for
        // layouts that include it.
        if (grouptag == null) {
            return;
        }
        if (messageHelper == null) {
            messageHelper = new MessageHelper(getActivity().getApplication());
        }
        messageHelper.queryGroups();
    }

    private void querySysInfo() {
        MessageHelper.querySysList();
    }


    /**
     * Shared entry point for resume and pull-to-refresh: it makes sure the adapter exists, then
     * starts the system-list, conversation and group queries.
     */
    final void refreshMsgData() {
        initMsgList();

        querySysInfo();
        queryConversation();
        queryGroups();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationListResult(AllConversationData conversationData) {
        // Clearing first makes each result replace the list. For example, a result with 3
        // conversations gives 4 rows (the system entry plus 3), and an empty or null list still
        // gives the single system row.
        mConversations.clear();
        // first entry is the system message item
        Conversation sysItem = new Conversation();
        sysItem.item_type = 1;
        mConversations.add(sysItem);
        if (!ListUtil.isEmptyOrNull(conversationData.list)) {
            mConversations.addAll(conversationData.list);
        }
        // Passes the system item last stored by onGetSysList so that the first row matches the
        // latest system data.
        if (mAdapter != null) {
            mAdapter.setSysItemInfo(mSysInfo, messageCache);
            mAdapter.notifyDataSetChanged();
        }
        // Ends the pull-to-refresh animation once conversation data has arrived.
        pullView.finishPull();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNewXmppMessage(NewXmppMessageEvent event) {
        if (event.messageType == 1) { //群消息
            queryGroups();
        } else {
            queryConversation();
        }
    }

    /**
     * Both handlers share this name and differ only by parameter type; EventBus chooses the
     * handler by the event's type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversationReq(ClearConversationReq req) {
        showClearChatTip();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversationReq(DeleteConversationReq req) {
        showDeleteCommentTip(req.conversation);
    }

    /**
     * First item of the last system list received, or null when that list was empty; read whenever
     * either result handler redraws the list.
     */
    private SysNewItem mSysInfo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetSysList(SysMsgListData sysMsgListData) {
        ArrayList<SysNewItem> list = sysMsgListData.list;
        if (!ListUtil.isEmptyOrNull(list)) {
            mSysInfo = list.get(0);
        } else {
            mSysInfo = null;
        }
        if (mAdapter != null) {
            mAdapter.setSysItemInfo(mSysInfo, messageCache);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by ClearConfirmListener after the user confirms.
     */
    final void clearConversations() {
        mExecutorService.submit(new ClearConversationTask(this));
    }

    final void deleteConversation() {
        mExecutorService.submit(new DeleteConversationTask(this));
    }

    private void showClearChatTip() {
        // The dialog and its listener are created once and reused on every later request.
        if (clearConversationTip == null) {
            clearConversationTip = new ClearConversationDialog(getActivity());
            clearConversationTip.setListener(new ClearConfirmListener(this));
        }

        clearConversationTip.show();
    }


    private void showDeleteCommentTip(Conversation conversation) {
        // Stored before the dialog shows because the shared listener carries no conversation; the
        // delete task reads this field instead.
        mOperateConversation = conversation;
        if (mDeleteCommentTip == null) {
            mDeleteCommentTip = new DeleteConversationDialog(getActivity());
            mDeleteCommentTip.setListener(new DeleteConfirmListener(this));
        }

        mDeleteCommentTip.show();
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-down is allowed only at offset 0, that is, when the app bar is fully expanded.
        pullView.setCanPullHead(verticalOffset == 0);
        if (recyclerTopTransView != null) {
            // The overlay view is hidden at offset 0 and shown at any other offset.
            if (verticalOffset == 0) {
                recyclerTopTransView.setVisibility(View.INVISIBLE);
            } else {
                recyclerTopTransView.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    protected void onResumed() {
        super.onResumed();
        // Fetches the cache on every resume, before refreshing, so the adapter receives the
        // current cache with the next result.
        messageCache = MessageCache.getCache(getActivity().getApplication());
        refreshMsgData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; result events reach this fragment only while it is
        // registered.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The pool exists only if a query has run; shutdownNow also interrupts tasks that are
        // still running.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        super.onDestroy();
    }

}
