/*
 * Binds Conversation items into four kinds of list row: the system-message entry (item_type 1),
 * the greeting collection (item_type 2), dispatch notices (type 7) and ordinary chats. Each bound
 * row gets a click listener that opens the matching screen through ActivityRouter. Rows other than
 * the system entry also get a long-click listener that posts a delete request on EventBus. Callers
 * must call setActivity before any row is tapped, and can call setSysItemInfo to fill the system
 * row and setMode to choose between normal and room chat screens.
 */
package com.bratetix.commonapp.module.message.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.DeleteConversationReq;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.smack.db.table.Conversation;

import java.util.ArrayList;

import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;

public class MessageAdapter extends BaseAdapter<ListHolder, Conversation> {

    /**
     * Set only through setActivity. Clicks start screens from it, and MarkConversationReadThread
     * reaches the Application through it, so a tap before setActivity fails with a
     * NullPointerException.
     */
    Activity mActivity;
    /**
     * Only MODE_NORMAL picks the normal screens; any other value opens the room variants.
     */
    private int mMode = 0;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_ROOM = 1;
    /**
     * View types returned by getItemViewType and used by createItemView to pick a layout;
     * TYPE_NORMAL is the fallback.
     */
    public static final int TYPE_SYS = 1;
    public static final int TYPE_COLLECT = 2;
    public static final int TYPE_NORMAL = 3;
    public static final int TYPE_PAIDAN = 4;
    /**
     * Supplied by setSysItemInfo. While it is null, the system row shows no unread badge and
     * clicking it saves no read state.
     */
    private MessageCache messageCache;

    private class ConversationLongClickListener implements View.OnLongClickListener {

        private Conversation conversation;

        public ConversationLongClickListener(Conversation c) {
            this.conversation = c;
        }

        @Override
        public boolean onLongClick(View view) {
            if (conversation != null) {
                deleteConversation(conversation);//删除该会话
            }

            // Returning false tells Android the long press was not consumed.
            return false;
        }
    }

    /**
     * One request object is created lazily and reused. Each long press overwrites its conversation
     * before posting, so a subscriber sees only the conversation from the latest post.
     */
    private DeleteConversationReq deleteCommentReq;

    /**
     * Each instance captures the conversation bound to one row. A null conversation marks the
     * system-message row.
     */
    class ConversationClickListener implements View.OnClickListener {
        Conversation conversation;

        public ConversationClickListener(Conversation conver) {
            this.conversation = conver;
        }

        // 供后台线程访问外部适配器
        MessageAdapter getAdapter() {
            return MessageAdapter.this;
        }

        @Override
        public void onClick(View view) {
            if (conversation == null) {// 去系统消息
                ActivityRouter.getActivity("SYSLISTACTIVITY").startActivity(mActivity, null);
                // Without a cache from setSysItemInfo there is no read state to save.
                if (messageCache != null) {
                    messageCache.lastsysisread = true;
                    MessageCache.saveCache(App.getApp(), messageCache);
                }
            } else {
                // item_type 2 is tested before type 7, the same order getItemViewType uses, so a
                // greeting row with type 7 still opens the greeting screen.
                if (conversation.item_type == 2) {//点打招呼
                    if (mMode == MessageAdapter.MODE_NORMAL) {
                        ActivityRouter.getActivity("NOFRIENDMSGACTIVITY").startActivity(mActivity, null);
                    } else {
                        ActivityRouter.getActivity("ROOMNOFRIENDMSGACTIVITY").startActivity(mActivity, null);
                    }
                } else if (conversation.type == 7) {//接受派单通知
                    Intent intent = new Intent();
                    UserCache userCache = UserCache.getInstance().getCache();
                    // The dispatch list URL is built from the base URL and a path that carries the
                    // current user's token.
                    String url = UrlConfig.baseUrl + (UrlConfig.dispatchListUrl(userCache.token));
                    intent.putExtra("URL", url);
                    // the web screen by class name, as the router names its screens
                    intent.setClassName(mActivity, "com.bratetix.commonapp.widget.activity.web.H5SingleActivity");
                    mActivity.startActivity(intent);
                    // Here the click itself opens the notice list, so the conversation is marked
                    // read now.
                    new MarkConversationReadThread(this).start();//标记为已读
                } else {
                    Intent intent = new Intent();
                    // For group conversations (conver_type 1), the group id and name go into the
                    // same USERID and NICKNAME extras. CHATGROUPTYPE lets the chat screen tell the
                    // two cases apart.
                    if (1 == conversation.conver_type) {
                        intent.putExtra("USERID", conversation.groupid);
                        intent.putExtra("NICKNAME", conversation.groupname);
                    } else {
                        intent.putExtra("USERID", conversation.remoteid);
                        intent.putExtra("NICKNAME", conversation.remotename);
                    }
                    intent.putExtra("CHATGROUPTYPE", conversation.conver_type);
                    if (mMode == MessageAdapter.MODE_NORMAL) {
                        ActivityRouter.getActivity("CHATACTIVITY").startActivity(mActivity, intent);
                    } else {
                        ActivityRouter.getActivity("ROOMCHATACTIVITY").startActivity(mActivity, intent);
                    }
                }
            }
        }

    }

    public MessageAdapter(Context context, ArrayList<Conversation> arrayList) {
        super(context, arrayList);
    }

