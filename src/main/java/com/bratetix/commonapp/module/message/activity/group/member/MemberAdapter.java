/*
 * Shows group members as GroupMemberItem rows drawn by their mode: 0 as a member with avatar and
 * nickname, 1 as an add tile, 2 as a remove tile. A tap on either tile opens the user-select
 * screen through ActivityRouter with MODE 1 or 2, the full member list and the group id. A tap on
 * a member opens that user's info screen. The click handlers read mActivity, mFullMembers and
 * mGroupId only when tapped, so setActivity, setFullMembers and setGroupId must be called before
 * the user can tap.
 */
package com.bratetix.commonapp.module.message.activity.group.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.message.GroupMemberItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class MemberAdapter extends BaseAdapter<MemberHolder, GroupMemberItem> {
    private static final int LAYOUT_USER = 0;
    private static final int LAYOUT_ADD = 1;
    private static final int LAYOUT_REMOVE = 2;

    private Activity mActivity;
    /**
     * Sent as the LIST extra to the select screen; kept apart from the adapter's own data, which
     * also holds the add and remove tiles.
     */
    private ArrayList<GroupMemberItem> mFullMembers;
    private String mGroupId;

    public MemberAdapter(Context context, ArrayList<GroupMemberItem> datas) {
        super(context, datas);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_group_members, parent, false);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setFullMembers(ArrayList<GroupMemberItem> fullmembers) {
        mFullMembers = fullmembers;
    }

    public void setGroupId(String groupId) {
        this.mGroupId = groupId;
    }

    @Override
    protected void afterBindViewHolder(MemberHolder holder, int position) {
        GroupMemberItem item = getItem(position);
        // Both action tiles turn off the xfer mask and hide the nickname; an item with any other
        // mode gets no view changes and keeps what the recycled holder last showed.
        if (item.mode == LAYOUT_ADD) {
            holder.iv_avatar.setNeedXfer(false);
            holder.iv_avatar.setImageResource(R.drawable.member_add);
            holder.tv_nickname.setVisibility(View.INVISIBLE);
        } else if (item.mode == LAYOUT_REMOVE) {
            holder.iv_avatar.setNeedXfer(false);
            holder.iv_avatar.setImageResource(R.drawable.member_remove);
            holder.tv_nickname.setVisibility(View.INVISIBLE);
        } else if (item.mode == LAYOUT_USER) {
            // Member avatars are masked, and the URL is built from the member id and
            // update_avatar_time.
            holder.iv_avatar.setNeedXfer(true);
            ImageLoader.loadImage(getContext(), holder.iv_avatar, UrlConfig.avatarUrl(item.member.id, item.member.update_avatar_time));
            holder.tv_nickname.setText(item.member.nickname);
            holder.tv_nickname.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new MemberClickListener(item));
    }

    @Override
    protected MemberHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new MemberHolder(itemView);
    }

    private class MemberClickListener implements View.OnClickListener {
        private GroupMemberItem item;


        public MemberClickListener(GroupMemberItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (item.mode == LAYOUT_ADD) {

                Intent intent = new Intent();
                // Add and remove open the same screen with the same extras; only MODE tells them
                // apart.
                intent.putExtra("MODE", 1);
                intent.putExtra("LIST", mFullMembers);
                intent.putExtra("GROUPID", mGroupId);
                ActivityRouter.getActivity("GROUPUSERSELECTACTIVITY").startActivity(mActivity, intent);

            } else if (item.mode == LAYOUT_REMOVE) {

                Intent intent = new Intent();
                intent.putExtra("MODE", 2);
                intent.putExtra("LIST", mFullMembers);
                intent.putExtra("GROUPID", mGroupId);
                ActivityRouter.getActivity("GROUPUSERSELECTACTIVITY").startActivity(mActivity, intent);

            } else if (item.mode == LAYOUT_USER) {
                Intent intent = new Intent();
                // The member's id is the only extra the user info screen receives.
                intent.putExtra("USERID", item.member.id);
                ActivityRouter.getActivity("USERINFOACTIVITY").startActivity(mActivity, intent);
            }

        }
    }
}
