/*
 * Shows the chat as a ChatFragment on a BaseTransActivity inside a room. The intent's remote id,
 * nickname and group type go to the fragment, which is also marked as coming from a room. A tap on
 * parentRL closes the screen, and the fragment's back callback either closes it or shifts realLL
 * up by a given offset. Gift sends use the same queue as ChatActivity: sendGift starts the request
 * and records it. Each GiftSendHttpResult removes the oldest record and, on success, shows the
 * gift in the chat.
 */
package com.bratetix.commonapp.module.message.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.module.room.RoomRequester;
import com.bratetix.commonbase.fragmentswitch.FragmentSwitcher;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomChatActivity extends BaseTransActivity {

    private RelativeLayout parentRL;
    private RoomRequester roomHelper;
    /**
     * Pending gift sends, oldest first: filled by sendGift and drained one per result event.
     */
    private ArrayList<ChatInfo> mGiftItems;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mRemoteId = intent.getStringExtra("USERID");
        mRemoteName = intent.getStringExtra("NICKNAME");
        mChatGroupType = intent.getIntExtra("CHATGROUPTYPE", 0);
    }

    private FragmentSwitcher fragmentManager;
    private ChatFragment chatFragment;
    private String mRemoteId;
    private String mRemoteName;
    private int mChatGroupType;

    /**
     * Package-private so RoomChatBackListener can translate it.
     */
    LinearLayout realLL;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        realLL = findViewById(R.id.realLL);
        parentRL = findViewById(R.id.parentRL);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        fragmentManager = new FragmentSwitcher(this, R.id.framelayout);
        chatFragment = new ChatFragment();
        chatFragment.setRemoteId(mRemoteId);
        // Apart from the back listener, setFromRoom(true) is what sets this fragment apart from
        // the one in ChatActivity.
        chatFragment.setFromRoom(true);
        chatFragment.setRemoteName(mRemoteName);
        chatFragment.setChatGroupType(mChatGroupType);
        chatFragment.setOnBackClick(new RoomChatBackListener(this));
        fragmentManager.showWithoutAnim(chatFragment);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // parentRL has no null check, so the layout must provide it.
        parentRL.setOnClickListener(this);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_roomchat);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.parentRL:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGiftResult(GiftSendHttpResult event) {
        // The oldest record is removed on failure too, which keeps later results matched to their
        // requests. On success its fields go back as giftID, chattype, number, identity.
        ChatInfo giftInfo = mGiftItems.remove(0);
        if (event.success) {
            if (chatFragment != null) {
                chatFragment.sendGift(giftInfo.firstText, giftInfo.secondText, giftInfo.fourthText, giftInfo.thirdText);
            }
        }
    }

    protected void sendGift(String tagId, String giftID, String number, String chattype, String identity) {
        if (roomHelper == null) {
            roomHelper = new RoomRequester(this);
        }
        roomHelper.sendGift(tagId, giftID, number);
        if (mGiftItems == null) {
            mGiftItems = new ArrayList<>();
        }
        ChatInfo saveInfo = new ChatInfo();
        saveInfo.fourthText = number;
        saveInfo.firstText = giftID;
        saveInfo.secondText = chattype;
        saveInfo.thirdText = identity;
        mGiftItems.add(saveInfo);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration before super.onCreate and unregistration in onDestroy bracket the
        // activity's life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        fragmentManager.remove(chatFragment);
        super.onDestroy();
    }
}