    @Override
    protected ListHolder createViewHolder(ViewGroup viewGroup, View convertView, int viewType) {
        return new ListHolder(convertView);
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_SYS) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_messge_sys, viewGroup, false);
        }
        if (viewType == TYPE_COLLECT) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_messge_collect, viewGroup, false);
        }
        if (viewType == TYPE_PAIDAN) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_messge_paidan, viewGroup, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_messge_conversation, viewGroup, false);
    }

    @Override
    public int getItemViewType(int position) {
        Conversation conver = getItem(position);
        if (conver.item_type == 1) {
            return TYPE_SYS;
        }
        if (conver.item_type == 2) {
            return TYPE_COLLECT;
        }
        if ( conver.type == 7) {
            return TYPE_PAIDAN;
        }
        return TYPE_NORMAL;
    }

    @Override
    protected void afterBindViewHolder(ListHolder holder, int position) {
        Conversation conver = getItem(position);

        if (conver.item_type == 1) {
            showSys(holder);
        } else if (conver.item_type == 2) {
            showCollect(holder, position, conver);
        } else if (conver.type == 7) {
            showPaiDan(holder, position, conver);
        } else {
            showConversation(holder, position, conver);
        }
    }

    private void showPaiDan(ListHolder holder, int position, Conversation conver) {
        // A count of 0 or less hides the badge with INVISIBLE, which keeps its space in the row. A
        // count of 3 shows "3".
        if (conver.unreadcount <= 0) {
            holder.tv_unread.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_unread.setVisibility(View.VISIBLE);
            holder.tv_unread.setText(String.valueOf(conver.unreadcount));
        }
        holder.tv_title.setText(getContext().getResources().getString(R.string.message_paidan_title));
        holder.tv_content.setText(conver.text);
        String strDate = DateUtil.getFixedTime(conver.time, "MM-dd HH时");
        //不去掉点击事件，以便点击后将该会话标志为已读
        holder.tv_time.setText(strDate);
        // Listeners are set on every bind because recycled rows must point at the conversation for
        // their new position.
        holder.itemView.setOnClickListener(new ConversationClickListener(conver));
        holder.itemView.setOnLongClickListener(new ConversationLongClickListener(conver));
    }

    private void showConversation(ListHolder holder, int position, Conversation conver) {
        // Group avatars are built from grouppic through UrlConfig.imageUrl. One-to-one rows load
        // remoteavatar as it is.
        if (1 == conver.conver_type)// 群头像和群昵称
        {
            ImageLoader.loadAvatar(getContext(), holder.iv_avatar, UrlConfig.imageUrl(conver.grouppic));
            holder.tv_nick.setText(conver.groupname);
        } else {
            ImageLoader.loadAvatar(getContext(), holder.iv_avatar, conver.remoteavatar);
            holder.tv_nick.setText(conver.remotename);
        }
        holder.tv_content.setText(conver.text);

        // Shows month-day and hour only; minutes are not displayed.
        String strDate = DateUtil.getFixedTime(conver.time, "MM-dd HH时");
        holder.tv_time.setText(strDate);
        if (conver.unreadcount <= 0) {
            holder.tv_unread.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_unread.setVisibility(View.VISIBLE);
            holder.tv_unread.setText(String.valueOf(conver.unreadcount));
        }
        holder.itemView.setOnClickListener(new ConversationClickListener(conver));
        holder.itemView.setOnLongClickListener(new ConversationLongClickListener(conver));
    }

    private void deleteConversation(Conversation c) {
        // Created on first delete and kept for the adapter's life.
        if (deleteCommentReq == null) {
            deleteCommentReq = new DeleteConversationReq();
        }
        deleteCommentReq.conversation = c;
        EventBus.getDefault().post(deleteCommentReq);
    }


    private SysNewItem mSysItem;

    /**
     * Only stores both values; it does not rebind rows, so the system row changes only when it is
     * next bound.
     */
    public void setSysItemInfo(SysNewItem item, MessageCache c) {
        mSysItem = item;
        messageCache = c;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    private void showSys(ListHolder holder) {
        // The badge is visible only when a cache exists and its last system message is unread. A
        // missing cache counts as read.
        if (messageCache == null) {
            holder.tv_unread.setVisibility(View.INVISIBLE);
        } else if (!messageCache.lastsysisread) {//最后一条为未读
            holder.tv_unread.setVisibility(View.VISIBLE);
        } else {
            holder.tv_unread.setVisibility(View.INVISIBLE);
        }
        holder.tv_title.setText(getContext().getResources().getString(R.string.message_sysitem_title));
        // With no system item, content and time are blanked so a recycled view keeps no old text.
        if (mSysItem == null) {
            holder.tv_content.setText("");
            holder.tv_time.setText("");
        } else {
            holder.tv_content.setText(mSysItem.title);
            holder.tv_time.setText(mSysItem.getStrdate());
        }

        // The null conversation tells the click listener this is the system row. No long-click
        // listener is set here.
        holder.itemView.setOnClickListener(new ConversationClickListener(null));
    }

    /**
     * Greeting rows show title and content but no time.
     */
    private void showCollect(ListHolder holder, int position, Conversation conver) {
        holder.tv_title.setText(conver.title);
        holder.tv_content.setText(conver.content);

        if (conver.unreadcount <= 0) {
            holder.tv_unread.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_unread.setVisibility(View.VISIBLE);
            holder.tv_unread.setText(String.valueOf(conver.unreadcount));
        }
        holder.itemView.setOnClickListener(new ConversationClickListener(conver));
        holder.itemView.setOnLongClickListener(new ConversationLongClickListener(conver));
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }
}
