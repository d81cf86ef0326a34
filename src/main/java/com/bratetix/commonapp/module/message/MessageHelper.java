/*
 * Gathers the data for the message screens from two sources. One is the chat database for the
 * current user, reached through XmppManager with the signed-in id. The other is the server,
 * reached through HttpHelper under the v4 path. Database queries read rows, update unread counts
 * and post their results directly. Server queries fill one of the helper's reusable event objects
 * and pass this helper to a callback. Every change to read state ends in refreshUnRead, which
 * recounts on a new thread; the static entry points build a fresh helper on App's instance.
 */
package com.bratetix.commonapp.module.message;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.AllConversationData;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupDetailData;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupMembersData;
import com.bratetix.commonapp.module.message.chat.UserChatData;
import com.bratetix.commonapp.module.message.chat.UserNewChatData;
import com.bratetix.commonapp.module.message.chat.event.ChatOrderInfoData;
import com.bratetix.commonapp.module.message.chat.event.OrderConfirmData;
import com.bratetix.commonapp.module.message.chat.event.TicketCheckData;
import com.bratetix.commonapp.module.message.fragment.dynamictip.DynamicTipListData;
import com.bratetix.commonapp.module.message.fragment.dynamictip.NoticeUnreadData;
import com.bratetix.commonapp.module.message.yuxun.YuXunListData;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.HttpHelper.RequestParams;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.smack.XmppManager;
import com.bratetix.smack.db.XmppDataBase;
import com.bratetix.smack.db.table.ChatTable;
import com.bratetix.smack.db.table.ChatTableDao;
import com.bratetix.smack.db.table.Conversation;
import com.bratetix.smack.db.table.ConversationDao;
import com.bratetix.smack.event.NewXmppMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.util.ListUtil;

/**
 * Messages of the signed-in user: conversations and chat history in the chat database, and the
 * server's groups, notices, system messages and orders. Each result is posted on the EventBus.
 * Database methods must run off the main thread.
 */
public class MessageHelper {
    final Application context;
    /**
     * The activity of the most recent acceptOrder, finishOrder or checkTicket call; each such call
     * replaces it.
     */
    BaseActivity errorView;
    NewXmppMessageEvent newXmppMessageEvent;

    /**
     * These event objects are reused for every query of their kind, and each query overwrites
     * their fields before sending, so a newer query of the same kind changes what the helper holds
     * while an older one is still waiting.
     */
    final GroupDetailData groupDetailEvent = new GroupDetailData();
    final GroupMembersData groupMembersEvent = new GroupMembersData();
    final NoticeUnreadData noticeNumEvent = new NoticeUnreadData();
    final DynamicTipListData noticeListEvent = new DynamicTipListData();
    final ChatOrderInfoData paiDanItemEvent = new ChatOrderInfoData();
    final OrderConfirmData resultEvent = new OrderConfirmData();
    final SysMsgListData sysNewsEvent = new SysMsgListData();
    final SysMsgListData sysNewsListEvent = new SysMsgListData();
    final TicketCheckData ticketCheckEvent = new TicketCheckData();
    /**
     * Created by the first queryYuXunList call and reused afterwards.
     */
    private YuXunListData yuXunListEvent;

    public MessageHelper(Application context) {
        this.context = context;
    }

    private static String selfId() {
        // Read on every call, so database access always follows whichever user is cached at that
        // moment.
        return UserCache.getInstance().getCache().userid;
    }

    private XmppDataBase getDatabase() {
        // The database is chosen by user id, so each signed-in user has separate conversations and
        // chat rows.
        return XmppManager.getInstance(context).getDatabase(selfId());
    }

    public ConversationDao getConversationDao() {
        return getDatabase().conversationDao();
    }

    public ChatTableDao getChatDao() {
        return getDatabase().chatDao();
    }

    private void request(String path, RequestParams params, lib.okhttp.simple.SimpleCallback callback) {
        // Every server path is appended to the base url and the v4 prefix, for example baseUrl +
        // apiV4 + groupList.
        HttpHelper.getInstance(context).request(UrlConfig.baseUrl + UrlConfig.apiV4 + path, params, callback);
    }

    /* ---------- conversations (chat database) ---------- */

