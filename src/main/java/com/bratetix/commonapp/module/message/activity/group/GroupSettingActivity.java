/*
 * Shows and edits one group's settings: its name, its profile (taken from the group's
 * announcement), a member grid, clearing history, and leaving or closing the group. Startup reads
 * the group id, builds an empty member grid and asks MessageHelper for the group detail. The
 * detail and member results come back as EventBus events, which are filtered by the decoded group
 * id, and each detail result starts a member query. Owner status comes from the owner id in the
 * detail. It decides who may rename the group, whether the add/remove tiles are shown and whether
 * exiting closes the group. Edits and exits are sent as XMPP messages through XmppManager.
 */
package com.bratetix.commonapp.module.message.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.dialog.ClearHistoryDialog;
import com.bratetix.commonapp.module.message.dialog.ExitGroupDialog;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupDetailData;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupExitData;
import com.bratetix.commonapp.module.message.activity.group.entity.GroupMembersData;
import com.bratetix.commonapp.module.message.activity.group.member.MemberAdapter;
import com.bratetix.commonapp.pojo.message.GroupInfo;
import com.bratetix.commonapp.pojo.message.GroupMemberItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.XmppManager;
import com.bratetix.smack.socket.ChangeGroupMessage;
import com.bratetix.smack.socket.ChatMessage;
import com.bratetix.smack.socket.CloseGroupMessage;
import com.bratetix.smack.socket.ExitGroupMessage;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群设置页面
 */
public class GroupSettingActivity extends BaseRouterActivity {

