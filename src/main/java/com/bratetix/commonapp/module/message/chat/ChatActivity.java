/*
 * Hosts a one-to-one chat screen. The intent supplies the remote user id, nickname and chat group
 * type, and afterOnCreate hands them to a ChatFragment shown in the frame layout. Around the
 * fragment it runs a slide-up gift panel, a gift effect view, a link to the remote user's profile
 * and a button that opens a live room with that user. Sending a gift takes two steps:
 * RoomGiftSendListener calls sendGift, which starts the request and queues its details. A later
 * GiftSendHttpResult event takes them off the queue and, on success, has the fragment show the
 * gift in the chat.
 */
package com.bratetix.commonapp.module.message.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.RoomRequester;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonbase.fragmentswitch.FragmentSwitcher;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseTitleActivity {

    private RelativeLayout giftParentRL;
    private ImageView iv_sendgift;
    private RoomGiftRL roomgiftRL;
    private LinearLayout parentLL;
    /**
     * Gifts whose request is still pending, oldest first. sendGift appends one entry per request
     * and onSendGiftResult removes the head, so results are matched to requests only by the order
     * they arrive in.
     */
    private ArrayList<ChatInfo> mGiftItems;
    private RoomRequester roomHelper;
    private LuxGiftView luxGiftView;
    private ImageView iv_info;
    private View view_info;
    private ImageView iv_start_secret;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mRemoteId = intent.getStringExtra("USERID");
        mRemoteName = intent.getStringExtra("NICKNAME");
        // A missing CHATGROUPTYPE gives 0, which LoadPageRunnable and QueryMessageRunnable handle
        // as a one-to-one chat.
        mChatGroupType = intent.getIntExtra("CHATGROUPTYPE", 0);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The secret-mode button is hidden, not removed, only when the remote id is exactly "2".
        // The null check guards against the view being absent.
        if ("2".equals(mRemoteId)) {
            if (iv_start_secret != null) {
                iv_start_secret.setVisibility(View.INVISIBLE);
            }
        }
    }

    private FragmentSwitcher fragmentManager;
    private ChatFragment chatFragment;
    /**
     * Package-private so RoomGiftSendListener can fall back to it as the gift target.
     */
    String mRemoteId;
    private String mRemoteName;
    private String mDistance;
    private int mChatGroupType;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        parentLL = findViewById(R.id.parentLL);
        iv_sendgift = findViewById(R.id.iv_sendgift);
        roomgiftRL = findViewById(R.id.roomgiftRL);
        giftParentRL = findViewById(R.id.giftParentRL);
        iv_info = findViewById(R.id.iv_info);
        view_info = findViewById(R.id.view_info);
        luxGiftView = findViewById(R.id.luxGiftView);

        iv_start_secret = findViewById(R.id.iv_start_secret);
    }

    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        mesureScreenHeight(parentLL);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The fragment gets the remote id, name and group type before it is shown. Its back action
        // finishes this activity through ChatBackListener.
        fragmentManager = new FragmentSwitcher(this, R.id.framelayout);
        chatFragment = new ChatFragment();
        chatFragment.setRemoteId(mRemoteId);
        chatFragment.setRemoteName(mRemoteName);
        chatFragment.setChatGroupType(mChatGroupType);
        chatFragment.setOnBackClick(new ChatBackListener(this));
        fragmentManager.showWithoutAnim(chatFragment);
        // Each of these views is used only if onFindView found it.
        if (roomgiftRL != null) {
            roomgiftRL.bindActivity(this);
        }
        if (luxGiftView != null) {
            luxGiftView.start();
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (iv_sendgift != null) {
            iv_sendgift.setOnClickListener(this);
        }
        if (giftParentRL != null) {
            giftParentRL.setOnClickListener(this);
        }
        if (iv_info != null) {
            iv_info.setOnClickListener(this);
        }
        if (view_info != null) {
            view_info.setOnClickListener(this);
        }
        if (iv_start_secret != null) {
            iv_start_secret.setOnClickListener(this);
        }
        if (roomgiftRL != null) {
            roomgiftRL.setListener(new RoomGiftSendListener(this));
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_sendgift:
                // Without a fragment there is nowhere to show a sent gift, so the panel is not
                // opened.
                if (chatFragment == null) {
                    return;
                }
                // Shows the giftParentRL overlay, whose own click closes the panel again, and
                // slides roomgiftRL back to translation 0.
                giftParentRL.setVisibility(View.VISIBLE);
                roomgiftRL.animateTranslationY(0, 150);
                break;
            case R.id.giftParentRL:
                giftParentRL.setVisibility(View.INVISIBLE);
                // Hides the overlay and slides the panel down by its full height; for example, a
                // 300 px panel ends at translation 300.
                roomgiftRL.animateTranslationY(roomgiftRL.getViewHeight(), 150);
                break;
            case R.id.iv_info:
            case R.id.view_info:
                Intent userInfoIntent = new Intent();
                userInfoIntent.putExtra("USERID", mRemoteId);
                // The profile screen is looked up by name through ActivityRouter and receives the
                // remote id plus ISFROMCHAT set to true.
                userInfoIntent.putExtra("ISFROMCHAT", true);
                ActivityRouter.getActivity("USERINFOACTIVITY").startFrom(this, userInfoIntent);
                break;
            case R.id.iv_start_secret:
                startDiliver();
                break;
        }
    }

    private void startDiliver() {
        Intent intent = new Intent();
        // The room number is the cached user's own usernumber. The remote user is passed along
        // with quick skip off and MODE2 set to 6.
        intent.putExtra("ROOMNUMBER", UserCache.getInstance().getCache().usernumber);
        intent.putExtra("ROOMQUICKSKIP", false);
        intent.putExtra("REMOTEUSER", mRemoteId);
        intent.putExtra("MODE2", 6);
        // the screen by class name, as the router names its screens
        intent.setClassName(this, "com.bratetix.commonapp.module.room.WatchLiveActivity");
        this.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftItemClicked(GiftItemEvent event) {
        showGiftEffect(event.giftId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGiftResult(GiftSendHttpResult event) {
        // Takes the oldest pending entry whether or not the send succeeded, so a failed request
        // still leaves the queue in step with later results.
        ChatInfo giftInfo = mGiftItems.remove(0);
        if (event.success) {
            if (chatFragment != null) {
                // The arguments map back to what sendGift stored: firstText is giftID, secondText
                // chattype, fourthText number and thirdText identity. For sendGift(tag, "g1", "3",
                // "c", "i") the fragment gets ("g1", "c", "3", "i").
                chatFragment.sendGift(giftInfo.firstText, giftInfo.secondText, giftInfo.fourthText, giftInfo.thirdText);
            }
        }
    }

    protected void sendGift(String tagId, String giftID, String number, String chattype, String identity) {
        // Created on the first gift and reused afterwards. tagId goes only to the request and is
        // not kept in the queue.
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

    protected void showGiftEffect(String itemId) {
        if (luxGiftView != null) {
            luxGiftView.showGift(itemId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate and is undone at the start of onDestroy, so the
        // two EventBus calls bracket the activity's life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (roomgiftRL != null) {
            roomgiftRL.release();
        }
        fragmentManager.remove(chatFragment);
        if (luxGiftView != null) {
            luxGiftView.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The effect view pauses and resumes with the activity, from its start in afterOnCreate
        // until its release in onDestroy.
        if (luxGiftView != null) {
            luxGiftView.pause();
        }
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        if (luxGiftView != null) {
            luxGiftView.resume();
        }
    }
}
