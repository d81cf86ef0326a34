package com.bratetix.commonapp.module.message.plus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.ChatPermissionChecker;
import com.bratetix.commonapp.module.message.activity.group.adapter.UserGroupAdapter;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUserListData;
import com.bratetix.commonapp.module.message.chat.helper.ChatHelper;
import com.bratetix.commonapp.module.user.friend.FriendListLoader;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.bratetix.smack.db.table.ChatTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.pinyin4j.PinYinUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZhuanFaChooseActivity extends BaseRouterActivity {

    private ImageView iv_back;
    private MyRecyclerView rv_users;
    private TextView tv_submit;
    private ChatTable mMessage;

    private ExecutorService mExecutorService;
    private UserGroupAdapter mAdapter;
    ArrayList<SelectUser> mUsers;
    int mSelectCount = 0;
    private ChatHelper chatHelper;

    private UserCache mSelfInfo;
    private FriendListLoader friendHelper;

    private void initList() {
        if (mUsers == null) {
            mUsers = new ArrayList<SelectUser>();
        }
        if (mAdapter == null) {
            mAdapter = new UserGroupAdapter(this, mUsers);
        }
        mAdapter.setSelectListener(new ZhuanFaSelectListener(this));
        rv_users.setLayoutManager(new LinearLayoutManager(this));
        rv_users.setAdapter(mAdapter);
    }

    /**
     * 查询好友列表
     */
    final void queryFriendList() {
        if (friendHelper == null) {
            friendHelper = new FriendListLoader(this.getApplication());
        }
        UserCache userCache = UserCache.getInstance().getCache();
        friendHelper.loadSelectUserList(0, 1000, userCache.userid);
    }

    /**
     * 查询群组
     */
    private void queryGroupConversations() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new ConversationLoadTask(this));
    }

    /**
     * 发送给组
     */
    final void sendToUser(SelectUser user) {
        if (chatHelper == null) {
            chatHelper = new ChatHelper(getApplication());
            chatHelper.setCallback(this);
            chatHelper.init();
        }
        chatHelper.isGroup = user.isgroup ? 1 : 0;
        chatHelper.toUserId = user.userid;
        chatHelper.toNickname = user.nickname;
        chatHelper.toAvatar = user.avatar;
        if (mSelfInfo == null) {
            mSelfInfo = UserCache.getInstance().getCache();
            chatHelper.selfInfo = mSelfInfo;
            chatHelper.selfPermission = ChatPermissionChecker.createPermission(chatHelper.selfInfo);
        }

        switch (mMessage.type) {
            case 0:
                //文本消息
                chatHelper.sendText(mMessage.text);
                break;
            case 1:
                //图片消息
                chatHelper.fileUrl = mMessage.fileurl;
                chatHelper.sendImage(mMessage.file);
                break;
            case 4:
                //位置消息
                chatHelper.fileUrl = mMessage.fileurl;
                chatHelper.file = mMessage.file;
                chatHelper.address = mMessage.address;
                chatHelper.lat = mMessage.lat;
                chatHelper.lng = mMessage.lng;
                chatHelper.sendLocation();
                break;
            case 2:
                //语音消息
                chatHelper.fileUrl = mMessage.fileurl;
                chatHelper.sendVoice(mMessage.file, mMessage.interval);
                break;
        }

    }

    final void setSubmitTxt(int count) {
        mSelectCount = count;
        tv_submit.setText(String.format(getResources().getString(R.string.chat_zhuanfa_send_btn), String.valueOf(count)));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (mMessage == null) {
            finish();
            return;
        }
        initList();
        queryGroupConversations();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        /* 具体的点击事件 */
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                send();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        if (chatHelper != null) {
            chatHelper.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendListResult(SelectUserListData data) {
        if (!isActive) {
            return;
        }
        if (!ListUtil.isEmptyOrNull(data.list)) {
            mUsers.addAll(data.list);
        }
        Collections.sort(mUsers, new PinYinComparator());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mMessage = (ChatTable) intent.getSerializableExtra("CHATMESSAGE");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        setSubmitTxt(mSelectCount);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhuanfa_choose);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    /*进行提交*/
    public void send() {
        if (mSelectCount <= 0) {
            showToastShort(getResources().getString(R.string.group_select_zero_tip));
            return;
        }
        final String sendingTip = getResources().getString(R.string.chat_zhuanfa_send_ing);
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new SendTask(this,sendingTip));

    }

    /**
     * array列表拼音比较器，按拼音A-Z排序
     */
    private class PinYinComparator implements Comparator<SelectUser> {
        public int compare(SelectUser o1, SelectUser o2) {
            try {
                String pinyin1 = PinYinUtil.toPinYin(o1.nickname);
                String pinyin2 = PinYinUtil.toPinYin(o2.nickname);
                String py1 = pinyin1.substring(0, 1);
                String py2 = pinyin2.substring(0, 1);
                return (py1.toLowerCase()).compareTo(py2.toLowerCase());
            } catch (Exception e) {
            }
            return 0;
        }
    }
}
