/*
 * Binds comment rows for a dynamic's comment list on top of BaseAdapter, where a null entry in the
 * list stands for the load-more footer. For the footer, binding sizes it to the host width and
 * asks the listener for more data once per isLoadMore cycle. For a comment, binding fills in the
 * author's nickname, avatar, gender, levels, comment text and time. It also attaches one click
 * listener per row. That listener turns taps into EventBus requests to manage or delete the
 * comment, or opens the author's profile through ActivityRouter. setActivity must be called before
 * a profile can be opened, because the router starts from mActivity.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.comments.DeleteCommentReq;
import com.bratetix.commonapp.module.dynamic.comments.OpCommentReq;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class CommentsListAdapter extends BaseAdapter<CommentListHolder, CommentItem> {

    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private int nowModule = 9;
    private LoadMoreListener listLoadMoreListener;
    /**
     * Created on first use and then reused, so every post sends the same instance with its fields
     * overwritten.
     */
    private DeleteCommentReq deleteCommentReq;
    private OpCommentReq opCommentReq;
    /**
     * Blocks repeated load-more calls while a load is running; the caller clears it with
     * setIsLoadMore(false).
     */
    private boolean isLoadMore = false;
    private Activity mActivity;
    private View mainView;
    /**
     * Cached on the first comment row bound. If the host width was still 0 at that point, the
     * cache stays 0, so the next bind measures again.
     */
    private int mItemWidth;
    /**
     * When true, the viewer owns the dynamic, so the more icon shows on every comment and the flag
     * is passed on in OpCommentReq.
     */
    private boolean isDynamicSelf = false;

    public CommentsListAdapter(Context context, ArrayList<CommentItem> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {

        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_comment_list, parent, false);
        }
        // Any unknown view type falls back to the comment row layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_comment_list, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        CommentItem item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;

    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setDynamicSelf(boolean dynamicSelf) {
        isDynamicSelf = dynamicSelf;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setListLoadMoreListener(LoadMoreListener listener) {
        this.listLoadMoreListener = listener;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    /**
     * Binds the footer and returns early. For any other row, the item's user must not be null,
     * because its fields are read without a check.
     */
    @Override
    protected void afterBindViewHolder(CommentListHolder holder, int position) {
        CommentItem item = getItem(position);
        if (item == null) {
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
            // The footer layout has no comment fields, so nothing below applies to it.
            return;
        }

        CommentListClickListener clickListener = new CommentListClickListener(item);

        if (mItemWidth == 0) {
            if (mainView == null) {
                mItemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                mItemWidth = mainView.getWidth();
            }
        }
        User user = item.user;

        TextView tv_name = holder.tv_name;
        if (tv_name != null) {
            tv_name.setText(user.nickname);
        }
        AvatarView avatarView = holder.avatarView;
        if (avatarView != null) {
            String userid = user.id;
            // The avatar URL is built from the user id and the avatar update time, so a new upload
            // gives a new URL.
            String photourl = UrlConfig.avatarUrl(userid, user.update_avatar_time);
            avatarView.setAvatarUrl(photourl);
            avatarView.setGuiZuLevel(user.guizhu);
            avatarView.setVipInfo(user.vip_util, user.viplevel);

        }
        GenderView iv_gender = holder.iv_gender;
        if (iv_gender != null) {
            iv_gender.setGender(user.gender);
        }
        LevelView levelViewAnchor = holder.levelViewAnchor;
        if (levelViewAnchor != null) {
            levelViewAnchor.setLevel(user.anchor_rank_id);
        }
        LevelView levelView = holder.levelView;
        if (levelView != null) {
            levelView.setLevel(user.rank_id);
        }
        RelativeLayout userRL = holder.userRL;
        if (userRL != null) {
            userRL.setOnClickListener(clickListener);
        }
        TextView tv_comment = holder.tv_comment;
        if (tv_comment != null) {
            // If refer_nickname is empty or null, the text is only the comment content. If it is
            // set, for example to "Bob", the string resource is filled with the author's nickname
            // and "Bob", and the content is appended to that prefix.
            String content = "";
            String refer_nickname = item.refer_nickname;
            if (!StringUtil.isEmptyOrNull(refer_nickname)) {
                content = String.format(getContext().getResources().getString(R.string.dynamiccomment_pre_format), user.nickname, refer_nickname);
            }
            content = content + item.content;
            tv_comment.setText(content);
        }
        TextView tv_time = holder.tv_time;
        if (tv_time != null) {
            // The creation time in milliseconds is shown in the fixed pattern year-month-day
            // hour:minute:second.
            String time = DateUtil.getFixedTime(item.getCreateTimeMS(), "yyyy-MM-dd HH:mm:ss");
            tv_time.setText(time);
        }
        ImageView iv_more = holder.iv_more;
        if (iv_more != null) {
            UserCache uc = UserCache.getInstance().getCache();
            // The icon shows if the viewer owns the dynamic or wrote this comment. INVISIBLE keeps
            // its space, so the row layout does not shift. The cached user id must not be null.
            if (isDynamicSelf || uc.userid.equals(user.id)) {
                iv_more.setVisibility(View.VISIBLE);
            } else {
                iv_more.setVisibility(View.INVISIBLE);
            }
        }
        // The more icon, the whole row and the user area all share one listener, which tells them
        // apart by view id.
        holder.iv_more.setOnClickListener(clickListener);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    protected CommentListHolder createViewHolder(ViewGroup parent, View convertView, int type) {
        return new CommentListHolder(convertView);
    }

    /**
     * Remembers the comment its row was bound with. A new listener is made on every bind, so a
     * recycled row always acts on its current comment.
     */
    private class CommentListClickListener implements View.OnClickListener {

        private CommentItem item;

        public CommentListClickListener(CommentItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the more icon asks for comment options. Any other tapped view, including
            // userRL, either deletes or opens a profile.
            if (id == R.id.iv_more) {
                opComment(isDynamicSelf, item.id);
            } else {
                UserCache cache = UserCache.getInstance().getCache();
                String myuserid = cache.userid;
                if (myuserid.equals(item.user.id)) {//删除自己的评论,虽然可能是在别人的动态下
                    deleteComment(item.id);
                } else {
                    //打开用户
                    Intent intent = new Intent();
                    // The profile screen is looked up under the router key USERINFOACTIVITY and
                    // receives the author's id in the USERID extra.
                    intent.putExtra("USERID", item.user.id);
                    ActivityRouter.getActivity("USERINFOACTIVITY").start(mActivity, intent);
                }
            }

        }
    }

    /**
     * Sends the delete request to whatever EventBus subscriber handles DeleteCommentReq; nothing
     * is removed from this adapter's list here.
     */
    private void deleteComment(String commentid) {
        if (deleteCommentReq == null) {
            deleteCommentReq = new DeleteCommentReq();
        }
        deleteCommentReq.commentid = commentid;
        EventBus.getDefault().post(deleteCommentReq);
    }

    /**
     * Posts the comment id and whether the viewer owns the dynamic, so the subscriber can choose
     * which options to offer.
     */
    private void opComment(boolean isSelf, String commentid) {
        if (opCommentReq == null) {
            opCommentReq = new OpCommentReq();
        }
        opCommentReq.commentid = commentid;
        opCommentReq.isDynamicSelf = isSelf;
        EventBus.getDefault().post(opCommentReq);
    }
}