    /** Posts the visible conversations. */
    public void queryConversations() {
        AllConversationData data = new AllConversationData();
        // The rows are copied into a new ArrayList before posting.
        data.list = new ArrayList<>(getConversationDao().getVisibleConversations());
        EventBus.getDefault().post(data);
    }

    /** Posts all conversations and those with non-friends. */
    public void queryAllConversations() {
        AllConversationData data = new AllConversationData();
        data.list = new ArrayList<>(getConversationDao().getAllConversations());
        data.nofriendlist = new ArrayList<>(getConversationDao().getStrangerConversations());
        EventBus.getDefault().post(data);
    }

    /** Deletes the conversation and its chat rows. */
    public boolean deleteConversation(Conversation conversation) {
        if (conversation == null) {
            return false;
        }
        // Chat rows are deleted first, keyed by the conversation id, so they are removed even when
        // the conversation row itself is already gone.
        getChatDao().deleteByConversationId(conversation.id);
        boolean deleted = getConversationDao().delete(conversation) > 0;
        // The unread total is recounted only when a conversation row was actually deleted.
        if (deleted) {
            refreshUnRead();
        }
        return deleted;
    }

    /** Deletes every conversation with its chat rows. */
    public boolean clearConversations() {
        List<Conversation> all = getConversationDao().getAllConversations();
        // Deletes each conversation's rows and then the conversation itself; the total is
        // recounted once at the end, and true is returned whatever the deletes did.
        for (Conversation conversation : all) {
            getChatDao().deleteByConversationId(conversation.id);
            getConversationDao().delete(conversation);
        }
        refreshUnRead();
        return true;
    }

    /**
     * Loads the newest page before the starting time (Long.MAX_VALUE for the first page); the
     * conversation is read once its history is shown.
     */
    public void loadSingleChatPage(String remoteId, long before, int pageNum) {
        // markRead runs before the page loads, so the conversation is marked read even when the
        // page turns out empty.
        markRead(getConversationDao().findByRemoteId(remoteId));
        // A start of 0 means the first page: it becomes Long.MAX_VALUE so every stored row
        // qualifies, and with pageNum 20 the 20 newest rows are loaded.
        postPage(getChatDao().getRecentBefore(remoteId, before == 0 ? Long.MAX_VALUE : before, pageNum));
    }

    public void loadGroupChatPage(String groupId, long before, int pageNum) {
        markRead(getConversationDao().findByGroupId(groupId));
        postPage(getChatDao().getGroupRecentBefore(groupId, before == 0 ? Long.MAX_VALUE : before, pageNum));
    }

    private void postPage(List<ChatTable> newestFirst) {
        UserChatData data = new UserChatData();
        data.list = new ArrayList<>(newestFirst);
        // The DAO returns rows newest first, and reversing gives oldest first; for example, rows
        // at times 30, 20 and 10 are posted as 10, 20, 30.
        Collections.reverse(data.list);
        EventBus.getDefault().post(data);
    }

    /** Posts received rows newer than the given time and marks the conversation read. */
    public void querySingleChatMessage(String remoteId, long after) {
        // Both arguments are evaluated before postNew runs, so the rows are read before the
        // conversation is marked read.
        postNew(getChatDao().getUnsentAfter(remoteId, after), getConversationDao().findByRemoteId(remoteId));
    }

    public void queryGroupChatMessage(String groupId, long after) {
        postNew(getChatDao().getGroupUnsentAfter(groupId, after), getConversationDao().findByGroupId(groupId));
    }

    private void postNew(List<ChatTable> rows, Conversation conversation) {
        markRead(conversation);
        UserNewChatData data = new UserNewChatData();
        data.list = new ArrayList<>(rows);
        EventBus.getDefault().post(data);
    }

    /* ---------- unread counts ---------- */

    private void markRead(Conversation conversation) {
        // Null or already-read conversations are left alone, which saves a database write and a
        // recount.
        if (conversation != null && conversation.unreadcount != 0) {
            conversation.unreadcount = 0;
            getConversationDao().update(conversation);
            refreshUnRead();
        }
    }

