/*
 * Lets the user pick people to create a group, invite people into a group, or remove members from
 * it, with the choice set by the MODE extra. Create and invite list the user's friends, loaded
 * through FriendListLoader and returned as a SelectUserListData event. Remove lists the members
 * passed in the intent. The adapter reports selections through GroupSelectChangeListener, which
 * writes back the list and the count. submit then gathers the selected ids and sends one XMPP
 * message, and it finishes the screen if the send did not throw.
 */
package com.bratetix.commonapp.module.message.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.activity.group.adapter.UserGroupAdapter;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUserListData;
import com.bratetix.commonapp.module.user.friend.FriendListLoader;
import com.bratetix.commonapp.pojo.message.GroupMemberItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.XmppManager;
import com.bratetix.smack.socket.ChatMessage;
import com.bratetix.smack.socket.CreateGroupMessage;
import com.bratetix.smack.socket.DeleteGroupUserMessage;
import com.bratetix.smack.socket.InviteGroupUserMessage;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupUserSelectActivity extends BaseRouterActivity {

    private ImageView iv_back;
    private TextView tv_title;
    private int mMode = 0;//0创建群，1添加成员，2删除成员
    private String mRealGroupId;//群id
    private TextView tv_submit;
    private MyRecyclerView rv_users;
    ArrayList<SelectUser> mUsers;
    private UserGroupAdapter mAdapter;
    /**
     * Kept in step with the adapter by setSubmitTxt. submit relies on it both to reject an empty
     * selection and to size its id array.
     */
    private int mSelectCount = 0;
    private FriendListLoader friendHelper;
    /**
     * Current group members from the intent's LIST extra. Remove mode lists them, and invite mode
     * uses them to lock friends who are already members.
     */
    private ArrayList<GroupMemberItem> mMembers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_groupuser_select);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // A MODE other than 0, 1 or 2 leaves the title unset.
        if (1 == mMode) {
            tv_title.setText(getResources().getString(R.string.group_add_title));
        } else if (2 == mMode) {
            tv_title.setText(getResources().getString(R.string.group_delete_title));
        } else if (0 == mMode) {
            tv_title.setText(getResources().getString(R.string.group_create_title));
        }
        // The count starts at 0, so the button first shows the mode's submit text with "0".
        setSubmitTxt(mSelectCount);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initList();
        // Invite and create both start from the friend list; only remove mode starts from the
        // members passed in.
        if (1 == mMode) {
            queryFriendList();
        } else if (2 == mMode) {
            showMembers();
        } else if (0 == mMode) {
            queryFriendList();
        }
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mMode = intent.getIntExtra("MODE", 0);
        mMembers = (ArrayList<GroupMemberItem>) intent.getSerializableExtra("LIST");

        String groupid = intent.getStringExtra("GROUPID");
        if (!StringUtil.isEmptyOrNull(groupid)) {
            // The id is only decoded when present, because create mode has no group yet and never
            // uses it.
            mRealGroupId = ChatMessage.deGroupId(groupid);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * 显示群成员
     */
    private void showMembers() {
        // An empty or missing member list leaves the list of selectable users empty.
        if (!ListUtil.isEmptyOrNull(mMembers)) {
            mUsers.clear();
            for (GroupMemberItem item : mMembers) {
                // The signed-in user is left out, so they cannot select themselves for removal.
                if (item.member.id.equals(UserCache.getInstance().userid)) {
                    //将自己去掉
                    continue;
                }
                SelectUser su = new SelectUser();
                su.selected = false;
                // Every listed member starts unselected and can be toggled.
                su.canchange = true;
                su.userid = item.member.id;
                su.nickname = item.member.nickname;
                su.usernumber = item.member.haoma;
                su.avatar = UrlConfig.avatarUrl(su.userid, item.member.update_avatar_time);

                mUsers.add(su);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initList() {
        if (mUsers == null) {
            mUsers = new ArrayList<>();
        }
        if (mAdapter == null) {
            mAdapter = new UserGroupAdapter(this, mUsers);
        }
        // The listener is set again on every call, but the list and adapter are only created the
        // first time.
        mAdapter.setSelectListener(new GroupSelectChangeListener(this));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv_users.setLayoutManager(manager);
        rv_users.setAdapter(mAdapter);
    }

    /**
     * 请求好友列表
     */
    private void queryFriendList() {
        if (friendHelper == null) {
            friendHelper = new FriendListLoader(getApplication());
        }
        UserCache cache = UserCache.getInstance().getCache();
        // The result is not returned here; it arrives later in onFriendListResult.
        friendHelper.loadSelectUserList(0, 1000, cache.userid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendListResult(SelectUserListData e) {
        // Results that arrive while the screen is not active are dropped.
        if (!isActive) {
            return;
        }
        // An empty result keeps whatever list is already shown.
        if (!ListUtil.isEmptyOrNull(e.list)) {
            mUsers.clear();
            // In invite mode, friends who are already members are locked: canchange is false and
            // they are unselected. They stay visible but cannot be picked. The inner loop stops at
            // the first match.
            if (1 == mMode && !ListUtil.isEmptyOrNull(mMembers)) {
                //添加到群的时候
                for (SelectUser su : e.list) {
                    for (GroupMemberItem mi : mMembers) {
                        if (su.userid.equals(mi.member.id)) {
                            su.canchange = false;
                            su.selected = false;
                            break;
                        }
                    }
                }
            }
            mUsers.addAll(e.list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The count is stored before the text is formatted, so submit sees the same number the button
     * shows.
     */
    final void setSubmitTxt(int count) {
        mSelectCount = count;
        if (1 == mMode) {
            tv_submit.setText(String.format(getResources().getString(R.string.group_add_submit), String.valueOf(count)));
        } else if (2 == mMode) {
            tv_submit.setText(String.format(getResources().getString(R.string.group_delete_submit), String.valueOf(count)));
        } else if (0 == mMode) {
            tv_submit.setText(String.format(getResources().getString(R.string.group_create_submit), String.valueOf(count)));
        }
    }

    public void submit() {
        if (mSelectCount <= 0) {
            showToastShort(getResources().getString(R.string.group_select_zero_tip));
            return;
        }
        boolean result = false;
        // The array is sized from the stored count, not from the list. With three users selected,
        // the loop fills indices 0 to 2 in list order.
        String[] userids = new String[mSelectCount];
        int index = 0;
        for (SelectUser user : mUsers) {
            if (user.selected) {
                userids[index] = user.userid;
                index++;
            }
        }
        if (1 == mMode) {
            result = addGroup(userids);
        } else if (2 == mMode) {
            result = deleteGroup(userids);
        } else if (0 == mMode) {
            result = createGroup(userids);
        }
        // Success here only means the send call did not throw. The same failure toast is shown for
        // every mode, and also when the mode is not 0, 1 or 2.
        if (result) {
            finish();
        } else {
            showToastShort(getResources().getString(R.string.group_create_failure));
        }
    }

    /**
     * 邀请成员
     */
    private boolean addGroup(String... userids) {
        // Returns true when XmppManager accepts the invite without an exception, and false after
        // any exception.
        InviteGroupUserMessage inviteGroupUserMessage = new InviteGroupUserMessage();
        inviteGroupUserMessage.setUserids(userids);
        inviteGroupUserMessage.setGroupId(mRealGroupId);

        try {
            XmppManager.getInstance(getApplication()).sendCompressed(inviteGroupUserMessage.toString());
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 创建群
     */
    private boolean createGroup(String... userids) {
        // No group id is set, because the group does not exist yet. The result is true only if the
        // send does not throw.
        CreateGroupMessage createGroupMessage = new CreateGroupMessage();
        createGroupMessage.setUserids(userids);

        try {
            XmppManager.getInstance(getApplication()).sendCompressed(createGroupMessage.toString());
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 删除群成员
     */
    private boolean deleteGroup(String... userids) {
        // Removes the selected members from the decoded group and reports a failed send as false.
        DeleteGroupUserMessage deleteGroupUserMessage = new DeleteGroupUserMessage();
        deleteGroupUserMessage.setUserids(userids);
        deleteGroupUserMessage.setGroupId(mRealGroupId);
        try {
            XmppManager.getInstance(getApplication()).sendCompressed(deleteGroupUserMessage.toString());
            return true;
        } catch (Exception e) {

        }
        return false;
    }
}