    private ImageView iv_back;
    /**
     * The raw id from the intent is handed only to the member adapter. The decoded mRealGroupId is
     * used for queries, for event filtering and in every outgoing message.
     */
    private String mGroupId;//群id
    private String mRealGroupId;//群id
    private LinearLayout clearhistoryLL;
    private ClearHistoryDialog clearHistoryTip;
    private ExitGroupDialog exitGroupTip;
    private MessageHelper messageHelper;
    private MyRecyclerView rv_members;
    ArrayList<GroupMemberItem> mMembers;
    private MemberAdapter mMemberAdapter;
    private LinearLayout profileLL;
    private TextView tv_profile;
    private LinearLayout nameLL;
    private TextView tv_name;
    private String mGroupName;
    private String mGroupProfile;
    /**
     * Stays empty until the first detail result with group info arrives. Until then checkOwner
     * answers false, and onResumed skips the member query.
     */
    private String mOwnerUserId;
    private TextView tv_exit;
    /**
     * Created once and reused by every saveInfo call, which overwrites its id, name and profile
     * each time.
     */
    private ChangeGroupMessage changeGroupMessage;
    /**
     * Column count of the member grid. genAddRemoveItem also uses spancount * 10 (50) as the
     * member count above which the add/remove tiles move to the front.
     */
    private int spancount = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means the subscriber is already in place if base-class
        // startup runs the hooks that post the detail query.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_setting);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        clearhistoryLL = (LinearLayout) findViewById(R.id.clearhistoryLL);
        profileLL = (LinearLayout) findViewById(R.id.profileLL);
        tv_profile = (TextView) findViewById(R.id.tv_profile);
        nameLL = (LinearLayout) findViewById(R.id.nameLL);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_exit = (TextView) findViewById(R.id.tv_exit);
        rv_members = (MyRecyclerView) findViewById(R.id.rv_members);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        profileLL.setOnClickListener(this);
        nameLL.setOnClickListener(this);
        clearhistoryLL.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initMemberList();
        queryDetail();
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // The owner id is set only by a detail result, and that result already starts a member
        // query. Re-querying here refreshes the grid on later resumes, for example after returning
        // from another screen.
        if (!StringUtil.isEmptyOrNull(mOwnerUserId)) {
            queryMembers();
        }
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mGroupId = intent.getStringExtra("GROUPID");
        // Both event handlers compare against this decoded id, so it must be set before any result
        // arrives.
        mRealGroupId = ChatMessage.deGroupId(mGroupId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.clearhistoryLL:
                showClearHistoryTip();
                break;
            case R.id.profileLL:
                Intent intent = new Intent(this, EditGroupProfileActivity.class);
                intent.putExtra("PROFILE", mGroupProfile);
                // The owner flag is checked without a toast, so non-owners can still open the
                // profile editor.
                intent.putExtra("ISOWNER", checkOwner(false));
                startActivityForResult(intent, 27);
                break;
            case R.id.nameLL:
                // With showTip true, a non-owner gets a toast and the name editor is not opened.
                if (checkOwner(true)) {
                    Intent nickIntent = new Intent(this, EditGroupNickActivity.class);
                    nickIntent.putExtra("NICKNAME", mGroupName);
                    startActivityForResult(nickIntent, 4);
                }
                break;
            case R.id.tv_exit:
                showExitTip();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so a RESULT_OK reply is expected to carry the edited
        // extra. Request codes 4 and 27 match the ones used in onClick.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {
                mGroupName = data.getStringExtra("NICKNAME");
                tv_name.setText(mGroupName);
                // saveInfo sends the name and the profile together, so the field that was not
                // edited is resent with its current value.
                saveInfo();
            } else if (requestCode == 27) {
                mGroupProfile = data.getStringExtra("PROFILE");
                tv_profile.setText(mGroupProfile);
                saveInfo();
            }
        }
    }

    private void initMemberList() {
        if (mMembers == null) {
            mMembers = new ArrayList<>();
        }
        // On the first call the owner id is still empty, so no add/remove tiles are added here.
        // They appear once a member result arrives after the detail.
        genAddRemoveItem();
        if (mMemberAdapter == null) {
            mMemberAdapter = new MemberAdapter(this, mMembers);
        }
        mMemberAdapter.setActivity(this);
        mMemberAdapter.setGroupId(mGroupId);
        GridLayoutManager manager = new GridLayoutManager(this, spancount, GridLayoutManager.VERTICAL, false);
        rv_members.setLayoutManager(manager);
        rv_members.setAdapter(mMemberAdapter);
    }

    /**
     * 增加加减GroupMemberItem
     */
    private void genAddRemoveItem() {
        // Only the owner gets the tiles. The tile with mode 1 is the add tile and the one with
        // mode 2 is the delete tile.
        if (checkOwner(false)) {
            GroupMemberItem gmi_add = new GroupMemberItem();
            gmi_add.mode = 1;
            GroupMemberItem gmi_delete = new GroupMemberItem();
            gmi_delete.mode = 2;
            // With 51 members, the add tile is inserted at index 0 and then pushes the delete tile
            // to index 1. With 8 members, they are appended at indices 8 and 9.
            if (mMembers.size() > spancount * 10) {
                mMembers.add(0, gmi_delete);
                mMembers.add(0, gmi_add);
            } else {
                mMembers.add(gmi_add);
                mMembers.add(gmi_delete);
            }
        }
    }

    /**
     * 查询群资料
     */
    private void queryDetail() {
        if (messageHelper == null) {
            messageHelper = new MessageHelper(getApplication());
        }
        // No value is returned; the answer arrives later in onGroupDetailResult.
        messageHelper.queryGroupDetail(mRealGroupId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDetailResult(GroupDetailData event) {
        // Results for other groups are ignored, because every instance subscribed to the bus
        // receives every GroupDetailData.
        if (mRealGroupId.equals(event.groupId)) {
            GroupInfo info = event.groupInfo;
            if (info != null) {
                mOwnerUserId = info.userid;
                mGroupName = info.name;
                mGroupProfile = info.announcement;

                tv_name.setText(mGroupName);
                tv_profile.setText(mGroupProfile);

                // An owner sees the close-group label and everyone else sees the exit-group label.
                // The button is made visible only after owner status is known.
                if (checkOwner(false)) {
                    tv_exit.setText(getResources().getString(R.string.edit_group_close_group));
                } else {
                    tv_exit.setText(getResources().getString(R.string.edit_group_exit_group));
                }
                tv_exit.setVisibility(View.VISIBLE);
            }

            // Members are queried even when the group info is null, so the grid can still fill in.
            queryMembers();
        }
    }

    /**
     * 判断是否群主,没有OwnerUserId,返回false
     */
    private boolean checkOwner(boolean showTip) {
        // Without an owner id the method returns false and shows no toast, even when showTip is
        // true.
        if (StringUtil.isEmptyOrNull(mOwnerUserId)) {
            return false;
        }
        // Compares the cached id of the signed-in user with the group owner's id.
        if (!UserCache.getInstance().getCache().userid.equals(mOwnerUserId)) {
            if (showTip) {
                showToastShort(getResources().getString(R.string.edit_group_owner_no_tip));
            }
            return false;
        }
        return true;
    }

    private void queryMembers() {
        if (messageHelper == null) {
            messageHelper = new MessageHelper(getApplication());
        }
        messageHelper.queryGroupMembers(mRealGroupId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupMembersResult(GroupMembersData event) {
        if (mRealGroupId.equals(event.groupId)) {
            ArrayList<GroupMemberItem> members = event.members;
            // The adapter always gets the event's full list, even when that list is empty.
            mMemberAdapter.setFullMembers(members);
            // An empty or null result leaves the grid unchanged instead of clearing it.
            if (!ListUtil.isEmptyOrNull(members)) {
                mMembers.clear();
                mMembers.addAll(members);
                // The tiles are re-added after the real members, so the size check in
                // genAddRemoveItem counts only members.
                genAddRemoveItem();
                mMemberAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 保存群资料
     */
    private void saveInfo() {
        if (changeGroupMessage == null) {
            changeGroupMessage = new ChangeGroupMessage();
        }
        changeGroupMessage.setGroupId(mRealGroupId);
        changeGroupMessage.setName(mGroupName);
        changeGroupMessage.setProfile(mGroupProfile);
        try {
            // If the send throws, the group details are queried again so the screen shows the
            // stored name and profile instead of the edited values.
            XmppManager.getInstance(getApplication()).sendCompressed(changeGroupMessage.toString());
        } catch (Exception e) {
            queryDetail();
        }
    }

    private void showClearHistoryTip() {
        // The dialog and its listener are created once and reused on later taps.
        if (clearHistoryTip == null) {
            clearHistoryTip = new ClearHistoryDialog(this);
            clearHistoryTip.setListener(new ClearHistoryDialog.ConfirmListener() {
                @Override
                public void confirm() {
                    clearHistoryTip.dismiss();

                    showToastShort(getResources().getString(R.string.clear_history_success));
                }
            });
        }
        clearHistoryTip.show();
    }

    private void showExitTip() {
        if (exitGroupTip == null) {
            exitGroupTip = new ExitGroupDialog(this);
            exitGroupTip.setListener(new GroupExitTipListener(this));
        }
        // The text is chosen on every call rather than when the dialog is built, because owner
        // status may only become known after the dialog already exists.
        if (checkOwner(false)) {
            exitGroupTip.setContent(getResources().getString(R.string.group_setting_exit_tip));
        } else {
            exitGroupTip.setContent(getResources().getString(R.string.group_setting_exit_tip1));
        }

        exitGroupTip.show();
    }

    /**
     * Called from GroupExitTipListener when the exit dialog is confirmed. An owner closes the
     * group for everyone, while a member only leaves it.
     */
    final void exitGroup() {
        if (checkOwner(false)) {
            //群主，发送关闭群事件
            CloseGroupMessage closeGroupMessage = new CloseGroupMessage();
            closeGroupMessage.setGroupId(mRealGroupId);
            try {
                XmppManager.getInstance(getApplication()).sendCompressed(closeGroupMessage.toString());
                // The exit event is posted and the screen finishes only if the send did not throw.
                // On an exception the screen stays open and nothing is shown.
                sendExitEvent();
                finish();
            } catch (Exception e) {

            }
        } else {
            //只是群成员，发送退出的事件
            ExitGroupMessage exitGroupMessage = new ExitGroupMessage();
            exitGroupMessage.setGroups(mRealGroupId);
            try {
                XmppManager.getInstance(getApplication()).sendCompressed(exitGroupMessage.toString());
                sendExitEvent();
                finish();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Posts the decoded group id so that other subscribers can react to the exit. This activity
     * does not subscribe to GroupExitData itself.
     */
    private void sendExitEvent() {
        GroupExitData event = new GroupExitData();
        event.groupid = mRealGroupId;
        EventBus.getDefault().post(event);
    }

}