    /** Counts unread chat messages, plus one for an unread system message, and posts the total. */
    public static void queryTotalUnRead() {
        TotalUnReadData data = new TotalUnReadData();
        // With no signed-in user the chat counts are skipped, and only the system message can add
        // to the total.
        if (selfId() != null) {
            // The method is static, so it builds a new helper on App's instance; for example,
            // conversations with 3 and 2 unread plus an unread system message post a total of 6.
            for (Conversation conversation : new MessageHelper(App.getApp()).getConversationDao().getAllConversations()) {
                data.unread += conversation.unreadcount;
            }
        }
        MessageCache cache = MessageCache.getCache(App.getApp());
        // An unread system message adds exactly one, and only when lastsysid is set.
        if (cache.lastsysid != null && !cache.lastsysisread) {
            data.unread++;
        }
        EventBus.getDefault().post(data);
    }

    /** queryTotalUnRead off the calling thread. */
    public static void refreshUnRead() {
        // Each call starts its own new thread, which keeps database work off the caller's thread;
        // overlapping calls each post their own total.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A RuntimeException from the database or the cache is swallowed, and no total
                    // is posted in that case.
                    queryTotalUnRead();
                } catch (RuntimeException e) {
                    // no signed-in user or database: nothing to count
                }
            }
        }).start();
    }

    /**
     * refreshTotalUnRead, queryUnRead and onRoomResumed are all other names for refreshUnRead.
     */
    public static void refreshTotalUnRead() {
        refreshUnRead();
    }

    public static void queryUnRead() {
        refreshUnRead();
    }

    public static void onRoomResumed() {
        refreshUnRead();
    }

    /** The system message list has been seen. */
    public static void clearUnRead() {
        MessageCache cache = MessageCache.getCache(App.getApp());
        // The read flag is saved before the recount, so the new total already leaves out the
        // system message.
        cache.lastsysisread = true;
        MessageCache.saveCache(App.getApp(), cache);
        refreshUnRead();
    }

    /* ---------- server lists ---------- */

    /** The newest system messages, for the conversation list's system row. */
    public static void querySysList() {
        MessageHelper helper = new MessageHelper(App.getApp());
        // isOnlyLast marks this event as carrying the single newest message rather than a page;
        // page 0 with num 1 asks the server for just that one.
        helper.sysNewsEvent.isOnlyLast = true;
        RequestParams params = new RequestParams();
        params.put("page", "0");
        params.put("num", "1");
        helper.request(UrlConfig.systemNotice, params, new SysNewsCallback(helper));
    }

    public static void querySysMsgList() {
        querySysList();
    }

    /**
     * The paged form uses SysNewsListCallback, a different callback from the static form, whose
     * event has isOnlyLast set.
     */
    public void querySysList(int page, int num) {
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        request(UrlConfig.systemNotice, params, new SysNewsListCallback(this));
    }

    /** Local news of a city, posted as YuXunListData. */
    public void queryYuXunList(int page, int num, String city) {
        if (yuXunListEvent == null) {
            yuXunListEvent = new YuXunListData();
        }
        // The city is stored in the event even when it is null, but a null city adds no city
        // parameter to the request.
        yuXunListEvent.city = city;
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if (city != null) {
            params.put("city", city);
        }
        request(UrlConfig.localNewsList, params, new YuXunListCallback(this, yuXunListEvent));
    }

    private void queryNoticeNum(int mode) {
        // The mode is sent as type and is also stored in the shared event before the request goes
        // out.
        noticeNumEvent.numMode = mode;
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(mode));
        request(UrlConfig.noticeNum, params, new NoticeNumCallback(this));
    }

    /** A page of notices, posted as DynamicTipListData of this mode (1 follows, 2 comments and likes on posts). */
    private void queryNotices(int mode, int page, int num) {
        // The list mode is stored in the shared event before sending, and the page parameters
        // count from 0.
        noticeListEvent.listMode = mode;
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(mode));
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        request(UrlConfig.noticeList, params, new NoticeListCallback(this));
    }

    public void queryFollowTips(int page, int num) {
        queryNotices(1, page, num);
    }

    public void queryDynamicTips(int page, int num) {
        queryNotices(2, page, num);
    }

    public void queryFavUnread() {
        queryNoticeNum(1);
    }

    public void queryPostUnread() {
        queryNoticeNum(2);
    }

    /* ---------- groups ---------- */

    /** Merges the server's groups of this user into the conversations. */
    public void queryGroups() {
        RequestParams params = new RequestParams();
        // Sends the current user's id; the merging itself happens in GroupListCallback.
        params.put("user_id", selfId());
        request(UrlConfig.groupList, params, new GroupListCallback(this));
    }

    public void queryGroupDetail(String groupId) {
        // Without a self id, the event's selfId is null.
        queryGroupDetail(groupId, null);
    }

    public void queryGroupDetail(String groupId, String selfId) {
        groupDetailEvent.groupId = groupId;
        groupDetailEvent.selfId = selfId;
        RequestParams params = new RequestParams();
        params.put("group_id", groupId);
        request(UrlConfig.groupDetail, params, new GroupDetailCallback(this));
    }

    public void queryGroupMembers(String groupId) {
        groupMembersEvent.groupId = groupId;
        // Unlike queryGroupDetail, this method always takes the self id from the cache.
        groupMembersEvent.selfId = selfId();
        RequestParams params = new RequestParams();
        params.put("group_id", groupId);
        request(UrlConfig.groupMembers, params, new GroupMembersCallback(this));
    }

    /* ---------- orders and tickets ---------- */

    public void queryOrderInfo(String remoteId) {
        RequestParams params = new RequestParams();
        params.put("touserid", remoteId);
        // Stores in the event which user the order is with.
        paiDanItemEvent.remoteuserid = remoteId;
        request(UrlConfig.skillOrderNewest, params, new PaiDanItemCallback(this));
    }

    public void acceptOrder(BaseActivity activity, String orderid) {
        errorView = activity;
        resultEvent.orderid = orderid;
        // step 0 marks an accept and step 1 a finish, so one event type carries both outcomes.
        resultEvent.step = 0;
        RequestParams params = new RequestParams();
        params.put("orderid", orderid);
        request(UrlConfig.skillOrderConfirm, params, new ResultCallback(this));
    }

    public void finishOrder(BaseActivity activity, String orderid) {
        errorView = activity;
        resultEvent.orderid = orderid;
        resultEvent.step = 1;
        RequestParams params = new RequestParams();
        params.put("orderid", orderid);
        // Finishing uses ResultNoticeCallback and accepting uses ResultCallback, while both share
        // resultEvent.
        request(UrlConfig.skillOrderFinish, params, new ResultNoticeCallback(this));
    }

    /** Whether an invite's ticket still opens its room, for the chat row chatId. */
    public void checkTicket(BaseActivity activity, String ticketId, long chatId) {
        errorView = activity;
        // The chat row's id is stored in the event, so the answer can be tied back to that row.
        ticketCheckEvent.chat_id = chatId;
        RequestParams params = new RequestParams();
        params.put("ticket_id", ticketId);
        request(UrlConfig.chatroomValid, params, new TicketCheckCallback(this));
    }

    /* ---------- paging: pages count from 0 ---------- */

    /** The next page to load: the number of full pages already held. */
    public static int getPageNo(List<?> list, int pageNum) {
        // pageNum must be positive, because 0 throws ArithmeticException; 40 rows with pageNum 20
        // give 2, 45 rows also give 2, and a null or empty list gives 0.
        return ListUtil.isEmptyOrNull(list) ? 0 : list.size() / pageNum;
    }

    /**
     * Another name for getPageNo.
     */
    public static int getNextPageNo(List<?> list, int pageNum) {
        return getPageNo(list, pageNum);
    }

    /** A list of whole pages may have more behind it. */
    public static boolean hasNextPage(List<?> list, int pageNum) {
        // Only an exact multiple counts: 40 rows with pageNum 20 is true, while 45 rows or an
        // empty list is false; a list that is an exact multiple can still be followed by an empty
        // page.
        return !ListUtil.isEmptyOrNull(list) && list.size() % pageNum == 0;
    }

    /**
     * Another name for hasNextPage.
     */
    public static boolean hasMore(List<?> list, int pageNum) {
        return hasNextPage(list, pageNum);
    }
}
